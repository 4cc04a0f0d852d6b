/*
 * Hosts the union-management screen: a radio-button tab bar swaps six fragments in and out of the
 * one container fl_union, and sets up a shared search box and two house buttons for each tab.
 * currentTab records which of the four searchable tabs is showing, so search() sends the trimmed
 * keyword to that tab's fragment. On creation the activity requests team info, which it keeps and
 * exposes through getTeamInfo, and union info, which it hands to the log fragment. On the house
 * tab, the share button switches the house fragment in and out of select mode, and hangButton's
 * visibility serves as the mode flag.
 */
package com.velletix.quanminsale.horizontal.organize.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.model.TeamInfo;
import com.velletix.quanminsale.client.shadow.model.UnionInfoResp;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.organize.fragment.OUnionHouseFrag;
import com.velletix.quanminsale.horizontal.organize.fragment.OUnionManageKojiFrag;
import com.velletix.quanminsale.horizontal.organize.fragment.OUnionManageLogFrag;
import com.velletix.quanminsale.horizontal.organize.fragment.OUnionManageTeamFrag;
import com.velletix.quanminsale.horizontal.organize.fragment.OUnionOtherHouseFrag;
import com.velletix.quanminsale.horizontal.organize.fragment.OUnionSetFrag;
import com.velletix.quanminsale.horizontal.union.activity.HandleHouseActivity;

/**
 * 联盟管理
 */
public class OUnionManageActivity extends BaseHorizontalActivity implements View.OnClickListener {
    private Button hangButton;
    /**
     * Its label and hangButton's visibility together hold the share state: hangButton visible
     * means normal mode, while hangButton gone with this button reading 取消 means the house
     * fragment is in select mode.
     */
    private Button shareButton;
    private EditText searchEdit;
    private ImageView closeButton;
    private View searchLayout;
    /**
     * 1 是小二订单 2是战队列表
     * 3 是联盟房源
     * 4 其他联盟
     */
    private int currentTab = 1;
    /**
     * Each fragment is created once in initViews and the same instance is passed to switchFrag on
     * every tab change.
     */
    private OUnionManageKojiFrag kojiFrag;
    private OUnionManageTeamFrag teamFrag;
    private OUnionManageLogFrag logFrag;
    private OUnionSetFrag setFrag;
    private OUnionHouseFrag houseFrag;
    private OUnionOtherHouseFrag otherHouseFrag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_ounion_manage);
        // initViews must run before the two loads, because the union-info callbacks call logFrag,
        // which initViews creates.
        initViews();
        loadTeamInfo();
        loadUnionInfo();
    }

    private void initViews() {
        hideTitle(true);
        findViewById(R.id.iv_union_back).setOnClickListener(this);
        RadioGroup tabGroup = (RadioGroup) this.findViewById(R.id.rg_union);
        findViewById(R.id.iv_search).setOnClickListener(this);
        searchEdit = (EditText) findViewById(R.id.et_union_search);
        closeButton = (ImageView) findViewById(R.id.iv_btn_close);
        hangButton = (Button) findViewById(R.id.btn_union_house_hang);
        shareButton = (Button) findViewById(R.id.btn_union_house_share);
        searchLayout = this.findViewById(R.id.ll_search);
        // The search box starts hidden and is shown by the tab listener when the first tab is
        // checked at the end of initViews.
        searchLayout.setVisibility(View.GONE);
        hangButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        ViewUtils.bindClearButton(searchEdit, closeButton);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs a search; returning false leaves the
                // event unconsumed, so default editor handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                return false;
            }
        });
        // The fragments are created before the listener is attached and before the first tab is
        // checked, because checking that tab calls switchFrag(kojiFrag) straight away.
        kojiFrag = new OUnionManageKojiFrag();
        teamFrag = new OUnionManageTeamFrag();
        logFrag = new OUnionManageLogFrag();
        setFrag = new OUnionSetFrag();
        houseFrag = new OUnionHouseFrag();
        otherHouseFrag = new OUnionOtherHouseFrag();
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ClickTracker.getInstance().onOtherClick();
                // Share visible with hang hidden means the house tab was left in select mode;
                // calling showShareManage clears that mode first, so the house tab reopens in
                // normal mode.
                if (shareButton.getVisibility() == View.VISIBLE && hangButton.getVisibility() != View.VISIBLE) {
                    showShareManage();
                }
                // All three optional controls are hidden first, and each case shows again only
                // what its tab uses; the log and set tabs show none of them.
                searchLayout.setVisibility(View.GONE);
                shareButton.setVisibility(View.GONE);
                hangButton.setVisibility(View.GONE);
                switch (checkedId) {
                    case R.id.rb_union_order:
                        Analytics.onEvent("OrganizeManagerKoji");
                        switchFrag(R.id.fl_union, kojiFrag);
                        searchLayout.setVisibility(View.VISIBLE);
                        // Clearing the text on every switch stops one tab's keyword from showing
                        // in another tab's box.
                        searchEdit.setText("");
                        searchEdit.setHint("输入小二昵称/手机");
                        currentTab = 1;
                        break;
                    case R.id.rb_union_koji:
                        Analytics.onEvent("OrganizeManagerTeam");
                        switchFrag(R.id.fl_union, teamFrag);
                        searchLayout.setVisibility(View.VISIBLE);
                        searchEdit.setText("");
                        searchEdit.setHint("请输入战队昵称");
                        currentTab = 2;
                        break;
                    case R.id.rb_union_house:
                        Analytics.onEvent("OrganizeManagerHouse");
                        switchFrag(R.id.fl_union, houseFrag);
                        searchLayout.setVisibility(View.VISIBLE);
                        shareButton.setVisibility(View.VISIBLE);
                        hangButton.setVisibility(View.VISIBLE);
                        searchEdit.setText("");
                        searchEdit.setHint("请输入楼盘名称");
                        currentTab = 3;
                        break;
                    case R.id.rb_union_other_house:
                        switchFrag(R.id.fl_union, otherHouseFrag);
                        searchLayout.setVisibility(View.VISIBLE);
                        searchEdit.setText("");
                        searchEdit.setHint("请输入楼盘名称");
                        currentTab = 4;
                        break;
                    // The log and set tabs leave currentTab unchanged.
                    case R.id.rb_union_manage:
                        Analytics.onEvent("OrganizeManagerLog");
                        switchFrag(R.id.fl_union, logFrag);
                        break;
                    case R.id.rb_union_set:
                        Analytics.onEvent("OrganizeManagerSet");
                        switchFrag(R.id.fl_union, setFrag);
                        break;
                }
            }
        });
        // Checking this button fires the listener above, which shows the koji fragment, the search
        // box and its hint, so it has to stay after setOnCheckedChangeListener.
        RadioButton button = (RadioButton) this.findViewById(R.id.rb_union_order);
        button.setChecked(true);
    }

    /**
     * Sends the trimmed box text to the fragment for currentTab; for example, "  abc " becomes
     * "abc" and goes to teamFrag on tab 2, and any value other than 1 to 4 does nothing.
     */
    private void search() {
        switch (currentTab) {
            case 1:
                kojiFrag.setKeyword(searchEdit.getText().toString().trim());
                break;
            case 2:
                teamFrag.setSearchName(searchEdit.getText().toString().trim());
                break;
            case 3:
                houseFrag.setProjectName(searchEdit.getText().toString().trim());
                break;
            case 4:
                otherHouseFrag.setProjectName(searchEdit.getText().toString().trim());
                break;
        }
    }

    /**
     * 获得联盟信息
     */
    private void loadUnionInfo() {
        RequestParams params = RequestParamsFactory.create();
        HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + "/team-alliance/alliance-info", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int errorCode, String message) {
                        // When the request fails, the log fragment shows zero counts in place of
                        // the union figures.
                        logFrag.showZeroCount();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        UnionInfoResp infoResp = (UnionInfoResp) response;
                        // A null response also falls back to zero counts; a non-null response
                        // passes getData() to the fragment as it stands, even when that is null.
                        if (infoResp != null) {
                            UnionInfoResp.UnionInfo info = infoResp.getData();
                            logFrag.setUnionInfo(info);
                        } else {
                            logFrag.showZeroCount();
                        }
                    }
                }, UnionInfoResp.class);
    }

    /**
     * 展示共享管理
     */
    public void showShareManage() {
        // Puts the house tab back in normal mode: hangButton shown again, share relabelled, and
        // selection turned off in the house fragment.
        hangButton.setVisibility(View.VISIBLE);
        shareButton.setText("共享管理");
        houseFrag.setSelectMode(false);
    }

    /**
     * 设置搜索框是否可见
     */
    public void setSearchVisibility(int visibility) {
        // Takes a View visibility constant (VISIBLE, INVISIBLE or GONE).
        searchLayout.setVisibility(visibility);
    }

    /**
     * Returns null until a /team/info request succeeds with data.
     */
    public TeamInfo.TeamInfoData getTeamInfo() {
        return teamInfo;
    }

    @Override
    protected String getAnalyseName() {
        return "OrganizeManagerPage";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the settings fragment, after the activity's own handling.
        if (setFrag != null) {
            setFrag.onActivityResult(requestCode, resultCode, data);
        }
    }

    private TeamInfo.TeamInfoData teamInfo;

    public void loadTeamInfo() {
        // The progress dialog is dismissed in both callbacks, so a failed request does not leave
        // it on screen.
        showProgressDialog();
        RequestParams params = RequestParamsFactory.create();
        HttpClient.request(this, HttpClient.GET, BaseApplication.fpBaseUrl + "/team/info",
                params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int errorCode, String message) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        dismissProgressDialog();
                        TeamInfo repo = (TeamInfo) response;
                        // A response with no data keeps whatever teamInfo was stored before.
                        if (repo != null && repo.getData() != null) {
                            teamInfo = repo.getData();
                        }
                    }
                }, TeamInfo.class);
    }

    @Override
    public void onClick(View v) {
        // Each click is logged once, as a back click for the back icon and as an ordinary click
        // for everything else, before the id switch runs.
        if (v.getId() == R.id.iv_union_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (v.getId()) {
            case R.id.iv_search:
                search();
                break;
            case R.id.btn_union_house_share:
                //点击进入共享管理/完成
                if (hangButton.getVisibility() == View.VISIBLE) {
                    hangButton.setVisibility(View.GONE);
                    shareButton.setText("取消");
                    houseFrag.setSelectMode(true);
                } else {
                    //共享管理
                    Analytics.onEvent("OrganizeManagerHouseManager");
                    showShareManage();
                }
                break;
            case R.id.btn_union_house_hang:
                Analytics.onEvent("OrganizeManagerHouseHandle");
                startActivity(new Intent(this, HandleHouseActivity.class));
                break;
            case R.id.iv_union_back:
                finish();
                break;
            case R.id.iv_btn_close:
                // Clears the box and resets the house fragment's project filter to empty; the
                // other tabs' keywords are not reset here.
                searchEdit.setText("");
                houseFrag.setProjectName("");
                break;
        }
    }
}
