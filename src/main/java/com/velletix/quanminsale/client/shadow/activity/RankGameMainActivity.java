/*
 * Shows a landscape ranking of teams in the caller's area, with the caller's own team row and a
 * rules dialog. The whole list comes from one GET to the team-area-rank endpoint under fpBaseUrl.
 * The list goes into TeamRankAdapter2, and the "my" item fills the own-team row and the area
 * label. Nothing loads in onCreate: each onResume reloads, and only the first one shows the
 * progress dialog, while pull-to-refresh reloads silently. Rule text is fetched on the first rules
 * click and cached for later clicks.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.adapter.TeamRankAdapter2;
import com.velletix.quanminsale.client.shadow.helper.CityPicker;
import com.velletix.quanminsale.client.shadow.model.OverSituationInfoResponse;
import com.velletix.quanminsale.client.shadow.model.TeamRankResponse;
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
import com.velletix.quanminsale.horizontal.main.dialog.ActivityRuleDialog;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

import java.util.List;

public class RankGameMainActivity extends BaseHorizontalActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    private PullToRefreshLayout refreshLayout;
    private TeamRankAdapter2 adapter;
    private ImageView myLogo, gameLogo, backButton;
    private TextView myPosition, myTeamName, myLeader,
            myGrade, myMemberCount, myDealCount, areaText,
            teamRuleText, gameRulesText, gameTimingText;
    private View emptyView;
    private LinearLayout myTeamLayout;
    /**
     * Caller's team item from the latest successful response; kept when a later request fails.
     */
    private TeamRankResponse.TRItem myRank;
    /**
     * True until the first onResume, so only the initial load shows the progress dialog.
     */
    private boolean firstResume = true;
    private ActivityRuleDialog ruleDialog;
    /**
     * Joined rule text; once it is non-empty, the rules dialog is shown again without a request.
     */
    private String ruleContent;
    private ConfirmDialog confirmDialog;

    @Override
    protected String getAnalyseName() {
        return "Ranking";
    }


    private String emptyIfNull(String s) {
        if (s == null) {
            s = "";
        }
        return s;
    }

    private void initViews() {
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pl_rank);
        myLogo = (ImageView) findViewById(R.id.iv_my_logo);
        gameLogo = (ImageView) findViewById(R.id.iv_rank_game_logo);
        backButton = (ImageView) findViewById(R.id.iv_back);
        myPosition = (TextView) findViewById(R.id.tv_my_position);
        myTeamName = (TextView) findViewById(R.id.tv_my_team_name);
        myLeader = (TextView) findViewById(R.id.tv_my_leader);
        myGrade = (TextView) findViewById(R.id.tv_my_grade);
        myMemberCount = (TextView) findViewById(R.id.tv_my_member_count);
        myDealCount = (TextView) findViewById(R.id.tv_my_deal_count);
        areaText = (TextView) findViewById(R.id.tv_area);
        teamRuleText = (TextView) findViewById(R.id.tv_team_rule);
        gameRulesText = (TextView) findViewById(R.id.tv_game_rules);
        gameTimingText = (TextView) findViewById(R.id.tv_game_timing);
        myTeamLayout = (LinearLayout) findViewById(R.id.ll_my_team);
        emptyView = findViewById(R.id.v_empty);

        adapter = new TeamRankAdapter2(this);
        refreshLayout.setAdapter(adapter);
        // Load-more is turned off; the list only reloads through pull-to-refresh.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setOnRefreshListener(this);


        gameLogo.setOnClickListener(this);
        backButton.setOnClickListener(this);
        teamRuleText.setOnClickListener(this);

        CityPicker.with(this);

    }

    /**
     * Sends only the default parameters from RequestParamsFactory. On failure it shows no toast:
     * it closes the indicators, redraws the own-team row from the previous myRank, and keeps the
     * old list.
     */
    private void loadTeamRank(final boolean showLoadingDialog, boolean isFromLocation) {
        if (showLoadingDialog) {
            showProgressDialog();
        }
        RequestParams params = RequestParamsFactory.create();
        HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + "/team/team-area-rank", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String error) {
                if (showLoadingDialog) {
                    dismissProgressDialog();
                }
                refreshLayout.refreshComplete();
                showMyRank();
                updateEmptyView();
            }

            @Override
            public void onSuccess(Object data) {
                if (showLoadingDialog) {
                    dismissProgressDialog();
                }
                refreshLayout.refreshComplete();

                TeamRankResponse response = (TeamRankResponse) data;
                TeamRankResponse.TRData trData = response.getData();
                // A response without data leaves the list and own-team row as they were; the empty
                // view is still recomputed below.
                if (trData != null) {
                    List<TeamRankResponse.TRItem> rank = trData.getRank();
                    adapter.setData(rank);
                    myRank = trData.getMy();
                    showMyRank();

                    // Falls back to a fixed placeholder when no reward text is returned; an empty
                    // time string clears the label.
                    gameRulesText.setText(TextUtils.isEmpty(trData.getReward()) ? "敬请期待赛季奖励。" : trData.getReward());
                    gameTimingText.setText(TextUtils.isEmpty(trData.getTime()) ? "" : trData.getTime());
                }
                updateEmptyView();
            }

        }, TeamRankResponse.class);
    }


    /**
     * Creates the dialog once; after the first successful request, later clicks reuse the cached
     * text.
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
                try {
                    OverSituationInfoResponse response = (OverSituationInfoResponse) data;
                    if (response == null || response.getData() == null || response.getData().getContent() == null) {
                        ToastUtils.show("获取规则失败，请稍后再试！");
                        return;
                    }
                    String rulett = "";
                    List<String> content = response.getData().getContent();

                    // Joins the rule lines with newlines between them and no trailing one: two
                    // lines "a","b" become "a\nb".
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

    /**
     * Hides the own-team row when there is no item or its id is empty. The area label is set only
     * here, so it is updated only while the row is visible.
     */
    private void showMyRank() {

        if (myRank == null || StringUtils.isEmpty(myRank.getId())) {
            myTeamLayout.setVisibility(View.GONE);
        } else {
            myTeamLayout.setVisibility(View.VISIBLE);
            myPosition.setVisibility(View.VISIBLE);
            myPosition.setText("" + myRank.getRank());

            myTeamName.setText(myRank.getSquadron_name());

            myDealCount.setText("" + myRank.getActive_point());
            myMemberCount.setText("" + myRank.getMember_count());
            myLeader.setText(emptyIfNull(myRank.getLeader_name()));
            myGrade.setText(emptyIfNull(myRank.getLevel_name()));
            try {
                // The logo value is a 1-based index into ShadowActivity.teamLogoResIds ("1"
                // selects entry 0); any parse or index exception is swallowed, and the previous
                // image stays.
                myLogo.setImageResource(ShadowActivity.teamLogoResIds[(StringUtils.toInt(myRank.getLogo()) - 1)]);
            } catch (Exception e) {
            }
            areaText.setText(myRank.getAreaName());

            adapter.setMyTeamId(myRank.getId());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                ClickTracker.getInstance().onBackClick();
                onBackPressed();
                break;
            case R.id.iv_rank_game_logo:
                ClickTracker.getInstance().onOtherClick();
                // 查看全部赛区
                String user_tel = PreferenceUtils.getInstance().getString("user_mobile", "");
                // Opens the region map page with the stored mobile number as the caller parameter,
                // or an empty value if none is stored.
                String url = BaseApplication.baseUrl + "/common/team-rank-map-skip-board" + "?caller=" + user_tel;
                CommWebHActivity.open(RankGameMainActivity.this, url);
                CommWebHActivity.analyseName = "RankingRegion";
                break;
            case R.id.tv_team_rule:
                ClickTracker.getInstance().onOtherClick();
                // 赛级规则
                showRules();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_rank_game_main_n);
        hideTitle(true);
        initViews();
        updateEmptyView();
    }


    /**
     * Reloads every time the screen returns to the foreground; the progress dialog shows only on
     * the first resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadTeamRank(firstResume, false);
        firstResume = false;
    }


    private void updateEmptyView() {
        // Shows the empty view when the adapter is missing or has no rows.
        emptyView.setVisibility(adapter == null || adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onRefresh() {
        loadTeamRank(false, false);
    }
}
