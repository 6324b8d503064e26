/*
 * Popup dismiss handler that sets the down-arrow icon back on the activity's right-hand label.
 */
package com.nornetia.dnstation.message;

import android.graphics.drawable.Drawable;
import android.widget.PopupWindow;

import com.nornetia.dnstation.R;

class AtPopupDismissListener implements PopupWindow.OnDismissListener{

	final AtDynamicListActivity activity;
	AtPopupDismissListener(AtDynamicListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		Drawable drawable= activity.context.getResources().getDrawable(R.drawable.dn_icon_arrow_down_white);  
        // The drawable goes in the right slot at its intrinsic size. Passing null for the other
        // three slots clears them.
        activity.rightTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
	}

}
