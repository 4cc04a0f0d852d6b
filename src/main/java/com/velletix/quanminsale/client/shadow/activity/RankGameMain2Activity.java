/*
 * Shows a landscape ranking of teams for one region, with filter tabs for rank categories, the
 * caller's own team row and a rules dialog. onCreate wires the views, applies the launch extras,
 * then calls refreshData. The first refreshData call loads the display config through
 * RankApi.loadRankInit, which decides which filter tabs are visible and checks the first visible
 * one. Checking a tab sets rankType and calls refreshData again; once the config is loaded,
 * refreshData goes to requestRank. requestRank sends the CityPicker's city and area with rankType,
 * fills the list and own-team row, and writes the returned city back into the picker for later
 * requests.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.RankApi;
import com.velletix.quanminsale.client.shadow.adapter.RankListAdapter;
import com.velletix.quanminsale.client.shadow.helper.CityPicker;
import com.velletix.quanminsale.client.shadow.model.OverSituationInfoResponse;
import com.velletix.quanminsale.client.shadow.model.RankInitRes;
import com.velletix.quanminsale.client.shadow.model.RankRes;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.base.CommWebHActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.framework.view.UniversalRadioGroup;
import com.velletix.quanminsale.horizontal.main.dialog.ActivityRuleDialog;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class RankGameMain2Activity extends BaseHorizontalActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    private RankListAdapter adapter;
    private PullToRefreshLayout refreshLayout;
    private ImageView myLogo, gameLogo, backButton;
    private TextView myPosition, myTeamName, myIntegral, shareButton, areaText, teamRuleText, gameRulesText, gameTimingText;
    private View emptyView;
    private LinearLayout myTeamLayout;
    /**
     * Own-rank entry from the latest rank response; read by showOwnRank and by the share click.
     */
    private RankRes.RankData.OwnRankBean ownRank;
    private ActivityRuleDialog ruleDialog;
    /**
     * Joined rule text from the first successful rules request; once it is non-empty, showRules
     * reuses the dialog without a new request.
     */
    private String ruleContent;
    private UniversalRadioGroup filterGroup;
    /**
     * Category code "1" to "4" set by the filter tab listener and sent to loadRank; null until a
     * listed tab is checked.
     */
    private String rankType;
    private ConfirmDialog confirmDialog;
    /**
     * Holds the city name, code and area type sent with each rank request; seeded from the launch
     * extras and overwritten by every successful rank response.
     */
    private CityPicker cityPicker;
    /**
     * Set true only when loadRankInit returns a display config; reset to false on error, so the
     * next refresh asks for the config again.
     */
    private boolean configLoaded = false;


    @Override
    protected String getAnalyseName() {
        return "Ranking";
    }


    /**
     * Returns the input unchanged, or "" when it is null.
     */
    private String emptyIfNull(String s) {
        if (s == null) {
            s = "";
        }
        return s;
    }

    /**
     * Reads the extras written by start(). Uses the views and cityPicker, so it must run after
     * initViews. The title stays in the area label until a rank response replaces it with the
     * server's area name.
     */
    private void applyIntentArgs() {
        String title = getIntent().getStringExtra("title");
        String cityName = getIntent().getStringExtra("cityName");
        String cityCode = getIntent().getStringExtra("cityCode");
        boolean isFromMap = getIntent().getBooleanExtra("isFromMap", false);
        areaText.setText(title);
        // When opened from the map, the region-map button shows the disabled icon and is disabled,
        // so it does not fire its click listener.
        if (isFromMap) {
            gameLogo.setImageResource(R.drawable.icon_pws_zdphq_disenable);
            gameLogo.setEnabled(false);
        } else {
            gameLogo.setImageResource(R.drawable.icon_pws_zdphq);
            gameLogo.setEnabled(true);
        }

        // The picker is seeded only when a city code was passed; with an empty code it keeps its
        // own values.
        if (cityPicker != null && !StringUtils.isEmpty(cityCode)) {
            cityPicker.setCityName(cityName);
            cityPicker.setCityCode(cityCode);
        }
    }

    /**
     * Only the exact flag "1" shows the view; null or any other value sets GONE, so a hidden tab
     * takes no space.
     */
    private void setVisibilityByFlag(int vId, String flag) {
        findViewById(vId).setVisibility("1".equals(flag) ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the launch intent; the extra keys must match the ones read in applyIntentArgs.
     */
    public static void start(Context context, String title, String cityName, String cityCode, boolean isFromMap) {
        Intent intent = new Intent(context, RankGameMain2Activity.class);
        intent.putExtra("title", title);
        intent.putExtra("cityName", cityName);
        intent.putExtra("cityCode", cityCode);
        intent.putExtra("isFromMap", isFromMap);
        context.startActivity(intent);
    }

    /**
     * A null config changes nothing. Tabs are listed in display order, and after the flags are
     * applied the first visible tab is checked. Example: zonghe "0" and baobei "1" hides zonghe
     * and checks baobei. If every flag hides its tab, nothing is checked and rankType keeps its
     * value.
     */
    private void applyDisplayRank(RankInitRes.RankInitBean.DisplayRankBean displayRank) {
        if (displayRank != null) {
            // 顶部标签是否显示
            List<Integer> vIds = new ArrayList<>();
            vIds.add(R.id.rb_zonghe);
            vIds.add(R.id.rb_baobei);
            vIds.add(R.id.rb_daikan);
            vIds.add(R.id.rb_rengou);
            setVisibilityByFlag(R.id.rb_zonghe, displayRank.getZonghe());
            setVisibilityByFlag(R.id.rb_baobei, displayRank.getBaobei());
            setVisibilityByFlag(R.id.rb_daikan, displayRank.getDaikan());
            setVisibilityByFlag(R.id.rb_rengou, displayRank.getRengou());

            for (Integer vId : vIds) {
                if (findViewById(vId).getVisibility() == View.VISIBLE) {
                    ((RadioButton) findViewById(vId)).setChecked(true);
                    break;
                }
            }
        }
    }

    /**
     * Hides the own-team row when there is no own rank, its squadron id is empty, or the response
     * is null; otherwise fills the name, points and rank.
     */
    private void showOwnRank(RankRes.RankData rankData) {

        if (ownRank == null || StringUtils.isEmpty(ownRank.getSquadron_id()) || rankData == null) {
            myTeamLayout.setVisibility(View.GONE);
        } else {
            myTeamLayout.setVisibility(View.VISIBLE);
            myPosition.setVisibility(View.VISIBLE);
            myPosition.setText("" + ownRank.getRank());


            myTeamName.setText(ownRank.getName());
            myIntegral.setText(ownRank.getPoint());
            myPosition.setText(ownRank.getRank());
            try {
                // The logo value is a 1-based index into ShadowActivity.teamLogoResIds, so "3"
                // selects entry 2. Any exception from parsing or indexing is swallowed, and the
                // previous image stays.
                myLogo.setImageResource(ShadowActivity.teamLogoResIds[(StringUtils.toInt(ownRank.getLogo()) - 1)]);
            } catch (Exception e) {
            }

            // Passes the caller's team id to the adapter along with the list.
            adapter.setMyTeamId(ownRank.getSquadron_id());
        }
    }

    /**
     * showLoadingDialog applies only to the rank request; the config path always shows the
     * progress dialog.
     */
    private void refreshData(boolean showLoadingDialog) {
        // 第一次 才请求配置
        if (configLoaded) {
            requestRank(showLoadingDialog);
        } else {
            showProgressDialog();
            RankApi.loadRankInit(new RankApi.ResultCallback<RankInitRes.RankInitBean>() {
                @Override
                public void onSuccess(RankInitRes.RankInitBean data) {
                    if (data != null && data.getDisplay_rank() != null) {
                        configLoaded = true;
                        applyDisplayRank(data.getDisplay_rank());
                        // When rankType is still null, nothing else will close the dialog, so it
                        // and the refresh indicator are closed here. When rankType is already set,
                        // this callback leaves them open.
                        if (rankType == null) {
                            dismissProgressDialog();
                            refreshLayout.refreshComplete();
                        }
                    } else {
                        // A response without display config goes through onError, so it gets the
                        // same reset, cleanup and toast as a network error.
                        onError("暂无配置");
                    }
                }

                @Override
                public void onError(String message) {
                    configLoaded = false;
                    dismissProgressDialog();
                    refreshLayout.refreshComplete();
                    ToastUtils.show(message);
                }
            });
        }
    }

    private void initViews() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pl_rank);
        myLogo = (ImageView) findViewById(R.id.iv_my_logo);
        gameLogo = (ImageView) findViewById(R.id.iv_rank_game_logo);
        backButton = (ImageView) findViewById(R.id.iv_back);
        myPosition = (TextView) findViewById(R.id.tv_my_position);
        myTeamName = (TextView) findViewById(R.id.tv_my_team_name);
        myIntegral = (TextView) findViewById(R.id.tv_my_integral);
        shareButton = (TextView) findViewById(R.id.tv_share);
        areaText = (TextView) findViewById(R.id.tv_area);
        teamRuleText = (TextView) findViewById(R.id.tv_team_rule);
        gameRulesText = (TextView) findViewById(R.id.tv_game_rules);
        gameTimingText = (TextView) findViewById(R.id.tv_game_timing);
        myTeamLayout = (LinearLayout) findViewById(R.id.ll_my_team);
        emptyView = findViewById(R.id.v_empty);

        adapter = new RankListAdapter(this);
        refreshLayout.setAdapter(adapter);
        // Load-more is turned off; the list only reloads through pull-to-refresh.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        gameLogo.setOnClickListener(this);
        backButton.setOnClickListener(this);
        teamRuleText.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        filterGroup = (UniversalRadioGroup) findViewById(R.id.rg_fiter_tab);
        filterGroup.setOnCheckedChangeListener(new UniversalRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(UniversalRadioGroup group, int checkedId) {
                // Maps the checked tab id to the rankType code. An id not listed here leaves
                // rankType unchanged but still triggers the refresh below.
                switch (checkedId) {
                    case R.id.rb_zonghe:
                        rankType = "1";
                        Analytics.onEvent("");
                        break;
                    case R.id.rb_baobei:
                        rankType = "2";
                        break;
                    case R.id.rb_daikan:
                        rankType = "3";
                        break;
                    case R.id.rb_rengou:
                        rankType = "4";
                        break;
                }
                // Every tab change reloads with the progress dialog. Before the config has loaded,
                // this goes through the config request instead of the rank request.
                refreshData(true);
            }
        });

        cityPicker = CityPicker.with(this).setOnCityPickListener(new CityPicker.CityPickListener() {
            @Override
            public void onCityPicked() {
                // A picked city is applied by asking the refresh layout to refresh, so the list
                // reloads for that city.
                refreshLayout.autoRefresh();
            }
        });
    }

    /**
     * Both callbacks close the dialog only if it was opened, end the pull-refresh, and recompute
     * the empty view. On error, the previous list and own-team row stay on screen.
     */
    private void requestRank(final boolean showLoadingDialog) {
        if (showLoadingDialog) {
            showProgressDialog();
        }
        RankApi.loadRank(
                cityPicker.getCityName(), cityPicker.getCityCode(), cityPicker.getAreaType(), rankType,
                new RankApi.ResultCallback<RankRes.RankData>() {
                    @Override
                    public void onSuccess(RankRes.RankData data) {
                        if (showLoadingDialog) {
                            dismissProgressDialog();
                        }
                        refreshLayout.refreshComplete();

                        if (data != null) {
                            // 本赛区
                            List<RankRes.RankData.RankListBean> rankList = data.getRank_list();
                            adapter.setData(rankList);
                            // 我的排名
                            ownRank = data.getOwn_rank();
                            showOwnRank(data);
                            // 赛区规则
                            gameRulesText.setText(TextUtils.isEmpty(data.getReward()) ? "敬请期待赛季奖励。" : data.getReward());
                            gameTimingText.setText(TextUtils.isEmpty(data.getTime()) ? "" : data.getTime());

                            gameTimingText.setText(TextUtils.isEmpty(data.getTime()) ? "" : data.getTime());
                            areaText.setText(data.getAreaName());
                            // Writing the server's city back into the picker makes the next
                            // refresh request that city, even if the picker held a different one.
                            cityPicker.setCityName(data.getCity()).setCityCode(data.getCity_code());

                        }
                        updateEmptyView();
                    }

                    @Override
                    public void onError(String message) {
                        if (showLoadingDialog) {
                            dismissProgressDialog();
                        }
                        ToastUtils.show(message);
                        refreshLayout.refreshComplete();
                        updateEmptyView();
                    }
                }
        );
    }


    /**
     * The dialog is created once and kept. Rules are requested with id "4" only while no cached
     * text exists.
     */
    private void showRules() {

        if (ruleDialog == null) {
            ruleDialog = new ActivityRuleDialog(this);
        }

        if (!TextUtils.isEmpty(ruleContent)) {
            ruleDialog.show();
            return;
        }

        showProgressDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("id", "4");
        HttpClient.request(HttpClient.GET, "/app/workspace/over-situation-info", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String error) {
                dismissProgressDialog();
                ToastUtils.show("获取规则失败，请稍后再试！");
            }

            @Override
            public void onSuccess(Object data) {
                dismissProgressDialog();
                // A failed cast or any other exception while building the text shows the same
                // failure toast instead of crashing.
                try {
                    OverSituationInfoResponse response = (OverSituationInfoResponse) data;
                    if (response == null || response.getData() == null || response.getData().getContent() == null) {
                        ToastUtils.show("获取规则失败，请稍后再试！");
                        return;
                    }
                    String rulett = "";

                    List<String> content = response.getData().getContent();

                    // Joins the lines with a newline between them and none at the end:
                    // ["a","b","c"] becomes "a\nb\nc".
                    for (int i = 0; i < content.size(); i++) {
                        rulett += response.getData().getContent().get(i);
                        if (i != content.size() - 1) {
                            rulett += "\n";
                        }
                    }

                    ruleContent = rulett;
                    String title = response.getData().getName();
                    ruleDialog.setContent(ruleContent);
                    ruleDialog.setTitleText(title);
                    ruleDialog.show();
                } catch (Exception e) {
                    ToastUtils.show("获取规则失败，请稍后再试！");
                }
            }
        }, OverSituationInfoResponse.class);
    }

    @Override
    public void onClick(View v) {
        // Only the map, share and rules clicks set a tracking name; a back click leaves it empty,
        // so no event is sent below.
        String analyseTrackName = "";
        switch (v.getId()) {
            case R.id.iv_back:
                ClickTracker.getInstance().onBackClick();
                onBackPressed();
                break;
            case R.id.iv_rank_game_logo:
                ClickTracker.getInstance().onOtherClick();
                // 查看全部赛区
                String user_tel = PreferenceUtils.getInstance().getString("user_mobile", "");
                // The region map page gets the stored mobile number as the caller parameter, or an
                // empty value if none is stored.
                String url = BaseApplication.baseUrl + "/common/team-rank-map-skip-board" + "?caller=" + user_tel;
                CommWebHActivity.open(this, url);
                CommWebHActivity.analyseName = "RankingRegion";

                analyseTrackName = "RankingTeamBtn";
                break;

            case R.id.tv_share:
                SharePosterActivity.start2(this, ownRank.getPoster_image());
                analyseTrackName = "RankingShare";
                break;
            case R.id.tv_team_rule:
                ClickTracker.getInstance().onOtherClick();
                // 赛级规则
                showRules();
                analyseTrackName = "RankingRuleBtn";
                break;
        }

        if (!TextUtils.isEmpty(analyseTrackName)) {
            Analytics.onEvent(analyseTrackName);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the picker so it can read its own city selection result.
        cityPicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_rank_game_main_n_2);
        hideTitle(true);
        initViews();
        applyIntentArgs();
        // Runs before any data arrives, so the empty view starts visible while the adapter is
        // empty.
        updateEmptyView();
        refreshData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private void updateEmptyView() {
        // Shows the empty view when the adapter is missing or has no rows.
        emptyView.setVisibility(adapter == null || adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads without the progress dialog, using the same config-then-rank
        // path.
        refreshData(false);
    }
}
