/*
 * Shows one shadow-team member's orders split across five status tabs, each backed by its own
 * ShadowTeamDataFragment placed in R.id.fl_shadow_team. The member arrives as a serializable
 * intent extra; initViews reads it, shows the first tab with status "0" and requests that tab's
 * count, then wires the radio group. Selecting a tab swaps in its fragment, giving it the member
 * id and status code on first use. It then either fetches the tab's order count from
 * /app/team/order-status-count or redraws the cached one. A fetched count is stored in a per-tab
 * remark field and written into that tab's label, while the other four labels are reset to plain
 * text.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.dialog.PerformanceHintDialog;
import com.velletix.quanminsale.client.shadow.fragment.ShadowTeamDataFragment;
import com.velletix.quanminsale.client.shadow.model.ShadowTeamList;
import com.velletix.quanminsale.client.shadow.model.TeamOrderStatusCount;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 影子战队组员数据页
 */
public class ShadowTeamDataActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * Holds the five tab buttons in display order; the listener's switch relies on this order,
     * mapping index 0 to 4 to the status codes 0, 30, 40, 60 and 50.
     */
    private List<RadioButton> tabButtons = new ArrayList<>();//选项卡列表
    private RadioGroup statusGroup;

    private RadioButton sendOrderButton;
    private RadioButton receiveOrderButton;
    private RadioButton visitedButton;
    private RadioButton dealedButton;
    private RadioButton failureButton;

    private int selectedTab;
    private int tabCount;
    private TextView addTimeView;


    /**
     * Intent extra key under which the caller passes the ShadowTeamData of the member shown here.
     */
    public static final String TEAM_KEY = "team";
    /**
     * Argument keys put into each tab fragment's Bundle: the member id and the status code of that
     * tab.
     */
    public static final String TEAM_ID_KEY = "teamId";
    public static final String TEAM_STATUS_KEY = "teamStatus";


    /**
     * One fragment per tab, created once in initViews and reused on every later selection, so a
     * tab keeps the same fragment instance while the activity lives.
     */
    private Fragment sentFragment;
    private Fragment receivedFragment;
    private Fragment visitedFragment;
    private Fragment dealedFragment;
    private Fragment failureFragment;
    private String statusText;
    private ShadowTeamList.ShadowTeamListData.ShadowTeamData teamData;//传入的组员数据

    /**
     * Each tab's fragment gets its own Bundle, filled with the team id and status before its
     * setArguments call.
     */
    private Bundle argsBundle = new Bundle();//fragment需要的数据

    /**
     * Cached order counts per tab as returned by the server; an empty or null value means not yet
     * loaded and makes the next selection of that tab request it again.
     */
    private String sentRemark;//已报备
    private String receivedRemark;//已受理
    private String visitedRemark;//已到访
    private String dealedRemark;//已成交
    private String failureRemark;//已失效

    /**
     * Stores a freshly loaded count and redraws the labels; the four sibling setters do the same
     * for their own tabs.
     */
    private void setSentRemark(String remark) {
        sentRemark = remark;
        refreshSentLabel();
    }

    private void setReceivedRemark(String remark) {
        receivedRemark = remark;
        refreshReceivedLabel();
    }

    private void setVisitedRemark(String remark) {
        visitedRemark = remark;
        refreshVisitedLabel();
    }

    private void setDealedRemark(String remark) {
        dealedRemark = remark;
        refreshDealedLabel();
    }

    private void setFailureRemark(String remark) {
        failureRemark = remark;
        refreshFailureLabel();
    }

    /**
     * 刷新已报备的文字备注
     */
    private void refreshSentLabel() {
        // Every refresh method rewrites all five labels, so only the tab refreshed last shows its
        // count; e.g. with sentRemark "12" the first label reads 已报备 with (12) on a second line
        // and the other four are plain.
        if (!TextUtils.isEmpty(sentRemark)) {
            setTabLabels("已报备\n(" + sentRemark + ")", "已受理", "已到访", "已成交", "已失效");
        } else {
            setTabLabels("已报备  ", "已受理", "已到访", "已成交", "已失效");
        }
    }

    /**
     * 刷新已受理的文字备注
     */
    private void refreshReceivedLabel() {
        if (!TextUtils.isEmpty(receivedRemark)) {
            setTabLabels("已报备  ", "已受理\n(" + receivedRemark + ")", "已到访", "已成交", "已失效");
        } else {
            setTabLabels("已报备  ", "已受理", "已到访", "已成交", "已失效");
        }
    }

    /**
     * 刷新已到访的文字备注
     */
    private void refreshVisitedLabel() {
        if (!TextUtils.isEmpty(visitedRemark)) {
            setTabLabels("已报备  ", "已受理", "已到访\n(" + visitedRemark + ")", "已成交", "已失效");
        } else {
            setTabLabels("已报备  ", "已受理", "已到访", "已成交", "已失效");
        }
    }

    /**
     * 刷新已成交的文字备注
     */
    private void refreshDealedLabel() {
        Log.e("test", "dealedTotal dealedTotal= " + dealedRemark);
        if (!TextUtils.isEmpty(dealedRemark)) {
            setTabLabels("已报备  ", "已受理", "已到访", "已成交\n(" + dealedRemark + ")", "已失效");
        } else {
            setTabLabels("已报备  ", "已受理", "已到访", "已成交", "已失效");
        }
    }

    /**
     * 刷新已失效的文字备注
     */
    private void refreshFailureLabel() {
        if (!TextUtils.isEmpty(failureRemark)) {
            setTabLabels("已报备  ", "已受理", "已到访", "已成交", "已失效\n(" + failureRemark + ")");
        } else {
            setTabLabels("已报备  ", "已受理", "已到访", "已成交", "已失效");
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        hideTitle(true);

        // Read first because the first fragment's arguments, every count request and the header
        // all use this member's data.
        teamData = (ShadowTeamList.ShadowTeamListData.ShadowTeamData) getIntent().getSerializableExtra(TEAM_KEY);

        sentFragment = new ShadowTeamDataFragment();
        // The first tab's fragment takes the field's initial Bundle with status 0; the other tabs
        // get a new Bundle built in the listener.
        argsBundle.putString(TEAM_ID_KEY, teamData.getId());
        argsBundle.putString(TEAM_STATUS_KEY, "0");
        sentFragment.setArguments(argsBundle);

        // The checked-change listener is only registered further down, so showing the first tab
        // here fires no selection event and its count has to be requested directly.
        loadStatusCount("0");

        switchFrag(R.id.fl_shadow_team, sentFragment);

        // These fragments get no arguments yet; each receives its id and status on its first
        // selection.
        receivedFragment = new ShadowTeamDataFragment();
        visitedFragment = new ShadowTeamDataFragment();
        dealedFragment = new ShadowTeamDataFragment();
        failureFragment = new ShadowTeamDataFragment();


        sendOrderButton = (RadioButton) findViewById(R.id.rb_shadow_team_data_send_order);
        receiveOrderButton = (RadioButton) findViewById(R.id.rb_shadow_team_data_receive_order);
        visitedButton = (RadioButton) findViewById(R.id.rb_shadow_team_data_visited);
        dealedButton = (RadioButton) findViewById(R.id.rb_shadow_team_data_dealed);
        failureButton = (RadioButton) findViewById(R.id.rb_shadow_team_data_failure);

        tabButtons.add(sendOrderButton);
        tabButtons.add(receiveOrderButton);
        tabButtons.add(visitedButton);
        tabButtons.add(dealedButton);
        tabButtons.add(failureButton);

        statusGroup = (RadioGroup) findViewById(R.id.rg_shadow_team_data);
        // Runs on every tab change: highlights the checked button, clears the others' backgrounds,
        // shows that tab's fragment and makes sure its count is displayed.
        statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("test", "onCheckedChanged onCheckedChanged ");

                ClickTracker.getInstance().onOtherClick();

                for (int i = 0; i < tabButtons.size(); i++) {
                    RadioButton button = tabButtons.get(i);
                    if (button.getId() == checkedId) {
                        button.setBackgroundResource(R.drawable.btn_zd_xz);
                        // A fresh Bundle per selection, because setArguments keeps the Bundle it
                        // is given; filling the old one would also change the arguments already
                        // held by an earlier tab's fragment.
                        argsBundle = new Bundle();
                        argsBundle.putString(TEAM_ID_KEY, teamData.getId());
                        switch (i) {
                            case 0:
                                // Arguments are set only while the fragment is not added, so once
                                // shown it keeps the id and status it got the first time.
                                if (!sentFragment.isAdded()) {
                                    argsBundle.putString(TEAM_STATUS_KEY, "0");
                                    sentFragment.setArguments(argsBundle);
                                }
                                switchFrag(R.id.fl_shadow_team, sentFragment);
                                // A cached count is redrawn instead of refetched; this also puts
                                // the count back on this tab after another tab's refresh cleared
                                // it.
                                if (TextUtils.isEmpty(sentRemark)) {
                                    loadStatusCount("0");
                                } else {
                                    refreshSentLabel();
                                }

                                break;
                            case 1:
                                if (!receivedFragment.isAdded()) {
                                    argsBundle.putString(TEAM_STATUS_KEY, "30");
                                    receivedFragment.setArguments(argsBundle);

                                }
                                switchFrag(R.id.fl_shadow_team, receivedFragment);
                                if (TextUtils.isEmpty(receivedRemark)) {
                                    loadStatusCount("30");
                                } else {
                                    refreshReceivedLabel();
                                }
                                break;
                            case 2:
                                if (!visitedFragment.isAdded()) {
                                    argsBundle.putString(TEAM_STATUS_KEY, "40");
                                    visitedFragment.setArguments(argsBundle);
                                }
                                switchFrag(R.id.fl_shadow_team, visitedFragment);
                                if (TextUtils.isEmpty(visitedRemark)) {
                                    loadStatusCount("40");
                                } else {
                                    refreshVisitedLabel();
                                }
                                break;
                            case 3:
                                if (!dealedFragment.isAdded()) {
                                    argsBundle.putString(TEAM_STATUS_KEY, "60");
                                    dealedFragment.setArguments(argsBundle);
                                }
                                switchFrag(R.id.fl_shadow_team, dealedFragment);
                                if (TextUtils.isEmpty(dealedRemark)) {
                                    loadStatusCount("60");
                                } else {
                                    refreshDealedLabel();
                                }
                                break;
                            case 4:
                                if (!failureFragment.isAdded()) {
                                    argsBundle.putString(TEAM_STATUS_KEY, "50");
                                    failureFragment.setArguments(argsBundle);
                                }
                                switchFrag(R.id.fl_shadow_team, failureFragment);
                                if (TextUtils.isEmpty(failureRemark)) {
                                    loadStatusCount("50");
                                } else {
                                    refreshFailureLabel();
                                }
                                break;

                        }
                    } else {
                        // Resource 0 removes the highlight background from each unchecked button.
                        button.setBackgroundResource(0);
                    }
                }

            }
        });


        addTimeView = (TextView) findViewById(R.id.tv_shadow_team_data_add_time);


        // The join time line is filled only when member data was passed and it has a join time;
        // otherwise the layout's own text stays.
        if (teamData != null && !TextUtils.isEmpty(teamData.getJoin_at())) {
            addTimeView.setText("加入战队时间     " + teamData.getJoin_at());
        }


        findViewById(R.id.iv_shadow_team_data_back).setOnClickListener(this);

        findViewById(R.id.tv_shadow_team_data_hint).setOnClickListener(this);


        if (teamData != null) {
            String name = teamData.getName();
            String show_id = teamData.getShow_id();
            // Colors all but the last three characters white and the three-character suffix 的业绩
            // blue; e.g. name "AB" and show_id "7" give "AB(7)的业绩" of length 8, white over 0 to 5
            // and blue over 5 to 8.
            SpannableString ss = new SpannableString(name + "(" + show_id + ")的业绩");
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, ss.length() - 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_39a0fc)), ss.length() - 3, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView performanceView = (TextView) findViewById(R.id.tv_shadow_team_data_performance);
            performanceView.setText(ss);

            ImageView headImg = (ImageView) findViewById(R.id.iv_shadow_team_data_head);
            // Sex codes 0 and 1 use the male image options and 2 the female ones; any other value
            // loads no avatar.
            if ("0".equals(teamData.getSex()) || "1".equals(teamData.getSex())) {
                ImageLoader.getInstance().displayImage(teamData.getLogo(), headImg, ImageOptions.maleOptions);
            } else if ("2".equals(teamData.getSex())) {
                ImageLoader.getInstance().displayImage(teamData.getLogo(), headImg, ImageOptions.femaleOptions);

            }

        }

    }

    /**
     * Fetches the order count of one status for the current member and routes it, by that same
     * status, to the matching setter, which caches and displays it. A status outside the five tab
     * codes drops the count. The progress dialog is shown before the request and dismissed in both
     * callbacks.
     */
    private void loadStatusCount(final String status) {


        RequestParams params = new RequestParams();
        showProgressDialog();
        if (teamData != null) {
            // Without member data the request is sent with the status only.
            params.put("uid", teamData.getId());
        }
        params.put("status", status);
        HttpClient.request(this, HttpClient.GET, "/app/team/order-status-count", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // On failure the remark stays empty, so selecting the tab again retries the
                // request.
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object object) {
                dismissProgressDialog();
                TeamOrderStatusCount teamOrderStatusCount = (TeamOrderStatusCount) object;
                // A null response leaves the labels unchanged.
                if (teamOrderStatusCount != null) {
                    TeamOrderStatusCount.TeamOrderStatusCountData data = teamOrderStatusCount.getData();
                    switch (status) {
                        case "0":
                            setSentRemark(data.getCount());
                            break;
                        case "30":
                            setReceivedRemark(data.getCount());
                            break;
                        case "40":
                            setVisitedRemark(data.getCount());
                            break;
                        case "60":
                            setDealedRemark(data.getCount());
                            break;
                        case "50":
                            setFailureRemark(data.getCount());
                            break;
                    }
                }
            }
        }, TeamOrderStatusCount.class);
    }

    /**
     * Writes all five labels at once; callers pass plain text for every tab except the one
     * carrying a count.
     */
    public void setTabLabels(String sentLabel, String receivedLabel, String visitedLabel, String dealedLabel, String failureLabel) {
        sendOrderButton.setText(sentLabel);
        receiveOrderButton.setText(receivedLabel);
        visitedButton.setText(visitedLabel);
        dealedButton.setText(dealedLabel);
        failureButton.setText(failureLabel);
    }


    @Override
    public void onClick(View v) {
        // The back arrow finishes the activity and the hint text opens PerformanceHintDialog; both
        // report the click to ClickTracker first.
        switch (v.getId()) {
            case R.id.iv_shadow_team_data_back:
                ClickTracker.getInstance().onBackClick();
                finish();
                break;
            case R.id.tv_shadow_team_data_hint:
                ClickTracker.getInstance().onOtherClick();
                PerformanceHintDialog dialog = new PerformanceHintDialog(this);
                dialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up every view by id.
        setContentView(R.layout.activity_shadow_team_data);
        initViews();
    }


}
