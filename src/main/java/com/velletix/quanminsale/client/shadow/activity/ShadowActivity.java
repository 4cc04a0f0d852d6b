/*
 * Runs a team screen: a header with the team logo, name, level, integral progress and a paged
 * notice board that turns every five seconds, above a RadioGroup whose checked tab swaps one
 * fragment into the fl_shadow_center container through switchFrag. onCreate reads the team id,
 * own-team flag and launch tab from the Intent, then initViews builds views, fragments and
 * listeners and applies the launch tab and the visibility rules for each identity. Each onResume
 * calls loadTeamInfo, which fills the header, rebuilds the notice pages and pushes the result to
 * every registered ShadowDataListener. Leaving the team takes two POSTs to the same status
 * endpoint with dialogs in between, and it ends by finishing activities down to MenuHActivity and
 * starting NoTeamActivity.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.RedPointData;
import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.client.shadow.adapter.ShadowNoticePageAdapter;
import com.velletix.quanminsale.client.shadow.dialog.InviteDialog;
import com.velletix.quanminsale.client.shadow.dialog.ManagerRuleDialog;
import com.velletix.quanminsale.client.shadow.dialog.TeamRuleDialog;
import com.velletix.quanminsale.client.shadow.fragment.ShadowCommissionFragment;
import com.velletix.quanminsale.client.shadow.fragment.ShadowHomeFragment;
import com.velletix.quanminsale.client.shadow.fragment.ShadowManageFragment;
import com.velletix.quanminsale.client.shadow.fragment.ShadowMoneyBagFragment;
import com.velletix.quanminsale.client.shadow.fragment.ShadowMsgFragment;
import com.velletix.quanminsale.client.shadow.fragment.ShadowOrderFragment;
import com.velletix.quanminsale.client.shadow.fragment.ShadowSelectOrderStepOneFragment;
import com.velletix.quanminsale.client.shadow.fragment.ShadowStatisticsFragment;
import com.velletix.quanminsale.client.shadow.fragment.ShadowUnionFragment;
import com.velletix.quanminsale.client.shadow.model.ExitTeamData;
import com.velletix.quanminsale.client.shadow.model.ShadowTeamList.ShadowTeamListData.ShadowTeamData;
import com.velletix.quanminsale.client.shadow.model.TeamInfo;
import com.velletix.quanminsale.client.shadow.model.TeamNotice;
import com.velletix.quanminsale.client.workspace.model.State;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.listener.ShadowDataListener;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.main.dialog.ActivityRuleDialog;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;
import com.velletix.quanminsale.horizontal.union.dialog.TeamSelectDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements NoticeCallback, but onNoticeSaved is empty here. Edited notice text comes back
 * through onActivityResult with request code 200, which then posts it in editTeamNotice.
 */
public class ShadowActivity extends BaseHorizontalActivity implements View.OnClickListener, ShadowModifyTeamNoticeActivity.NoticeCallback {
    /**
     * When this extra is true, onCreate opens an InviteDialog straight away, before any views are
     * initialised.
     */
    public static final String EXTRA_SHOW_TEAMMATE = "KEY_SHOW_TEAMMATE";
    /**
     * Read into teamId in onCreate. The same string is also used as the Bundle key for the
     * commission and money bag fragment arguments.
     */
    public static final String EXTRA_SHOW_TEAM_ID = "KEY_SHOW_TEAM_ID";
    /**
     * Bundle key for the money bag fragment's start index. It is set to 1 when the screen was
     * launched with tab 6 and to 0 otherwise.
     */
    public static final String EXTRA_SHOW_INDEX = "KEY_SHOW_INDEX";
    /**
     * Read with a default of true, so a caller that omits this extra gets the own-team layout.
     */
    public static final String EXTRA_IS_OWN = "KEY_IS_OWN";
    public static final String EXTRA_TO_ORDER_LIST_INT = "key_to_order_list_int"; // 0 union，1：order，2：消息，6: moneyBag
    /**
     * Read into isShadowOrder at the start of initViews.
     */
    public static final String EXTRA_IS_SHADOW_ORDER = "is_shadow_order";

    /**
     * Maps a server logo number to a drawable, one-based. A logo string of "3" loads icon_zd_hz3
     * at index 2. Values outside 1..8 leave the header image unchanged.
     */
    public static int[] teamLogoResIds = {R.drawable.icon_zd_hz1, R.drawable.icon_zd_hz2, R.drawable.icon_zd_hz3,
        R.drawable.icon_zd_hz4, R.drawable.icon_zd_hz5, R.drawable.icon_zd_hz6,
        R.drawable.icon_zd_hz7, R.drawable.icon_zd_hz8};

    /**
     * May be null when the extra is missing. It is sent as squadron_id, used in the preference key
     * and passed to fragments whenever teamInfoData has not loaded yet.
     */
    private String teamId;//团队id
    private ShadowHomeFragment homeFragment;
    private ShadowOrderFragment orderFragment;
    private ShadowMsgFragment msgFragment;
    private ShadowManageFragment manageFragment;
    private ShadowCommissionFragment commissionFragment;
    private ShadowMoneyBagFragment moneyBagFragment;
    private ShadowStatisticsFragment statisticsFragment;
    private ShadowUnionFragment unionFragment;

    /**
     * Rebuilt in place by refreshNotices and handed to the adapter by reference, so clearing and
     * refilling it followed by notifyDataSetChanged updates the pager. Position i in this list
     * must match indicator child i.
     */
    private List<TeamNotice> noticeList = new ArrayList<>();
    /**
     * Holds home and order, plus msg only when open_allot_order is "1". onResume switches to
     * element 0 when a resume switch is pending.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Advanced by noticeHandler and wrapped by the number of indicator views. onPageSelected does
     * not write it back, so a manual swipe does not change where the next automatic step lands.
     */
    private int currentNoticeIndex = 0;
    private ShadowNoticePageAdapter noticePageAdapter;
    /**
     * Null until the first successful /team/info response. Until then, tab arguments fall back to
     * teamId and the rule dialogs get an empty rule.
     */
    private TeamInfo.TeamInfoData teamInfoData;
    /**
     * False means the user is viewing another team. initViews then hides the member controls, and
     * showTeamSelector passes teamId to the dialog.
     */
    private boolean isOwnTeam;
    private boolean isShadowOrder;
    private int launchTab = 0; // 0 union，1：order，2：消息，6: moneyBag

    // views
    private ImageView backIcon;
    private ImageView headImage;
    private TextView nameText;
    private TextView noticeTitleText;
    private TextView levelText;
    private TextView integralText;
    private ProgressBar integralProgress;
    private LinearLayout noticeIndicatorLayout;
    private ViewPager noticePager;
    private ImageView noticeEditIcon;
    private TextView commissionAllMoneyText;

    private RadioGroup tabGroup;
    private RadioButton homeRadio;
    private RadioButton orderRadio;
    private RadioButton msgRadio; // 消息
    private RadioButton manageRadio;
    private RadioButton moneyBagRadio;
    private RadioButton commissionRadio;
    private RadioButton teamDataRadio;
    private RadioButton unionRadio;
    private TextView bagGoldText; //钱包余额
    private TextView exitTeamText;
    private TextView recruitText;
    private TextView ruleText;
    private TextView msgText;
    private TextView teamNameText; //战队名称
    private EditText orderSearchInput;
    private TextView orderSearchButton;
    private View rightPanel;
    private TextView openUnionText; //开通联盟
    private ImageView searchIcon; //放大镜ImageView
    private LinearLayout searchLayout;
    private EditText selectOrderInput;
    private ActivityRuleDialog msgDialog;
    private ConfirmDialog unfinishedOrderDialog;
    private ConfirmDialog exitConfirmDialog;
    private SlideSelectDialog.OnPercentSelectListener<ShadowTeamData> teamSelectListener;
    private TeamSelectDialog teamSelectDialog;
    private ConfirmDialog promptDialog;
    /**
     * Cleared on every tab change. When it is true, onResume forces the home tab and the first
     * entry of fragmentList.
     */
    private boolean resumeSwitchPending;
    /**
     * Holds the latest jump type because the exit confirm dialog and its listener are built only
     * once. A captured parameter would keep the value from the first call.
     */
    private String exitJumpType;

    /**
     * Each message moves the notice pager one page and posts the next message five seconds later.
     * One message therefore keeps the rotation going until refreshNotices or onDestroy removes the
     * pending messages.
     */
    Handler noticeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            currentNoticeIndex++;
            // Wraps past the last page. With three indicator views, index 2 becomes 3 % 3 = 0,
            // which is the first notice.
            currentNoticeIndex = currentNoticeIndex % noticeIndicatorLayout.getChildCount();
            noticePager.setCurrentItem(currentNoticeIndex);
            // Reposts itself, which keeps the rotation running without an outside timer.
            noticeHandler.sendEmptyMessageDelayed(0, 5 * 1000);
        }
    };

    /**
     * 退出团队接口
     */
    private void requestTeamExit(String jumpType, String tranUserId) {
        showProgressDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("qmmf_user_id", BaseApplication.getUserInfo().getId());
        params.put("jump_type", jumpType);
        params.put("tran_qmmf_user_id", tranUserId);
        params.put("type", "2");
        HttpClient.request(HttpClient.POST, BaseApplication.fpBaseUrl +
                "/team/update-squadron-user-status", params, new HttpClient.ResponseCallback() {

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissProgressDialog();
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                ExitTeamData data = (ExitTeamData) response;
                if (data != null) {
                    // Shows the server's message when there is one and the fixed success text
                    // otherwise.
                    ToastUtils.show((data.getState() != null &&
                            data.getState().getMsg() != null) ? data.getState().getMsg() : "退出成功");

                    // Finishes every activity above MenuHActivity, including this one, before
                    // starting NoTeamActivity. The new screen then sits directly on the menu.
                    BaseApplication.finishActivitiesUntil(MenuHActivity.class);
                    startActivity(new Intent(ShadowActivity.this, NoTeamActivity.class));
                } else {
                    // A null parsed body goes through the same path as a network failure, with
                    // code 0.
                    onFailure(0, "网络异常");
                }
            }
        }, ExitTeamData.class);
    }

    /**
     * Stores jumpType before the lazy build, so the reused dialog's right button always sends the
     * most recent value and not the first one.
     */
    private void showExitConfirmDialog(final String jumpType) {
        exitJumpType = jumpType;
        if (exitConfirmDialog == null) {
            exitConfirmDialog = new ConfirmDialog(this);
            exitConfirmDialog.setMessage("您确认要退出战队吗");
            exitConfirmDialog.setTitleText("注意");
            exitConfirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onLeftClick() {
                    exitConfirmDialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    exitConfirmDialog.dismiss();
                    // Null transfer target, because this path is only reached when the first exit
                    // request did not return jump type "1".
                    requestTeamExit(exitJumpType, null);
                }
            });
        }
        exitConfirmDialog.show();
    }

    /**
     * Posts only the notice text. On success it reloads team info, so the team notice page is
     * rebuilt from the server's copy. The State response body is not inspected.
     */
    private void editTeamNotice(String teamNotice) {
        showProgressDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("notice", teamNotice);
        HttpClient.request(this, HttpClient.POST, BaseApplication.fpBaseUrl + "/team/edit",
                params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        dismissProgressDialog();
                        ToastUtils.show(errorMsg);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        dismissProgressDialog();
                        ToastUtils.show("更改成功");
                        loadTeamInfo();
                    }
                }, State.class);
    }

    /**
     * The order of steps matters here. The search bar must exist before any tab handling touches
     * searchLayout, the fragments must exist before setupFragmentList, and the tab listener must
     * be installed before the launch-tab setChecked calls so that those calls trigger a fragment
     * switch.
     */
    private void initViews() {
        hideTitle(true);
        isShadowOrder = getIntent().getBooleanExtra(EXTRA_IS_SHADOW_ORDER, false);
        backIcon = (ImageView) findViewById(R.id.iv_shadow_back);
        backIcon.setOnClickListener(this);
        tabGroup = (RadioGroup) findViewById(R.id.rg_shadow);
        unionRadio = (RadioButton) findViewById(R.id.rb_union_page);
        homeRadio = (RadioButton) findViewById(R.id.rb_home_page);
        orderRadio = (RadioButton) findViewById(R.id.rb_shadow_order);
        msgRadio = (RadioButton) findViewById(R.id.rb_home_message);
        teamDataRadio = (RadioButton) findViewById(R.id.rb_shadow_team_data);
        manageRadio = (RadioButton) findViewById(R.id.rb_shadow_mange);
        commissionRadio = (RadioButton) findViewById(R.id.rb_shadow_commission);
        moneyBagRadio = (RadioButton) findViewById(R.id.rb_shadow_moneybag);
        noticeEditIcon = (ImageView) findViewById(R.id.iv_team_notice);
        headImage = (ImageView) findViewById(R.id.iv_shadow_head);
        nameText = (TextView) findViewById(R.id.tv_shadow_name);
        noticeTitleText = (TextView) findViewById(R.id.tv_notice_name);
        levelText = (TextView) findViewById(R.id.tv_shadow_info_level);
        integralText = (TextView) findViewById(R.id.tv_integral_progress);
        integralProgress = (ProgressBar) findViewById(R.id.pb_integral);
        noticeIndicatorLayout = (LinearLayout) findViewById(R.id.ll_shadow_notice_indicate);
        noticePager = (ViewPager) findViewById(R.id.vp_shadow_notice);
        rightPanel = findViewById(R.id.rl_shadow_right);

        orderSearchInput = (EditText) findViewById(R.id.et_team_order_search);
        orderSearchButton = (TextView) findViewById(R.id.tv_team_order_search);
        ruleText = (TextView) findViewById(R.id.tv_team_rule);
        msgText = (TextView) findViewById(R.id.tv_msg_shadow);
        recruitText = (TextView) findViewById(R.id.tv_shadow_recruit_teammate);
        exitTeamText = (TextView) findViewById(R.id.tv_exit_team);
        teamNameText = (TextView) findViewById(R.id.tv_shadow_zd);
        openUnionText = (TextView) findViewById(R.id.tv_open_union);
        bagGoldText = (TextView) findViewById(R.id.tv_bag_gold);
        // Starts with the wallet text hidden. Only the money bag tab, with a fragment that is
        // still loading, shows it again.
        updateWalletDisplay(false);
        // Must run before any radio is checked, because every tab case reads searchLayout.
        initSearchBar();


        unionFragment = new ShadowUnionFragment();
        homeFragment = new ShadowHomeFragment();
        orderFragment = new ShadowOrderFragment();
        msgFragment = new ShadowMsgFragment();
        manageFragment = new ShadowManageFragment();
        commissionFragment = new ShadowCommissionFragment();
        moneyBagFragment = new ShadowMoneyBagFragment();
        statisticsFragment = new ShadowStatisticsFragment();
        setupFragmentList();

        // Every check clears resumeSwitchPending, hides the wallet text, sets the side panel
        // controls for the chosen tab, and then swaps in that tab's fragment. An unknown id
        // returns before switchFrag.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Fragment targetFragment = null;
                resumeSwitchPending = false;
                ClickTracker.getInstance().onOtherClick();
                updateWalletDisplay(false);
                switch (checkedId) {
                    case R.id.rb_home_message:
                        Analytics.onEvent("TeamTeamMsgBtn");
                        rightPanel.setVisibility(View.VISIBLE);
                        orderSearchInput.setVisibility(View.GONE);
                        orderSearchButton.setVisibility(View.GONE);
                        ruleText.setVisibility(View.VISIBLE);
                        msgText.setVisibility(View.GONE);
                        openUnionText.setVisibility(View.GONE);
                        searchLayout.setVisibility(View.GONE);
                        // Arguments are only set before the fragment is first added, because
                        // Fragment rejects setArguments once it is active. Later checks reuse the
                        // first arguments.
                        if (!msgFragment.isAdded()) {
                            Bundle bundle = new Bundle();
                            // An empty id is sent for the own team and the viewed team's id
                            // otherwise, so the message fragment can tell the two apart.
                            bundle.putString("key_team_id", isOwnTeam ? "" : teamId);
                            msgFragment.setArguments(bundle);
                        }
                        targetFragment = msgFragment;
                        break;
                    case R.id.rb_home_page:
                        Analytics.onEvent("TeamTeamHomeBtn");
                        rightPanel.setVisibility(View.VISIBLE);
                        orderSearchInput.setVisibility(View.GONE);
                        orderSearchButton.setVisibility(View.GONE);
                        ruleText.setVisibility(View.VISIBLE);
                        msgText.setVisibility(View.VISIBLE);
                        searchLayout.setVisibility(View.GONE);
                        // The open-union entry appears only when canApplyAlliance passes.
                        if (canApplyAlliance()) {
                            openUnionText.setVisibility(View.VISIBLE);
                        } else {
                            openUnionText.setVisibility(View.GONE);
                        }
                        targetFragment = homeFragment;
                        break;
                    case R.id.rb_shadow_commission:
                        Analytics.onEvent("TeamTeamMoneyBtn");
                        if (!commissionFragment.isAdded()) {
                            Bundle bundle = new Bundle();
                            // Prefers the id from the loaded team info and falls back to the
                            // intent's teamId when info has not arrived yet.
                            bundle.putString(EXTRA_SHOW_TEAM_ID, teamInfoData != null ?
                                        teamInfoData.getId() : teamId);
                            commissionFragment.setArguments(bundle);
                        }
                        rightPanel.setVisibility(View.GONE);
                        orderSearchInput.setVisibility(View.GONE);
                        orderSearchButton.setVisibility(View.GONE);
                        ruleText.setVisibility(View.VISIBLE);
                        msgText.setVisibility(View.GONE);
                        openUnionText.setVisibility(View.GONE);
                        // 当前子页面为选择订单第一步时显示搜索
                        if (commissionFragment.getCurrentFragment() != null &&
                                commissionFragment.getCurrentFragment() instanceof ShadowSelectOrderStepOneFragment) {
                            searchLayout.setVisibility(View.VISIBLE);
                        } else
                            searchLayout.setVisibility(View.GONE);
                        targetFragment = commissionFragment;
                        break;
                    case R.id.rb_shadow_mange:
                        Analytics.onEvent("TeamTeamManagerBtn");
                        MobclickAgent.onEvent(ShadowActivity.this, "teammanagement");
                        rightPanel.setVisibility(View.GONE);
                        orderSearchInput.setVisibility(View.GONE);
                        orderSearchButton.setVisibility(View.GONE);
                        ruleText.setVisibility(View.VISIBLE);
                        msgText.setVisibility(View.GONE);
                        openUnionText.setVisibility(View.GONE);
                        searchLayout.setVisibility(View.GONE);
                        if (!manageFragment.isAdded()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("KEY_TEAM_ID", teamInfoData != null ?
                                        teamInfoData.getId() : teamId);
                            manageFragment.setArguments(bundle);
                        }
                        targetFragment = manageFragment;
                        break;
                    case R.id.rb_shadow_order:
                        Analytics.onEvent("TeamTeamDataBtn");
                        MobclickAgent.onEvent(ShadowActivity.this, "teamOrders");
                        rightPanel.setVisibility(View.GONE);
                        orderSearchInput.setVisibility(View.GONE);
                        orderSearchButton.setVisibility(View.GONE);
                        ruleText.setVisibility(View.GONE);
                        msgText.setVisibility(View.GONE);
                        openUnionText.setVisibility(View.GONE);
                        searchLayout.setVisibility(View.GONE);
                        // This tab shows the statistics fragment. orderFragment is reached only
                        // through launch tab 1.
                        targetFragment = statisticsFragment;
                        break;
                    case R.id.rb_shadow_moneybag:
                        if (!moneyBagFragment.isAdded()) {
                            Bundle bundle = new Bundle();
                            bundle.putString(EXTRA_SHOW_TEAM_ID, teamInfoData != null ?
                                        teamInfoData.getId() : teamId);
                            // Launching with tab 6 opens the money bag at inner index 1, and any
                            // other launch tab opens it at 0.
                            bundle.putInt(EXTRA_SHOW_INDEX, launchTab == 6 ? 1 : 0);
                            moneyBagFragment.setArguments(bundle);
                        } else {
                            // On a repeat visit, the wallet text is shown only if the money bag
                            // fragment reports it is still loading.
                            updateWalletDisplay(moneyBagFragment.isLoading());
                        }
                        rightPanel.setVisibility(View.GONE);
                        orderSearchInput.setVisibility(View.GONE);
                        orderSearchButton.setVisibility(View.GONE);
                        ruleText.setVisibility(View.VISIBLE);
                        msgText.setVisibility(View.GONE);
                        openUnionText.setVisibility(View.GONE);
                        // 当前子页面为选择订单第一步时显示搜索
                        if (moneyBagFragment.getCurrentFragment() != null &&
                                moneyBagFragment.getCurrentFragment() instanceof ShadowSelectOrderStepOneFragment) {
                            searchLayout.setVisibility(View.VISIBLE);
                        } else
                            searchLayout.setVisibility(View.GONE);
                        targetFragment = moneyBagFragment;
                        break;
                    case R.id.rb_union_page:
                        rightPanel.setVisibility(View.GONE);
                        orderSearchInput.setVisibility(View.GONE);
                        orderSearchButton.setVisibility(View.GONE);
                        ruleText.setVisibility(View.VISIBLE);
                        msgText.setVisibility(View.VISIBLE);
                        openUnionText.setVisibility(View.GONE);
                        searchLayout.setVisibility(View.GONE);
                        targetFragment = unionFragment;
                        break;
                    default:
                        // Returning here skips switchFrag, so an unrecognised id leaves the
                        // current fragment in place.
                        return;
                }
                switchFrag(R.id.fl_shadow_center, targetFragment);
            }
        });

        recruitText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Analytics.onEvent("TeamTeamHomeInvite");
                MobclickAgent.onEvent(ShadowActivity.this, "inviteteammate");
                ClickTracker.getInstance().onOtherClick();
                new InviteDialog(ShadowActivity.this).show();
            }
        });

        exitTeamText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitTeam();
            }
        });

        noticeEditIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.getInstance().onOtherClick();
                Analytics.onEvent("TeamTeamHomePublic");
                // The notice editor opens only when open_allot_order is "1". Its result comes back
                // under request code 200.
                if (BaseApplication.getUserInfo() != null
                    && "1".equals(BaseApplication.getUserInfo().getOpen_allot_order())) {
                    Intent intent = new Intent(ShadowActivity.this, ShadowModifyTeamNoticeActivity.class);
                    startActivityForResult(intent, 200);
                }
            }
        });

        // Keeps the indicators and the title in step with the page. Exactly one indicator is
        // selected, and the title comes from noticeList at the same position. This requires the
        // list and the indicator views to have the same length.
        noticePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < noticeIndicatorLayout.getChildCount(); i++) {
                    View indicator = noticeIndicatorLayout.getChildAt(i);
                    if (i == position) {
                        indicator.setSelected(true);
                    } else {
                        indicator.setSelected(false);
                    }
                }
                // For users with open_allot_order "1", the edit icon shows only on page 0, which
                // refreshNotices always fills with the team notice.
                if (BaseApplication.getUserInfo() != null
                    && "1".equals(BaseApplication.getUserInfo().getOpen_allot_order())) {
                    if (position == 0) {
                        noticeEditIcon.setVisibility(View.VISIBLE);
                    } else {
                        noticeEditIcon.setVisibility(View.INVISIBLE);
                    }
                }
                noticeTitleText.setText(noticeList.get(position).getNoticeTitle());
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        findViewById(R.id.tv_team_rule).setOnClickListener(this);
        findViewById(R.id.tv_msg_shadow).setOnClickListener(this);
        commissionAllMoneyText = (TextView) findViewById(R.id.tv_shadow_commission_all_money);
        commissionAllMoneyText.setOnClickListener(this);
        openUnionText.setOnClickListener(this);
        // Read after the listener is installed, so the setChecked calls below go through the
        // listener and switch fragments.
        launchTab = getIntent().getIntExtra(EXTRA_TO_ORDER_LIST_INT, 0);
        // Tab 0 opens the union page when its radio is visible. Otherwise it checks home, switches
        // to the home fragment directly and sets the open-union entry from canApplyAlliance.
        if (launchTab == 0) {
            if (unionRadio.getVisibility() != View.VISIBLE) {
                homeRadio.setChecked(true);
                switchFrag(R.id.fl_shadow_center, homeFragment);
                if (canApplyAlliance()) {
                    openUnionText.setVisibility(View.VISIBLE);
                } else {
                    openUnionText.setVisibility(View.GONE);
                }
            } else {
                unionRadio.setChecked(true);
            }
        } else if (launchTab == 1) {
            // Tab 1 shows orderFragment without checking any radio. The selected look is faked by
            // moving the background drawable from the home radio to the order radio.
            switchFrag(R.id.fl_shadow_center, orderFragment);
            orderRadio.setBackgroundResource(R.drawable.btn_zd_xz);
            homeRadio.setBackgroundResource(0);
        } else if (launchTab == 2) {
            msgRadio.setChecked(true);
        } else if (launchTab == 6) {
            moneyBagRadio.setChecked(true);
        }

        orderSearchButton.setOnClickListener(this);
        Log.e("test", "getUser_identity = " + BaseApplication.getUserInfo().getUser_identity());
        // Any identity other than "1" hides recruiting, the order radio and the notice edit icon,
        // and shows the exit entry. getUserInfo is assumed non-null here.
        if (!"1".equals(BaseApplication.getUserInfo().getUser_identity())) {
            recruitText.setVisibility(View.GONE);
            exitTeamText.setVisibility(View.VISIBLE);
            noticeEditIcon.setVisibility(View.GONE);
            orderRadio.setVisibility(View.GONE);
        } else {
            orderRadio.setVisibility(View.VISIBLE);
            recruitText.setVisibility(View.VISIBLE);
            exitTeamText.setVisibility(View.GONE);
        }

        // Runs after the launch-tab handling, so viewing another team overrides it. The home tab
        // is forced and every member-only control and tab is hidden.
        if (!isOwnTeam) {
            homeRadio.setChecked(true);
            msgRadio.setVisibility(View.VISIBLE);
            orderRadio.setVisibility(View.GONE);
            recruitText.setVisibility(View.GONE);
            exitTeamText.setVisibility(View.GONE);
            noticeEditIcon.setVisibility(View.GONE);
            manageRadio.setVisibility(View.GONE);
            moneyBagRadio.setVisibility(View.GONE);
            commissionRadio.setVisibility(View.GONE);
        } else if ("1".equals(BaseApplication.getUserInfo().getUser_identity())) {
            manageRadio.setVisibility(View.VISIBLE);
            moneyBagRadio.setVisibility(View.VISIBLE);
            commissionRadio.setVisibility(View.VISIBLE);
        } else {
            manageRadio.setVisibility(View.GONE);
            moneyBagRadio.setVisibility(View.GONE);
            commissionRadio.setVisibility(View.GONE);
        }
    }

    /**
     * The IME search action and the magnifier icon both call commissionFragment.refreshOrders.
     * getOrderSearchText exposes the typed text.
     */
    private void initSearchBar() {
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchIcon = (ImageView) findViewById(R.id.iv_search);
        selectOrderInput = (EditText) findViewById(R.id.et_select_order);
        ViewUtils.bindClearButton(selectOrderInput, findViewById(R.id.iv_btn_close));
        selectOrderInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (commissionFragment != null) {
                        commissionFragment.refreshOrders();
                    }
                }
                // Returning false lets the IME finish its own handling of the action.
                return false;
            }
        });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commissionFragment != null) {
                    commissionFragment.refreshOrders();
                }
            }
        });
    }

    /**
     * True only for the own team with identity "1" or "4". The home tab and launch tab 0 use it to
     * show the open-union entry.
     */
    private boolean canApplyAlliance() {
        return isOwnTeam && ("1".equals(BaseApplication.getUserInfo().getUser_identity())
                || "4".equals(BaseApplication.getUserInfo().getUser_identity()));
    }

    /**
     * Entry 0 is always home, which is what a pending resume switch falls back to.
     */
    private void setupFragmentList() {
        fragmentList.add(homeFragment);
        fragmentList.add(orderFragment);

        if (BaseApplication.getUserInfo() != null
                && "1".equals(BaseApplication.getUserInfo().getOpen_allot_order())) {
            fragmentList.add(msgFragment);
        }
    }

    /**
     * Shows the notice dialog once per user and team. The key is the mobile number and the team id
     * joined by "-", it defaults to true, and it is set to false after the first display.
     */
    private void checkTeamMessage() {
        String key = BaseApplication.getUserInfo().getMobile() + "-" + teamId;
        if (PreferenceUtils.getInstance().getBoolean(key, true)) {
            showTeamMsgDialog();
            PreferenceUtils.getInstance().putBoolean(key, false);
        }
    }

    /**
     * Built lazily with the msg_shadow string and reused. The rule click and checkTeamMessage both
     * show the same instance.
     */
    private void showTeamMsgDialog() {
        if (msgDialog == null) {
            String message = getResources().getString(R.string.msg_shadow);
            msgDialog = new ActivityRuleDialog(mContext);
            msgDialog.setTitleText("战队管理须知");
            msgDialog.setContent(message);
        }
        msgDialog.show();
    }

    /**
     * First exit step. The request carries only the user id and type "2". The returned jump_type
     * decides what happens next: "1" leads to the unfinished-order dialog and the transfer picker,
     * and any other value leads to the plain confirm dialog carrying that jump type.
     */
    private void exitTeam() {
        showProgressDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("qmmf_user_id", BaseApplication.getUserInfo().getId());
        params.put("type", "2");
        HttpClient.request(HttpClient.POST, BaseApplication.fpBaseUrl +
                "/team/update-squadron-user-status", params, new HttpClient.ResponseCallback() {

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissProgressDialog();
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                ExitTeamData data = (ExitTeamData) response;
                // A response without a data section counts as a failure and toasts the
                // network-error text.
                if (data != null && data.getData() != null) {
                    if ("1".equals(data.getData().getJump_type())) {
                        showUnfinishedOrderDialog();
                    } else {
                        showExitConfirmDialog(data.getData().getJump_type());
                    }
                } else {
                    onFailure(0, "网络异常");
                }
            }
        }, ExitTeamData.class);
    }

    /**
     * Builds a new dialog on every call, unlike the exit confirm dialog, which is kept and reused.
     */
    private void showUnfinishedOrderDialog() {
        unfinishedOrderDialog = new ConfirmDialog(this);
        unfinishedOrderDialog.setMessage("您当前还有未完成的订单，若要退出战队，需同意将未完成的订单转移给其他队员");
        unfinishedOrderDialog.setTitleText("注意");
        unfinishedOrderDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onLeftClick() {
                unfinishedOrderDialog.dismiss();
            }

            @Override
            public void onRightClick() {
                unfinishedOrderDialog.dismiss();
                showTeamTransferPicker();
            }
        });
        unfinishedOrderDialog.show();
    }

    /**
     * The listener is built once and reused. Each pick opens a fresh confirm dialog naming the
     * member, and a confirm sends requestTeamExit with jump type "1" and that member's id.
     */
    private void showTeamTransferPicker() {
        if (teamSelectListener == null) {
            teamSelectListener = new SlideSelectDialog.OnPercentSelectListener<ShadowTeamData>() {

                @Override
                public void onSelectSlideData(ShadowTeamData data) {
                    confirmTransfer(data);
                }

                public void confirmTransfer(final ShadowTeamData data) {
                    final ConfirmDialog dialog = new ConfirmDialog(ShadowActivity.this);
                    dialog.setMessage("您确认您的未完成订单转移给" + data.getName() + "吗");
                    dialog.setTitleText("注意");
                    dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onLeftClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            dialog.dismiss();
                            requestTeamExit("1", data.getId());
                        }
                    });
                    dialog.show();
                }
            };
        }
        // Passes the current user's id to the selector through the ids varargs.
        showTeamSelector(teamSelectListener, BaseApplication.getUserInfo().getId());
    }

    /**
     * Built once. The phrase key is coloured inside the question, so key must stay a substring of
     * the message; otherwise indexOf returns -1 and setSpan receives a negative start.
     */
    private void showAllianceDialog() {
        if (promptDialog == null) {
            promptDialog = new ConfirmDialog(this);
            promptDialog.setTitleText("提示");
            promptDialog.setRightText("是");
            promptDialog.setLeftText("否");
            SpannableStringBuilder message = new SpannableStringBuilder("您是否确定要申请开通联盟？");
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#dcae34"));
            String key = "申请开通联盟";
            int index = message.toString().indexOf(key);
            // SPAN_INCLUSIVE_EXCLUSIVE makes text inserted at the start of the span take the
            // colour, but not text inserted at its end.
            message.setSpan(span, index, index + key.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            promptDialog.setMessage(message);
            promptDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onLeftClick() {
                    promptDialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    promptDialog.dismiss();
                    applyAlliance();
                }
            });
        }
        promptDialog.show();
    }

    /**
     * A GET with only the factory's default parameters. It toasts the server message through
     * toDisplayText, or the fallback text when the state is missing.
     */
    private void applyAlliance() {
        showProgressDialog();
        RequestParams params = RequestParamsFactory.create();
        HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + "/team-alliance/apply-alliance", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        dismissProgressDialog();
                        ToastUtils.show(errorMsg);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        dismissProgressDialog();
                        StateData data = (StateData) response;
                        ToastUtils.show((data != null && data.getState() != null) ?
                                StringUtils.toDisplayText(data.getState().getMsg()) : "网络异常！");
                    }
                }, StateData.class);
    }

    /**
     * Wraps the team info under the key "mTeamData", which each listener must read from the map.
     */
    private void notifyListenersData() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("mTeamData", teamInfoData);
        for (int i = 0; i < teamListeners.size(); i++) {
            teamListeners.get(i).onDataLoaded(map);
        }
    }

    /**
     * Called when the request fails or the response carries no data section, so listeners can show
     * an empty state.
     */
    private void notifyListenersEmpty() {
        for (int i = 0; i < teamListeners.size(); i++) {
            teamListeners.get(i).onDataEmpty();
        }
    }

    /**
     * Rebuilds the notice board from scratch. The team notice page, type 1, is always first, with
     * one indicator view per page. Reward pages of types 2 to 4 follow, and each is added only
     * when its amount string is non-empty and parses above 1.
     */
    private void refreshNotices() {
        noticeIndicatorLayout.removeAllViews();
        noticeList.clear();
        TeamNotice teamNotice = new TeamNotice();
        teamNotice.setNoticeTitle("战队告示");
        teamNotice.setType(1);
        // The HTML notice is reduced to plain text. An empty or missing notice leaves the page
        // content unset.
        if (teamInfoData != null && !TextUtils.isEmpty(teamInfoData.getNotice())) {
            teamNotice.setNoticeContent(Html.fromHtml(teamInfoData.getNotice()).toString());
        }
        noticeList.add(teamNotice);
        ImageView indicatorView = new ImageView(this);
        indicatorView.setImageResource(R.drawable.shadow_notice_tab_selector);
        noticeIndicatorLayout.addView(indicatorView);

        if (BaseApplication.getUserInfo() != null) {
            String inviteMoney = BaseApplication.getUserInfo().getInvite_money();
            String inviteContent = BaseApplication.getUserInfo().getInvite_content();
            if (!TextUtils.isEmpty(inviteMoney)) {
                // For example, an invite amount of "5" adds a page titled with 5 yuan, while "1"
                // or "0.5" adds nothing because the check is strictly greater than 1.
                if (StringUtils.toDouble(inviteMoney) > 1) {
                    teamNotice = new TeamNotice();
                    teamNotice.setNoticeTitle("邀请奖" + inviteMoney + "元");
                    teamNotice.setNoticeContent(Html.fromHtml(inviteContent).toString());
                    teamNotice.setType(2);
                    noticeList.add(teamNotice);
                    ImageView extraIndicatorView = new ImageView(this);
                    // Every indicator after the first gets a dp3 left padding, which spaces the
                    // dots apart.
                    extraIndicatorView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp3), 0, 0, 0);
                    extraIndicatorView.setImageResource(R.drawable.shadow_notice_tab_selector);
                    noticeIndicatorLayout.addView(extraIndicatorView);
                }
            }
            String dealMoney = BaseApplication.getUserInfo().getInvite_deal_money();
            String dealContent = BaseApplication.getUserInfo().getInvite_deal_content();
            if (!TextUtils.isEmpty(dealMoney)) {
                if (StringUtils.toDouble(dealMoney) > 1) {
                    teamNotice = new TeamNotice();
                    teamNotice.setNoticeTitle("成交奖" + dealMoney + "元");
                    teamNotice.setNoticeContent(Html.fromHtml(dealContent).toString());
                    teamNotice.setType(3);
                    noticeList.add(teamNotice);
                    ImageView extraIndicatorView = new ImageView(this);
                    extraIndicatorView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp3), 0, 0, 0);
                    extraIndicatorView.setImageResource(R.drawable.shadow_notice_tab_selector);
                    noticeIndicatorLayout.addView(extraIndicatorView);
                }
            }
            String visitMoney = BaseApplication.getUserInfo().getVisit_reward_money();
            String visitContent = BaseApplication.getUserInfo().getVisit_reward_content();
            if (!TextUtils.isEmpty(visitMoney)) {
                if (StringUtils.toDouble(visitMoney) > 1) {
                    teamNotice = new TeamNotice();
                    teamNotice.setNoticeTitle("到访奖" + visitMoney + "元");
                    teamNotice.setNoticeContent(Html.fromHtml(visitContent).toString());
                    teamNotice.setType(4);
                    noticeList.add(teamNotice);
                    ImageView extraIndicatorView = new ImageView(this);
                    extraIndicatorView.setPadding(getResources().getDimensionPixelOffset(R.dimen.dp3), 0, 0, 0);
                    extraIndicatorView.setImageResource(R.drawable.shadow_notice_tab_selector);
                    noticeIndicatorLayout.addView(extraIndicatorView);
                }
            }
            // This block sits inside the user-info check, so with no user info the adapter is
            // neither created nor notified.
            if (!noticeList.isEmpty()) {
                if (noticePageAdapter == null) {
                    noticePageAdapter = new ShadowNoticePageAdapter(this, noticeList);
                    noticePager.setAdapter(noticePageAdapter);
                } else {
                    noticePageAdapter.notifyDataSetChanged();
                }
                // Hides the first dot when the first page is not the type 1 team notice.
                if (noticeList.get(0).getType() != 1) {
                    indicatorView.setVisibility(View.INVISIBLE);
                }
                // Removes any pending message before posting, so repeated refreshes keep a single
                // rotation loop instead of stacking several that would speed up paging.
                noticeHandler.removeCallbacksAndMessages(null);
                noticeHandler.sendEmptyMessageDelayed(0, 5 * 1000);
            }
            if (noticeIndicatorLayout.getChildCount() > 0) {
                // Selects the first dot by hand, because the pager does not report its initial
                // page through onPageSelected.
                noticeIndicatorLayout.getChildAt(0).setSelected(true);
            }
        }
    }

    // 清除小红点
    private void markRedPointRead() {
        // Sends type "5" with status "0". Both callbacks are empty, so neither success nor failure
        // reaches the user.
        RequestParams params = RequestParamsFactory.create();
        params.put("type", "5");
        params.put("status", "0");
        HttpClient.request(this, HttpClient.POST,
                BaseApplication.fpBaseUrl + "/app/message/status-update",
                params, new HttpClient.ResponseCallback() {

                    @Override
                    public void onSuccess(Object response) {
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                    }
                }, RedPointData.class);
    }

    /**
     * Returns null until loadTeamInfo has succeeded at least once.
     */
    public TeamInfo.TeamInfoData getTeamInfoData() {
        return teamInfoData;
    }

    /**
     * Receives the results of every loadTeamInfo call, in the order the listeners were added.
     */
    private List<ShadowDataListener> teamListeners = new ArrayList<ShadowDataListener>();

    /**
     * Ignores null and already registered listeners, so each listener is called at most once per
     * load.
     */
    public void addTeamListener(ShadowDataListener listener) {
        if (teamListeners != null && listener != null && !teamListeners.contains(listener)) {
            teamListeners.add(listener);
        }
    }

    /**
     * The dialog is created on the first call with null for the own team or teamId for another
     * team, and that choice is kept. The listener and ids are replaced on every call.
     */
    public void showTeamSelector(SlideSelectDialog.OnPercentSelectListener<ShadowTeamData> listener,
                                 String... ids) {
        if (teamSelectDialog == null) {
            teamSelectDialog = new TeamSelectDialog(this, isOwnTeam ? null : teamId);
        }
        teamSelectDialog.setOnSelectListener(listener);
        teamSelectDialog.setIds(ids);
        teamSelectDialog.show();
    }

    @Override
    public void onNoticeSaved(String content) {
    }

    /**
     * Passing true shows the squadron wallet balance with a yuan suffix, so "12.5" displays as
     * "12.5元". It requires non-null user info.
     */
    public void updateWalletDisplay(boolean show) {
        if (show) {
            bagGoldText.setVisibility(View.VISIBLE);
            UserDetailData.UserInfo userInfo = BaseApplication.getUserInfo();
            bagGoldText.setText(String.format("%s元", userInfo.getSquadron_wallet()));
        } else {
            bagGoldText.setVisibility(View.GONE);
        }
    }

    /**
     * Text typed into the commission search box, read on demand rather than pushed to the
     * fragment.
     */
    public String getOrderSearchText() {
        return selectOrderInput.getText().toString();
    }

    /**
     * Does nothing for null or unregistered listeners.
     */
    public void removeTeamListener(ShadowDataListener listener) {
        if (teamListeners != null && listener != null && teamListeners.contains(listener)) {
            teamListeners.remove(listener);
        }
    }

    // 传入true时隐藏搜索栏，false时显示
    public void setSearchVisible(boolean isVisible) {
        searchLayout.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * On failure it still rebuilds the notices, so the board keeps its team page, and it signals
     * empty to the listeners. A response whose data is null only signals empty, and a null
     * response only dismisses the progress dialog.
     */
    public void loadTeamInfo() {
        showProgressDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("squadron_id", teamId);
        HttpClient.request(this, HttpClient.GET, BaseApplication.fpBaseUrl + "/team/info", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        dismissProgressDialog();
                        refreshNotices();
                        notifyListenersEmpty();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        dismissProgressDialog();
                        TeamInfo data = (TeamInfo) response;
                        if (data != null) {
                            teamInfoData = data.getData();
                            if (teamInfoData != null) {
                                String logo = teamInfoData.getLogo();
                                if (!TextUtils.isEmpty(logo)) {
                                    // A logo of "0", a non-number or a value above the table size
                                    // leaves the previous image in place.
                                    int id = StringUtils.toInt(logo);
                                    if (id > 0 && id <= teamLogoResIds.length) {
                                        headImage.setImageResource(teamLogoResIds[id - 1]);
                                    }
                                }
                                String name = teamInfoData.getName();
                                if (!TextUtils.isEmpty(name)) {
                                    nameText.setText(name);
                                }
                                // A rank above 100 shows the unranked text. Otherwise the server
                                // index is shown, so "7" becomes "第7名".
                                if (StringUtils.toInt(teamInfoData.getIndex()) > 100) {
                                    homeFragment.setRankText("未上榜");
                                } else {
                                    homeFragment.setRankText("第" + teamInfoData.getIndex() + "名");
                                }
                                levelText.setText(teamInfoData.getLevel_name());
                                if (!TextUtils.isEmpty(teamInfoData.getUpgrade_integral())) {
                                    // An upgrade target of "0" shows the integral alone, while a
                                    // target of "100" with an integral of "30" shows "30/100".
                                    if ("0".equals(teamInfoData.getUpgrade_integral())) {
                                        integralText.setText(teamInfoData.getIntegral());
                                    } else {
                                        integralText.setText(teamInfoData.getIntegral() + "/" + teamInfoData.getUpgrade_integral());
                                    }
                                }
                                // Percentage toward the next level, truncated by the int cast.
                                // With 30 and 100 this gives 30.0, and the progress bar is set to
                                // 30.
                                double progress = StringUtils.toDouble(teamInfoData.getIntegral()) /
                                        StringUtils.toDouble(teamInfoData.getUpgrade_integral()) * 100;
                                integralProgress.setProgress((int) progress);
                                // The captain commission amount appears only when open_allot_order
                                // is "1". Otherwise the view is hidden.
                                if (BaseApplication.getUserInfo() == null || TextUtils.isEmpty(BaseApplication.getUserInfo().
                                        getOpen_allot_order()) || !"1".equals(BaseApplication.getUserInfo().
                                        getOpen_allot_order())) {
                                    commissionAllMoneyText.setVisibility(View.GONE);
                                } else {
                                    commissionAllMoneyText.setText(teamInfoData.getCaptain_commission_money() + " 元");
                                }
                                if (!isOwnTeam) {
                                    // When viewing another team, the title shows the team name
                                    // followed by the team suffix. For the own team the title is
                                    // left as laid out.
                                    teamNameText.setText(name + "战队");
                                }
                                // The notices are rebuilt before the listeners are told, so both
                                // use the same teamInfoData.
                                refreshNotices();
                                notifyListenersData();
                            } else {
                                notifyListenersEmpty();
                            }
                        }
                    }
                }, TeamInfo.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data under code 200 posts the new notice text.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null && requestCode == 200) {
                editTeamNotice(data.getStringExtra("notice"));
            }
        }
        if (commissionFragment != null) {
            // Codes 101 and 102 are forwarded to the commission fragment whatever the result code,
            // so it can handle cancels as well.
            if (requestCode == 101 ||
                    requestCode == 102) {
                commissionFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Records a back click for the back icon and an ordinary click for every other view,
        // before the switch below runs.
        if (v.getId() != R.id.iv_shadow_back) {
            ClickTracker.getInstance().onOtherClick();
        } else {
            ClickTracker.getInstance().onBackClick();
        }
        switch (v.getId()) {
            case R.id.tv_team_rule:
                Analytics.onEvent("TeamTeamMemberRegulationBtn");
                if (BaseApplication.getUserInfo() != null) {
                    // An empty rule is used until team info has loaded.
                    String teamRule = "";
                    if (teamInfoData != null) {
                        teamRule = teamInfoData.getRule();
                    }
                    // The manager rule dialog opens for open_allot_order "1" or identity "1" or
                    // "4". Everyone else gets the member rule dialog.
                    if ("1".equals(BaseApplication.getUserInfo().getOpen_allot_order()) ||
                            "1".equals(BaseApplication.getUserInfo().getUser_identity()) ||
                            "4".equals(BaseApplication.getUserInfo().getUser_identity())) {
                        new ManagerRuleDialog(ShadowActivity.this, teamRule).show();
                    } else {
                        new TeamRuleDialog(ShadowActivity.this, teamRule).show();
                    }
                }
                break;
            case R.id.iv_shadow_back:
                finish();
                break;
            case R.id.tv_msg_shadow:
                showTeamMsgDialog();
                break;
            case R.id.tv_shadow_commission_all_money:
                // Opens the commission detail with the loaded amount. This needs open_allot_order
                // "1" and loaded team info.
                if ("1".equals(BaseApplication.getUserInfo().getOpen_allot_order()) && teamInfoData != null) {
                    Intent intent = new Intent(ShadowActivity.this, ShadowCommissionDetailActivity.class);
                    intent.putExtra("money", teamInfoData.getCaptain_commission_money());
                    startActivity(intent);
                }
                break;
            case R.id.tv_team_order_search:
                Analytics.onEvent("TeamTeamMoneySearch");
                // Passes the raw text, even when empty, to orderFragment.applySearch.
                String searchKey = orderSearchInput.getText().toString();
                if (orderFragment != null) {
                    orderFragment.applySearch(searchKey);
                }
                break;
            case R.id.tv_open_union:
                Analytics.onEvent("TeamTeamOpenUnion");
                showAllianceDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shadow);
        if (getIntent().getBooleanExtra(EXTRA_SHOW_TEAMMATE, false)) {
            new InviteDialog(this).show();
        }
        // Must be read before initViews, which passes teamId and isOwnTeam to fragments and
        // decides visibility from them.
        teamId = getIntent().getStringExtra(EXTRA_SHOW_TEAM_ID);
        isOwnTeam = getIntent().getBooleanExtra(EXTRA_IS_OWN, true);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the team info every time the screen comes forward, so the header and the
        // listeners pick up changes made on other screens.
        loadTeamInfo();
        if (resumeSwitchPending) {
            resumeSwitchPending = false;
            // Besides checking home, it moves the selected background from the team data radio to
            // the home radio and switches to the first list fragment.
            homeRadio.setChecked(true);
            homeRadio.setBackgroundResource(R.drawable.btn_zd_xz);
            teamDataRadio.setBackgroundResource(0);
            if (fragmentList.size() > 0) {
                switchFrag(R.id.fl_shadow_center, fragmentList.get(0));
            }
        }
        UserDetailData.UserInfo userInfo = BaseApplication.getUserInfo();
        // Refreshes the wallet text without changing its visibility. Whether it shows is still
        // decided by updateWalletDisplay.
        bagGoldText.setText(String.format("%s元", userInfo.getSquadron_wallet()));
    }

    @Override
    protected void onDestroy() {
        // Removes the pending rotation message, so the handler stops moving the pager once the
        // activity is destroyed.
        noticeHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
