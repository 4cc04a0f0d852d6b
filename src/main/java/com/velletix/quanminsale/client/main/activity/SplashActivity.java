/*
 * Startup screen that requests a fixed set of runtime permissions and then routes the user to
 * login, auto-login or an update prompt. Once permissions are granted, intent extras carrying both
 * a token and a mobile replace the current session and go straight to autoLogin. Otherwise a
 * stored one-time alert may be shown, then enterApp either closes the splash or runs the update
 * check. The update check, or cancelling the update dialog, leads to gotoNextStep, which picks
 * autoLogin or the login screen from the stored "token" and "user_mobile". autoLogin then fetches
 * the user profile before moving on to the menu or the identity screen. These two preference keys
 * are the state shared across the steps; failures clear the token and fall back to login.
 */
package com.velletix.quanminsale.client.main.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.AutoLoginData;
import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.client.workspace.guide.GuideDialog;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.log.Logger;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.framework.update.UpdateData;
import com.velletix.quanminsale.framework.update.UpdateProgressDialog;
import com.velletix.quanminsale.framework.update.UpdateProgressHDialog;
import com.velletix.quanminsale.horizontal.main.activity.CreateIdentityHActivity;
import com.velletix.quanminsale.horizontal.main.activity.LoginHActivity;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;
import com.velletix.quanminsale.horizontal.main.helper.PermissionHelper;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SplashActivity extends BaseHorizontalActivity {

    /**
     * Created in requestPermissions; onResume checks it for null because it can run before the
     * helper exists.
     */
    private PermissionHelper permissionHelper;

    /**
     * 版本更新
     *
     * @param updateInfo
     */
    private void showUpdateDialog(final UpdateData.UpdateInfo updateInfo) {
        // onCommit does nothing here, so only cancelling the dialog continues the startup flow.
        UpdateProgressDialog.OnButtonClickListener listener = new UpdateProgressDialog.OnButtonClickListener() {
            @Override
            public void onCommit() {
            }

            @Override
            public void onCancel() {
                gotoNextStep();
            }
        };
        // The dialog class is chosen by orientation mode; both get the same listener.
        if (PreferenceUtils.isHorizontal()) {
            UpdateProgressHDialog updateProgressDialog = new UpdateProgressHDialog(SplashActivity.this, updateInfo);
            updateProgressDialog.setOnButtonClickListener(listener);
            updateProgressDialog.show();
        } else {
            UpdateProgressDialog updateProgressDialog = new UpdateProgressDialog(SplashActivity.this, updateInfo);
            updateProgressDialog.setOnButtonClickListener(listener);
            updateProgressDialog.show();
        }
    }

    //加载用户自定义启动页面
    private void loadStartPage() {
        ImageView ivIsCustomStartUp = (ImageView) findViewById(R.id.iv_default);
        boolean isCustom = false;
        UserDetailData.UserInfo userInfo = BaseApplication.getUserInfo();
        // A custom start image is used only when the flag is "1" and the saved file exists;
        // otherwise the layout's default image stays.
        if (userInfo != null && "1".equals(userInfo.getIs_custom_start_up())) {
            if (userInfo.getStartPageFile() != null && userInfo.getStartPageFile().exists()) {
                isCustom = true;
            }
        }
        if (isCustom) {
            ImageLoader.getInstance().displayImage("file://" + userInfo.getStartPageFile().getAbsolutePath(), ivIsCustomStartUp, ImageOptions.defaultOptions);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_main);
        hideTitle(true);

        requestPermissions();
    }

    private void requestPermissions() {
        String[] permissions;
        permissions = new String[]{Manifest.permission.SEND_SMS,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_CALL_LOG,
                Manifest.permission.CALL_PHONE,
        };

        permissionHelper = new PermissionHelper(this);
        // Granting continues with handleIntentExtras; denial shows a toast and closes the splash.
        permissionHelper.request(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                handleIntentExtras();
            }

            @Override
            public void onDenied() {
                ToastUtils.show("拒绝权限了");
                finish();
            }
        }, permissions);
    }

    private void handleIntentExtras() {
        if (getIntent() != null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                final String token = extras.getString("token");
                final String mobile = extras.getString("mobile");

                // Both extras must be non-empty. The current session is logged out and other
                // activities finished before the new credentials are saved. Returning here skips
                // the alert and the update check.
                if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(mobile)) {
//                    保存用户信息,mobile,token,清除下缓存
                    BaseApplication.logout();
                    BaseApplication.finishAllActivities();
                    PreferenceUtils.getInstance(SplashActivity.this).put("token", token);
                    PreferenceUtils.getInstance(SplashActivity.this).put("user_mobile", mobile);
                    autoLogin();
                    return;
                }
            }
        }

        // A stored alert is shown once: it is overwritten with an empty string right after the
        // dialog is shown, not when it is confirmed, so later launches skip it.
        String extra_alert = PreferenceUtils.getDefault().getString("EXTRA_ALERT", (String) null);

        if (TextUtils.isEmpty(extra_alert)) {
            enterApp();
        } else {
            ConfirmDialog.create(SplashActivity.this, extra_alert, "确定", new ConfirmDialog.ConfirmListener2() {
                @Override
                public void onConfirm() {
                    enterApp();
                }
            }).show();

            PreferenceUtils.getDefault().put("EXTRA_ALERT", "");
        }
    }

    private void enterApp() {
        // If the menu or login screen is already running, the splash simply closes without
        // checking for updates.
        if (MenuHActivity.isAlive || LoginHActivity.isAlive) {
            finish();
        } else {
            checkUpdate();
        }
    }

    private void checkUpdate() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("appname", "quanminmaifang");
        requestParams.put("apptype", "android");
        requestParams.put("appversion", ViewUtils.getVersionName(this));
        final String url = "https://m.appserver.example/update-app";

        HttpClient.post(this, HttpClient.POST, url, requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String content) {
                gotoNextStep();
            }

            @Override
            public void onSuccess(Object responseDate) {
                if (responseDate != null) {
                    UpdateData updateData = (UpdateData) responseDate;
                    if (updateData != null && updateData.getData() != null) {
                        final UpdateData.UpdateInfo info = updateData.getData();
                        // The change history is stored whether or not an update is offered.
                        PreferenceUtils.getDefault().put("set_version_content", info.getChange_history());
                        // Only the exact status "yes" shows the update dialog; any other value
                        // proceeds to gotoNextStep.
                        if ("yes".equals(info.getUpdate_status())) {
                            showUpdateDialog(info);
                            return;
                        }
                    }
                    gotoNextStep();
                }
            }
        }, UpdateData.class);
    }

    private void autoLogin() {
        Logger.log(BaseApplication.appDirName, "autoLogin", new Object[0]);

        final String mobile = PreferenceUtils.getInstance(SplashActivity.this).getString("user_mobile", "");
        String auto_login = PreferenceUtils.getInstance(SplashActivity.this).getString("token", "");
        // One timestamp is shared by the signed map and the sent parameters, so the signature
        // covers the values actually sent.
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("mobile", mobile);
        requestParams.put("auto_login_token", auto_login);
        requestParams.put("timestamp", timestamp);

        RequestParams params = new RequestParams();
        params.put("mobile", mobile);
        params.put("auto_login_token", auto_login);
        params.put("timestamp", timestamp);
        // The signature is computed over mobile, token and timestamp only; the signature field
        // itself is not part of the signed map.
        params.put("signature", RequestParamsFactory.getSignature(requestParams));

        HttpClient.post(this, HttpClient.POST, "/app/auth/auto-login", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String content) {
                Logger.log(BaseApplication.appDirName, "autoLogin - onFailure", new Object[0]);
                ToastUtils.show("自动登陆失败");
                // On failure the push alias and token are cleared but the stored mobile is kept,
                // then the login screen follows.
                JPushInterface.setAlias(BaseApplication.appContext, "", null);
                PreferenceUtils.getInstance(SplashActivity.this).put("token", "");
                gotoLogin();
            }

            @Override
            public void onSuccess(Object responseDate) {
                // The push alias is bound to the mobile only when it is non-empty; the result
                // callback only logs.
                if (!TextUtils.isEmpty(mobile)) {
                    // 极光推送
                    Logger.log("JPush", "login setAliasAndTags:" + mobile, new Object[0]);
                    JPushInterface.setAliasAndTags(BaseApplication.appContext, mobile,
                            null, new TagAliasCallback() {

                                @Override
                                public void gotResult(int responseCode, String alias, Set<String> arg2) {
                                    Logger.log("JPush",
                                            "splash setAliasAndTags gotResult arg0:" + responseCode, new Object[0]);
                                    Logger.log("JPush",
                                            "splash setAliasAndTags gotResult arg1:" + alias, new Object[0]);
                                }
                            });
                }

                // The profile request relies on the login having just succeeded; its outcome
                // decides where the user goes.
                fetchUserInfo();
            }
        }, AutoLoginData.class);
    }

    private void fetchUserInfo() {
        HttpClient.post(this, HttpClient.POST, "/app/my/my-info", null, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object responseDate) {
                if (responseDate != null) {
                    UserDetailData userDetailData = (UserDetailData) responseDate;
                    if (userDetailData != null && userDetailData.getData() != null) {
                        UserDetailData.UserInfo userInfo = userDetailData.getData();
                        // Star ratings are capped: an empty value or any value parsed as 5 or more
                        // becomes "5", so "7.5" becomes "5" while "3" is kept.
                        if (TextUtils.isEmpty(userInfo.getStar()) || StringUtils.toDouble(userInfo.getStar()) >= 5) {
                            userInfo.setStar("5");
                        }
                        BaseApplication.saveUserInfo(userInfo);

                        // Identity status "1" opens CreateIdentityHActivity; any other status goes
                        // to the menu after the start-page delay.
                        if ("1".equals(userInfo.getIdentity_status())) {
                            Intent intent = new Intent(SplashActivity.this, CreateIdentityHActivity.class);
                            startActivity(intent);
                        } else {
                            gotoMenu();
                        }

                        GuideDialog.reset();
                    } else {
                        ToastUtils.show("登录失败，请重试");
                        JPushInterface.setAlias(BaseApplication.appContext, "", null);
                        PreferenceUtils.getInstance(SplashActivity.this).put("token", "");
                        PreferenceUtils.getInstance(SplashActivity.this).put("user_mobile", "");
                        BaseApplication.logout();
                        gotoLogin();

                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String content) {
                ToastUtils.show("登录失败，请重试");
                JPushInterface.setAlias(BaseApplication.appContext, "", null);
                PreferenceUtils.getInstance(SplashActivity.this).put("token", "");
                BaseApplication.logout();
                gotoLogin();
            }
        }, UserDetailData.class);
    }

    private void gotoLogin() {
        loadStartPage();

        // The start page shows for 2 seconds before the login screen opens and the splash
        // finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, LoginHActivity.class);
                startActivity(intent);
                finish();
            }
        }, 2000L);
    }

    @Override
    public int checkCallingPermission(String permission) {
        return super.checkCallingPermission(permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        // Results are forwarded to the helper, which calls back onGranted or onDenied.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (permissionHelper != null) {
            permissionHelper.onResume();
        }
    }

    public void gotoNextStep() {
        Logger.log(BaseApplication.appDirName, "gotoNextStep", new Object[0]);
        // Runs on the main looper after 500 ms. Auto-login needs both a stored token and a mobile;
        // if either is empty, the login screen follows.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                String token = PreferenceUtils.getInstance(SplashActivity.this).getString("token", "");
                String mobile = PreferenceUtils.getInstance(SplashActivity.this).getString("user_mobile", "");

                // 只记录是否存在 token，不输出其内容
                Logger.log(BaseApplication.appDirName, "token:" + (TextUtils.isEmpty(token) ? "" : "***"), new Object[0]);

                if (TextUtils.isEmpty(token) || TextUtils.isEmpty(mobile)) {
                    gotoLogin();
                } else {
                    //自动登录
                    autoLogin();
                }
            }
        }, 500);
    }

    /**
     * 启动页面倒计时2秒后跳转
     */
    protected void gotoMenu() {
        // Same 2-second start-page delay as gotoLogin, but it opens the menu instead.
        loadStartPage();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashActivity.this, MenuHActivity.class);
                startActivity(intent);
                finish();
            }
        }, 2000L);
    }

}
