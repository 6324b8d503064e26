/*
 * Hosts a single ShakeFragment in the fragment_container layout and passes it inside_activity set
 * to true as an argument.
 */
package com.nornetia.dnstation.discover;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.main.BaseFragmentActivity;

public class ShakeActivity extends BaseFragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shake_frame_layout);
        
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        ShakeFragment fragment = new ShakeFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("inside_activity", true);
        // Arguments are set before the fragment is added, since a fragment's arguments can only be
        // set before it is attached.
        fragment.setArguments(bundle);
        transaction.add(R.id.fragment_container,fragment);
        transaction.commit();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
