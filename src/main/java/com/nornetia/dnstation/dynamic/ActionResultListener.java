/*
 * Listens for cache-load results on DynamicDetailActivity2 and calls finish on the activity's
 * activity reference when the result's action code is 5; any other code is ignored.
 */
package com.nornetia.dnstation.dynamic;

import com.nornetia.dnstation.chat.model.ResultObject;

class ActionResultListener implements ActionRequest.CacheLoadTask.CacheLoadListener {
    final DynamicDetailActivity2 activity;

    ActionResultListener(DynamicDetailActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ResultObject resultObject) {
        switch (resultObject.getAction()) {
            case 5:
                activity.activity.finish();
                break;
        }
    }
}
