/*
 * Answer to the tasks request of DateActiveActivity: on success it refills the activity's three
 * lists, sets the rule text and builds fresh adapters for the four views; on failure it only shows
 * the server message.
 */
package com.nornetia.dnstation.profile;

import com.android.volley.Response;
import com.nornetia.dnstation.profile.model.BaseTasks;
import com.quararex.dna.model2.BaseModel;
import com.quararex.dna.utils.ToastUtils;

/** Fills the week's sign-in grid, the daily and beginner missions and the rule text. */
class TasksResponseListener implements Response.Listener<BaseModel<BaseTasks>> {
    final DateActiveActivity activity;

    TasksResponseListener(DateActiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BaseModel<BaseTasks> model) {
        // A null answer is dropped without a toast; in both failure cases the earlier lists and
        // adapters stay.
        if (model == null || model.ReturnCode != 0 || model.ReturnObject == null) {
            if (model != null) {
                ToastUtils.showShortToast(activity.context, model.Message);
            }
            return;
        }
        BaseTasks tasks = model.ReturnObject;
        DateActiveActivity a = activity;
        a.signStatusList.clear();
        a.dateMissionItems.clear();
        a.beginnerMissionItems.clear();
        // A missing part leaves its list empty rather than null, since the lists were just
        // cleared.
        if (tasks.SignStatus != null) a.signStatusList.addAll(tasks.SignStatus);
        if (tasks.DailyTask != null) a.dateMissionItems.addAll(tasks.DailyTask);
        if (tasks.NewUserTask != null) a.beginnerMissionItems.addAll(tasks.NewUserTask);
        a.missionRuleText.setText(tasks.TaskRule);

        // The sign-status and weekday adapters share signStatusList, so both grids show the same
        // days in the same order.
        a.signStatusAdapter = a.new SignStatusAdapter(a, a.signStatusList);
        a.signStatusGrid.setAdapter(a.signStatusAdapter);
        a.weekdayAdapter = a.new WeekdayAdapter(a, a.signStatusList);
        a.weekdayGrid.setAdapter(a.weekdayAdapter);
        a.dateMissionAdapter = a.new MissionAdapter(a, a.dateMissionItems);
        a.dateMissionList.setAdapter(a.dateMissionAdapter);
        a.beginnerMissionAdapter = a.new MissionAdapter(a, a.beginnerMissionItems);
        a.beginnerMissionList.setAdapter(a.beginnerMissionAdapter);
    }
}
