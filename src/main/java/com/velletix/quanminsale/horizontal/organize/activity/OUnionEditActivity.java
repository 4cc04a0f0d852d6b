/*
 * Hosts the organization editor web page in a WebView and turns the page's JavaScript calls into
 * native dialogs and screens. initView configures the WebView, registers JsBridge under the name
 * "jsBridge", copies cookies for the editor URL and then loads it. The page later calls the bridge
 * methods off the UI thread, and each one moves its work onto the UI thread with runOnUiThread.
 * The add and edit handlers first request authorization and go on only when the EditDep permission
 * is granted. Child screens are started with the two request codes, and a RESULT_OK from either
 * sets this activity's own result and reloads the editor. The hasOrganization field is filled in
 * by one bridge call and read by another, so it links the page's first report to the later add
 * dialog.
 */
package com.velletix.quanminsale.horizontal.organize.activity;

import android.app.Activity;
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

import com.google.gson.Gson;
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
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.base.CommWebHActivity;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.log.Logger;
import com.velletix.quanminsale.horizontal.main.manager.AuthManager;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.organize.dialog.CreateOrganizationDialog;
import com.velletix.quanminsale.horizontal.organize.dialog.MemberPickerDialog;
import com.velletix.quanminsale.horizontal.organize.dialog.OrganizationInfoDialog;
import com.velletix.quanminsale.horizontal.organize.model.UnionMemberData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OUnionEditActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * Assigned only in initView, so every other method assumes onCreate has already run.
     */
    private WebView webView;
    /**
     * Request code for OUnionEditDepartmentActivity, started from H5PostOrganizationEditDatatoApp;
     * onActivityResult handles it the same way as REQUEST_EDIT_DEPARTER.
     */
    public static final int REQUEST_EDIT_ORGANIZATION = 101;
    /**
     * Request code passed to EditDeparterActivity.start by the member list button and by two
     * bridge handlers.
     */
    public static final int REQUEST_EDIT_DEPARTER = 102;

    /**
     * Raw "has_organization" value sent by the page; it stays null until the page reports it, and
     * "0" means there is no organization yet.
     */
    private String hasOrganization;

    /**
     * Sets up the title bar, WebView settings, the JS bridge and the page clients, then loads the
     * editor page.
     */
    private void initView() {
        // onActivityResult reloads this same path, so the two strings must stay in step.
        String url = BaseApplication.saleBaseUrl + "/assets/fzry-organization/editor.html";
        findViewById(R.id.iv_back).setOnClickListener(this);
        webView = (WebView) findViewById(R.id.wv_ounion);
        ((TextView) findViewById(R.id.tv_title_name)).setText("编辑架构");
        // Hides the header actions this screen does not use and shows only the member list entry.
        findViewById(R.id.tv_look_un_organize).setVisibility(View.GONE);
        findViewById(R.id.tv_edit_union).setVisibility(View.GONE);
        findViewById(R.id.tv_manage_union).setVisibility(View.GONE);
        findViewById(R.id.tv_member_list).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_member_list).setOnClickListener(this);

        final WebSettings webSettings = webView.getSettings();
        // LOAD_NO_CACHE makes every load fetch fresh data, including the reload after a child
        // screen returns.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        // The page reaches the bridge as jsBridge.<method>, and only methods marked
        // @JavascriptInterface are callable.
        webView.addJavascriptInterface(new JsBridge(), "jsBridge");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // A page alert becomes a native dialog that cannot be cancelled, and its only
                // button closes this activity.
                new AlertDialog.Builder(OUnionEditActivity.this)
                        .setCancelable(false)
                        .setTitle("温馨提示")
                        .setMessage(message)
                        .setNeutralButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        finish();

                                    }
                                }).show();
                // The JS alert is ended at once, without waiting for the dialog; returning true
                // keeps the WebView from showing its own alert.
                result.cancel();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {

                // The WebView is made visible only once a page has finished loading.
                webView.setVisibility(View.VISIBLE);
                Logger.info("OUnionActivity", "onPageFinished url：" + url);
                super.onPageFinished(view, url);
                // Uses the page's own title only when the activity title is still empty.
                if (TextUtils.isEmpty(getTitleText())) {
                    String title = webView.getTitle();
                    setTitleText(title);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Logger.info("OUnionActivity", "onPageStarted url：" + url);
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links go to the system through ACTION_VIEW instead of loading in the
                // WebView; returning true marks the URL as handled.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url));
                    startActivity(intent);
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        // Cookies are copied before loadUrl so that the first request for the editor already
        // carries them.
        CommWebHActivity.syncCookies(this, url);

        // Colour 0 is fully transparent, so the layout behind the WebView shows through while the
        // page loads.
        webView.setBackgroundColor(0);
        webView.loadUrl(url);
    }

    @Override
    protected String getAnalyseName() {
        return "Organize";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes share one path: on RESULT_OK the result is passed up to this
        // activity's caller and the editor is reloaded. Any other result leaves the page as it is.
        switch (requestCode) {
            case REQUEST_EDIT_DEPARTER:
            case REQUEST_EDIT_ORGANIZATION:
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK);
                    webView.loadUrl(BaseApplication.saleBaseUrl + "/assets/fzry-organization/editor.html");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Back walks the WebView history first and finishes the activity only when there
                // is no history left.
                if (webView.canGoBack()) {
                    ClickTracker.getInstance().onBackClick();
                    webView.goBack();
                } else {
                    ClickTracker.getInstance().onBackClick();
                    finish();
                }
                break;
            case R.id.tv_member_list:
                // Single-select picker; the chosen member list is handed straight to
                // EditDeparterActivity.
                MemberPickerDialog memberPickerDialog = new MemberPickerDialog(this);
                memberPickerDialog.setMultiSelect(false);
                memberPickerDialog.setCallback(new MemberPickerDialog.MemberPickerCallback() {

                    @Override
                    public void onMembersSelected(List<UnionMemberData.Data.ItemData> list) {
                        EditDeparterActivity.start(OUnionEditActivity.this, list, REQUEST_EDIT_DEPARTER);
                    }
                });
                memberPickerDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Bridge object exposed to the page; its methods are not called on the UI thread, so each one
     * posts its work through runOnUiThread before touching views or dialogs.
     */
    public class JsBridge extends WebAnalyseJs {

        @JavascriptInterface
        public void H5NotifyAppHasOrganOrNot(final String srcData) {
            Logger.info("OUnionActivity", "H5PostUserDatatoApp srcData：" + srcData);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(srcData);
                        hasOrganization = jsonObject.optString("has_organization");
                        // H5没有组织
                        final CreateOrganizationDialog createOrganizationDialog = new CreateOrganizationDialog();
                        if ("0".equals(hasOrganization)) {
                            final ConfirmDialog.RightClickListener rightClickListener = new ConfirmDialog.RightClickListener() {
                                @Override
                                public void onRightClick() {
                                    // Gson.toJson on a String yields a quoted JSON string literal,
                                    // so the page's AppNotifyH5OrganizationAdd receives that text
                                    // as a string argument through the javascript: URL.
                                    Gson gson = new Gson();
                                    String s = gson.toJson("{'state':{'code':10200}}");
                                    String url = "javascript:bridge.AppNotifyH5OrganizationAdd(" + s + ")";
                                    webView.loadUrl(url);
                                }
                            };
                            createOrganizationDialog.show(OUnionEditActivity.this, rightClickListener);
                        }
                    } catch (JSONException e) {
                    }
                }
            });
        }

        @JavascriptInterface
        public void H5PostOrganizationAddDatatoApp(final String srcData) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AuthManager.getInstance().requestAuth(new AuthManager.AuthCallback() {
                        @Override
                        public void onSuccess(AuthResponse.Auth auth) {
                            if (auth.checkPermission(Permission.EditDep)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(srcData);
                                    String organizationId = jsonObject.optString("qmmf_organization_id");
                                    jsonObject.optString("parent_qmmf_organization_id");
                                    OrganizationInfoDialog organizationInfoDialog = new OrganizationInfoDialog(OUnionEditActivity.this, organizationId);
                                    organizationInfoDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                                        @Override
                                        public void onLeftClick() {

                                        }

                                        @Override
                                        public void onRightClick() {
                                            // Depends on the value stored earlier by
                                            // H5NotifyAppHasOrganOrNot. With "0", confirming opens
                                            // EditDeparterActivity with a null member list;
                                            // otherwise the page reloads and the result is set to
                                            // OK.
                                            if ("0".equals(hasOrganization)) {
                                                EditDeparterActivity.start(OUnionEditActivity.this, null, REQUEST_EDIT_DEPARTER);
                                            } else {
                                                webView.reload();
                                                setResult(Activity.RESULT_OK);
                                            }
                                        }
                                    });
                                    organizationInfoDialog.show();
                                } catch (JSONException e) {
                                }
                            } else {
                                ToastUtils.show("暂无权限");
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

        @JavascriptInterface
        public void H5PostOrganizationEditDatatoApp(final String srcData) {
            Logger.info("OUnionActivity", "H5PostOrganizationDatatoApp srcData：" + srcData);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProgressDialog();
                    AuthManager.getInstance().requestAuth(new AuthManager.AuthCallback() {
                        @Override
                        public void onSuccess(AuthResponse.Auth auth) {
                            dismissProgressDialog();
                            if (auth.checkPermission(Permission.EditDep)) {
                                try {
                                    // optString returns "" for a missing key, so absent fields
                                    // reach the edit screen as empty strings, not null.
                                    JSONObject jsonObject = new JSONObject(srcData);
                                    String qmmf_user_name = jsonObject.optString("qmmf_user_name");
                                    String qmmf_user_id = jsonObject.optString("qmmf_user_id");
                                    String parent = jsonObject.optString("parent");
                                    String qmmf_organization_id = jsonObject.optString("qmmf_organization_id");
                                    String organization_name = jsonObject.optString("organization_name");
                                    String is_last = jsonObject.optString("is_last");
                                    String parent_qmmf_organization_id = jsonObject.optString("parent_qmmf_organization_id");
                                    // WebView调到编辑部门
                                    Intent intent = new Intent(OUnionEditActivity.this, OUnionEditDepartmentActivity.class);
                                    // These extra keys must match the ones read in
                                    // OUnionEditDepartmentActivity.initView; note that
                                    // parent_qmmf_organization_id is passed on under the name
                                    // "parent_organization_id".
                                    intent.putExtra("organization_name", organization_name);
                                    intent.putExtra("qmmf_organization_id", qmmf_organization_id);
                                    intent.putExtra("qmmf_user_id", qmmf_user_id);
                                    intent.putExtra("qmmf_user_name", qmmf_user_name);
                                    intent.putExtra("parent_organization_id", parent_qmmf_organization_id);
                                    intent.putExtra("parent", parent);
                                    // The edit screen reports back through
                                    // REQUEST_EDIT_ORGANIZATION, which reloads the editor when it
                                    // returns RESULT_OK.
                                    startActivityForResult(intent, REQUEST_EDIT_ORGANIZATION);
                                } catch (JSONException e) {
                                }
                            } else {
                                ToastUtils.show("暂无权限");
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            dismissProgressDialog();
                            ToastUtils.show(msg);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void H5PostUserEditDatatoApp(final String srcData) {
            Logger.info("OUnionActivity", "H5PostUserDatatoApp srcData：" + srcData);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(srcData);
                        String organizationId = jsonObject.optString("organization_id");
                        String qmm_user_id = jsonObject.optString("qmmf_user_id");
                        String qmm_user_name = jsonObject.optString("qmmf_user_name");
                        String parent = jsonObject.optString("parent");

                        List<UnionMemberData.Data.ItemData> data = new ArrayList<>();
                        UnionMemberData.Data.ItemData itemData = new UnionMemberData.Data.ItemData();
                        itemData.setId(qmm_user_id);
                        itemData.setName(qmm_user_name);
                        data.add(itemData);
                        EditDeparterActivity.start(OUnionEditActivity.this, data, REQUEST_EDIT_DEPARTER);
                    } catch (JSONException e) {
                    }
                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up its views in that
        // layout.
        setContentView(R.layout.h_activity_ounion);
        hideTitle(true);
        initView();
    }
}
