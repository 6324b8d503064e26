package com.nornetia.dnstation.main;

/** Base of the screens that host fragments; the same title bar, dialog and prefs as BaseActivity. */
public class BaseFragmentActivity extends BaseActivity {
}
