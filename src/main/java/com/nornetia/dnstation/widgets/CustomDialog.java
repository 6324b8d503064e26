/*
 * Declares only the callback interface that dismiss notifications use.
 */
package com.nornetia.dnstation.widgets;

/** The app's custom dialog; callers so far use only its dismiss callback. */
public class CustomDialog {
    public interface DismissListener {
        void onDismiss();
    }
}
