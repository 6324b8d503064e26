/*
 * Broadcast receiver that rebuilds the user list adapter when the message-status action arrives.
 * Binding a fresh BlueUserAdapter over the same users list forces every row to redraw. Any other
 * action is ignored.
 */
package com.nornetia.dnstation.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornetia.dnstation.message.adapter.BlueUserAdapter;

class BlueUserStatusReceiver extends BroadcastReceiver{

	final BlueUserActivity activity;
	BlueUserStatusReceiver(BlueUserActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED".equals(intent.getAction())){
			// Replacing activity.adapter means later BlueUserListCallback updates go to this new
			// adapter.
			activity.adapter = new BlueUserAdapter(activity.context, activity.users);
        	activity.listView.setAdapter(activity.adapter);
		}

	}

}
