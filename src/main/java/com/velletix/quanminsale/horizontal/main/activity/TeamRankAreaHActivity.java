/*
 * Shows a team ranking list for an area given by province, city and district codes passed through
 * go. onCreate builds the views, reads the intent and requests the area rank with a progress
 * dialog, while pull-to-refresh repeats the request without one. A successful response fills the
 * adapter, the title, the user's own-team row, and the reward and season-time texts. Load-more is
 * disabled, and an empty view is shown whenever the adapter has no rows.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.activity.ShadowActivity;
import com.velletix.quanminsale.client.shadow.adapter.TeamRankAdapter2;
import com.velletix.quanminsale.client.shadow.model.TeamRankResponse;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;

import java.util.List;

public class TeamRankAreaHActivity extends BaseHorizontalActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    /**
     * Intent keys written by go and read back by initData.
     */
    public static final String KEY_PROVINCE_CODE = "key_province_code";
    public static final String KEY_CITY_CODE = "key_city_code";
    public static final String KEY_DISTRICT_CODE = "key_district_code";
    public static final String KEY_AREANAME = "key_areaname";

    private PullToRefreshLayout pl_rank;
    private TeamRankAdapter2 adapter;
    private String areaName;
    private ImageView iv_my_logo, iv_back;
    private TextView tv_my_position;
    private TextView tv_my_team_name;
    private TextView tv_my_leader;
    private TextView tv_my_grade;
    private TextView tv_my_member_count;
    private TextView tv_my_deal_count;
    private LinearLayout ll_my_team;
    private View v_empty;
    private TeamRankResponse.TRItem myTeam;
    private TextView tv_title, tv_game_rules, tv_game_timing;

    private String province_code, city_code, district_code;

    /**
     * Maps null to an empty string; any other value, including blank text, is returned unchanged.
     */
    private String checkEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * Shows the empty view when there is no adapter or it has no rows; called before the first
     * request and after every response.
     */
    private void checkListEmpty() {
        v_empty.setVisibility(adapter == null || adapter.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public static void go(Context context, String provinceCode, String cityCode, String districtCode, String areaName) {
        Intent intent = new Intent(context, TeamRankAreaHActivity.class);
        intent.putExtra(KEY_AREANAME, areaName);
        intent.putExtra(KEY_PROVINCE_CODE, provinceCode);
        intent.putExtra(KEY_CITY_CODE, cityCode);
        intent.putExtra(KEY_DISTRICT_CODE, districtCode);
        context.startActivity(intent);
    }

    private void initData() {
        Intent intent = getIntent();
        areaName = intent.getStringExtra(KEY_AREANAME);
        province_code = intent.getStringExtra(KEY_PROVINCE_CODE);
        city_code = intent.getStringExtra(KEY_CITY_CODE);
        district_code = intent.getStringExtra(KEY_DISTRICT_CODE);
    }

    private void initView() {
        pl_rank = (PullToRefreshLayout) findViewById(R.id.pl_rank);
        iv_my_logo = (ImageView) findViewById(R.id.iv_my_logo);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_area_title);
        tv_my_position = (TextView) findViewById(R.id.tv_my_position);
        tv_my_team_name = (TextView) findViewById(R.id.tv_my_team_name);
        tv_my_leader = (TextView) findViewById(R.id.tv_my_leader);
        tv_my_grade = (TextView) findViewById(R.id.tv_my_grade);
        tv_my_member_count = (TextView) findViewById(R.id.tv_my_member_count);
        tv_my_deal_count = (TextView) findViewById(R.id.tv_my_deal_count);
        ll_my_team = (LinearLayout) findViewById(R.id.ll_my_team);
        v_empty = findViewById(R.id.v_empty);
        tv_game_rules = (TextView) findViewById(R.id.tv_game_rules);
        tv_game_timing = (TextView) findViewById(R.id.tv_game_timing);

        adapter = new TeamRankAdapter2(this);
        pl_rank.setAdapter(adapter);
        pl_rank.setCanLoadMore(false);

        iv_back.setOnClickListener(this);
        pl_rank.setOnRefreshListener(this);
        // onCreate runs initView before initData, so areaName is still null here and the title
        // always starts as "战区排行" until a response arrives.
        tv_title.setText(TextUtils.isEmpty(areaName) ?
                "战区排行" : areaName);
    }

    /**
     * isDialog is true only for the first load from onCreate. Both callbacks end the refresh state
     * and recheck the empty view. Failure leaves the adapter's previous rows in place.
     */
    private void reqRankList(final boolean isDialog) {
        if (isDialog)
            showProgressDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("province_code", province_code);
        params.put("city_code", city_code);
        params.put("district_code", district_code);
        HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + "/team/team-area-rank", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String errMsg) {
                if (isDialog)
                    dismissProgressDialog();
                pl_rank.refreshComplete();
                checkListEmpty();
            }

            @Override
            public void onSuccess(Object bean) {
                if (isDialog)
                    dismissProgressDialog();
                pl_rank.refreshComplete();
                TeamRankResponse.TRData data = ((TeamRankResponse) bean).getData();
                List<TeamRankResponse.TRItem> teams = data.getRank();
                adapter.setData(teams);
                areaName = data.getSquadron_area();
                // The server's area name overrides the one from the intent. For example,
                // squadron_area "华东" gives the title "华东排行", while an empty value gives "战区排行".
                tv_title.setText(TextUtils.isEmpty(areaName) ?
                        "战区排行" : areaName + "排行");
                myTeam = data.getMy();
                syncMyTeam();
                checkListEmpty();
                // An empty reward shows a "season rewards coming soon" placeholder; an empty time
                // clears the text.
                tv_game_rules.setText(TextUtils.isEmpty(data.getReward()) ? "敬请期待赛季奖励。" : data.getReward());
                tv_game_timing.setText(TextUtils.isEmpty(data.getTime()) ? "" : data.getTime());
            }
        }, TeamRankResponse.class);
    }

    /**
     * Hides the own-team row when there is no team or its id is empty, and in that case the
     * adapter's team id is left as it was. Otherwise it fills the row and hands the id to the
     * adapter.
     */
    private void syncMyTeam() {
        if (myTeam == null || StringUtils.isEmpty(myTeam.getId())) {
            ll_my_team.setVisibility(View.GONE);
            return;
        }
        ll_my_team.setVisibility(View.VISIBLE);
        tv_my_position.setVisibility(View.VISIBLE);
        tv_my_position.setText(myTeam.getRank() + "");
        tv_my_team_name.setText(checkEmpty(myTeam.getSquadron_name()));
        tv_my_deal_count.setText(myTeam.getActive_point() + "");
        tv_my_member_count.setText(myTeam.getMember_count() + "");
        tv_my_leader.setText(checkEmpty(myTeam.getLeader_name()));
        tv_my_grade.setText(checkEmpty(myTeam.getLevel_name()));
        try {
            // The logo string is parsed to an int and used as a 1-based index into teamLogoResIds,
            // so logo "1" selects element 0.
            iv_my_logo.setImageResource(ShadowActivity.teamLogoResIds[StringUtils.toInt(myTeam.getLogo()) - 1]);
        } catch (Exception e) {
            // unknown or out-of-range logo index: keep the current image
        }
        adapter.setMyTeamId(myTeam.getId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_team_rank_area_n);
        hideTitle(true);
        initView();
        initData();
        // Sets the empty view from the adapter's state before any data has been requested.
        checkListEmpty();
        reqRankList(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected String getAnalyseName() {
        return "RankingTeamRankingList";
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener; it is tracked and then handled as a
        // normal back press.
        int vid = v.getId();
        if (vid == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
            onBackPressed();
        }
    }

    /**
     * Pull-to-refresh reloads the list without the progress dialog.
     */
    @Override
    public void onRefresh() {
        reqRankList(false);
    }
}
