/*
 * Hosts a tabbed filter screen whose visible tabs come from a FiterConfig passed in the intent.
 * Each static starter builds a config with its own tab flags, a from code, the default filter and
 * a top hint. launch then stores the caller's callback in a static field and starts the screen for
 * result. On creation the config is read, eight fragments are built and all given that one
 * callback. The radio group then swaps the matching fragment into the content frame, passing the
 * config on a fragment's first show and calling resetFilter on later ones. The nearest button's
 * visibility is never changed here, and its fragment is shown first.
 */
package com.velletix.quanminsale.horizontal.union.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.client.workspace.model.FiterResult;
import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.db.module.FiterConfig;
import com.velletix.quanminsale.horizontal.union.frag.CommFiterFragment;
import com.velletix.quanminsale.horizontal.union.frag.KojiFiterFragment;
import com.velletix.quanminsale.horizontal.union.frag.ManagerKojiFiterFragment;
import com.velletix.quanminsale.horizontal.union.frag.ManagerUnionFiterFragment;
import com.velletix.quanminsale.horizontal.union.frag.ManagerWorkspaceFiterFragment;
import com.velletix.quanminsale.horizontal.union.frag.MemberFiterFragment;
import com.velletix.quanminsale.horizontal.union.frag.NearestFiterFragment;
import com.velletix.quanminsale.horizontal.union.frag.ShadowFiterFragment;
import com.velletix.quanminsale.horizontal.union.frag.WorkspaceFiterFragment;

/**
 * 筛选界面
 *
 */
public class FiterActivity extends BaseHorizontalActivity implements View.OnClickListener {
    /**
     * A single static slot shared by all instances: launch fills it, createFragments hands it to
     * the fragments, and onDestroy clears it.
     */
    private static ResultCallback<FiterResult> callback;
    /**
     * 附近，小二，影子，队员，战队
     */
    private RadioGroup filterGroup;
    private FrameLayout contentLayout;
    private RadioButton nearestButton;// 附近
    private RadioButton kojiButton;// 小二
    private RadioButton shadowButton;// 影子
    private RadioButton memberButton;// 队员
    private RadioButton workspaceButton;// 战队

    private RadioButton unionManagerButton;// 联盟
    private RadioButton kojiManagerButton;// 小二
    private RadioButton workspaceManagerButton;// 战队
    private FiterConfig config;

    private KojiFiterFragment kojiFragment;
    private ShadowFiterFragment shadowFragment;
    private MemberFiterFragment memberFragment;
    private WorkspaceFiterFragment workspaceFragment;
    private ManagerUnionFiterFragment unionManagerFragment;
    private ManagerKojiFiterFragment kojiManagerFragment;
    private ManagerWorkspaceFiterFragment workspaceManagerFragment;
    private NearestFiterFragment nearestFragment;

    public static void startOrders(Activity activity, FiterResult defaultResult, ResultCallback<FiterResult>
            callback) {
        // 所有订单
        UserDetailData.UserInfo info = BaseApplication.getUserInfo();
        // The show flags pick the tabs, while from, defaultfiter and nearestTopTips are set by
        // every starter in this class.
        FiterConfig config = FiterConfig.config()
                .showKoji("1".equals(info.getIs_alliance()) || "1".equals(info.getIs_s_koji()) ||
                        "1".equals(info.getIs_b_koji()))
                .showWorkspace(true)
                .showMember(true)
                .showShadow(true)
                .from("1")
                .defaultfiter(defaultResult)
                .nearestTopTips("所有订单");
        launch(activity, config, callback);
    }

    /**
     * 所有队员 跳转
     */
    public static void startMembers(Activity activity, FiterResult defaultResult, ResultCallback<FiterResult>
            callback) {
        // Only the member tab is switched on here, next to the nearest tab.
        FiterConfig config = FiterConfig.config()
                .showMember(true)
                .from("4")
                .defaultfiter(defaultResult)
                .nearestTopTips("所有队员");
        launch(activity, config, callback);
    }

    public static void start(Activity activity, FiterResult defaultResult, ResultCallback<FiterResult> callback) {
        // Shows the koji tab with from code "2".
        FiterConfig config = FiterConfig.config()
                .showKoji(true)
                .from("2")
                .defaultfiter(defaultResult)
                .nearestTopTips("全部小二");
        launch(activity, config, callback);
    }

    /**
     * 所有联盟以及战队 跳转
     */
    public static void startUnionAndWorkspace(Activity activity, FiterResult defaultResult, ResultCallback<FiterResult>
            callback) {
        // Shows the union and workspace manager tabs with from code "5".
        FiterConfig config = FiterConfig.config()
                .showManagerUnion(true)
                .showManagerWorkspace(true)
                .from("5")
                .defaultfiter(defaultResult)
                .nearestTopTips("所有联盟");
        launch(activity, config, callback);
    }

    /**
     * 所有小二以及战队 跳转
     */
    public static void startKojiManager(Activity activity, FiterResult defaultResult, ResultCallback<FiterResult>
            callback) {
        FiterConfig config = FiterConfig.config()
                .showManagerKoji(true)
                .showManagerWorkspace(true)
                .from("6")
                .defaultfiter(defaultResult)
                .nearestTopTips("所有小二");
        launch(activity, config, callback);
    }

    /**
     * 所有联盟 跳转
     */
    public static void startUnionOnly(Activity activity, FiterResult defaultResult, ResultCallback<FiterResult>
            callback) {
        // Same tab and hint as startUnionList; only the from code differs ("7" here, "8" there).
        FiterConfig config = FiterConfig.config()
                .showManagerUnion(true)
                .from("7")
                .defaultfiter(defaultResult)
                .nearestTopTips("所有联盟");
        launch(activity, config, callback);
    }

    /**
     * 所有联盟 跳转
     */
    public static void startUnionList(Activity activity, FiterResult defaultResult, ResultCallback<FiterResult>
            callback) {
        FiterConfig config = FiterConfig.config()
                .showManagerUnion(true)
                .from("8")
                .defaultfiter(defaultResult)
                .nearestTopTips("所有联盟");
        launch(activity, config, callback);
    }

    public static void startSingleKoji(Activity activity, FiterResult defaultResult, ResultCallback<FiterResult>
            callback) {
        // The only starter that sets singleKoji; it pairs it with the koji tab and from code "3".
        FiterConfig config = FiterConfig.config()
                .showKoji(true)
                .singleKoji(true)
                .from("3")
                .defaultfiter(defaultResult)
                .nearestTopTips("全部战队");
        launch(activity, config, callback);
    }

    /**
     * When config is null, nothing is started and the callback is not stored. Otherwise the config
     * goes out as a serialized extra under key_config, the screen starts with request code 101,
     * and the callback is stored afterwards.
     */
    private static void launch(Activity activity, FiterConfig config, ResultCallback<FiterResult> callback) {
        if (config == null) return;
        Intent intent = new Intent(activity, FiterActivity.class);
        intent.putExtra("key_config", config);
        activity.startActivityForResult(intent, 101);
        setCallback(callback);
    }

    private static void setCallback(ResultCallback<FiterResult> callback) {
        FiterActivity.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_fiter);
        hideTitle(true);

        // readConfig runs first because initViews reads config, both for tab visibility and for
        // fragment arguments.
        readConfig();

        createFragments();
        initViews();
    }

    private void createFragments() {
        kojiFragment = new KojiFiterFragment();
        shadowFragment = new ShadowFiterFragment();
        memberFragment = new MemberFiterFragment();
        workspaceFragment = new WorkspaceFiterFragment();

        unionManagerFragment = new ManagerUnionFiterFragment();
        kojiManagerFragment = new ManagerKojiFiterFragment();
        workspaceManagerFragment = new ManagerWorkspaceFiterFragment();

        nearestFragment = new NearestFiterFragment();

        // All eight fragments report through the same static callback, read here at creation time.
        // A callback set after this point does not reach them.
        kojiFragment.setResultListener(callback);
        shadowFragment.setResultListener(callback);
        memberFragment.setResultListener(callback);
        workspaceFragment.setResultListener(callback);
        unionManagerFragment.setResultListener(callback);
        kojiManagerFragment.setResultListener(callback);
        workspaceManagerFragment.setResultListener(callback);
        nearestFragment.setResultListener(callback);
    }

    private void initViews() {
        filterGroup = (RadioGroup) findViewById(R.id.rg_fiter);
        contentLayout = (FrameLayout) findViewById(R.id.fl_fiter_content);

        nearestButton = (RadioButton) findViewById(R.id.rb_fiter_nearest);
        kojiButton = (RadioButton) findViewById(R.id.rb_fiter_koji);
        shadowButton = (RadioButton) findViewById(R.id.rb_fiter_shadow);
        memberButton = (RadioButton) findViewById(R.id.rb_fiter_member);
        workspaceButton = (RadioButton) findViewById(R.id.rb_fiter_workspace);

        unionManagerButton = (RadioButton) findViewById(R.id.rb_fiter_union_manager);
        kojiManagerButton = (RadioButton) findViewById(R.id.rb_fiter_koji_manager);
        workspaceManagerButton = (RadioButton) findViewById(R.id.rb_fiter_workspace_manager);


        findViewById(R.id.iv_back).setOnClickListener(this);

        // 根据配置判断要不要显示
        kojiButton.setVisibility(config.isShowKoji() ? View.VISIBLE : View.GONE);
        shadowButton.setVisibility(config.isShowShadow() ? View.VISIBLE : View.GONE);
        memberButton.setVisibility(config.isShowMember() ? View.VISIBLE : View.GONE);
        workspaceButton.setVisibility(config.isShowWorkspace() ? View.VISIBLE : View.GONE);

        // The manager tabs follow their own flags. A flag the starter left false hides its tab
        // with GONE, so the tab takes no space in the group.
        unionManagerButton.setVisibility(config.isShowManagerUnion() ? View.VISIBLE : View.GONE);
        kojiManagerButton.setVisibility(config.isShowManagerKoji() ? View.VISIBLE : View.GONE);
        workspaceManagerButton.setVisibility(config.isShowManagerWorkspace() ? View.VISIBLE : View.GONE);


        // 打开时最近一页在上：它的 tab 显示为选中
        nearestButton.setChecked(true);
        filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                ClickTracker.getInstance().onOtherClick();

                // The fragment stays null for any id not listed, and then nothing is switched. The
                // bundle is built on every change but is used only for a fragment that has not
                // been added yet.
                CommFiterFragment fragment = null;
                Bundle bundle = new Bundle();
                switch (checkId) {
                    case R.id.rb_fiter_nearest:
                        fragment = nearestFragment;
                        break;
                    case R.id.rb_fiter_koji:
                        fragment = kojiFragment;
                        break;
                    case R.id.rb_fiter_shadow:
                        fragment = shadowFragment;
                        break;
                    case R.id.rb_fiter_member:
                        fragment = memberFragment;
                        break;
                    case R.id.rb_fiter_workspace:
                        fragment = workspaceFragment;
                        break;

                    case R.id.rb_fiter_union_manager:
                        fragment = unionManagerFragment;
                        break;
                    case R.id.rb_fiter_koji_manager:
                        fragment = kojiManagerFragment;
                        break;
                    case R.id.rb_fiter_workspace_manager:
                        fragment = workspaceManagerFragment;
                        break;
                }
                if (fragment != null) {
                    // A fragment gets the config as arguments only before its first add. On later
                    // visits it is already added, so resetFilter is called on it instead.
                    if (!fragment.isAdded()) {
                        bundle.putSerializable("key_config", config);
                        fragment.setArguments(bundle);
                    } else {
                        fragment.resetFilter();
                    }
                    switchFrag(R.id.fl_fiter_content, fragment);

                }
            }
        });

        // The opening tab is switched in directly; its radio button was checked before the listener
        // was set, so the listener does not run for it.
        Bundle bundle = new Bundle();
        // The same first-show rule as in the listener applies here: the config goes in only if the
        // nearest fragment is not added yet.
        if (!nearestFragment.isAdded()) {
            bundle.putSerializable("key_config", config);
            nearestFragment.setArguments(bundle);
        }
        switchFrag(R.id.fl_fiter_content, nearestFragment);
    }

    @Override
    public void onClick(View view) {
        if (R.id.iv_back == view.getId()) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        // Only back finishes; any other click is merely counted above.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void readConfig() {
        config = (FiterConfig) getIntent().getSerializableExtra("key_config");
        // With no config extra, the screen is asked to finish.
        if (config == null) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static callback reference once this screen is destroyed.
        callback = null;
    }
}
