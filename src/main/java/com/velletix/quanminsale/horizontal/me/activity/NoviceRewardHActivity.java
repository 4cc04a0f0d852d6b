/*
 * Hosts three reward tabs (login, new-user, sign) in one content frame. The starting tab comes
 * from the launching intent, and fragments switch as the radio group changes. onCreate builds the
 * fragments, reads the tab choice, wires the tabs, then binds the status bar views and registers
 * network and battery receivers, which onDestroy unregisters. The gold label is refreshed from the
 * cached user info on every resume and from the server in loadUserInfo. setRuleUrl supplies the
 * rule link shown on the sign tab, and setSignPointVisible toggles the sign tab's badge.
 */
package com.velletix.quanminsale.horizontal.me.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.main.dialog.ActivityRuleDialog;
import com.velletix.quanminsale.horizontal.me.fragment.LoginRewardFragment;
import com.velletix.quanminsale.horizontal.me.fragment.NewRewardFragment;
import com.velletix.quanminsale.horizontal.me.fragment.SignRewardFragment;

/**
 * 描述： 新手奖励
 */
public class NoviceRewardHActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * Intent extra read by readSelectedReward. Its value is matched against the three constants
     * below, and anything else opens the login tab.
     */
    public static final String SELECTED_REWARD_KEY = "KEY_SELECTED_REWARD";
    public static final int SIGN_REWARD = 1;
    public static final int NEW_REWARD = 2;
    public static final int LOGIN_REWARD = 3;

    /**
     * 标志当前显示哪个Fragment
     */
    private int rewardType;

    /**
     * Created once in initFragments and reused, so each tab keeps the same fragment instance
     * across switches.
     */
    private LoginRewardFragment loginRewardFragment;
    private NewRewardFragment newRewardFragment;
    private SignRewardFragment signRewardFragment;

    private RadioGroup rewardGroup;
    private RadioButton loginRadio;
    private RadioButton newRewardRadio;
    private RadioButton signRadio;

    private ImageView signImage;
    private ImageView cellImage;
    private TextView goldView;
    private TextView ruleView;
    private ActivityRuleDialog ruleDialog;

    /**
     * Empty means no rule is available: the rule link stays hidden and the dialog keeps whatever
     * content it last had.
     */
    private String ruleUrl = "";

    @Override
    protected String getAnalyseName() {
        return "XTask";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of the calls below matters. Fragments must exist and rewardType must be read
        // before initRewardTabs checks a tab, and goldView is only assigned in
        // initViewsAndReceivers, which onResume depends on.
        setContentView(R.layout.h_activity_novice_reward);

        hideTitle(true);

        initFragments();

        readSelectedReward();

        initRewardTabs();

        initViewsAndReceivers();
    }

    /**
     * 新建三个fragment
     */
    private void initFragments() {
        newRewardFragment = new NewRewardFragment();
        signRewardFragment = new SignRewardFragment();
        loginRewardFragment = new LoginRewardFragment();
        // The sign fragment gets no pageName here; it is set to empty each time its tab is
        // selected.
        loginRewardFragment.pageName = "TaskLogin";
        newRewardFragment.pageName = "TaskAward";
    }

    /**
     * 读取传入的参数
     */
    private void readSelectedReward() {
        Intent intent = getIntent();
        // A missing extra defaults to LOGIN_REWARD, so a plain launch with no extras opens the
        // login tab.
        rewardType = intent.getIntExtra(SELECTED_REWARD_KEY, LOGIN_REWARD);
    }

    /**
     * 监控网络和电池情况，更新图标
     */
    private void initViewsAndReceivers() {
        // Views are looked up before the receivers are registered. ACTION_BATTERY_CHANGED is a
        // sticky broadcast, so the battery receiver can run right after registration and needs
        // cellImage already set.
        goldView = (TextView) findViewById(R.id.tv_menu_gold);
        signImage = (ImageView) findViewById(R.id.img_menu_sign);
        cellImage = (ImageView) findViewById(R.id.img_menu_cell);
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /**
     * 初始化奖励提示和tab
     */
    private void initRewardTabs() {
        ruleView = (TextView) findViewById(R.id.tv_activity_rule);
        ruleView.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        rewardGroup = (RadioGroup) findViewById(R.id.rg_reward);
        signRadio = (RadioButton) findViewById(R.id.rb_sign);
        loginRadio = (RadioButton) findViewById(R.id.rb_login);
        newRewardRadio = (RadioButton) findViewById(R.id.rb_new_reward);

        // The listener is attached before the initial setChecked below, so the first selection
        // also runs it and sets the rule link visibility for that tab.
        rewardGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ClickTracker.getInstance().onOtherClick();
                BaseFragment fragment;
                switch (checkedId) {
                    case R.id.rb_new_reward:
                        MobclickAgent.onEvent(NoviceRewardHActivity.this, "Novicereward");
                        fragment = newRewardFragment;
                        switchFrag(R.id.fl_raword_content, fragment);
                        ruleView.setVisibility(View.GONE);
                        break;
                    case R.id.rb_sign:
                        signRewardFragment.pageName = "";
                        fragment = signRewardFragment;
                        switchFrag(R.id.fl_raword_content, fragment);
                        // The rule link appears only on the sign tab, and only once setRuleUrl has
                        // supplied a non-empty URL.
                        ruleView.setVisibility(StringUtils.isEmpty(ruleUrl) ? View.GONE : View.VISIBLE);
                        break;
                    case R.id.rb_login:
                        fragment = loginRewardFragment;
                        switchFrag(R.id.fl_raword_content, fragment);
                        ruleView.setVisibility(View.GONE);
                        break;
                }
            }
        });
        BaseFragment fragment;
        // Maps rewardType to a tab. Any value other than SIGN_REWARD or NEW_REWARD, including
        // LOGIN_REWARD itself, goes to the default login branch.
        switch (rewardType) {
            case SIGN_REWARD:
                signRadio.setChecked(true);
                fragment = signRewardFragment;
                break;
            case NEW_REWARD:
                newRewardRadio.setChecked(true);
                fragment = newRewardFragment;
                break;
            default:
                loginRadio.setChecked(true);
                fragment = loginRewardFragment;
                break;
        }
        // Shows the chosen fragment directly, in addition to the switch the listener performed
        // when the radio was checked.
        switchFrag(R.id.fl_raword_content, fragment);
    }

    /**
     * The dialog is built once and reused. Later calls only replace its content when ruleUrl is
     * non-empty.
     */
    private void showRuleDialog() {
        if (ruleDialog == null) {
            ruleDialog = new ActivityRuleDialog(this);
            ruleDialog.setTitleText("活动规则");
        }
        if (!StringUtils.isEmpty(ruleUrl)) {
            ruleDialog.setContent(ruleUrl);
        }
        ruleDialog.show();
    }

    /**
     * 加载用户信息
     */
    public void loadUserInfo() {
        // Fetches the user profile, normalises the star rating, stores the profile in
        // BaseApplication and shows the commission total in the gold label. The progress dialog is
        // dismissed on both success and failure.
        showProgressDialog();
        HttpClient.request(this, HttpClient.POST, "/app/my/my-info", null,
                new HttpClient.ResponseCallback() {

                    @Override
                    public void onFailure(int code, String message) {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        dismissProgressDialog();
                        if (result != null) {
                            UserDetailData data = (UserDetailData) result;
                            if (data != null && data.getData() != null) {
                                UserDetailData.UserInfo userInfo = data.getData();
                                // Star values that are empty or at least 5 are stored as "5": "7"
                                // becomes "5", while "3.5" is kept.
                                if (TextUtils.isEmpty(userInfo.getStar()) || StringUtils.toDouble(userInfo.getStar()) >= 5) {
                                    userInfo.setStar("5");
                                }
                                BaseApplication.saveUserInfo(userInfo);
                                // The label is the commission value followed by 元, so 12.5 shows
                                // as "12.5元".
                                goldView.setText(userInfo.getAll_accuracy_commission() + "元");
                            }
                        }
                    }
                }, UserDetailData.class);
    }

    /**
     * Called from outside the activity. ruleView is only assigned in initRewardTabs, so this works
     * only after onCreate.
     */
    public void setRuleUrl(String url) {
        ruleUrl = url;
        ruleView.setVisibility(StringUtils.isEmpty(ruleUrl) ? View.GONE : View.VISIBLE);
    }

    public void setSignPointVisible(boolean isVisible) {
        // Does nothing when the current layout has no tv_point_sign view.
        View tvPoint = findViewById(R.id.tv_point_sign);
        if (tvPoint != null) {
            tvPoint.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                ClickTracker.getInstance().onBackClick();
                break;
            case R.id.tv_activity_rule:
                showRuleDialog();
                break;
        }
    }

    /**
     * Connected Wi-Fi and mobile networks each get their own icon, and other connected types leave
     * the current icon unchanged. No active connection shows the refresh icon.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager cm = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        signImage.setImageResource(R.drawable.h_icon_home_network_1);
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        signImage.setImageResource(R.drawable.h_icon_home_sign_1);
                    }
                } else {
                    signImage.setImageResource(R.drawable.h_icon_refresh);
                }
            }
        }
    };

    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int voltage = intent.getIntExtra("voltage", 0);
            int temperature = intent.getIntExtra("temperature", 0);
            int level = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 0);
            // The battery percentage is level over scale times 100, truncated. For example, level
            // 45 of scale 100 gives 45, which is in the over-40 band and selects cell_3. Exactly
            // 80 selects cell_4, because each band uses a strict greater-than.
            int percent = (int) ((float) level / scale * 100);
            if (percent > 80) {
                cellImage.setImageResource(R.drawable.h_icon_home_cell_5);
            } else if (percent > 60) {
                cellImage.setImageResource(R.drawable.h_icon_home_cell_4);
            } else if (percent > 40) {
                cellImage.setImageResource(R.drawable.h_icon_home_cell_3);
            } else if (percent > 20) {
                cellImage.setImageResource(R.drawable.h_icon_home_cell_2);
            } else {
                cellImage.setImageResource(R.drawable.h_icon_home_cell_1);
            }
            String technology = "";
            switch (intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN)) {
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                    break;
            }
            switch (intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN)) {
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    break;
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                    break;
            }
            technology = intent.getStringExtra("technology");
        }
    };

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        super.onActivityResult(request, result, data);
        // A child result with request code 564 and RESULT_OK is passed up unchanged to whoever
        // started this activity, and this screen then closes.
        if (result == Activity.RESULT_OK && request == 564) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the two receivers that initViewsAndReceivers registered during onCreate.
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the gold label from the cached user info each time the screen returns to the
        // foreground, so values saved by loadUserInfo appear.
        UserDetailData.UserInfo userInfo = BaseApplication.getUserInfo();
        goldView.setText(userInfo.getAll_accuracy_commission() + "元");
    }
}
