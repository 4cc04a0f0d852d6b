/*
 * Runs the landscape home menu screen. It fills the header with the stored user's avatar, level,
 * commission and role badge, shows red dots for unread items, scrolls a marquee built from pushed
 * and advertised messages, and opens the rank panel and many feature screens from one click
 * handler. onCreate binds views, registers network and battery receivers and subscribes to five
 * AppSession listener types; onDestroy undoes all of these. onResume reloads the home tiles,
 * profile, red dots, rank data and manager buttons through several HTTP and auth callbacks. Scan
 * results and results from screens started with HANG_REQUEST_CODE come back through
 * onActivityResult, and first-run dialogs are chained through dismiss listeners and tracked in
 * mListDialog so they can be closed on destroy.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.KoJiDataLoader;
import com.velletix.quanminsale.client.common.manager.KojiPartnerManager;
import com.velletix.quanminsale.client.common.manager.LevelHelper;
import com.velletix.quanminsale.client.common.manager.LocationManager;
import com.velletix.quanminsale.client.common.manager.LoginChecker;
import com.velletix.quanminsale.client.common.util.DensityUtils;
import com.velletix.quanminsale.client.main.helper.IntroduceState;
import com.velletix.quanminsale.client.main.model.HouseListResponse;
import com.velletix.quanminsale.client.main.model.ImSendXlbMsg;
import com.velletix.quanminsale.client.main.model.MenuRankKoJiHistory;
import com.velletix.quanminsale.client.main.model.RedPointData;
import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.client.me.model.KoJiInfo;
import com.velletix.quanminsale.client.me.model.LookHouseQrcode;
import com.velletix.quanminsale.client.me.model.ScanQrcodeData;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.client.shadow.activity.NoTeamActivity;
import com.velletix.quanminsale.client.shadow.activity.RankGameMain2Activity;
import com.velletix.quanminsale.client.shadow.activity.ShadowActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowListActivity;
import com.velletix.quanminsale.client.shadow.model.AuthResponse;
import com.velletix.quanminsale.client.workspace.guide.GuideDialog;
import com.velletix.quanminsale.client.workspace.model.WorkSpaceAdData;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.analytics.AppSession;
import com.velletix.quanminsale.framework.analytics.ImCardListener;
import com.velletix.quanminsale.framework.analytics.ImChatListener;
import com.velletix.quanminsale.framework.analytics.ImLoadListener;
import com.velletix.quanminsale.framework.analytics.ImMsgListener;
import com.velletix.quanminsale.framework.analytics.ImSendListener;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.base.CommWebHActivity;
import com.velletix.quanminsale.framework.storage.lock.LockPwdStore;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.db.ImListDAOImpl;
import com.velletix.quanminsale.framework.db.module.ImCardInfo;
import com.velletix.quanminsale.framework.db.module.ImChat;
import com.velletix.quanminsale.framework.db.module.ImList;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.framework.view.AutoText;
import com.velletix.quanminsale.framework.view.TextSwitchView;
import com.velletix.quanminsale.horizontal.app_widgets.services.LocationService;
import com.velletix.quanminsale.horizontal.contract.activity.ProofActivity;
import com.velletix.quanminsale.horizontal.house.activity.WorkSpaceHActivity;
import com.velletix.quanminsale.horizontal.im.activity.ImHActivity;
import com.velletix.quanminsale.horizontal.main.adatper.KojiRankAdapter;
import com.velletix.quanminsale.horizontal.main.adatper.TeamRankAdapter;
import com.velletix.quanminsale.horizontal.main.dialog.AdvertDialog;
import com.velletix.quanminsale.horizontal.main.dialog.CardVerificationDialog;
import com.velletix.quanminsale.horizontal.main.dialog.EvaluateDialog;
import com.velletix.quanminsale.horizontal.main.dialog.ForbiddenDialog;
import com.velletix.quanminsale.horizontal.main.dialog.GoldTipPopup;
import com.velletix.quanminsale.horizontal.main.dialog.HouseCodeDialog;
import com.velletix.quanminsale.horizontal.main.dialog.JybGuideDialog;
import com.velletix.quanminsale.horizontal.main.fragment.MenuRankKojiFrag;
import com.velletix.quanminsale.horizontal.main.fragment.MenuRankTeamFrag;
import com.velletix.quanminsale.horizontal.main.manager.AuthManager;
import com.velletix.quanminsale.horizontal.main.manager.HomeDataManager;
import com.velletix.quanminsale.horizontal.me.activity.BagHActivity;
import com.velletix.quanminsale.horizontal.me.activity.NoviceRewardHActivity;
import com.velletix.quanminsale.horizontal.me.activity.PersonalDataActivity;
import com.velletix.quanminsale.horizontal.me.activity.QrcodeExchangeHActivity;
import com.velletix.quanminsale.horizontal.me.dialog.ScanCardDialog;
import com.velletix.quanminsale.horizontal.me.fragment.LoginRewardFragment;
import com.velletix.quanminsale.horizontal.msg.activity.MessageCenterHActivity;
import com.velletix.quanminsale.horizontal.order.activity.NewHouseOrderActivity;
import com.velletix.quanminsale.horizontal.order.activity.NewHouseOrderDetailActivity;
import com.velletix.quanminsale.horizontal.order.activity.OrderActivity;
import com.velletix.quanminsale.horizontal.order.activity.RentHouseOrderDetailActivity;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.order.dailog.RentOrderDialog;
import com.velletix.quanminsale.horizontal.order.model.RentOrderDetailData;
import com.velletix.quanminsale.horizontal.organize.activity.OUnionActivity;
import com.velletix.quanminsale.horizontal.partner.activity.PartnerDataHActivity;
import com.velletix.quanminsale.horizontal.set.activity.SetHActivity;
import com.velletix.quanminsale.horizontal.union.activity.ManagerActivity;
import com.velletix.quanminsale.horizontal.union.activity.UnionActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself with AppSession under each of the five Im listener interfaces in onCreate and
 * removes each one in onDestroy. Of their callbacks, unread-chat events refresh the friend badge,
 * card events drive the card verification dialog, and pushed text feeds the marquee.
 */
public class MenuHActivity extends BaseHorizontalActivity implements View.OnClickListener, ImSendListener, ImCardListener, ImChatListener, ImLoadListener, ImMsgListener {
    /**
     * Shared by every screen opened through gotoActivityRe: message center, workspace, novice
     * reward and quick order. Any of them that returns RESULT_OK with this code is handled as an
     * order result in onActivityResult, which reads the three KEY_ extras below from the returned
     * intent.
     */
    public static final int HANG_REQUEST_CODE = 564;
    public static final String KEY_IS_XJCL = "KEY_IS_XJCL";
    public static final String KEY_ORDER_ISSEND_BOOL = "KEY_ORDER_ISSEND_BOOL";
    public static final String KEY_ORDER_ITEM_INT = "KEY_ORDER_ITEM_INT";
    /**
     * Static, so other classes can read it without an instance: set true at the start of onCreate
     * and false in onDestroy.
     */
    public static boolean isAlive;
    private AutoText tvMarquee;
    private TextSwitchView tsvRoll;
    private TextView tvLevel;
    private TextView tvPointTask;
    private TextView tvPointBag;
    private TextView tvPointMessage;
    private TextView tvPointOrder;
    private TextView tvPointOthers;
    private TextView tvPointYj;
    private TextView tvPointMails;
    private ImageView imgHead;
    private TextView tvName;
    private TextView tvTeamName;
    private TextView tv_menu_organize;
    private TextView tvGold;
    private TextView tvZdIcon;
    private TextView tv_manager;
    private TextView tv_menu_union;
    private View rlRank;
    private View viewRankBg;
    private View viewRankContent;
    private View viewPointHead;
    private View viewPointIsDuty;

    private ImageView imgDoll;
    /**
     * Avatar URL currently shown in imgHead. meInfo compares it with the stored user's URL so the
     * image loader only runs again when the picture changed, not on every resume.
     */
    private String mHeadUrl;
    private ImageView imgNet;
    private ImageView imgcell;
    private ProgressBar pbLevel;

    private TeamRankAdapter mMenuRankAdapter;
    private ListView lvTeam;
    private ListView lvRankKoji;
    private RadioGroup rgRank;
    private View viewRankKojiLayout;

    private TextView tvRankKojiTime;
    private TextView tvRankKojiTimeHint;

    /**
     * Latest pushed marquee entries, replaced whole by onImSendXlbMsg when a push carries data.
     * dealMarquee removes expired entries from this list in place, so it shrinks over time.
     */
    List<ImSendXlbMsg.Data> mImSendXlbList;
    /**
     * Roll texts from the last ad response. dealMarquee appends them after the pushed messages,
     * with no expiry check and no cap.
     */
    private List<WorkSpaceAdData.Data.Roll> mRollList;

    private MenuRankTeamFrag mMenuRankTeamFrag;
    private MenuRankKojiFrag mMenuRankKojiFrag;

    /**
     * Dialogs that are still open and must be dismissed in onDestroy. Created in onCreate before
     * initView so every later add finds a list. Dismiss and click handlers remove their own
     * entries.
     */
    private List<Dialog> mListDialog;
    /**
     * Built in reqCardData for an "any_card_info" scan but not shown there; onImGetCardInfo shows
     * it once the card details arrive over AppSession. Stays null until the first such scan.
     */
    private CardVerificationDialog mCardVerification;

    /**
     * Rebuilt from empty on every dealMarquee pass, and filled by setMArqueeSb.
     */
    private SpannableStringBuilder mMArqueeSb;
    /**
     * Null until the first Jyb guide is shown. requestAd's failure path checks it so repeated
     * failures do not stack more than one such dialog.
     */
    private JybGuideDialog mJybDialog = null;
    private UserDetailData.UserInfo mUserInfo;
    private boolean isShowTntroduce = false;
    /**
     * Set on the first eligible onResume so requestAd, with its alert and guide dialog chain, runs
     * at most once for this activity instance.
     */
    private boolean isShowAdv = false;
    /**
     * Maps the active network to the status icon: Wi-Fi and mobile get their own icons, and no
     * network or a disconnected one shows the refresh icon. A connected network of any other type
     * returns early and leaves the previous icon in place.
     */
    private BroadcastReceiver mNetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo network = connectivityManager.getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    int netType = network.getType();
                    if (netType == ConnectivityManager.TYPE_WIFI) {
                        imgNet.setImageResource(R.drawable.h_icon_home_network_1);
                    } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                        imgNet.setImageResource(R.drawable.h_icon_home_sign_1);
                    } else {
                        return;
                    }
                } else {
                    imgNet.setImageResource(R.drawable.h_icon_refresh);
                }
            }
        }
    };
    private BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int voltage = intent.getIntExtra("voltage", 0);
            int temperature = intent.getIntExtra("temperature", 0);
            int rawlevel = intent.getIntExtra("level", 0);
            int scale = intent.getIntExtra("scale", 0);
            // The battery level is turned into a percentage by float division and then truncated,
            // e.g. level 45 with scale 100 gives 45.
            int reallevel = (int) ((float) rawlevel / scale * 100);
            // Thresholds are strict, so exactly 80 shows cell_4 and exactly 20 shows cell_1; 45
            // passes only the ">40" test and shows cell_3.
            if (reallevel > 80) {
                imgcell.setImageResource(R.drawable.h_icon_home_cell_5);
            } else if (reallevel > 60) {
                imgcell.setImageResource(R.drawable.h_icon_home_cell_4);
            } else if (reallevel > 40) {
                imgcell.setImageResource(R.drawable.h_icon_home_cell_3);
            } else if (reallevel > 20) {
                imgcell.setImageResource(R.drawable.h_icon_home_cell_2);
            } else {
                imgcell.setImageResource(R.drawable.h_icon_home_cell_1);
            }
            int status = intent.getIntExtra("status", 1);
            int health = intent.getIntExtra("health", 1);
            String technology = intent.getStringExtra("technology");
        }
    };

    /**
     * Shows the task red dot when LoginRewardFragment's check reports false and hides it when it
     * reports true. Returns at once after destroy, since the callback would touch views.
     */
    private void checkTaskPoint() {
        if (isDestroy) {
            return;
        }
        LoginRewardFragment.checkLoginState(new LoginRewardFragment.LoginStateListener() {
            @Override
            public void isLogined(boolean isLogin) {
                if (isLogin) {
                    tvPointTask.setVisibility(View.GONE);
                } else {
                    tvPointTask.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Users whose identity is "3" get a non-cancelable prompt with only the right button, which
     * leads to NoTeamActivity. Every other identity records the "Ranking" event and opens the rank
     * game screen directly.
     */
    private void clickMenuTeam() {
        if ("3".equals(BaseApplication.getUserInfo().getUser_identity())) {
            //暂无战队消息
            final ConfirmDialog hDialog = new ConfirmDialog(MenuHActivity.this);
            hDialog.setTitleText("提示");
            hDialog.setMessage((CharSequence) "需要加入战队才可以参加战队排位赛，赶紧来加入战队吧！");
            hDialog.hideLeftButton();
            hDialog.setCancelable(false);
            hDialog.setRightText("我要加入");
            hDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onLeftClick() {
                    ClickTracker.getInstance().onOtherClick();
                    hDialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    ClickTracker.getInstance().onOtherClick();
                    gotoActivity(NoTeamActivity.class);
                    hDialog.dismiss();
                }
            });
            hDialog.show();
        } else {
            MobclickAgent.onEvent(MenuHActivity.this, "Ranking");
            gotoActivity(RankGameMain2Activity.class);
        }
    }

    /**
     * Builds the marquee text: pushed messages first, after dropping expired ones and taking at
     * most 20, then every roll text from the ad response. It re-arms itself through the completion
     * listener, so each finished scroll rebuilds the text from the current lists.
     */
    private void dealMarquee() {
        mMArqueeSb = new SpannableStringBuilder();
        if (mImSendXlbList != null) {
            long mTime = System.currentTimeMillis();
            for (int i = 0; i < mImSendXlbList.size(); i++) {
                ImSendXlbMsg.Data mHDisplayNode = mImSendXlbList.get(i);
                // End times are multiplied by 1000, so they are compared as seconds against the
                // millisecond clock. After a removal, i-- makes the loop look again at the index
                // the next element has shifted into; without it, two expired entries in a row
                // would leave the second one in place.
                if (mHDisplayNode.getMsg_end_time() * 1000L < mTime) {
                    mImSendXlbList.remove(mHDisplayNode);
                    i--;
                }
            }
            // Caps pushed messages at 20, e.g. 35 live entries still give 20 marquee items; roll
            // texts below are added on top of these.
            int size = mImSendXlbList.size() > 20 ? 20 : mImSendXlbList.size();
            for (int i = 0; i < size; i++) {
                String msgContent = mImSendXlbList.get(i).getMsg_content();
                setMArqueeSb(msgContent);
            }
        }
        if (mRollList != null) {
            for (int i = 0; i < mRollList.size(); i++) {
                setMArqueeSb(mRollList.get(i).getContent());
            }
        }
        tvMarquee.setText(mMArqueeSb);
        // Rebuilding on completion lets expired messages drop out and newly pushed or fetched
        // texts join on the next scroll pass without any timer.
        tvMarquee.setOnMarqueeCompleteListener(new AutoText.OnMarqueeCompleteListener() {
            @Override
            public void onMarqueeComplete() {
                dealMarquee();
            }
        });
        // Every appended item adds at least ten characters of padding, so the marquee shows
        // whenever at least one message or roll exists. INVISIBLE rather than GONE keeps the
        // layout space when there is nothing to show.
        if (mMArqueeSb.length() > 1) {
            tvMarquee.setVisibility(View.VISIBLE);
            tvMarquee.setEllipsize(TextUtils.TruncateAt.MARQUEE);//严重注意!这东西连同下面这句组成了字幕的滚动显示效果
            tvMarquee.setSingleLine(true);
            tvMarquee.setSelected(true);
            tvMarquee.setFocusable(true);
            tvMarquee.setFocusableInTouchMode(true);
        } else {
            tvMarquee.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fetches the rank list for the koji panel, puts the current and next cycle texts into the two
     * time labels, and sets a fresh adapter on each call. An empty or missing rank list returns
     * before that, leaving whatever adapter was set earlier.
     */
    private void getRankKoJiData() {
        HttpClient.request(HttpClient.GET, "/app/rank/list", null, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (isDestroy) {
                    dismissProgressDialog();
                }

            }

            @Override
            public void onSuccess(Object response) {
                if (response == null) {
                    return;
                }
                MenuRankKoJiHistory memberListResponse = (MenuRankKoJiHistory) response;
                if (memberListResponse == null || memberListResponse.getData() == null) {
                    return;
                }
                if (isDestroy) {
                    return;
                }
                MenuRankKoJiHistory.DataBean data = memberListResponse.getData();

                tvRankKojiTime.setText(data.getCurrent_sycle());
                tvRankKojiTimeHint.setText(data.getNext_sycle());
                if (data.getRank_data() == null || data.getRank_data().isEmpty()) {
                    return;
                }
                KojiRankAdapter mAdapter = new KojiRankAdapter(MenuHActivity.this);
                lvRankKoji.setAdapter(mAdapter);
                mAdapter.setData(data.getRank_data());

            }
        }, MenuRankKoJiHistory.class);
    }

    /**
     * Reloads the user's profile from the server, stores it application-wide and redraws the
     * header through meInfo. It is called on every onResume.
     */
    private void getUserAccountInformation() {
        HttpClient.request(this, HttpClient.POST, "/app/my/my-info", null, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (isDestroy) {
                    dismissProgressDialog();
                }

            }

            @Override
            public void onSuccess(Object response) {
                if (response == null) {
                    return;
                }
                UserDetailData memberListResponse = (UserDetailData) response;
                if (memberListResponse == null || memberListResponse.getData() == null) {
                    return;
                }
                if (isDestroy) {
                    return;
                }
                UserDetailData.UserInfo data = memberListResponse.getData();
                // Clamps the star rating: empty or at least 5 becomes "5", e.g. "7.5" becomes "5"
                // and "4" is kept.
                if (TextUtils.isEmpty(data.getStar()) || StringUtils.toDouble(data.getStar()) >= 5) {
                    data.setStar("5");
                }
                // Saved before meInfo runs because meInfo reads the user from BaseApplication, not
                // from this response.
                BaseApplication.saveUserInfo(data);
                meInfo();
            }
        }, UserDetailData.class);
    }


    private void gotoActivity(Class<?> tClass) {
        startActivity(new Intent(this, tClass));
    }

    /**
     * Results come back to onActivityResult under HANG_REQUEST_CODE, where a RESULT_OK return is
     * treated as an order outcome.
     */
    private void gotoActivityRe(Class<?> tClass) {
        startActivityForResult(new Intent(this, tClass), HANG_REQUEST_CODE);
    }

    /**
     * Slides the rank panel out. The close controls are disabled for the length of the animation
     * so repeated taps cannot restart it, and the open entries are enabled again only when it
     * ends.
     */
    private void hideRank() {
        findViewById(R.id.view_menu_rank).setEnabled(false);
        findViewById(R.id.img_menu_rank).setEnabled(false);
        Animation mHiddenAction = AnimationUtils.loadAnimation(this, R.anim.h_menu_rank_hide);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            // Runs after the content animation: the panel leaves the layout, the open entries
            // accept taps again and the marquee is rebuilt.
            public void onAnimationEnd(Animation animation) {
                rlRank.setVisibility(View.GONE);
                rlRank.setVisibility(View.VISIBLE);
                rlRank.setVisibility(View.GONE);
                findViewById(R.id.ll_menu_phb).setEnabled(true);
                findViewById(R.id.tv_menu_phb).setEnabled(true);
                dealMarquee();
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        viewRankContent.startAnimation(mHiddenAction);
        // The background fades with its own exit animation, started alongside the content
        // animation.
        Animation mHiddenBgAction = AnimationUtils.loadAnimation(this, R.anim.activity_exit);
        viewRankBg.startAnimation(mHiddenBgAction);
    }

    /**
     * Replaces the home tile area with one layout chosen from the three house flags of the auth
     * response. Nothing changes when auth reports an error.
     */
    private void initHomeLayout() {
        final FrameLayout fl_home = (FrameLayout) findViewById(R.id.fl_home);

        AuthManager.getInstance().requestAuth(new AuthManager.AuthCallback() {
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onSuccess(AuthResponse.Auth response) {
                fl_home.removeAllViews();

                View item = null;

                // Each single flag or pair of flags has its own layout, e.g. new and rent true
                // with save false picks the xinfang_zufang layout. All three true or all three
                // false fall through to the full layout.
                if (response.getIs_new_house() && !response.getIs_rent_house() && !response.getIs_save_house()) {
                    //新房
                    item = View.inflate(MenuHActivity.this, R.layout.item_home_layout_xinfang, null);
                } else if (!response.getIs_new_house() && !response.getIs_rent_house() && response.getIs_save_house()) {
                    //长租房
                    item = View.inflate(MenuHActivity.this, R.layout.item_home_layout_cunfang, null);
                } else if (!response.getIs_new_house() && response.getIs_rent_house() && !response.getIs_save_house()) {
                    // 租房
                    item = View.inflate(MenuHActivity.this, R.layout.item_home_layout_zufang, null);
                } else if (response.getIs_new_house() && !response.getIs_rent_house() && response.getIs_save_house()) {
                    //新房, 长租房
                    item = View.inflate(MenuHActivity.this, R.layout.item_home_layout_xinfang_cunfang, null);
                } else if (response.getIs_new_house() && response.getIs_rent_house() && !response.getIs_save_house()) {
                    // 新房, 租房
                    item = View.inflate(MenuHActivity.this, R.layout.item_home_layout_xinfang_zufang, null);
                } else if (!response.getIs_new_house() && response.getIs_rent_house() && response.getIs_save_house()) {
                    //长租房, 租房
                    item = View.inflate(MenuHActivity.this, R.layout.item_home_layout_cunfang_zufang, null);
                } else {
                    // 其余情况使用完整布局
                    item = View.inflate(MenuHActivity.this, R.layout.item_home_layout_all, null);
                }

                // The old tiles were removed above, so the newly inflated views have no listeners
                // until initHomeOnclick binds them again.
                fl_home.addView(item);

                initHomeOnclick();
            }
        });
    }

    /**
     * Binds the tile buttons by id. It must run after every inflation in initHomeLayout because
     * those views are recreated each time.
     */
    private void initHomeOnclick() {
        findViewById(R.id.img_menu_order).setOnClickListener(this);
        findViewById(R.id.img_menu_team).setOnClickListener(this);
        findViewById(R.id.img_menu_house).setOnClickListener(this);
        findViewById(R.id.img_menu_quick_order).setOnClickListener(this);
        findViewById(R.id.iv_new_house).setOnClickListener(this);
        findViewById(R.id.iv_rent_house).setOnClickListener(this);
        findViewById(R.id.iv_save_house).setOnClickListener(this);
        findViewById(R.id.iv_save_rent_house).setOnClickListener(this);
    }

    /**
     * Binds header, rank and badge views and their click handlers. mUserInfo must already be set,
     * since the partner button and the rank tabs depend on its fields.
     */
    private void initView() {
        tv_menu_union = (TextView) findViewById(R.id.tv_menu_union);
        tv_menu_organize = (TextView) findViewById(R.id.tv_menu_organize);

        viewPointHead = findViewById(R.id.tv_point_head);
        viewPointIsDuty = findViewById(R.id.tv_point_is_duty);

        tvPointTask = (TextView) findViewById(R.id.tv_menu_point_task);
        tvPointBag = (TextView) findViewById(R.id.tv_menu_point_bag);
        tvPointMails = (TextView) findViewById(R.id.tv_menu_point_mails);
        tvPointMessage = (TextView) findViewById(R.id.tv_menu_point_message);
        tvPointOrder = (TextView) findViewById(R.id.tv_menu_point_order);
        tvPointOthers = (TextView) findViewById(R.id.tv_menu_point_others);
        tvPointYj = (TextView) findViewById(R.id.tv_menu_point_yj);
        // Red dots start hidden; dealPoint and checkTaskPoint show them once server data arrives.
        tvPointBag.setVisibility(View.GONE);
        tvPointTask.setVisibility(View.GONE);
        tvPointMails.setVisibility(View.GONE);
        tvPointOrder.setVisibility(View.GONE);
        tvPointOthers.setVisibility(View.GONE);
        tvPointYj.setVisibility(View.GONE);

        imgHead = (ImageView) findViewById(R.id.img_menu_head);
        imgDoll = (ImageView) findViewById(R.id.img_menu_doll);
        tvName = (TextView) findViewById(R.id.tv_menu_name);
        tvTeamName = (TextView) findViewById(R.id.tv_menu_team);
        tvLevel = (TextView) findViewById(R.id.tv_menu_level);
        tvGold = (TextView) findViewById(R.id.tv_menu_gold);
        tvMarquee = (AutoText) findViewById(R.id.tv_menu_msg);
        imgNet = (ImageView) findViewById(R.id.img_menu_sign);
        imgcell = (ImageView) findViewById(R.id.img_menu_cell);
        pbLevel = (ProgressBar) findViewById(R.id.pb_menu_level);
        lvTeam = (ListView) findViewById(R.id.lv_menu_phb);
        tsvRoll = (TextSwitchView) findViewById(R.id.tsv_menu_roll);
        tvZdIcon = (TextView) findViewById(R.id.tv_menu_zd);
        tv_manager = (TextView) findViewById(R.id.tv_manager);
        // The manager button stays hidden until syncManagerBtn finds that the auth response allows
        // it.
        tv_manager.setVisibility(View.GONE);

        initHomeLayout();

        rlRank = findViewById(R.id.rl_menu_rank);
        viewRankBg = findViewById(R.id.img_menu_rank_bg);
        viewRankContent = findViewById(R.id.ll_menu_rank);
        tv_menu_organize.setVisibility(View.GONE);
        tv_menu_organize.setOnClickListener(this);
        tvGold.setOnClickListener(this);
        imgDoll.setOnClickListener(this);
        imgHead.setOnClickListener(this);
        findViewById(R.id.fl_menu_friend).setOnClickListener(this);
        findViewById(R.id.img_menu_mails).setOnClickListener(this);
        findViewById(R.id.img_menu_set).setOnClickListener(this);
        findViewById(R.id.ll_menu_phb).setOnClickListener(this);
        findViewById(R.id.tv_menu_phb).setOnClickListener(this);
        findViewById(R.id.btn_menu_activity).setOnClickListener(this);
        findViewById(R.id.btn_menu_match).setOnClickListener(this);
        findViewById(R.id.btn_menu_others).setOnClickListener(this);
        findViewById(R.id.img_menu_code).setOnClickListener(this);
        findViewById(R.id.rl_menu_my_task).setOnClickListener(this);
        findViewById(R.id.ll_menu_fdb).setOnClickListener(this);
        findViewById(R.id.rl_menu_yj).setOnClickListener(this);
        findViewById(R.id.ll_menu_zd).setOnClickListener(this);
        findViewById(R.id.ll_menu_cj).setOnClickListener(this);
        findViewById(R.id.rl_menu_my_order).setOnClickListener(this);
        findViewById(R.id.rl_menu_my_bag).setOnClickListener(this);
        findViewById(R.id.img_menu_cell).setOnClickListener(this);
        findViewById(R.id.img_menu_rank).setOnClickListener(this);
        findViewById(R.id.view_menu_rank).setOnClickListener(this);
        initHomeOnclick();

        findViewById(R.id.tv_manager).setOnClickListener(this);
        // The partner code button is shown and clickable only when open_partner is "1"; otherwise
        // it is hidden and gets no listener.
        if ("1".equals(mUserInfo.getOpen_partner())) {
            findViewById(R.id.tv_partner_code).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_partner_code).setOnClickListener(this);
        } else {
            findViewById(R.id.tv_partner_code).setVisibility(View.GONE);
        }
        // In the test environment a long press on the avatar opens ControlMapActivity. Returning
        // false leaves the press unconsumed, so the avatar's normal click also fires when the
        // finger lifts.
        if (BaseApplication.isTestEnv) {
            imgHead.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    gotoActivity(ControlMapActivity.class);
                    return false;
                }
            });
        }
        mMenuRankAdapter = new TeamRankAdapter(this);
        lvTeam.setAdapter(mMenuRankAdapter);

        rgRank = (RadioGroup) findViewById(R.id.rg_menu_rank);
        viewRankKojiLayout = findViewById(R.id.tv_menu_rank_koji);
        tvRankKojiTime = (TextView) findViewById(R.id.tv_menu_rank_time);
        tvRankKojiTimeHint = (TextView) findViewById(R.id.tv_menu_rank_hint);
        lvRankKoji = (ListView) findViewById(R.id.lv_menu_rank_koji);

        // The team tab's fragment is shown first for every user.
        mMenuRankTeamFrag = new MenuRankTeamFrag();
        switchFrag(R.id.fl_menu_rank, mMenuRankTeamFrag);

        // Only koji users get the koji fragment and the tab listener; for everyone else the tabs
        // and the koji time block are hidden and mMenuRankKojiFrag stays null.
        if (mUserInfo.isKoji()) {
            mMenuRankKojiFrag = new MenuRankKojiFrag();
            rgRank.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_menu_rank_team:
                            switchFrag(R.id.fl_menu_rank, mMenuRankTeamFrag);
                            viewRankKojiLayout.setVisibility(View.GONE);
                            break;
                        case R.id.rb_menu_rank_koji:
                            switchFrag(R.id.fl_menu_rank, mMenuRankKojiFrag);
                            viewRankKojiLayout.setVisibility(View.VISIBLE);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else {
            rgRank.setVisibility(View.GONE);
            viewRankKojiLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws the header from the stored user and, through an async callback, the koji avatar and
     * the rolling intro text. It runs from onResume and again after getUserAccountInformation
     * saves a fresh profile.
     */
    private void meInfo() {
        KoJiDataLoader.getInstance().load(this, new KoJiDataLoader.KoJiDataCallback() {
            @Override
            public void onGetKoJiData(KoJiInfo.Data data) {
                if (data == null || isDestroy) {
                    return;
                }
                if (data != null && data.getQmmf_user_name() != null) {
                    // Splits the intro into lines of at most 22 characters, up to three lines,
                    // with the last line taking the rest. A 50-character string gives 0-22, 22-44
                    // and 44-50; a 30-character one gives two lines.
                    String str = "我是您的专属小二：" + data.getQmmf_user_name() + "，您报备后的跟进与问题咨询都可在此联系我喔～";
                    ArrayList<String> list = new ArrayList<>();
                    if (str.length() > 44) {
                        list.add(str.substring(0, 22));
                        list.add(str.substring(22, 44));
                        list.add(str.substring(44, str.length()));
                    } else if (str.length() > 22) {
                        list.add(str.substring(0, 22));
                        list.add(str.substring(22, str.length()));
                    } else {
                        list.add(str);
                    }
                    tsvRoll.setResources(list);
                    tsvRoll.setTextStillTime(3000);
                }
                // The koji data is written to the local database even when it carries no user
                // name.
                ImListDAOImpl.get().insertKoji(data);
                ImageLoader.getInstance().displayImage(data.getHead_pic(), imgDoll, ImageOptions.AVATAR_OPTIONS);
            }
        });
        // Refreshes the field so later reads, such as showRank and the commission click, see the
        // profile saved most recently.
        mUserInfo = BaseApplication.getUserInfo();
        if (TextUtils.isEmpty(mHeadUrl)
                || !mHeadUrl.equals(mUserInfo.getHead_pic())) {
            if ("0".equals(mUserInfo.getSex()) || "1".equals(mUserInfo.getSex())) {
                ImageLoader.getInstance().displayImage(mUserInfo.getHead_pic(), imgHead, ImageOptions.AVATAR_OPTIONS);
            } else {
                ImageLoader.getInstance().displayImage(mUserInfo.getHead_pic(), imgHead, ImageOptions.AVATAR_OPTIONS);
            }
            mHeadUrl = mUserInfo.getHead_pic();
        }

        Drawable mDrawable = null;
        String mTeamStr = null;
        tv_menu_union.setVisibility(View.VISIBLE);
        tv_menu_union.setOnClickListener(this);
        // Role badge precedence: alliance first, then either koji flag, then identity "1", then
        // identity "4"; any other user gets no label and no icon.
        if ("1".equals(mUserInfo.getIs_alliance())) {
            mTeamStr = "盟主";
            mDrawable = null;

        } else if ("1".equals(mUserInfo.getIs_s_koji())
                || "1".equals(mUserInfo.getIs_b_koji())) {
            mDrawable = getResources().getDrawable(R.drawable.icon_home_waiter);
            mTeamStr = "小二";

        } else {
            if ("1".equals(mUserInfo.getUser_identity())) {
                mDrawable = getResources().getDrawable(R.drawable.icon_home_captain);
                mTeamStr = "队长";


            } else if ("4".equals(mUserInfo.getUser_identity())) {
                mDrawable = getResources().getDrawable(R.drawable.icon_home_vicecaptain);
                mTeamStr = "副队长";

            } else {
                mDrawable = null;
                mTeamStr = null;
            }


        }
        if (mDrawable == null) {
            tv_menu_union.setVisibility(View.GONE);
        } else {
            tv_menu_union.setVisibility(View.VISIBLE);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size here; without this the icon would have empty bounds.
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        }
        tv_menu_union.setCompoundDrawables(null, mDrawable, null, null);
        tv_menu_union.setText(mTeamStr);
        // This check runs last, so the union badge's final visibility depends only on whether the
        // organize entry is showing, which syncManagerBtn sets from the auth response.
        if (tv_menu_organize.getVisibility() == View.VISIBLE) {
            tv_menu_union.setVisibility(View.GONE);
        } else {
            tv_menu_union.setVisibility(View.VISIBLE);
        }

        // Both the progress bar and the "Lv." label are derived by LevelHelper from the same
        // integral value.
        pbLevel.setProgress(LevelHelper.getProgress(mUserInfo.getIntegral()));
        tvLevel.setText("Lv." + LevelHelper.getLevel(mUserInfo.getIntegral()));
        tvName.setText(mUserInfo.getName());
        tvTeamName.setText(mUserInfo.getSquadron_name());
        tvGold.setText(mUserInfo.getAll_accuracy_commission() + "元");

        // The duty dot is shown only when is_duty is "1".
        if ("1".equals(mUserInfo.getIs_duty())) {
            viewPointIsDuty.setVisibility(View.VISIBLE);
        } else {
            viewPointIsDuty.setVisibility(View.GONE);
        }

    }

    /**
     * Posts the scanned QR text and acts on the returned type: a toast for auto exchange, a card
     * verification flow, or an activity that is either a card dialog or a cash toast. Unknown
     * types do nothing.
     */
    private void reqCardData(String qrId) {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("qrcode_url", qrId);
        HttpClient.request(this, HttpClient.POST, "/app/myinfo/scan-qrcode", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissProgressDialog();
                ToastUtils.show(strMsg);
            }

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                if (response == null) {
                    return;
                }
                final ScanQrcodeData mData = (ScanQrcodeData) response;
                if ("scan_auto".equals(mData.getData().getType())) {
                    ToastUtils.show("兑换成功！");
                } else if ("any_card_info".equals(mData.getData().getType())) {
                    mCardVerification = new CardVerificationDialog(MenuHActivity.this, mData.getData());
                    // The progress dialog is left open on purpose; onImGetCardInfo closes it and
                    // shows mCardVerification when the card details arrive.
                    showProgressDialog();
                } else if ("scan_activity".equals(mData.getData().getType())) {
                    if (mData.getData().getData() != null && "card".equals(mData.getData().getData().getAct())) {
                        ScanCardDialog mDialog = new ScanCardDialog(MenuHActivity.this);
                        mDialog.setData(mData);
                        mDialog.show();
                    } else if (mData.getData().getData() != null && "cash".equals(mData.getData().getData().getAct())) {
                        ToastUtils.show("领取成功！");
                    }
                }
            }
        }, ScanQrcodeData.class);
    }

    /**
     * Precondition: the scan text starts with "qrcode_grade_koji_id:". The id is whatever follows
     * that prefix, e.g. "qrcode_grade_koji_id:123" gives "123".
     */
    private void reqCustomGrade(String url) {
        final String kojiId = url.substring("qrcode_grade_koji_id:".length(), url.length());
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("koji_id", kojiId);
        params.put("user_id", BaseApplication.getUserInfo().getId());
        HttpClient.request(HttpClient.GET, "/app/koji/is-evaluate", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissProgressDialog();
                ToastUtils.show(strMsg);
            }

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                if (response == null) {
                    return;
                }
                // Any non-null state, whatever its value, opens the evaluation dialog; a null
                // state ends silently.
                if (((StateData) response).getState() == null) {
                    return;
                }
                EvaluateDialog mEvaluateDialog = new EvaluateDialog(MenuHActivity.this);
                mEvaluateDialog.setType(1);
                mEvaluateDialog.setKojiId(kojiId);
                mEvaluateDialog.show();
            }
        }, StateData.class);
    }

    /**
     * Sends the scanned house code with the current coordinates and handles the five result types
     * the server returns. A missing data block or empty type ends without any dialog.
     */
    private void reqDealHouseCode(String qrId) {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("qrcode_url", qrId);
        params.put("lat", LocationManager.getInstance().getLatitude());
        params.put("lng", LocationManager.getInstance().getLongitude());
        HttpClient.request(this, HttpClient.POST, "/house/look-house/scan-qrcode", params, new HttpClient.ResponseCallback() {
            // Shows a non-cancelable one-button prompt at once and returns it so the caller can
            // attach the right-button action afterwards.
            private ConfirmDialog getDialog(String msg, String rightText) {
                ConfirmDialog dialog = new ConfirmDialog(MenuHActivity.this);
                dialog.hideLeftButton();
                dialog.setCancelable(false);
                dialog.setMessage((CharSequence) msg);
                dialog.setTitleText("提示");
                dialog.setRightText(rightText);
                dialog.show();
                return dialog;
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissProgressDialog();
                ToastUtils.show(strMsg);
            }

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                if (response == null) {
                    return;
                }
                final LookHouseQrcode mData = (LookHouseQrcode) response;
                if (mData.getData() == null || TextUtils.isEmpty(mData.getData().getType())) {
                    return;
                }
                ConfirmDialog mLookDialog;
                switch (mData.getData().getType()) {
                    // Type "1" only shows a toast, "2" offers other listings, "3" offers a booking
                    // for the returned house, "4" opens the rent order detail as a close-door
                    // notice, and "5" shows the house code dialog.
                    case "1":
                        ToastUtils.show(mData.getData().getMsg());
                        break;
                    case "2":
                        mLookDialog = getDialog(mData.getData().getMsg(), "看看其他房源");
                        mLookDialog.setRightClickListener(new ConfirmDialog.RightClickListener() {
                            @Override
                            public void onRightClick() {
                                if (LoginChecker.checkLogin(MenuHActivity.this)) {
                                    // The rent map opens only when is_open_save_order is "1"; any
                                    // other value shows a not-yet-open toast.
                                    boolean isRent = "1".equals(BaseApplication.getUserInfo().getIs_open_save_order()) ? true : false;
                                    if (isRent) {
                                        startActivity(new Intent(MenuHActivity.this, RentMapActivity.class));
                                    } else {
                                        ToastUtils.show("长租房暂未开放！");
                                    }
                                }
                            }
                        });
                        break;
                    case "3":
                        // Without house_info no dialog is shown at all for type "3".
                        if (mData.getData().getHouse_info() != null) {
                            mLookDialog = getDialog(mData.getData().getMsg(), "去预约");
                            mLookDialog.setRightClickListener(new ConfirmDialog.RightClickListener() {
                                @Override
                                public void onRightClick() {
                                    // Builds a minimal House from the scanned data, only the
                                    // fields LookHouseActivity is given here.
                                    HouseListResponse.House house = new HouseListResponse.House();
                                    house.setHouse_id(mData.getData().getHouse_info().getHouse_id());
                                    house.setTitle(mData.getData().getHouse_info().getTitle());
                                    house.setName(mData.getData().getHouse_info().getName());
                                    house.setAddress(mData.getData().getHouse_info().getAddress());
                                    house.setBuilding_room(mData.getData().getHouse_info().getBuilding_room());
                                    LookHouseActivity.gotoLookHouse(MenuHActivity.this, house);
                                }
                            });
                        }
                        break;
                    case "4":
                        Intent intent = new Intent(MenuHActivity.this, RentHouseOrderDetailActivity.class);
                        intent.putExtra("mId", mData.getData().getQmmf_rent_house_order_id());
                        intent.putExtra("key_get_pwd", false);
                        intent.putExtra("key_is_close_door", true);
                        intent.putExtra("key_close_door_msg", mData.getData().getMsg());
                        intent.putExtra("order_type", 1);
                        startActivity(intent);
                        break;
                    case "5":
                        HouseCodeDialog mDialog = new HouseCodeDialog(MenuHActivity.this, mData.getData().getData());
                        mDialog.show();
                        break;
                    default:
                        break;
                }
            }
        }, LookHouseQrcode.class);
    }

    /**
     * Posts to the scanned text itself as the request path and shows the rent order dialog built
     * from the reply. The progress dialog is dismissed on every exit path, including empty
     * replies.
     */
    private void reqRentStatusInfo(String url) {
        showProgressDialog();
        HttpClient.request(this, HttpClient.POST, url, new RequestParams(), new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                dismissProgressDialog();
                ToastUtils.show(strMsg);
            }

            @Override
            public void onSuccess(Object response) {
                if (response == null) {
                    dismissProgressDialog();
                    return;
                }
                RentOrderDetailData mRentData = (RentOrderDetailData) response;
                if (mRentData == null || mRentData.getData() == null) {
                    dismissProgressDialog();
                    return;
                }
                RentOrderDialog mDialog = new RentOrderDialog(MenuHActivity.this, mRentData.getData());
                mDialog.show();
                dismissProgressDialog();
            }
        }, RentOrderDetailData.class);
    }

    /**
     * Loads home alerts, the Jyb guide and marquee roll texts. It triggers the chain that ends in
     * the partner guide and the join-team hint.
     */
    private void requestAd() {
        HttpClient.request(HttpClient.POST, "/app/workspace/ad-new", new RequestParams(), new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {
                // On failure the Jyb guide is still shown when the user's jieyunbao flag is "0"
                // and none is shown yet, and its dismissal leads on to the guide chain.
                if (mJybDialog == null && "0".equals(BaseApplication.getUserInfo().getJieyunbao())) {
                    mJybDialog = new JybGuideDialog(MenuHActivity.this);
                    mJybDialog.show();
                    mJybDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            //弹层提示 指引
                            showGuideDailog();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Object response) {
                if (response == null || isDestroy) {
                    return;
                }
                WorkSpaceAdData mData = (WorkSpaceAdData) response;
                if (mData != null && mData.getData() != null) {
                    boolean isShowDailog = false;
                    UserDetailData.UserInfo mUserInfo = BaseApplication.getUserInfo();
                    if (mUserInfo != null && mData.getData().getAlert() != null && !mData.getData().getAlert().isEmpty()) {
                        isShowDailog = true;
                        List<WorkSpaceAdData.Data.Alert> mH_AlertList = mData.getData().getAlert();
                        // Reverses the response's list in place and shows the alerts in that
                        // order, so the first alert from the server is shown last and ends up on
                        // top. With A, B, C, the order becomes C, B, A; closing A, then B, then C
                        // (index 0) triggers the partner guide.
                        Collections.reverse(mH_AlertList);
                        for (int i = 0; i < mH_AlertList.size(); i++) {
                            if (mH_AlertList.get(i) != null) {
                                AdvertDialog mIntroduceDialog = new AdvertDialog(MenuHActivity.this, mH_AlertList.get(i));
                                mIntroduceDialog.show();
                                final AdvertDialog finalIntroduceDialog = mIntroduceDialog;
                                mListDialog.add(mIntroduceDialog);
                                final int index = i;
                                mIntroduceDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        mListDialog.remove(finalIntroduceDialog);
                                        // Only the dismissal of index 0 continues the chain; it
                                        // also clears the whole tracking list, not just this
                                        // dialog.
                                        if (index == 0) {
                                            mListDialog.clear();
                                            showGuidePartnerDailog();
                                        }
                                    }
                                });
                            }
                        }
                    }
                    // The Jyb guide is shown whenever the flag is "0"; it leads on to the guide
                    // only when no alerts were shown, because otherwise the alert chain already
                    // does.
                    if ("0".equals(BaseApplication.getUserInfo().getJieyunbao())) {
                        mJybDialog = new JybGuideDialog(MenuHActivity.this);
                        mJybDialog.show();
                        if (!isShowDailog) {
                            mJybDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    //弹层提示 指引
                                    showGuideDailog();
                                }
                            });
                        }
                    }

                    // A missing roll list keeps the previous roll texts rather than clearing them.
                    if (mData.getData().getRoll() != null) {
                        mRollList = mData.getData().getRoll();
                    }
                }


                // Rebuilt even when the response had no data, so the marquee reflects the current
                // pushed list.
                dealMarquee();
            }
        }, WorkSpaceAdData.class);

    }

    /**
     * Pads each message with two leading spaces and eight trailing ones; the first space is
     * replaced by the news icon span and the trailing spaces separate items while scrolling. "Hi"
     * becomes 12 characters with the icon at position 0.
     */
    private void setMArqueeSb(String msgContent) {
        msgContent = "  " + msgContent + "        ";
        SpannableString ss = new SpannableString(msgContent);
        ss.setSpan(new ImageSpan(this, R.drawable.h_icon_home_news), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mMArqueeSb.append(ss);
    }

    /**
     * Shows the join-team prompt to identity "3" users only once per mobile number, because the
     * preference is keyed by the number and flipped to false as soon as the prompt is shown.
     */
    private void showGuadanHintDialog() {
        if ("3".equals(BaseApplication.getUserInfo().getUser_identity())) {
            if (PreferenceUtils.getInstance().getBoolean(BaseApplication.getUserInfo().getMobile(), true)) {
                final ConfirmDialog mDialog = new ConfirmDialog(this);
                mDialog.setTitleText("提示");
                mDialog.setMessage((CharSequence) "需要加入战队后才可以报备\n加入战队后将会帮助你完成更多的订单");
                mDialog.setLeftText("联系小二");
                mDialog.setRightText("我要加入");
                mDialog.setCancelable(false);
                mDialog.show();
                mListDialog.add(mDialog);
                PreferenceUtils.getInstance().putBoolean(BaseApplication.getUserInfo().getMobile(), false);
                mDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onLeftClick() {
                        MobclickAgent.onEvent(MenuHActivity.this, "freemancontact");
                        ClickTracker.getInstance().onOtherClick();
                        // Both buttons remove the dialog from the tracking list; ConfirmDialog's
                        // own handling decides whether it also closes.
                        gotoActivity(KoJiHActivity.class);
                        mListDialog.remove(mDialog);
                    }

                    @Override
                    public void onRightClick() {
                        MobclickAgent.onEvent(MenuHActivity.this, "freemanin");
                        ClickTracker.getInstance().onOtherClick();
                        gotoActivity(NoTeamActivity.class);
                        mListDialog.remove(mDialog);
                    }
                });
            }
        }
    }

    /**
     * Kept as a separate entry point for the dismiss listeners; it simply runs the partner guide
     * step.
     */
    private void showGuideDailog() {
        showGuidePartnerDailog();
    }

    private void showGuidePartnerDailog() {
        // Once the six-page guide has been shown, later calls skip straight to the join-team hint.
        if (PreferenceUtils.getInstance().getBoolean(GuideDialog.KEY_GUIDE_SHOWN, false)) {
            showGuadanHintDialog();

        } else {
            GuideDialog mGuideDial = new GuideDialog(this, new int[]{
                    R.drawable.h_guide_partner_menu_1,
                    R.drawable.h_guide_partner_menu_2,
                    R.drawable.h_guide_partner_menu_3,
                    R.drawable.h_guide_partner_menu_4,
                    R.drawable.h_guide_partner_menu_5,
                    R.drawable.h_guide_partner_menu_6
            });
            mGuideDial.show();
            mListDialog.add(mGuideDial);
            final GuideDialog finalGuideDial = mGuideDial;
            mGuideDial.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mListDialog.remove(finalGuideDial);
                    showGuadanHintDialog();
                }
            });
            // Marked as shown right after it opens, not on dismissal, so it is never shown twice
            // even if the activity goes away while it is open.
            PreferenceUtils.getInstance().putBoolean(GuideDialog.KEY_GUIDE_SHOWN, true);
        }

    }

    /**
     * Slides the rank panel in. The open entries are disabled during the animation, and the close
     * controls are enabled only when it ends, so the panel cannot be closed mid-animation.
     */
    private void showRank() {
        findViewById(R.id.ll_menu_phb).setEnabled(false);
        findViewById(R.id.tv_menu_phb).setEnabled(false);
        rlRank.setVisibility(View.VISIBLE);
        Animation mHiddenAction = AnimationUtils.loadAnimation(this, R.anim.h_menu_rank_show);
        // The overshoot interpolator makes the content slide past its end position and settle
        // back.
        mHiddenAction.setInterpolator(new OvershootInterpolator());
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                findViewById(R.id.view_menu_rank).setEnabled(true);
                findViewById(R.id.img_menu_rank).setEnabled(true);
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });
        viewRankContent.startAnimation(mHiddenAction);
        Animation mHiddenBgAction = AnimationUtils.loadAnimation(this, R.anim.activity_enter);
        viewRankBg.startAnimation(mHiddenBgAction);
        // Koji data is fetched again and the koji fragment's onResume called directly only for
        // koji users; mMenuRankKojiFrag is created in initView only in that case.
        if (mUserInfo.isKoji()) {
            getRankKoJiData();
            mMenuRankKojiFrag.onResume();
        }
        // The team fragment's onResume is called directly every time the panel opens.
        mMenuRankTeamFrag.onResume();
    }

    /**
     * Decides the manager, organize and union entries from the auth response. On an auth error,
     * manager and organize are hidden and the union badge shown.
     */
    private void syncManagerBtn() {
        AuthManager.getInstance().requestAuth(new AuthManager.AuthCallback() {
            @Override
            public void onError(String msg) {
                tv_manager.setVisibility(View.GONE);
                tv_menu_organize.setVisibility(View.GONE);
                tv_menu_union.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(AuthResponse.Auth response) {
                // A null response is treated as no manager rights and no team: manager hidden with
                // a null label, organize hidden.
                boolean showManage = response == null ? false : response.is_skyeye();
                tv_manager.setVisibility(showManage ? View.VISIBLE : View.GONE);
                tv_manager.setText(response == null ? null : response.getAuthority_name());
                // Organize and union are mutually exclusive: is_have_my_team "1" shows organize
                // and hides union.
                if (null != response && "1".equals(response.getIs_have_my_team())) {
                    tv_menu_organize.setVisibility(View.VISIBLE);
                    tv_menu_union.setVisibility(View.GONE);
                } else {
                    tv_menu_organize.setVisibility(View.GONE);
                    tv_menu_union.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    @Override
    protected String getAnalyseName() {
        return "Home";
    }

    public TeamRankAdapter getMenuRankAdapter() {
        return mMenuRankAdapter;
    }

    /**
     * Handles two result sources: screens started with HANG_REQUEST_CODE, whose return is treated
     * as an order result, and the QR exchange screen started with code 100. Non-OK results are
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == HANG_REQUEST_CODE) {
                // Defaults apply when the returning screen omits an extra: isSend true and isXjcl
                // false, so an omitted flag still opens an order screen.
                boolean isSend = data.getBooleanExtra(KEY_ORDER_ISSEND_BOOL, true);
                int orderList = data.getIntExtra(KEY_ORDER_ITEM_INT, -1);
                boolean isXjcl = data.getBooleanExtra(KEY_IS_XJCL, false);
                String orderid = data.getStringExtra("order_id");
                boolean isShowQrcode = data.getBooleanExtra("is_show_qrcode", false);
                Intent intent = null;
                if (!isXjcl) {
                    // An order id of "0" opens the order list at item 0; any other id, including
                    // null, opens that order's detail with the QR flag.
                    if ("0".equals(orderid)) {
                        intent = new Intent(MenuHActivity.this, NewHouseOrderActivity.class);
                        intent.putExtra(KEY_ORDER_ISSEND_BOOL, isSend);
                        intent.putExtra(KEY_ORDER_ITEM_INT, 0);
                    } else {
                        intent = new Intent(MenuHActivity.this, NewHouseOrderDetailActivity.class);
                        intent.putExtra(KEY_ORDER_ISSEND_BOOL, isSend);
                        intent.putExtra("mId", orderid);
                        intent.putExtra("is_show_qrcode", isShowQrcode);
                    }
                    startActivity(intent);
                }
                // Reports type "3" as read and redraws the red dots, even when isXjcl skipped the
                // order screen.
                requestMessage("3", "0");
            } else if (requestCode == 100) {
                String resultStr = data.getStringExtra("result_string");
                if (!TextUtils.isEmpty(resultStr)) {
                    // Checked in this order, so a text containing two markers goes to the first
                    // match; any text without a known marker is treated as a card or activity
                    // code.
                    if (resultStr.contains("qrcode_grade_koji_id:")) {
                        //定制评价
                        reqCustomGrade(resultStr);
                    } else if (resultStr.contains("rent-status-info")) {
                        reqRentStatusInfo(resultStr);
                    } else if (resultStr.contains("rent-house/binding-ewm-code")) {
                        reqDealHouseCode(resultStr);
                    } else {
                        reqCardData(resultStr);
                    }
                } else {
                    ToastUtils.show("兑换失败");
                }
            }
        }
    }

    /**
     * Records a click, runs the action for the view id, and finally sends analyseId to the
     * analytics agent when a case set one. Cases that break early, or never set an id, send only
     * their Analytics event.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.view_menu_rank || v.getId() == R.id.img_menu_rank) {
            ClickTracker.getInstance().onOtherClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        String analyseId = "";
        Intent intent = null;
        // This local copy, read fresh from BaseApplication, shadows the field; only the commission
        // case reads the field through this.
        UserDetailData.UserInfo mUserInfo = BaseApplication.getUserInfo();
        switch (v.getId()) {
            case R.id.img_menu_set:
                analyseId = "Settings";
                Analytics.onEvent("HomeSet");
                gotoActivity(SetHActivity.class);
                break;
            case R.id.fl_menu_friend:
                analyseId = "Imfirst";
                Analytics.onEvent("HomeIm");
                gotoActivity(ImHActivity.class);
                break;
            case R.id.img_menu_head:
                analyseId = "Personalinformation";
                Analytics.onEvent("HomeHead");
                gotoActivity(PersonalDataActivity.class);
                break;
            case R.id.img_menu_mails:
                analyseId = "messagefirst";
                Analytics.onEvent("HomeMessageTop");
                gotoActivityRe(MessageCenterHActivity.class);
                requestMessage("1", "0");
                break;
            case R.id.img_menu_order:
                gotoActivity(HouseResActivity.class);
                break;
            case R.id.img_menu_team:
                Analytics.onEvent("HomeMatch");
                clickMenuTeam();
                break;
            case R.id.img_menu_house:
                analyseId = "recommend";
                Analytics.onEvent("HomeRecommendHouse");
                gotoActivityRe(WorkSpaceHActivity.class);
                break;
            case R.id.tv_partner_code:
                analyseId = "partner";
                KojiPartnerManager.getInstance().reset();
                Analytics.onEvent("HomePartner");
                gotoActivity(PartnerDataHActivity.class);
                break;
            case R.id.tv_menu_union:
                // Opens the union screen only when the alliance id is set and not "0"; otherwise
                // the click records nothing.
                if (BaseApplication.getUserInfo().getAlliance_id() != null
                        && !"0".equals(BaseApplication.getUserInfo().getAlliance_id())) {
                    Analytics.onEvent("HomeIdentity");
                    intent = new Intent(MenuHActivity.this, UnionActivity.class);
                    startActivity(intent);
                    analyseId = "leader";
                }
                break;
            case R.id.tv_manager:
                Analytics.onEvent("HomeManager");
                intent = new Intent(MenuHActivity.this, ManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_menu_organize:
                startActivity(new Intent(MenuHActivity.this, OUnionActivity.class));
                break;
            case R.id.tv_menu_gold:
                Analytics.onEvent("HomeMoney");
                GoldTipPopup mPopup = new GoldTipPopup(this);
                // The popup is anchored under the gold label, moved 90dp left and 10dp down, with
                // the offsets converted to pixels for the screen density.
                mPopup.showAsDropDown(v,
                        -DensityUtils.dp2px(this, 90), DensityUtils.dp2px(this,
                                10));
                break;
            case R.id.img_menu_doll:
                analyseId = "Smalltwo";
                Analytics.onEvent("HomeKoji");
                gotoActivity(KoJiHActivity.class);
                break;
            case R.id.btn_menu_activity:
                Analytics.onEvent("HomeActivity");
                analyseId = "activity";
                // The web page gets the base URL plus a fixed path; the analysis name is set after
                // opening.
                CommWebHActivity.open(this,
                        BaseApplication.baseUrl + "/assets/fzry-match/dist/index.html#/activity", true);
                CommWebHActivity.analyseName = "RankingList";
                break;
            case R.id.btn_menu_match:
                analyseId = "Event";
                Analytics.onEvent("HomeGame");
                CommWebHActivity.open(this, BaseApplication.baseUrl + "/assets/fzry-match/dist/index.html#/match", true);
                CommWebHActivity.analyseName = "Race";
                break;
            case R.id.rl_menu_my_task:
                analyseId = "task";
                Analytics.onEvent("HomeTask");
                gotoActivityRe(NoviceRewardHActivity.class);
                break;
            case R.id.rl_menu_my_order:
                analyseId = "mineorders";
                Analytics.onEvent("HomeOrder");
                gotoActivity(OrderActivity.class);
                break;
            case R.id.rl_menu_my_bag:
                analyseId = "backpack";
                Analytics.onEvent("HomeBag");
                gotoActivity(BagHActivity.class);
                requestMessage("7", "0");
                break;
            case R.id.btn_menu_others:
                Analytics.onEvent("HomeHelp");
                analyseId = "help";
                String mobile = mUserInfo.getMobile();
                CommWebHActivity.open(this,
                        BaseApplication.baseUrl + "/assets/fzry-pcenter/dist/index.html?caller=" + mobile + "#/level-explain/", false);
                break;
            case R.id.ll_menu_cj:
                analyseId = "achievement";
                Analytics.onEvent("HomeAchievement");
                gotoActivity(AchieveActivity.class);
                break;
            case R.id.ll_menu_fdb:
                Analytics.onEvent("HomeMessageBottom");
                analyseId = "messagesecond";
                gotoActivityRe(MessageCenterHActivity.class);
                requestMessage("1", "0");
                break;
            case R.id.ll_menu_zd:
                Analytics.onEvent("HomeTeam");
                // Forbidden users only see the forbidden dialog; the break leaves analyseId empty
                // so no extra event is sent.
                if ("1".equals(BaseApplication.getUserInfo().getIs_forbid())) {
                    new ForbiddenDialog(this).show();
                    break;
                }
                // Alliance and koji users go to the list screen, identity "3" to the no-team
                // screen, and everyone else to the team screen, which also marks type "4" as read.
                if ("1".equals(mUserInfo.getIs_alliance()) || "1".equals(mUserInfo.getIs_b_koji()) || "1".equals(mUserInfo.getIs_s_koji())) {
                    gotoActivity(ShadowListActivity.class);
                } else {
                    if ("3".equals(mUserInfo.getUser_identity())) {
                        gotoActivity(NoTeamActivity.class);
                    } else {
                        analyseId = "Team";
                        gotoActivity(ShadowActivity.class);
                        requestMessage("4", "0");
                    }
                }

                break;
            case R.id.img_menu_rank:
            case R.id.view_menu_rank:
                hideRank();
                Analytics.onPageEnd("RankingList");
                break;
            case R.id.img_menu_quick_order:
                Analytics.onEvent("HomeBaoBei");
                if ("1".equals(BaseApplication.getUserInfo().getIs_forbid())) {
                    new ForbiddenDialog(MenuHActivity.this).show();
                    break;
                }
                analyseId = "Fast";
                gotoActivityRe(QuickOptionActivity.class);
                break;
            case R.id.rl_menu_yj:
                Analytics.onEvent("HomeCommission");
                analyseId = "lightningClearing";
                String isShow;
                // The lightning option is passed as "1" only when alliance_type is "1" on the
                // field's copy of the user.
                if ("1".equals(this.mUserInfo.getAlliance_type())) {
                    isShow = "1";
                } else {
                    isShow = "0";
                }
                CommWebHActivity.open(this, BaseApplication.baseUrl + "/assets/fzry-yongjin/dist/index.html?caller=" + mUserInfo.getMobile() + "&is_show_lightning=" + isShow + "#/withdraw", true);
                break;
            case R.id.img_menu_cell:
                // In the test environment only, the battery icon opens the proof screen with a
                // fixed id.
                if (BaseApplication.isTestEnv) {
                    intent = ProofActivity.newIntent(this.mContext, "93");
                    startActivity(intent);
                }
                break;
            case R.id.img_menu_code:
                analyseId = "scan";
                Analytics.onEvent("HomeQRCode");
                intent = new Intent(MenuHActivity.this, QrcodeExchangeHActivity.class);
                // Code 100 routes the scan result to the string dispatch in onActivityResult.
                startActivityForResult(intent, 100);
                break;
            case R.id.ll_menu_phb:
            case R.id.tv_menu_phb:
                analyseId = "Leaderboard";
                // The rank page timing starts here and ends when the panel is closed through the
                // rank close controls.
                showRank();
                Analytics.onEvent("HomeRankingOpen");
                Analytics.onPageStart("RankingList");
                break;
            case R.id.iv_new_house:
                Analytics.onEvent("HomeNewHouse");
                double mLat = LocationManager.getInstance().getLatitude();
                double mLng = LocationManager.getInstance().getLongitude();
                // Coordinates are passed only when both are positive, in longitude,latitude order,
                // e.g. lng 120.1 and lat 30.2 give "user_pos=120.1,30.2"; otherwise the map opens
                // without a position.
                if (mLat > 0 && mLng > 0) {
                    HarvestActivity.openWeb(this, BaseApplication.baseUrl
                            + "/assets/salesMap-v1.3/index.html?user_pos="
                            + mLng
                            + "," + mLat);
                } else {
                    HarvestActivity.openWeb(this, BaseApplication.baseUrl
                            + "/assets/salesMap-v1.3/index.html");
                }
                break;
            case R.id.iv_rent_house:
                Analytics.onEvent("HomeRentHouse");
                gotoActivity(RentMapActivity.class);
                break;
            // The two rent-related tiles below record the same event name as the rent tile above.
            case R.id.iv_save_house:
                Analytics.onEvent("HomeRentHouse");
                gotoActivity(SaveHouseMapActivity.class);
                break;
            case R.id.iv_save_rent_house:
                Analytics.onEvent("HomeRentHouse");
                gotoActivity(RentMainActivity.class);
                break;
        }

        if (!StringUtils.isEmpty(analyseId)) {
            MobclickAgent.onEvent(this, analyseId);
        }
    }

    /**
     * Order matters here: the layout is set before views are bound, mUserInfo and mListDialog
     * exist before initView and any dialog, and listeners are added after connecting the session.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isAlive = true;
        setContentView(R.layout.h_activity_menu);
        hideTitle(true);
        mUserInfo = BaseApplication.getUserInfo();
        // Tags the analytics profile with the user's mobile number.
        MobclickAgent.onProfileSignIn(mUserInfo.getMobile());
        mListDialog = new ArrayList<>();

        initView();
        if ("1".equals(BaseApplication.getUserInfo().getIs_forbid())) {
            new ForbiddenDialog(MenuHActivity.this).show();
        }
        // 注册广播监听器
        registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Battery changes are a sticky broadcast, so the receiver gets the current state as soon
        // as it is registered and the icon is correct from the start.
        registerReceiver(mBatteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        AppSession.getInstance().connect();
        AppSession.getInstance().addListener((ImMsgListener) this);
        AppSession.getInstance().addListener((ImSendListener) this);
        AppSession.getInstance().addListener((ImCardListener) this);
        AppSession.getInstance().addListener((ImLoadListener) this);
        AppSession.getInstance().addListener((ImChatListener) this);

        // A debug marker shows when the is_open_test preference is true.
        if (PreferenceUtils.getInstance().getBoolean("is_open_test", false)) {
            findViewById(R.id.tv_is_open_test).setVisibility(View.VISIBLE);
        }
        // Refreshes shared managers, starts location updates and prepares storage at startup.
        AuthManager.getInstance().refresh();
        HomeDataManager.getInstance().refresh();
        LocationService.startLocationService(getApplication());
        BaseApplication.getInstance().initDirectories();
        LockPwdStore.getInstance().init();
    }

    /**
     * Undoes onCreate: both receivers are unregistered, open tracked dialogs are dismissed so they
     * do not outlive the window, and every listener is removed before the session disconnects.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBatteryReceiver);
        unregisterReceiver(mNetReceiver);
        isAlive = false;
        for (int i = 0; i < mListDialog.size(); i++) {
            if (mListDialog.get(i) != null && mListDialog.get(i).isShowing()) {
                mListDialog.get(i).dismiss();
            }
        }
        mListDialog.clear();
        AppSession.getInstance().removeListener((ImMsgListener) this);
        AppSession.getInstance().removeListener((ImSendListener) this);
        AppSession.getInstance().removeListener((ImCardListener) this);
        AppSession.getInstance().removeListener((ImLoadListener) this);
        AppSession.getInstance().removeListener((ImChatListener) this);
        AppSession.getInstance().disconnect();
    }

    @Override
    public void onImChatSendOT(String code, String content) {
    }

    /**
     * Answers a card id request by sending the current location fields and the card id back
     * through AppSession; the coordinates are turned into strings by concatenation.
     */
    @Override
    public void onImGetCardId(String code) {
        Map<String, String> map = new HashMap<>();
        map.put("user_lat", LocationManager.getInstance().getLatitude() + "");
        map.put("user_lng", LocationManager.getInstance().getLongitude() + "");
        map.put("user_province", LocationManager.getInstance().getProvince());
        map.put("user_city", LocationManager.getInstance().getCityName());
        map.put("user_district", LocationManager.getInstance().getDistrict());
        map.put("user_address", LocationManager.getInstance().getAddress());

        map.put("card_id", code);
        AppSession.getInstance().send("app/public/getUserAddress", map);
    }

    /**
     * Closes the progress dialog left open by reqCardData. The verification dialog is shown only
     * when one was built there; otherwise the card info is dropped.
     */
    @Override
    public void onImGetCardInfo(ImCardInfo response) {
        dismissProgressDialog();
        if (response == null || response.getData() == null) {
            ToastUtils.show("卡券核销信息获取失败！");
            return;
        }
        if (mCardVerification != null) {
            mCardVerification.setCardInfo(response);
            mCardVerification.show();
        }
    }

    /**
     * Chat and unread events both recount unread items from the local database instead of using
     * the event data.
     */
    @Override
    public void onImGetChat(ImChat chat, boolean unReadEnable) {
        setImGetUnReadPoint();
    }

    @Override
    public void onImGetUnRead(List<ImList> list) {
        setImGetUnReadPoint();
    }

    /**
     * Parses the pushed JSON. A push with data replaces the whole list; an empty one keeps the old
     * list, but the marquee is rebuilt either way, which drops any expired entries.
     */
    @Override
    public void onImSendXlbMsg(String msg) {
        Gson gson = new Gson();
        ImSendXlbMsg mbean = gson.fromJson(msg, ImSendXlbMsg.class);

        if (mbean != null && mbean.getData() != null && !mbean.getData().isEmpty()) {
            mImSendXlbList = mbean.getData();
            if (tvMarquee.getVisibility() == View.GONE) {
                tvMarquee.setVisibility(View.VISIBLE);
            }
        }
        dealMarquee();
    }

    /**
     * Back sends the whole task to the background instead of finishing, so this screen stays alive
     * and is not destroyed by Back.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Refreshes everything that can change while other screens are open: tiles, ads once, profile,
     * red dots, unread count, rank data, role buttons and the head dot. Most of these finish in
     * async callbacks in no fixed order.
     */
    @Override
    public void onResume() {
        super.onResume();
        /**
         * 初始化 home布局
         */
        initHomeLayout();

        // Ads load once per instance and only when IntroduceState reports the intro as not shown.
        if (!new IntroduceState(this).isShown() && !isShowAdv) {
            isShowAdv = true;
            requestAd();
        }
        meInfo();
        // Type "0" with an empty status fetches the red dot state.
        requestMessage("0", "");
        getUserAccountInformation();
        checkTaskPoint();
        setImGetUnReadPoint();
        if (mUserInfo.isKoji()) {
            getRankKoJiData();
        }
        syncManagerBtn();
        // The head dot shows until a preference keyed by "h_look_koji" plus the mobile number is
        // true.
        if (!PreferenceUtils.getInstance().getBoolean("h_look_koji" + BaseApplication.getUserInfo().getMobile(), false)) {
            viewPointHead.setVisibility(View.VISIBLE);
        } else {
            viewPointHead.setVisibility(View.GONE);
        }

    }

    /**
     * Posts a message type and read status, then redraws all red dots from the reply. Callers pass
     * the section they have just opened, e.g. "7" for the bag, so the server can clear that dot.
     */
    public void requestMessage(String type, String read_type) {
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("status", read_type);
        HttpClient.request(this, HttpClient.POST, "/app/message/status-update", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorNo, String strMsg) {

            }

            @Override
            public void onSuccess(Object response) {
                if (response == null) {
                    return;
                }
                RedPointData data = (RedPointData) response;
                if (isDestroy) {
                    return;
                }
                dealPoint(data);
            }
        }, RedPointData.class);
    }

    /**
     * Every dot is hidden only for "0"; any other value, including a missing one, shows it. A null
     * data block changes nothing.
     */
    public void dealPoint(RedPointData data) {
        if (data.getData() != null) {
            //接单中心 点
            if ("0".equals(data.getData().getMenu_order())) {
                tvPointOrder.setVisibility(View.GONE);
            } else {
                tvPointOrder.setVisibility(View.VISIBLE);
            }
            if ("0".equals(data.getData().getMenu_message())) {
                tvPointMails.setVisibility(View.GONE);
                tvPointMessage.setVisibility(View.GONE);
            } else {
                tvPointMails.setVisibility(View.VISIBLE);
                tvPointMessage.setVisibility(View.VISIBLE);
            }
            // When the mine block is missing, both the others dot and the bag dot are shown.
            if (data.getData().getMine() != null && "0".equals(data.getData().getMine().getAllot_order())
                    && "0".equals(data.getData().getMine().getInquiry_project())) {
                tvPointOthers.setVisibility(View.GONE);
            } else {
                tvPointOthers.setVisibility(View.VISIBLE);
            }
            if (data.getData().getMine() != null && "0".equals(data.getData().getMine().getMy_bag())) {
                tvPointBag.setVisibility(View.GONE);
            } else {
                tvPointBag.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the unread count from the local database and shows it on the friend badge, hidden at
     * zero.
     */
    public void setImGetUnReadPoint() {
        if (isDestroy) {
            return;
        }
        int unReadCount = ImListDAOImpl.get().getUnReadCount();

        TextView tvPoint = (TextView) findViewById(R.id.tv_menu_friend);
        if (unReadCount == 0) {
            tvPoint.setVisibility(View.GONE);
        } else {
            tvPoint.setVisibility(View.VISIBLE);
            // Counts above 99 are capped in the text, e.g. 150 shows "99+" and 42 shows "42".
            String unReadStr = unReadCount > 99 ? "99+" : String
                    .valueOf(unReadCount);
            tvPoint.setText(unReadStr);
        }
    }
}
