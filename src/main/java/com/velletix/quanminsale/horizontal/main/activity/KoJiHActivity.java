/*
 * Shows a koji user's profile page in landscape: the signed-in user's own page when no
 * "koji_qmmf_user_id" extra is passed, otherwise another user's page loaded by that id. initView
 * binds every view and click listener, then picks the mode. The own-page mode runs an auth
 * request, a koji-log load and two KoJiDataLoader loads; the other-user mode sets up visitor
 * buttons and calls reqKoJi. Every data path ends in initData, which fills the views and stores
 * mKoJiData for later clicks. The isKoJi field starts from the cached user info, and updateKojiLog
 * may overwrite it, which changes later callbacks and clicks.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.KoJiDataLoader;
import com.velletix.quanminsale.client.common.manager.KojiLogManager;
import com.velletix.quanminsale.client.main.model.KojiFlockQrcode;
import com.velletix.quanminsale.client.me.model.KoJiInfo;
import com.velletix.quanminsale.client.main.model.KojiFlockQrcode;
import com.velletix.quanminsale.client.shadow.activity.InvitedKoJiListActivity;
import com.velletix.quanminsale.client.shadow.activity.InvitedShadowListActivity;
import com.velletix.quanminsale.client.shadow.activity.KoJiInvitedListActivity;
import com.velletix.quanminsale.client.shadow.activity.ShadowInvitedListActivity;
import com.velletix.quanminsale.client.shadow.model.AuthResponse;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DialogUtils;
import com.velletix.quanminsale.framework.phone.CallUtil;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.im.activity.ImHActivity;
import com.velletix.quanminsale.horizontal.main.dialog.EditKojiInfoDialog;
import com.velletix.quanminsale.horizontal.main.manager.AuthManager;

/**
 * Acts as the click listener for every tappable view on the page, so onClick dispatches on the
 * view id.
 */
public class KoJiHActivity extends BaseHorizontalActivity implements View.OnClickListener {
    private TextView tvQualityDegree;
    private TextView tvSpeedDegree;
    /**
     * Read once when the activity is built; updateKojiLog later replaces it with the server's
     * is_koji flag, so the auth callback and the QR code click see whichever value is current when
     * they run.
     */
    private boolean isKoJi = BaseApplication.getUserInfo().isKoji();
    private ImageView imgHead, ivSex;
    private TextView tvName, tvPhone, tvWx, tvKojiId, tvJobAge, tvKojiData, tv_suggess, tv_koji_invite, tv_complaint_history, tv_invite, tv_change_koji;
    private TextView tv_complaint, tv_shadow_invite, tv_koji_edit, tv_koji_chengjiao_score, tv_koji_all_score;
    private TextView tv_koji_copy;
    private ProgressBar pbServiceReputation;
    private ProgressBar pbServiceMajor;
    /**
     * Set by initData and sent as "koji_id" to the complaint screen; it stays null until a load
     * succeeds.
     */
    private String kojiUserId;
    /**
     * Holds the flock QR code string from the server, forwarded to AddGroupQrcodeHActivity as the
     * "pos" extra.
     */
    private String pos;
    /**
     * Last profile shown; it is null until a load succeeds, which is why the message and edit
     * clicks check it first.
     */
    private KoJiInfo.Data mKoJiData;
    /**
     * The intent extra; null or empty means the page shows the signed-in user's own profile.
     */
    private String id;
    /**
     * Kept so updateKojiLog can redraw the intro text if its result arrives after initData has
     * already run.
     */
    private String introduction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up all views by id.
        setContentView(R.layout.h_activity_koji_new);
        hideTitle(true);
        initView();
    }

    /**
     * On success, koji users get the two invite-list buttons only when isInviteSquadron is true.
     * Other users get the invite-koji buttons only when their identity is "1" or "4" and
     * isInviteKoji is true. On both success and error, complaint history is shown, and non-koji
     * users also get the complaint button, so these stay reachable when auth fails.
     */
    private void initAuthBtns() {

        AuthManager.getInstance().requestAuth(new AuthManager.AuthCallback() {

            @Override
            public void onSuccess(AuthResponse.Auth data) {
                // isKoJi is read when the callback runs, so it reflects updateKojiLog if that
                // answered first.
                if (isKoJi) {
                    if (data != null)
                        if (data.isInviteSquadron()) {
                            tv_shadow_invite.setVisibility(View.VISIBLE);
                            tv_invite.setVisibility(View.VISIBLE);
                        }
                    tv_complaint_history.setVisibility(View.VISIBLE);
                } else {
                    if ("1".equals(BaseApplication.getUserInfo().getUser_identity()) || "4".equals(BaseApplication.getUserInfo().getUser_identity())) {
                        if (data != null)
                            if (data.isInviteKoji()) {
                                tv_change_koji.setVisibility(View.VISIBLE);
                                tv_koji_invite.setVisibility(View.VISIBLE);
                            }
                    }
                    tv_complaint_history.setVisibility(View.VISIBLE);
                    tv_complaint.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
                if (isKoJi) {
                    tv_complaint_history.setVisibility(View.VISIBLE);
                } else {
                    tv_complaint_history.setVisibility(View.VISIBLE);
                    tv_complaint.setVisibility(View.VISIBLE);

                }
            }

        });

    }

    /**
     * The local isKoJi shadows the field: it is true only when the field is true and no id was
     * passed. Example: field true, id "123" gives local false, so a visited page always uses
     * visitor texts (no-wechat hint, copy button shown when a wechat exists). Null data leaves
     * every view unchanged.
     */
    private void initData(KoJiInfo.Data data) {
        mKoJiData = data;
        boolean isKoJi = this.isKoJi && TextUtils.isEmpty(id);
        if (mKoJiData != null) {
            ImageLoader.getInstance().displayImage(data.getHead_pic(), imgHead, ImageOptions.AVATAR_OPTIONS);
            // Sex "2" selects the woman icon; any other value, including null, selects the man
            // icon.
            if ("2".equals(data.getSex())) {
                ivSex.setImageResource(R.drawable.h_icon_sex_woman);
            } else {
                ivSex.setImageResource(R.drawable.h_icon_sex_man);
            }
            tvName.setText(data.getQmmf_user_name());
            tvPhone.setText(data.getMobile());
            kojiUserId = data.getQmmf_user_id();
            tvKojiId.setText(kojiUserId);
            tvJobAge.setText(data.getSeniority());
            // Both scores are drawn on a 0–100 bar; the text beside each shows the raw server
            // string with the 分 suffix.
            pbServiceReputation.setProgress(StringUtils.toInt(data.getService_reputation()));
            pbServiceReputation.setMax(100);
            tvSpeedDegree.setText(data.getService_reputation() + "分");
            pbServiceMajor.setProgress(StringUtils.toInt(data.getService_major()));
            pbServiceMajor.setMax(100);
            tvQualityDegree.setText(data.getService_major() + "分");
            tv_koji_all_score.setText(data.getAll_score());
            tv_koji_chengjiao_score.setText(data.getService_success_orders());
            // Text is cleared so the copy handler, which reads tvWx text, finds nothing to copy;
            // the owner gets a hint asking for a wechat id, while a visitor sees a none-yet hint.
            if (TextUtils.isEmpty(data.getWechat())) {
                tvWx.setText("");
                tvWx.setHint(isKoJi ? "请在这里留下你的微信号，方便用户联系" : "暂无");
                tv_koji_copy.setVisibility(View.GONE);
            } else {
                tvWx.setText(data.getWechat());
                tv_koji_copy.setVisibility(isKoJi ? View.GONE : View.VISIBLE);
            }
            // Only is_duty "1" shows the duty marker; any other value hides it.
            if ("1".equals(data.getIs_duty())) {
                findViewById(R.id.tv_point_is_duty).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tv_point_is_duty).setVisibility(View.GONE);
            }
            // Stored for updateKojiLog.
            introduction = data.getIntroduction();

            // Visitors see placeholder text when the intro is empty; the owner gets empty text, so
            // the hint set in updateKojiLog shows instead.
            if (!isKoJi) {
                tv_suggess.setText(TextUtils.isEmpty(introduction) ? "这个小二有点懒，还没留下简介" : introduction);
            } else {
                tv_suggess.setText(TextUtils.isEmpty(introduction) ? "" : introduction);
            }

        }
    }

    private void initView() {
        imgHead = (ImageView) findViewById(R.id.img_koji_head);
        ivSex = (ImageView) findViewById(R.id.iv_user_sex);
        tvName = (TextView) findViewById(R.id.tv_koji_name);
        tvPhone = (TextView) findViewById(R.id.tv_koji_phone);
        tvWx = (TextView) findViewById(R.id.tv_koji_wx);
        tvKojiId = (TextView) findViewById(R.id.tv_koji_id);
        tvJobAge = (TextView) findViewById(R.id.tv_koji_age);
        tvKojiData = (TextView) findViewById(R.id.tv_koji_data);
        tv_suggess = (TextView) findViewById(R.id.tv_suggess);
        tv_koji_copy = (TextView) findViewById(R.id.tv_koji_copy);
        tv_koji_invite = (TextView) findViewById(R.id.tv_koji_invite);
        tv_shadow_invite = (TextView) findViewById(R.id.tv_shadow_invite);
        tv_change_koji = (TextView) findViewById(R.id.tv_change_koji);
        tv_invite = (TextView) findViewById(R.id.tv_invite);
        tv_complaint_history = (TextView) findViewById(R.id.tv_complaint_history);
        tv_complaint = (TextView) findViewById(R.id.tv_complaint);
        pbServiceReputation = (ProgressBar) findViewById(R.id.pb_speed_degree);
        tvSpeedDegree = (TextView) findViewById(R.id.tv_speed_degree);
        tvQualityDegree = (TextView) findViewById(R.id.tv_quality_degree);
        pbServiceMajor = (ProgressBar) findViewById(R.id.pb_quality_degree);
        tv_koji_all_score = (TextView) findViewById(R.id.tv_koji_all_score);
        tv_koji_chengjiao_score = (TextView) findViewById(R.id.tv_koji_chengjiao_score);
        tv_koji_edit = (TextView) findViewById(R.id.tv_koji_edit);

        findViewById(R.id.tv_koji_call).setOnClickListener(this);
        findViewById(R.id.tv_koji_copy).setOnClickListener(this);
        findViewById(R.id.iv_koji_back).setOnClickListener(this);
        tv_koji_invite.setOnClickListener(this);
        tv_shadow_invite.setOnClickListener(this);
        tv_change_koji.setOnClickListener(this);
        tv_invite.setOnClickListener(this);
        tv_complaint_history.setOnClickListener(this);
        tv_complaint.setOnClickListener(this);
        tv_koji_edit.setOnClickListener(this);
        findViewById(R.id.tv_koji_qrcode).setOnClickListener(this);
        tv_complaint_history.setOnClickListener(this);
        tvWx.setOnClickListener(this);
        tv_koji_copy.setOnClickListener(this);
        tvKojiData.setOnClickListener(this);

        // This extra alone decides which of the two modes the page runs in.
        id = getIntent().getStringExtra("koji_qmmf_user_id");
        // No user id passed: show the current user's own koji page
        if (TextUtils.isEmpty(id)) {
            // Own page: initAuthBtns, updateKojiLog and the two updateKojiInfo calls all run
            // asynchronously. Each updateKojiInfo result goes through initData, so whichever
            // answers last sets the views.
            initAuthBtns();
            updateKojiLog();
            updateKojiInfo(false);
            updateKojiInfo(true);
        } else {
            // Visitor mode sets the label to the send-message text; the tv_koji_data click handler
            // picks its action by comparing this label.
            tvKojiData.setText("发消息");
            tvKojiData.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_koji_call).setVisibility(View.VISIBLE);
            tv_koji_edit.setVisibility(View.GONE);
            tv_koji_copy.setVisibility(View.VISIBLE);
            reqKoJi(id);
        }
    }

    /**
     * While true, onClick returns at once and ignores every click.
     */
    private boolean isLongPress = false;

    @Override
    protected String getAnalyseName() {
        return "BrokerServerData";
    }

    @Override
    public void onClick(View v) {

        if (isLongPress) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_koji_back:
                ClickTracker.getInstance().onBackClick();
                finish();
                break;
            case R.id.tv_koji_call:
                Analytics.onEvent("BrokerServerDataCallMobile");
                MobclickAgent.onEvent(this, "call");
                // Uses the phone number shown on screen, so tapping before data loads does
                // nothing.
                if (!TextUtils.isEmpty(tvPhone.getText().toString())) {
                    CallUtil.call(this, tvPhone.getText().toString(), "");
                }
                break;
            case R.id.tv_koji_copy:
                MobclickAgent.onEvent(this, "copywechat");
                // Copies the shown wechat id, using it as both the clip label and the clip text;
                // an empty field copies nothing and shows no toast.
                if (!TextUtils.isEmpty(tvWx.getText().toString())) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText(tvWx.getText().toString(), tvWx.getText().toString()));
                    Toast.makeText(this, "复制成功", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.tv_koji_data:
                Analytics.onEvent("BrokerServerDataCall");
                MobclickAgent.onEvent(this, "contactta");
                TextView textView = (TextView) v;
                Intent intent;
                // The label was set by initView or updateKojiLog: the partner label opens
                // OrderCountHActivity, and the send-message label opens chat with the loaded
                // user's name, mobile and avatar. Any other label, or the message label before
                // data loads, does nothing.
                if ("我的合作伙伴".equals(textView.getText())) {
                    intent = new Intent(this, OrderCountHActivity.class);
                    startActivity(intent);
                } else if ("发消息".equals(textView.getText())) {
                    if (mKoJiData != null)
                        ImHActivity.start(this, "", mKoJiData.getQmmf_user_name(), mKoJiData.getMobile(), mKoJiData.getHead_pic());
                }
                break;
            case R.id.tv_koji_edit:
                if (mKoJiData != null) {
                    // The dialog is prefilled with the loaded wechat id and introduction.
                    new EditKojiInfoDialog(this, mKoJiData.getWechat(), mKoJiData.getIntroduction()).show();
                }
                break;
            case R.id.tv_koji_invite:
                intent = new Intent(this, KoJiInvitedListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_shadow_invite:
                intent = new Intent(this, ShadowInvitedListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_change_koji:
                intent = new Intent(this, InvitedKoJiListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_invite:
                intent = new Intent(this, InvitedShadowListActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_koji_qrcode:
                MobclickAgent.onEvent(this, "QRcodegroup");
                // Koji users open their own QR page; everyone else asks the server for their
                // koji's group QR code.
                if (isKoJi) {
                    intent = new Intent(this, KoJiQrcodeHActivity.class);
                    startActivity(intent);
                } else {
                    reqKojiFlockqrcodeLog();
                }
                break;

            case R.id.tv_complaint_history:
                intent = new Intent(this, ComplaintHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_complaint:
                MobclickAgent.onEvent(this, "BrokerServerComplaintBtn");
                intent = new Intent(this, ComplaintActivity.class);
                // Passes the name taken from the view and kojiUserId, which is null if no profile
                // has loaded.
                intent.putExtra("koji_name", tvName.getText().toString());
                intent.putExtra("koji_id", kojiUserId);
                startActivity(intent);
                break;
        }
    }

    /**
     * Posts with no parameters. A non-empty flock_qrcode opens the add-group screen. A null body,
     * null data or empty code instead shows a toast saying the koji has not uploaded a code. A
     * failure only closes the progress dialog and shows no message.
     */
    private void reqKojiFlockqrcodeLog() {
        showProgressDialog();
        HttpClient.request(HttpClient.POST, "/app/koji/koji-flockqrcode-log", null, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissProgressDialog();
                KojiFlockQrcode info = (KojiFlockQrcode) data;
                if (info != null && info.getData() != null) {
                    KojiFlockQrcode.KojiFlockQrcodeData infoData = info.getData();
                    pos = infoData.getFlock_qrcode();

                    if (!TextUtils.isEmpty(pos)) {
                        Intent intent = new Intent(KoJiHActivity.this, AddGroupQrcodeHActivity.class);
                        intent.putExtra("pos", pos);
                        startActivity(intent);
                        return;
                    }
                }
                ToastUtils.show("您的小二未上传二维码,请联系小二处理");
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                dismissProgressDialog();
            }
        }, KojiFlockQrcode.class);
    }

    /**
     * Loads another user's profile by id. A response with data goes to initData; a failure shows
     * the server's description as a toast.
     */
    private void reqKoJi(String qmmf_user_id) {
        showProgressDialog();
        RequestParams requestParams = new RequestParams();
        requestParams.put("koji_qmmf_user_id", qmmf_user_id);
        HttpClient.request(HttpClient.POST, "/app/workspace/qmmf-koji-info", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                dismissProgressDialog();
                if (data != null) {
                    KoJiInfo kojiInfo = (KoJiInfo) data;
                    if (kojiInfo != null && kojiInfo.getData() != null) {
                        initData(kojiInfo.getData());
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, String desc) {
                dismissProgressDialog();
                ToastUtils.show(desc);
            }
        }, KoJiInfo.class);
    }


    /**
     * Delegates to KoJiDataLoader with isHttp passed through unchanged; every result is rendered
     * by initData.
     */
    public void updateKojiInfo(boolean isHttp) {
        KoJiDataLoader.getInstance().load(this, new KoJiDataLoader.KoJiDataCallback() {
            @Override
            public void onGetKoJiData(KoJiInfo.Data data) {
                initData(data);
            }

        }, isHttp);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Overwrites the isKoJi field with is_koji == "1" and then toggles the own-page controls. Koji
     * users get the partner label (shown only while the user's is_dimission is "0"), with call and
     * copy hidden and edit shown. Others get the send-message label with call shown and edit
     * hidden. A null result changes nothing.
     */
    private void updateKojiLog() {
        KojiLogManager.getInstance().loadKojiLog(this, new KojiLogManager.KojiLogCallback() {

            @Override
            public void onGetKoJiLogData(KojiFlockQrcode.KojiFlockQrcodeData data) {
                if (data != null) {
                    // Unlike the local in initData, this replaces the field, so later auth
                    // callbacks and QR clicks follow the server flag.
                    isKoJi = "1".equals(data.getIs_koji());
                    if (!isKoJi) {
                        tv_suggess.setText(TextUtils.isEmpty(introduction) ? "这个小二有点懒，还没留下简介" : introduction);
                    } else {
                        tv_suggess.setHint("请在这里留下你的个人简介，将有助于报备人与你增加沟通，增长订单量");
                        tv_suggess.setText(TextUtils.isEmpty(introduction) ? "" : introduction);
                    }
                    if (isKoJi) {
                        tvKojiData.setText("我的合作伙伴");
                        findViewById(R.id.tv_koji_call).setVisibility(View.GONE);
                        tv_koji_copy.setVisibility(View.GONE);
                        tv_koji_edit.setVisibility(View.VISIBLE);
                        if ("0".equals(BaseApplication.getUserInfo().getIs_dimission())) {
                            tvKojiData.setVisibility(View.VISIBLE);
                        } else {
                            tvKojiData.setVisibility(View.GONE);
                        }
                    } else {
                        tvKojiData.setText("发消息");
                        tvKojiData.setVisibility(View.VISIBLE);
                        findViewById(R.id.tv_koji_call).setVisibility(View.VISIBLE);
                        tv_koji_edit.setVisibility(View.GONE);
                    }
                    // Re-checks the wechat hint and copy button with the new flag against whatever
                    // text initData has set. If initData has not run yet the text is empty, so
                    // copy stays hidden until initData decides again.
                    if (TextUtils.isEmpty(tvWx.getText().toString())) {
                        tvWx.setHint(isKoJi ? "请在这里留下你的微信号，方便用户联系" : "暂无");
                        tv_koji_copy.setVisibility(View.GONE);
                    } else {
                        tv_koji_copy.setVisibility(isKoJi ? View.GONE : View.VISIBLE);
                    }
                }
            }

        });
    }

}
