/*
 * Builds the daily activity screen. onCreate sets the layout and calls initViews, which sets the
 * title and looks up two grids, two lists and the rule text, then calls loadTasks. loadTasks sends
 * a GET for the user's tasks, parsed with the Type from TasksTypeToken and handed to a
 * TasksResponseListener built with this activity. The three inner adapter types extend
 * CommonAdapter and differ only in the view holder and row layout they create. The item lists
 * start out empty and non-null.
 */
package com.nornetia.dnstation.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornetia.dnstation.R;
import com.nornetia.dnstation.main.BaseActivity;
import com.nornetia.dnstation.profile.model.BaseMission;
import com.nornetia.dnstation.profile.model.BaseSignStatus;
import com.nornetia.dnstation.utils.CommonAdapter;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.api.ApiUrls;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 每日活跃指数
 * 
 */
public class DateActiveActivity extends BaseActivity implements View.OnClickListener {
	private WebView webView;

    TextView missionRuleText;

    private UserInfo userInfo;

    SignStatusAdapter signStatusAdapter;
    WeekdayAdapter weekdayAdapter;
    MissionAdapter dateMissionAdapter;
    MissionAdapter beginnerMissionAdapter;

    GridView signStatusGrid;
    GridView weekdayGrid;

    ListView dateMissionList;
    ListView beginnerMissionList;

    List<BaseSignStatus> signStatusList = new ArrayList<BaseSignStatus>();
    List<BaseMission> dateMissionItems = new ArrayList<BaseMission>();
    List<BaseMission> beginnerMissionItems = new ArrayList<BaseMission>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dn_v2_date_active_activity);
        // initViews runs first, so the view fields are set before the tasks request is sent.
        initViews();
        loadTasks();
    }

    /**
     * Only passes the result to the superclass. No request code is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText("每日活跃指数");
        }

        signStatusGrid = (GridView) findViewById(R.id.sign_status_gv);
        weekdayGrid = (GridView) findViewById(R.id.weekday_gv);
        dateMissionList = (ListView) findViewById(R.id.date_mission_lv);
        beginnerMissionList = (ListView) findViewById(R.id.beginner_mission_lv);
        missionRuleText = (TextView) findViewById(R.id.mission_rule_tv);
    }

    //获取每日任务
    public void loadTasks() {
        String url = ApiUrls.getUrl(activity, "/api/User/GetUserTasks");
        // Both helpers receive this activity, and the Type tells HttpClient how to parse the body.
        // No error listener is passed, only loadingDialog.
        Type type = new TasksTypeToken(this).getType();
        HttpClient.get(activity, url, null, type, new TasksResponseListener(this), null, loadingDialog);
    }
 
    /**
     * Each adapter only chooses which ViewHolder and row layout CommonAdapter creates for a row.
     */
    class SignStatusAdapter extends CommonAdapter<BaseSignStatus> {

        public SignStatusAdapter(Context context, List<BaseSignStatus> mItems) {
            super(context, mItems);
        }

        @Override
        protected CommonAdapter<BaseSignStatus>.ViewHolder createViewHolder() {
            return new SignStatusViewHolder(this, R.layout.dn_v2_date_active_sign_status_list_item);
        }

    }

    /**
     * Takes the same item type as SignStatusAdapter but uses a weekday row layout and holder.
     */
    class WeekdayAdapter extends CommonAdapter<BaseSignStatus> {

        public WeekdayAdapter(Context context, List<BaseSignStatus> mItems) {
            super(context, mItems);
        }

        @Override
        protected CommonAdapter<BaseSignStatus>.ViewHolder createViewHolder() {
            return new WeekdayViewHolder(this, R.layout.dn_v2_date_active_weekday_list_item);
        }

    }

    class MissionAdapter extends CommonAdapter<BaseMission> {

        /**
         * The mission row layout is the default. The three-argument constructor replaces it, so
         * one holder type can render a different layout.
         */
        private int layoutId = R.layout.dn_v2_date_active_mission_list_item;

        public MissionAdapter(Context context, List<BaseMission> mItems) {
            super(context, mItems);
        }

        public MissionAdapter(Context context, List<BaseMission> mItems, int layoutId) {
            super(context, mItems);
            this.layoutId = layoutId;
        }

        @Override
        protected CommonAdapter<BaseMission>.ViewHolder createViewHolder() {
            return new MissionViewHolder(this, layoutId);
        }

    }

    /**
     * Any click goes through a switch with no cases and has no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
