/*
 * Joins the user names from a praise-list response with 、 into one string and hands it to the
 * comment adapter. A null, failed or empty response changes nothing.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.dynamic.model.BaseArticlePraise;
import com.quararex.dna.model2.BaseModel;

import java.util.List;
import com.android.volley.Response;

class DetailPraiseCallback implements
        Response.Listener<BaseModel<List<BaseArticlePraise>>> {

    final DynamicDetailActivity3 activity;

    DetailPraiseCallback(DynamicDetailActivity3 activity2) {
        this.activity = activity2;
    }

    @Override
    public void onResponse(BaseModel<List<BaseArticlePraise>> response) {
        if(response != null && response.ReturnCode == 0 && response.ReturnObject != null && response.ReturnObject.size() > 0){
            StringBuffer buffer = new StringBuffer();
            for (BaseArticlePraise p : response.ReturnObject) {
                buffer.append(p.UserInfo.UserName).append("、");
            }
            // Removes the separator left after the last name, so A、B、 becomes A、B. The size check
            // above guarantees at least one name, so the buffer is never empty here.
            buffer.delete(buffer.length() - 1, buffer.length());
            activity.commentAdapter.setPraiseNames(buffer.toString());
            activity.commentAdapter.notifyDataSetChanged();
        }
    }

}
