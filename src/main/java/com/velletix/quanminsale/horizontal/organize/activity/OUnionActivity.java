/*
 * Shows the team organization page in a web view and turns taps inside that page into native
 * screens. initViews loads the page and registers JsBridge, whose entry points for a person or a
 * department parse the JSON the page sends, check the user's permissions again through AuthManager
 * and open OUnionDetailActivity with the matching extras. loadPermission runs once on create and
 * stores the edit-alliance permission in canEditUnion, which only the manage button reads. Native
 * buttons open the unassigned-people detail, the alliance management screen or the edit screen,
 * and a successful edit reloads the same page address.
 */
package com.velletix.quanminsale.horizontal.organize.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.WebAnalyseJs;
import com.velletix.quanminsale.client.shadow.model.AuthResponse;
import com.velletix.quanminsale.client.shadow.model.Permission;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.base.CommWebHActivity;
import com.velletix.quanminsale.framework.log.Logger;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.main.manager.AuthManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: 团队管理列表
 */
public class OUnionActivity extends BaseHorizontalActivity implements View.OnClickListener {
    /**
     * Hosts the organization page; it is reloaded from onActivityResult, and its scripts call into
     * JsBridge.
     */
    private WebView webView;

    /**
     * Starts false and becomes true only if the auth request succeeds and the user holds the
     * edit-alliance permission, so a tap on the manage button before that answer arrives is
     * refused.
     */
    private boolean canEditUnion;

    private TextView lookUnorganizedView;

    /**
     * Shown only for users whose is_alliance flag is "1".
     */
    private TextView manageUnionView;

    @Override
    protected String getAnalyseName() {
        return "Organize";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up every view by id.
        setContentView(R.layout.h_activity_ounion);
        hideTitle(true);
        initViews();
        loadPermission();
    }

    private void initViews() {
        // onActivityResult reloads this same address after an edit, so a change here has to be
        // mirrored there.
        String url = BaseApplication.saleBaseUrl + "/assets/fzry-organization/index.html";
        findViewById(R.id.iv_back).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.wv_ounion);
        lookUnorganizedView = (TextView) findViewById(R.id.tv_look_un_organize);
        manageUnionView = (TextView) findViewById(R.id.tv_manage_union);

        lookUnorganizedView.setOnClickListener(this);
        manageUnionView.setOnClickListener(this);

        String isAlliance = BaseApplication.getUserInfo().getIs_alliance();
        // Comparing from the literal side means a null flag simply hides the button instead of
        // throwing.
        if("1".equals(isAlliance)){
            manageUnionView.setVisibility(View.VISIBLE);
        }else {
            manageUnionView.setVisibility(View.GONE);
        }

        findViewById(R.id.tv_edit_union).setOnClickListener(this);
        WebSettings webSetting = webView.getSettings();
        // LOAD_NO_CACHE makes every visit fetch the page from the network instead of any stored
        // copy.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setSupportZoom(false);
        webSetting.setDomStorageEnabled(true);
        // Page scripts reach JsBridge under the name jsBridge and call its annotated methods to
        // hand over the tapped person or department.
        webView.addJavascriptInterface(new JsBridge(), "jsBridge");

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Any alert raised by the page becomes a native dialog that back presses and
                // outside taps cannot dismiss, and its only button closes this screen.
                new AlertDialog.Builder(OUnionActivity.this).setCancelable(false).setTitle("温馨提示").setMessage(message).setNeutralButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
                // cancel() answers the script's alert at once instead of waiting for the native
                // button, and returning true keeps the web view from also showing its own alert.
                result.cancel();
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                webView.setVisibility(View.VISIBLE);
                Logger.log("OUnionActivity", "onPageFinished url：" + url);
                super.onPageFinished(view, url);
                // The page's own title is used only when no title text has been set yet.
                if (TextUtils.isEmpty(getTitleText())) {
                    setTitleText(webView.getTitle());
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.log("OUnionActivity", "onPageStarted url：" + url);
                super.onPageStarted(view, url, favicon);
            }

            //tel: 链接交给拨号程序处理，其余链接按默认方式处理
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    // Returning true stops the web view from trying to load the tel: address
                    // itself.
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });
        // Cookies are copied for this address before loadUrl so the page request is sent with
        // them.
        CommWebHActivity.syncCookies(this, url);
        // A colour value of zero is fully transparent, so the layout behind shows through until
        // the page paints.
        webView.setBackgroundColor(0);
        webView.loadUrl(url);
    }

    private void loadPermission(){
        // The answer arrives through the callback; if the request fails, the screen is closed.
        AuthManager.getInstance().requestAuth(new AuthManager.AuthCallback() {
            @Override
            public void onSuccess(AuthResponse.Auth userAuth) {
                canEditUnion = userAuth.checkPermission(Permission.EditAlliance);
            }

            @Override
            public void onError(String msg) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back walks the web view's history first and closes the screen only when there is
                // no earlier page, logging the two cases as different click kinds.
                if (webView.canGoBack()) {
                    ClickTracker.getInstance().onOtherClick();
                    webView.goBack();
                } else {
                    ClickTracker.getInstance().onBackClick();
                    finish();
                }
                break;

            case R.id.tv_look_un_organize:
                ClickTracker.getInstance().onOtherClick();
                // Type 3 asks the detail screen for unassigned people, so no organization or user
                // extras are sent.
                Intent intent = new Intent(this, com.velletix.quanminsale.horizontal.organize.activity.OUnionDetailActivity.class);
                intent.putExtra(com.velletix.quanminsale.horizontal.organize.activity.OUnionDetailActivity.EXTRA_TYPE_INT, 3);
                startActivity(intent);
                Analytics.onEvent("OrganizeOther");
                break;

            case R.id.tv_manage_union:
                // Return instead of break: without the permission nothing is launched and no
                // analytics event is logged.
                if(!canEditUnion){
                    ToastUtils.show("暂无权限");
                    return;
                }
                Intent unionIntent = new Intent(this,OUnionManageActivity.class);
                startActivity(unionIntent);
                Analytics.onEvent("OrganizeManager");
                break;

            case R.id.tv_edit_union:
                // Started for a result so onActivityResult can refresh the page when the edit
                // succeeds.
                startActivityForResult(new Intent(this,OUnionEditActivity.class),REQUEST_EDIT_UNION);
                break;
        }

    }

    /**
     * Request code that onActivityResult matches to recognise the edit screen's answer.
     */
    public static final int REQUEST_EDIT_UNION = 0x79;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code together with RESULT_OK triggers the reload; a cancelled edit
        // leaves the page as it is.
        if(requestCode==REQUEST_EDIT_UNION && resultCode==RESULT_OK){
            webView.loadUrl(BaseApplication.saleBaseUrl + "/assets/fzry-organization/index.html");
        }
    }

    public class JsBridge extends WebAnalyseJs{
        @JavascriptInterface
        public void H5NotifyAppHasOrganOrNot(final String srcData) {
            Logger.log("OUnionActivity", "H5PostUserDatatoApp srcData：" + srcData);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(srcData);
                        String hasOrganOrNot = jsonObject.optString("has_organization");

                    } catch (JSONException e) {
                    }
                }
            });
        }

        @JavascriptInterface
        public void H5PostUserDatatoApp(final String srcData) {
            Logger.log("OUnionActivity", "H5PostUserDatatoApp srcData：" + srcData);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Permissions are fetched again on every tap instead of reusing canEditUnion,
                    // because this check needs three other permissions.
                    AuthManager.getInstance().requestAuth(new AuthManager.AuthCallback() {
                        @Override
                        public void onSuccess(AuthResponse.Auth userAuth) {
                            try {
                                JSONObject jsonObject = new JSONObject(srcData);
                                boolean hasAAllData = userAuth.checkPermission(Permission.GlobalData);
                                String strVis = jsonObject.optString("user_is_vis_a_vis");
                                String strIsLev = jsonObject.optString("user_is_level");
                                // Access is granted by the global-data permission alone, or by a
                                // payload flag of "1" paired with the matching permission.
                                // Example: user_is_vis_a_vis "1", user_is_level "0", and the user
                                // holds VisAVis but not GlobalData, so hasBVis is true and the
                                // detail opens; with VisAVis also missing, all three are false and
                                // the no-permission toast shows. optString returns "" for a
                                // missing key, which counts as not "1".
                                boolean hasBVis = "1".equals(strVis) && userAuth.checkPermission(Permission.VisAVis);
                                boolean hasVIsLevel = "1".equals(strIsLev) && userAuth.checkPermission(Permission.Level);
                                if (!(hasAAllData) && !hasBVis && !hasVIsLevel) {
                                    ToastUtils.show("暂无权限");
                                    return;
                                }
                                String organizationId = jsonObject.optString("organization_id");
                                String userId = jsonObject.optString("qmmf_user_id");
                                String userName = jsonObject.optString("qmmf_user_name");
                                String parent = jsonObject.optString("parent");
                                Intent intent = new Intent(OUnionActivity.this, OUnionDetailActivity.class);
                                // Type 1 opens the person view; is_last is fixed to "1", so the
                                // detail screen's filter button takes its launchFilterFrom12 path.
                                intent.putExtra(OUnionDetailActivity.EXTRA_TYPE_INT, 1);
                                intent.putExtra(OUnionDetailActivity.EXTRA_ORGANIZATION_ID, organizationId);
                                intent.putExtra(OUnionDetailActivity.EXTRA_QMMF_USER_ID, userId);
                                intent.putExtra(OUnionDetailActivity.EXTRA_QMMF_USER_NAME, userName);
                                intent.putExtra(OUnionDetailActivity.EXTRA_IS_LAST, "1");
                                intent.putExtra(OUnionDetailActivity.EXTRA_PARENT, parent);
                                startActivity(intent);
                                Analytics.onEvent("OrganizePerson");
                            } catch (JSONException e) {

                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // An auth failure here only shows the message and the screen stays
                            // open, unlike the same failure in loadPermission.
                            ToastUtils.show(msg);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void H5PostOrganizationDatatoApp(final String srcData) {
            Logger.log("OUnionActivity", "H5PostOrganizationDatatoApp srcData：" + srcData);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AuthManager.getInstance().requestAuth(new AuthManager.AuthCallback() {
                        @Override
                        public void onSuccess(AuthResponse.Auth userAuth) {
                            try {
                                JSONObject jsonObject = new JSONObject(srcData);
                                boolean hasAAllData = userAuth.checkPermission(Permission.GlobalData);
                                // Same permission rule as for a person, but the department payload
                                // names its flags is_vis_a_vis and is_level.
                                String strVis = jsonObject.optString("is_vis_a_vis");
                                String strIsLev = jsonObject.optString("is_level");
                                boolean hasBVis = "1".equals(strVis) && userAuth.checkPermission(Permission.VisAVis);
                                boolean hasVIsLevel = "1".equals(strIsLev) && userAuth.checkPermission(Permission.Level);
                                if (!(hasAAllData) && !hasBVis && !hasVIsLevel) {
                                    ToastUtils.show("暂无权限");
                                    return;
                                }
                                String userName = jsonObject.optString("qmmf_user_name");
                                String parent = jsonObject.optString("parent");
                                String userId = jsonObject.optString("qmmf_user_id");
                                String organizationId = jsonObject.optString("organization_id");
                                String organizationName = jsonObject.optString("organization_name");
                                String isLast = jsonObject.optString("is_last");
                                Intent intent = new Intent(OUnionActivity.this, OUnionDetailActivity.class);
                                // An organization_id of "0" opens the same unassigned-people view
                                // as the native button (type 3) and logs OrganizeAll; any other id
                                // opens the department view (type 2).
                                if ("0".equals(organizationId)) {
                                    intent.putExtra(OUnionDetailActivity.EXTRA_TYPE_INT, 3);
                                    Analytics.onEvent("OrganizeAll");
                                } else {
                                    intent.putExtra(OUnionDetailActivity.EXTRA_TYPE_INT, 2);
                                    Analytics.onEvent("OrganizeDepartment");
                                }
                                intent.putExtra(OUnionDetailActivity.EXTRA_ORGANIZATION_ID, organizationId);
                                intent.putExtra(OUnionDetailActivity.EXTRA_ORGANIZATION_NAME, organizationName);
                                intent.putExtra(OUnionDetailActivity.EXTRA_QMMF_USER_ID, userId);
                                intent.putExtra(OUnionDetailActivity.EXTRA_QMMF_USER_NAME, userName);
                                // Unlike the person case, is_last comes from the payload, so the
                                // page's data decides which filter variant the detail screen
                                // launches.
                                intent.putExtra(OUnionDetailActivity.EXTRA_IS_LAST, isLast);
                                intent.putExtra(OUnionDetailActivity.EXTRA_PARENT, parent);
                                startActivity(intent);
                            } catch (JSONException e) {

                            }
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtils.show(msg);
                        }
                    });
                }
            });
        }
    }

}
