/*
 * Confirm handler of the friend list. In mode 1 it returns the selected friends as an @-mention
 * string, in mode 7 it just closes, and any other mode ignores the click.
 */
package com.nornetia.dnstation.dynamic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nornetia.dnstation.main.BaseActivity;
import com.quararex.dna.utils.ToastUtils;

class FriendAtConfirmListener implements View.OnClickListener {
    final FriendListActivity activity;

    FriendAtConfirmListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mode == 1) {
            activity.atText = "";
            if( activity.friends.size() != 0){
                // Names are joined in selection order, each as "@" + UserName + " ". Picking
                // friend 2 and then friend 0, named X and Y, gives "@X @Y " with a trailing space.
                for (int i = 0; i < activity.selectedIndexes.size(); i++)
                    activity.atText += "@" + activity.friends.get(activity.selectedIndexes.get(i)).UserName + " ";
            }
            ToastUtils.logMessage(BaseActivity.TAG,"atString =" + activity.atText);
            Intent i = new Intent();
            i.putExtra("at", activity.atText);
            // The mention text goes back to the caller under the extra "at" with RESULT_OK; in
            // mode 7 no result is set.
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();
        }else if(activity.mode == 7) {
            activity.finish();
        }
    }
}
