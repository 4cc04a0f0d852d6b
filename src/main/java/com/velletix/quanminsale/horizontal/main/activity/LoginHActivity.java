/*
 * Drives the landscape phone-and-SMS-code login screen. Tapping the send-code text checks the
 * number, requests a code and starts a countdown thread; MyHandler turns that thread's messages
 * into the button text. Login runs checkFill, then a local per-device account limit, then the
 * login request. The limit compares a count fetched at startup with the list of phones that have
 * logged in on this device. A successful login stores the token and phone, then fetches the user
 * profile, which picks the next screen and finishes this one; a hidden tap sequence on the header
 * and logo opens a server-environment chooser.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.helper.IntroduceState;
import com.velletix.quanminsale.client.main.model.ImeiData;
import com.velletix.quanminsale.client.main.model.Introduce;
import com.velletix.quanminsale.client.main.model.LoginData;
import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.workspace.guide.GuideDialog;
import com.velletix.quanminsale.framework.analytics.AppSession;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.log.Logger;
import com.velletix.quanminsale.framework.net.FileDownloadUtil;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.main.dialog.CannotRegisterDialog;
import com.velletix.quanminsale.horizontal.main.dialog.RegisterDialog;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.order.dailog.WebViewDialog;

import java.io.File;
import java.util.List;
import java.util.Set;

/**
 * @类描述：登录
 */
public class LoginHActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * Clear-input icon, shown only while the phone field has text (see the TextWatcher in
     * initView); tapping it empties the field.
     */
    private ImageView imgPhone;
    private EditText etPhone;
    private EditText etCode;
    private EditText etInvitationCode;
    private TextView tvSendCode;
    private Button btLogin;
    private TextView tvVersion;
    /**
     * Receives the countdown ticks posted from the background thread started in countdown, so the
     * text view is only touched on the main thread.
     */
    private MyHandler handler;

    /**
     * Last phone number taken from the field, set by the send-code click or checkFill and read by
     * every request that sends "mobile".
     */
    private String phone = "";
    /**
     * Verification code captured by checkFill and sent by login.
     */
    private String code;
    /**
     * True while the countdown thread runs; it blocks a new code request, and clearing it in
     * onDestroy makes the thread's loop exit within about one second.
     */
    private boolean isMsgAlive;

    private View ivLogo;
    private View viewTopTip;

    private ImageView imgLogBg;
    private CheckBox cbAgreement;

    /**
     * 页面是否存活
     */
    public static boolean isAlive = false;

    /**
     * Renders a countdown tick where msg.what is the number of seconds left: values above zero
     * show the remaining seconds with the resend hint, and zero or below restores the "get code"
     * label and the click listener. Ticks that arrive after isDestroy is set are dropped, so views
     * of a finished screen are not updated.
     */
    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {

        public MyHandler(Activity activity) {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isDestroy) {
                return;
            }
            int seconds = msg.what;
            if (seconds <= 0) {
                tvSendCode.setText(getString(R.string.get_codes));
                tvSendCode.setOnClickListener(LoginHActivity.this);
            } else {
                tvSendCode.setText(seconds + getString(R.string.second) + getString(R.string.can_resend));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before the base class setup and before the layout is inflated.
        new IntroduceState(this).check();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_login);
        // Public static flag that other code can read to know a login screen instance exists;
        // onDestroy clears it.
        isAlive = true;
        hideTitle(true);
        initView();
        // Refreshes the per-device account limit that login reads from preferences.
        getImeiCount();
    }

    @SuppressLint("NewApi")
    private void initView() {
        handler = new MyHandler(this);
        imgPhone = (ImageView) findViewById(R.id.img_phone);
        // Hidden at first and toggled by the TextWatcher below once the field has content.
        imgPhone.setVisibility(View.GONE);
        imgPhone.setOnClickListener(this);

        ivLogo = findViewById(R.id.iv_logo);
        viewTopTip = findViewById(R.id.view_top_tip);
        ivLogo.setOnClickListener(this);
        viewTopTip.setOnClickListener(this);

        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        etInvitationCode = (EditText) findViewById(R.id.et_invitation_code);
        tvSendCode = (TextView) findViewById(R.id.tv_send_code);
        tvSendCode.setOnClickListener(this);
        btLogin = (Button) findViewById(R.id.bt_login);
        btLogin.setOnClickListener(this);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        tvVersion.setText("V" + ViewUtils.getVersionName(this));

        TextView tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        tvAgreement.setOnClickListener(this);
        addUnderLineSpan(tvAgreement);
        TextView tvRegister = (TextView) findViewById(R.id.tv_register);
        tvRegister.setOnClickListener(this);
        // Register entry is hidden, so clickRegister is only reachable if this visibility is
        // changed.
        tvRegister.setVisibility(View.GONE);
        addUnderLineSpan(tvRegister);

        findViewById(R.id.imgBtn_login_doubt).setOnClickListener(this);
        cbAgreement = (CheckBox) findViewById(R.id.cb_agreement);
        // Number from the last successful login, used to prefill the field; empty on first run.
        String lastPhone = PreferenceUtils.getInstance().get("user_mobile", "");

        etPhone.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                imgPhone.setVisibility(TextUtils.isEmpty(etPhone.getText()
                        .toString()) ? View.GONE : View.VISIBLE);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // The watcher is attached before this prefill, so the clear icon appears at once when a
        // saved number exists.
        etPhone.setText(lastPhone);
        // Puts the cursor after the prefilled number.
        etPhone.setSelection(etPhone.getText().toString().length());
        etCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int actionId, KeyEvent arg2) {
                // Returning false keeps the default action handling.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    if (checkFill()) {
                        login();
                    }
                }
                return false;
            }
        });
        setRootViewBg();
    }

    /**
     * 获取本台设备允许登录的账号数
     */
    private void getImeiCount() {
        // Requests how many accounts this device may log into; no progress dialog is shown here
        // even though onSuccess dismisses one.
        HttpClient.request(this, HttpClient.GET, "/app/auth/imei-login", null,
                new HttpClient.ResponseCallback() {

                    @Override
                    public void onSuccess(Object responseObj) {
                        dismissProgressDialog();
                        if (responseObj == null) {
                            return;
                        }
                        ImeiData data = (ImeiData) responseObj;
                        if (data == null || data.getData() == null) {
                            return;
                        }
                        // Fallback limit of 5, kept if the server value cannot be converted,
                        // matching the default used in login and showProhibit.
                        int count = 5;
                        try {
                            count = StringUtils.toInt(data.getData()
                                    .getImei_login());
                        } catch (Exception e) {
                        }
                        // Stored under "key_phone_count"; a failure callback leaves any previously
                        // stored value untouched.
                        PreferenceUtils.getInstance().put(
                                "key_phone_count", count);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                    }
                }, ImeiData.class);
    }

    /**
     * 点击事件
     */
    public void onClick(View v) {
        // First half of the hidden gesture: a tap on the top tip area starts a timer and counts as
        // the first tap.
        if (v.getId() == R.id.view_top_tip) {
            mSecond = System.currentTimeMillis();
            mCount = 1;
            return;
        }
        if (v.getId() == R.id.iv_logo) {
            mCount++;
            // Needs the counter at 5 within 5 seconds of the tip tap, so four logo taps after it.
            // Example: tip at t=0, fourth logo tap at t=4.9 s gives 4900/1000 = 4 < 5 and opens
            // the chooser. Without a tip tap, mSecond is 0 and the elapsed time is far too large.
            if (mCount >= 5 && (System.currentTimeMillis() - mSecond) / 1000 < 5) {
                mCount = 0;
                dialogChoice();
            }
            return;
        }
        // Tracker call sits after the hidden-gesture branches, so only ordinary clicks are
        // reported.
        ClickTracker.getInstance().onOtherClick();
        switch (v.getId()) {
            case R.id.tv_send_code: // 点击获取验证码按钮
                phone = etPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show(R.string.phone_hint);
                    return;
                }
                // The mobile-format check applies only to sending a code; checkFill does not
                // repeat it before login.
                if (!StringUtils.isMobile(phone)) {
                    ToastUtils.show("请输入正确的手机号码！");
                    return;
                }
                // Ignores repeat taps while a countdown is running, so only one code is requested
                // per countdown.
                if (!isMsgAlive) {
                    getAuthCode();
                }
                break;

            case R.id.bt_login: // 点击登录
                if (checkFill()) {
                    login();
                }
                break;
            case R.id.tv_agreement: // 用户协议
                WebViewDialog.create(this, "https://test.api.example/assets/fzry-pcenter-guide/deal.html", "确定",
                        "房者荣耀 | 用户协议").show();
                break;
            case R.id.img_phone:
                etPhone.setText("");
                break;
            case R.id.tv_register:
                // 走注册流程
                clickRegister();
                break;
            case R.id.imgBtn_login_doubt:
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitleText("房者荣耀|验证码提示");
                dialog.getContentView().setGravity(Gravity.LEFT);
                dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                dialog.getContentView().setTextColor(getResources().getColor(R.color.white));
                dialog.setMessage("Q:为什么我收不到短信验证码？\nA:很抱歉耽误您的登录，有以下几个可能导致收不到验证码的原因：\n①手机网络问题，建议重新获取；\n②安卓用户建议去短信拦截里查看平台信息；\n③也可能是短信运营商那边的稳定性问题，这个您可以稍等片刻，等收到验证码再填写。");
                dialog.hideLeftButton();
                dialog.setRightText("确定");
                dialog.setRightClickListener(new ConfirmDialog.RightClickListener() {
                    @Override
                    public void onRightClick() {
                        ClickTracker.getInstance().onOtherClick();
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Tap counter and start time for the hidden environment gesture handled at the top of onClick.
     */
    private int mCount = 0;
    private long mSecond = 0;

    /**
     * Single-choice dialog where index 0 is production and 1 is test. The choice is saved to
     * "is_open_test" and applied via BaseApplication.initServerUrls as soon as an item is tapped;
     * the positive button only shows a toast. The dialog cannot be cancelled, so the user must
     * confirm.
     */
    private void dialogChoice() {
        String[] style = new String[]{"正式", "测试"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("服务器环境");
        builder.setIcon(R.drawable.icon_apk_fangzhi);
        final boolean isTest = PreferenceUtils.getInstance().get("is_open_test", false);
        builder.setSingleChoiceItems(style, isTest ? 1 : 0, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                PreferenceUtils.getInstance().put("is_open_test", (item == 1));
                BaseApplication.initServerUrls();
            }

        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastUtils.show("设置成功");
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 检查填写的信息
     */
    private boolean checkFill() {

        phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.phone_hint);
            return false;
        }

        code = etCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(R.string.code_hint);
            return false;
        }
        if (!cbAgreement.isChecked()) {
            ToastUtils.show("请确保已阅读用户使用协议!");
            return false;
        }
        return true;
    }

    /**
     * 检查手机号是否注册/可注册
     */
    private void checkIsRegistered() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        HttpClient.request(this, HttpClient.POST,
                "/app/auth/validate-user", params, new HttpClient.ResponseCallback() {

                    @Override
                    public void onSuccess(Object response) {
                        getAuthCode();
                        countdown();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        dismissProgressDialog();
                        if (errorCode == 10900) {
                            noCanRegister();
                        } else {
                            ToastUtils.show(msg);
                        }
                    }
                }, CommonData.class);
    }

    /**
     * 该手机号不能注册
     */
    private void noCanRegister() {
        new CannotRegisterDialog(this).show();
    }

    /**
     * 获取验证码
     */
    private void getAuthCode() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("type", "1");
        HttpClient.request(this, HttpClient.POST,
                "https://api.example/send-msg", params, new HttpClient.ResponseCallback() {

                    @Override
                    public void onSuccess(Object responseObj) {
                        dismissProgressDialog();
                        CommonData data = (CommonData) responseObj;
                        if (data != null && data.getState() != null) {
                            ToastUtils.show(data.getState().getMsg());
                        }
                        countdown();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        dismissProgressDialog();
                        ToastUtils.show(msg);
                    }
                }, CommonData.class);
    }

    /**
     * 开始倒计时
     */
    private void countdown() {
        // Set before the thread starts so a second tap between here and the first tick is already
        // blocked.
        isMsgAlive = true;
        new Thread(new Runnable() {

            @Override
            public void run() {
                int time = 60;
                // Posts 61 ticks, from 60 down to 0, one second apart; the final 0 tick restores
                // the send-code label through MyHandler.
                while (isMsgAlive && time >= 0) {
                    handler.sendEmptyMessage(time--);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Reset when the loop ends normally or is stopped early from onDestroy.
                isMsgAlive = false;
            }
        }).start();
    }

    /**
     * 登录
     */
    private void login() {
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // The limit is skipped entirely when BaseApplication.ignoreDeviceLimit is set.
        if (!BaseApplication.ignoreDeviceLimit) {
            int phoneCount = PreferenceUtils.getInstance(this).get("key_phone_count", 5);
            List<String> list = PreferenceUtils.getInstance(this).getLoginPhones();
            boolean isBeyond = false;
            // Example with a limit of 5: if five phones are recorded and this one is not among
            // them, login is refused. With fewer recorded phones than the limit, any number may
            // log in.
            if (list.size() == phoneCount) {
                if (!list.contains(phone)) {
                    isBeyond = true;
                }
            } else if (list.size() > phoneCount) {
                // 超出上限时只允许前几个账号登录
                boolean contains = false;
                for (int i = 0; i < phoneCount; i++) {
                    if (phone.equals(list.get(i))) {
                        contains = true;
                        break;
                    }
                }
                if (!contains) {
                    isBeyond = true;
                }
            }
            if (isBeyond) {
                showProhibit();
                return;
            }
        }
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("mobile", phone);
        params.put("code", code);
        HttpClient.request(this, HttpClient.POST,
                "/app/auth/special-login", params, new HttpClient.ResponseCallback() {

                    @Override
                    public void onSuccess(Object responseObj) {
                        dismissProgressDialog();
                        // A null response still goes on to fetch the profile; nothing is stored in
                        // that case.
                        if (responseObj == null) {
                            getUserAccountInformation();
                            return;
                        }
                        // An Introduce response means the account is disabled. It shows the server
                        // message in a dialog that cannot be dismissed by back or outside tap, and
                        // its right button clears the code field.
                        if (responseObj instanceof Introduce) {
                            Introduce introduce = (Introduce) responseObj;
                            final ConfirmDialog dialog = new ConfirmDialog(LoginHActivity.this);
                            dialog.setTitleText("账号已禁用！");
                            dialog.setMessage(introduce.getMsg());
                            dialog.hideLeftButton();
                            dialog.setRightText("确定");
                            dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    etCode.setText("");
                                }
                            });
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            dialog.show();
                            return;
                        }

                        LoginData data = (LoginData) responseObj;
                        if (data == null || data.getData() == null) {
                            getUserAccountInformation();
                            return;
                        }
                        // Auth token saved under "token", which the profile request relies on.
                        String yaf = data.getData().getAuth_login_token();

                        // Adds this phone to the device list that the account limit check counts.
                        PreferenceUtils.getInstance(LoginHActivity.this).addLoginPhone(phone); // 记录本机登录过的手机号
                        PreferenceUtils.getInstance(LoginHActivity.this).put(
                                "token", yaf);
                        PreferenceUtils.getInstance(LoginHActivity.this).put(
                                "user_mobile", phone);
                        BaseApplication.setCustomLoginBg(data.getData()
                                .getBackground_img_url());
                        Logger.log("JPush", "login setAliasAndTags:" + phone);
                        // Registers the phone as the push alias; the result callback ignores the
                        // outcome.
                        JPushInterface.setAliasAndTags(BaseApplication.appContext, phone, null, new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                            }
                        });
                        getUserAccountInformation();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        dismissProgressDialog();
                        ToastUtils.show(msg);
                    }
                }, LoginData.class);
    }

    /**
     * Tells the user the device limit is reached, reading the same stored limit (default 5) that
     * login compared against.
     */
    private void showProhibit() {
        ConfirmDialog dialog = new ConfirmDialog(LoginHActivity.this);
        dialog.hideTitle();
        dialog.setMessage("本台设备已超过" + PreferenceUtils.getInstance(this).get(
                "key_phone_count", 5) + "个账号登录！");
        dialog.hideLeftButton();
        dialog.setRightText("确定");
        dialog.show();
    }

    /**
     * 获取用户信息
     */
    private void getUserAccountInformation() {
        showProgressDialog();
        HttpClient.request(this, HttpClient.POST,
                "/app/my/my-info", null, new HttpClient.ResponseCallback() {

                    @Override
                    public void onSuccess(Object responseObj) {
                        dismissProgressDialog();
                        if (responseObj == null) {
                            return;
                        }
                        UserDetailData data = (UserDetailData) responseObj;
                        if (data == null || data.getData() == null) {
                            ToastUtils.show("登录失败，请重试");
                            JPushInterface.setAlias(BaseApplication.appContext, "",
                                    null);
                            PreferenceUtils.getInstance(LoginHActivity.this).put("token", "");
                            BaseApplication.logout();
                            return;
                        }
                        ToastUtils.show(R.string.login_success);
                        UserDetailData.UserInfo userInfo = data.getData();
                        // Normalises the rating: empty values and anything at 5 or above are
                        // stored as "5".
                        if (TextUtils.isEmpty(userInfo.getStar()) || StringUtils.toDouble(userInfo.getStar()) >= 5) {
                            userInfo.setStar("5");
                        }

                        AppSession.getInstance().onLogin();
                        BaseApplication.saveUserInfo(userInfo);
                        Intent intent;
                        // Identity status "1" routes to CreateIdentityHActivity; every other
                        // value, including null, goes to MenuHActivity.
                        if ("1".equals(userInfo.getIdentity_status())) {
                            intent = new Intent(LoginHActivity.this,
                                    CreateIdentityHActivity.class);
                        } else {
                            intent = new Intent(LoginHActivity.this,
                                    MenuHActivity.class);
                        }
                        LoginHActivity.this.startActivity(intent);
                        // Resets the guide dialog state, then finishes so the login screen is not
                        // left under the new one.
                        GuideDialog.reset();
                        finish();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        dismissProgressDialog();
                        ToastUtils.show("登录失败，请重试");
                        JPushInterface.setAlias(BaseApplication.appContext, "",
                                null);
                        PreferenceUtils.getInstance(LoginHActivity.this).put("token", "");
                        BaseApplication.logout();
                    }
                }, UserDetailData.class);
    }

    /**
     * 显示注册对话框
     */
    private void clickRegister() {
        RegisterDialog dialog = new RegisterDialog(this);
        dialog.show();
    }

    /**
     * Replaces the view's current text with a copy underlined from index 0 to its full length. It
     * must be called after the layout has set the text, because it reads that text.
     */
    private void addUnderLineSpan(TextView textView) {
        String tex = textView.getText().toString();
        SpannableString spanString = new SpannableString(tex);
        UnderlineSpan span = new UnderlineSpan();
        spanString.setSpan(span, 0, tex.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText("");
        textView.append(spanString);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The back key sends the whole task to the background.
            moveTaskToBack(true);
            // Returning true consumes the key, so the default back handling never finishes this
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown thread's loop; the handler also ignores any tick already queued
        // because isDestroy is set.
        isMsgAlive = false;
        isAlive = false;
    }


    /**
     * Shows a custom background only if "custom_login_bg" is set and its file already exists in
     * BaseApplication.loginPageCacheDir under the name from FileDownloadUtil.getFileName. Nothing
     * is downloaded here, so a missing file leaves the layout's default background.
     */
    private void setRootViewBg() {
        String bgName = PreferenceUtils.getInstance(this).get("custom_login_bg", "");

        if (TextUtils.isEmpty(bgName)) {
            return;
        }
        File imageFile = null;
        // An exception while building the path leaves imageFile null, which the check below treats
        // as "no custom background".
        try {
            imageFile = new File(BaseApplication.loginPageCacheDir, FileDownloadUtil.getFileName(bgName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imageFile != null && imageFile.exists()) {
            imgLogBg = (ImageView) findViewById(R.id.img_logBg);
            ImageLoader.getInstance().displayImage("file://" + imageFile.getAbsolutePath(), imgLogBg, ImageOptions.backgroundOptions);
        }
    }
}
