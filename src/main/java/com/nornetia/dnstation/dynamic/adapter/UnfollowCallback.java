/*
 * Handles the result of an unfollow request made from DynamicListAdapter's click listener. It
 * toasts the server message and, when the return code is 0, clears that listener's comment
 * FriendStatus to 0. A null result toasts a generic error string instead.
 */
package com.nornetia.dnstation.dynamic.adapter;

import com.nornetia.dnstation.R;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

class UnfollowCallback
    implements com.nornetia.dnstation.dynamic.friend.FriendRequest.ActionCallback
{

    final DynamicListAdapter.ActionClickListener holder;

    @Override
    public void onResult(BaseModel<?> basemodel)
    {
        if(basemodel != null)
        {
            ToastUtils.showShortToast(holder.adapter.context, basemodel.Message);
            if(basemodel.ReturnCode == 0)
                holder.comment.FriendStatus = 0;
        } else
        {
            ToastUtils.showShortToast(holder.adapter.context, holder.adapter.context.getString(R.string.unknow_error));
        }
    }

    UnfollowCallback(DynamicListAdapter.ActionClickListener holder1)
    {
        holder = holder1;
    }
}
