/*
 * Shows an alliance's order statistics as a chart inside an embedded web view, driven by two
 * filter pickers. onCreateView runs initViews, which finds the views, builds the chart page URL
 * and configures the web view; lazyLoad later opens that page and depends on both. When the page
 * finishes loading, loadStatistics fetches statistics for the current date and dimension filters
 * and passes the response body into the page by calling its bridge function. Each picker reports
 * back through a callback that stores the choice, relabels its button and fetches again. The
 * detail button opens a list screen with the same two filter objects.
 */
package com.velletix.quanminsale.horizontal.union.frag;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.workspace.model.DateFiterResult;
import com.velletix.quanminsale.client.workspace.model.FiterResult;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.base.CommWebHFragment;
import com.velletix.quanminsale.framework.log.Logger;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.union.activity.DateFiterActivity;
import com.velletix.quanminsale.horizontal.union.activity.FiterActivity;
import com.velletix.quanminsale.horizontal.union.activity.UnionOrderListActivity;

public class UnionOrderFrag extends BaseLazyFragment implements View.OnClickListener {

    private WebView webView;
    private String chartUrl;
    private View rootView;

    private TextView filterView;
    private TextView dateFilterView;

    /**
     * Selections in effect until a picker returns one. The callbacks replace these only with
     * non-null results, so they stay non-null, though buildParams still checks.
     */
    private FiterResult filterResult = new FiterResult("筛选", null, "0");
    private DateFiterResult dateFilterResult = new DateFiterResult("本月", "5");

    /**
     * Builds one query from the shared filter state: date range, then dimension, then the given
     * statistics type and fixed fields. The caller passes "0". A null filter object just leaves
     * its keys out.
     */
    @NonNull
    private RequestParams buildParams(String statisticsType) {
        RequestParams params = RequestParamsFactory.create();
        if (dateFilterResult != null) {
            params.put("time_type", dateFilterResult.getKey());
            params.put("start_time", dateFilterResult.getStartTime());
            params.put("end_time", dateFilterResult.getEndTime());
        }

        if (filterResult != null) {
            params.put("dimension_type", filterResult.getType());
            params.put("dimension_param", filterResult.getKey());
        }
        params.put("statistics_type", statisticsType);
        params.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        params.put("order_from_type", "1");

        return params;
    }

    private void loadStatistics() {
        showLoadingDialog(true);
        final RequestParams params = buildParams("0");
        final String url = BaseApplication.fpBaseUrl + "/team-alliance/alliance-order-statistics";

        HttpClient.request(HttpClient.GET, url, params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(final Object result) {
                // A response can arrive after the fragment is destroyed; returning here keeps it
                // from touching the loading dialog or the views.
                if (destroyed) return;
                dismissLoadingDialog();
                final String bodyString = (String) result;
                if (bodyString != null) {
                    Logger.log(BaseApplication.appDirName, url + "----bodyString:" + bodyString);
                    // The body is pasted into the script as the function's argument, so it must
                    // already be a valid JavaScript expression, such as a JSON object.
                    final String script = "javascript:bridge.setChartAll(" + bodyString + ")";
                    // The update is posted to the root view so the web view is driven on the UI
                    // thread whatever thread delivered the response. The scroll back to the top
                    // happens before the new data is drawn.
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            webView.scrollTo(0, 0);
                            webView.loadUrl(script);
                        }
                    });
                } else {
                    // A null body goes through the failure path, so the dialog is closed and the
                    // generic message is shown as a toast.
                    onFailure(0, "网络异常！");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                if (destroyed) return;
                dismissLoadingDialog();
                ToastUtils.show(strMsg);
            }
        }, null);
    }

    @Override
    protected String getPageName() {
        return "AllianceLeaderAllOrder";
    }

    @Override
    protected void lazyLoad() {
        // Only the page is loaded here. Statistics are requested from onPageFinished, so the
        // bridge call is made only after the page has finished loading.
        webView.loadUrl(chartUrl);
    }

    protected void initViews() {
        chartUrl = BaseApplication.baseUrl + "/assets/fzry-chart/index.html";
        // The bare chart address is passed through buildUrl with the activity before use.
        chartUrl = RequestParamsFactory.buildUrl(chartUrl, getActivity());

        webView = (WebView) rootView.findViewById(R.id.webview);
        filterView = (TextView) rootView.findViewById(R.id.tv_fiter);
        dateFilterView = (TextView) rootView.findViewById(R.id.tv_date_fiter);

        filterView.setOnClickListener(this);
        dateFilterView.setOnClickListener(this);
        rootView.findViewById(R.id.tv_data_list).setOnClickListener(this);

        initWebView();
    }

    public void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the javascript: calls that push data, and the no-cache mode
        // makes each load fetch the page again.
        webSettings.setJavaScriptEnabled(true);// web页面处理js支持
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                // A page alert becomes a native dialog that cannot be cancelled, and its only
                // button finishes the host activity. The JS result is cancelled right away instead
                // of waiting for the button, and returning true marks the alert as handled.
                new AlertDialog.Builder(getActivity()).setCancelable(false).setTitle("温馨提示").setMessage(message)
                        .setNeutralButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                getActivity().finish();
                            }
                        }).show();
                jsResult.cancel();
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                loadStatistics();
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Shows a loading dialog for the page load. loadStatistics later shows its own
                // dialog for the data request.
                showDefaultLoadingDialog();
                super.onPageStarted(webView, s, bitmap);
            }
        });

        // Cookies are synced for the chart URL during setup, before lazyLoad opens it.
        CommWebHFragment.syncCookies(getActivity(), chartUrl);
        // A color of 0 is fully transparent ARGB, so the fragment's own background shows through
        // the page.
        webView.setBackgroundColor(0); // 设置背景色
    }

    /**
     * A null result keeps the previous date choice, but the label is still refreshed and
     * statistics are fetched again. Errors are ignored.
     */
    private ResultCallback<DateFiterResult> dateCallback = new ResultCallback<DateFiterResult>() {
        @Override
        public void onError(String s) {

        }

        @Override
        public void onSuccess(DateFiterResult dateFiterResult) {
            if (destroyed) return;
            if (dateFiterResult != null) {
                UnionOrderFrag.this.dateFilterResult = dateFiterResult;
            }

            dateFilterView.setText(StringUtils.nullToEmpty(UnionOrderFrag.this.dateFilterResult.getValue()));
            loadStatistics();
        }
    };

    /**
     * Same as the date callback: a null result keeps the old dimension filter but still relabels
     * and refetches. The parameter shadows the field, so the outer field is named explicitly.
     */
    private ResultCallback<FiterResult> filterCallback = new ResultCallback<FiterResult>() {
        @Override
        public void onError(String s) {

        }

        @Override
        public void onSuccess(FiterResult filterResult) {
            if (destroyed) return;
            if (filterResult != null) {
                UnionOrderFrag.this.filterResult = filterResult;
            }

            filterView.setText(StringUtils.nullToEmpty(UnionOrderFrag.this.filterResult.getValue()));
            loadStatistics();
        }
    };

    @Override
    public void onClick(View v) {
        ClickTracker.getInstance().onOtherClick();
        switch (v.getId()) {
            case R.id.tv_fiter:
                Analytics.onEvent("AllianceLeaderAllOrderManyFilter");
                MobclickAgent.onEvent(getActivity(), "allordersfilter");
                // Each picker gets the current selection to start from and the callback that
                // applies the result.
                FiterActivity.startOrders(getActivity(), filterResult, filterCallback);
                break;
            case R.id.tv_date_fiter:
                Analytics.onEvent("AllianceLeaderAllOrderTimeFilter");
                MobclickAgent.onEvent(getActivity(), "allorderstimefilter");
                DateFiterActivity.start(getActivity(), dateFilterResult, dateCallback);
                break;
            case R.id.tv_data_list:
                Analytics.onEvent("AllianceLeaderAllOrderDetailBtn");
                MobclickAgent.onEvent(getActivity(), "allordersdetaileddata");
                // The cast requires the host activity to be a BaseActivity.
                UnionOrderListActivity.start((BaseActivity) getActivity(), filterResult, dateFilterResult);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused across view recreation. A view can have only one
        // parent, so a reused one is first detached from its old parent. initViews still runs
        // every time, finding the views again and reconfiguring the web view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_union_order, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        initViews();

        return rootView;
    }

}
