/*
 * Hosts a filter screen with up to three tabs (branch, person and team), each a fragment that a
 * RadioGroup switches into fl_filter_content. Callers open it through launchFilterFrom11 or
 * launchFilterFrom12; these store the result callback in a static field, which the fragments
 * receive when onCreate builds them. The public static filter fields are shared state: initViews
 * reads filterMode and filterTeamType to choose which tabs are visible and checked, and onDestroy
 * resets all of them to their defaults.
 */
package com.velletix.quanminsale.horizontal.organize.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.workspace.model.FiterResult;
import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.db.module.FiterConfig;
import com.velletix.quanminsale.horizontal.organize.fragment.BaseFilterFragment;
import com.velletix.quanminsale.horizontal.organize.fragment.BranchFilterFragment;
import com.velletix.quanminsale.horizontal.organize.fragment.PersonFilterFragment;
import com.velletix.quanminsale.horizontal.organize.fragment.TeamFilterFragment;

/**
 * 筛选页面
 *
 */
public class OUnionFilterActivity extends BaseHorizontalActivity implements View.OnClickListener {
    private RadioGroup filterGroup;

    /**
     * Static filter values shared by every instance and by outside code; all of them return to
     * these defaults in onDestroy.
     */
    public static String filterBranchIds = "";
    public static String filterTeamType = "";
    public static String filterStartTime = "";
    public static String filterEndTime = "";
    /**
     * In initViews, 1 shows only the team tab; 3, or a filterTeamType of "1", hides the branch tab
     * and checks the person tab.
     */
    public static int filterMode = 1;
    public static String filterPersonIds = "";
    //筛选页回调
    private static ResultCallback<FiterResult> filterCallback;

    private BranchFilterFragment branchFragment;
    private TeamFilterFragment teamFragment;
    private PersonFilterFragment personFragment;

    /**
     * Opens the filter with source "11", showKoji on, the current filter as the default and empty
     * top tips.
     */
    public static void launchFilterFrom11(Activity activity, FiterResult currentFilter, ResultCallback<FiterResult> resultCallback) {
        launchWithConfig(activity, FiterConfig.config().showKoji(true).from("11").defaultfiter(currentFilter).nearestTopTips(""), resultCallback);
    }

    /**
     * Same as launchFilterFrom11 but with source "12".
     */
    public static void launchFilterFrom12(Activity activity, FiterResult currentFilter, ResultCallback<FiterResult> resultCallback) {
        launchWithConfig(activity, FiterConfig.config().showKoji(true).from("12").defaultfiter(currentFilter).nearestTopTips(""), resultCallback);
    }

    /**
     * 筛选页统一调用信息
     *
     * @param activity       页面上下文
     * @param config         //筛选页配置
     * @param resultCallback //筛选页回调
     */
    private static void launchWithConfig(Activity activity, FiterConfig config, ResultCallback<FiterResult> resultCallback) {
        if (config == null) {
            return;
        }
        Intent intent = new Intent(activity, OUnionFilterActivity.class);
        // The config travels as the "key_config" extra. The activity is not started for a result;
        // results go back through the static callback instead.
        intent.putExtra("key_config", config);
        activity.startActivity(intent);
        // The callback is stored after startActivity; the new activity is created on the main
        // thread only after this call returns, so the callback is already set by the time onCreate
        // runs.
        setResultCallback(resultCallback);//加入回调
    }

    private static void setResultCallback(ResultCallback<FiterResult> resultCallback) {
        filterCallback = resultCallback;
    }

    //初始化 Fragment
    private void initFragments() {
        // Each fragment is created once per activity and gets the static callback as it stands at
        // this moment.
        branchFragment = new BranchFilterFragment();
        teamFragment = new TeamFilterFragment();
        personFragment = new PersonFilterFragment();

        branchFragment.setCallback(filterCallback);
        teamFragment.setCallback(filterCallback);
        personFragment.setCallback(filterCallback);
    }

    private void initViews() {
        filterGroup = (RadioGroup) findViewById(R.id.rg_filter);
        this.findViewById(R.id.iv_back).setOnClickListener(this);
        RadioButton filterBranch = (RadioButton) findViewById(R.id.rb_filter_branch);
        RadioButton filterPerson = (RadioButton) findViewById(R.id.rb_filter_person);
        RadioButton filterShadow = (RadioButton) findViewById(R.id.rb_filter_shadow);

        // The listener is added before the setChecked calls below, so the first check already
        // switches in the matching fragment.
        filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ClickTracker.getInstance().onBackClick();
                OUnionFilterActivity baseHorizontalActivity;
                BaseFilterFragment fragment;
                // An id with no matching tab returns without switching fragments.
                switch (checkedId) {
                    case R.id.rb_filter_branch:
                        baseHorizontalActivity = OUnionFilterActivity.this;
                        fragment = branchFragment;
                        break;
                    case R.id.rb_filter_person:
                        baseHorizontalActivity = OUnionFilterActivity.this;
                        fragment = personFragment;
                        break;
                    case R.id.rb_filter_shadow:
                        baseHorizontalActivity = OUnionFilterActivity.this;
                        fragment = teamFragment;
                        break;
                    default:
                        return;
                }
                baseHorizontalActivity.switchFrag(R.id.fl_filter_content, fragment);
            }
        });

        // Worked cases: filterMode 1 shows only the team tab and checks it; filterMode 2 with
        // filterTeamType "1" hides the branch tab and checks person; filterMode 2 with
        // filterTeamType "" hides the person tab and checks branch.
        if (1 == filterMode) {
            filterBranch.setVisibility(View.GONE);
            filterPerson.setVisibility(View.GONE);
            filterShadow.setChecked(true);//进入筛选页面默认高亮团队筛选按钮
        } else if ("1".equals(filterTeamType) || 3 == filterMode) {
            filterBranch.setVisibility(View.GONE);
            filterPerson.setChecked(true);
        } else {
            filterPerson.setVisibility(View.GONE);
            filterBranch.setChecked(true);//进入筛选页面默认高亮分店筛选按钮
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_ounion_filter);
        hideTitle(true);
        initFragments();
        initViews();
    }

    @Override
    public void onClick(View v) {
        if (R.id.back == v.getId()) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onBackClick();
        }

        // Only the iv_back view closes the screen.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清除所有筛选静态变量数据
        filterCallback = null;
        filterBranchIds = "";
        filterPersonIds = "";
        filterTeamType = "";
        filterStartTime = "";
        filterEndTime = "";
        filterMode = 1;
    }
}
