/*
 * Shows the union team charts in an embedded web page and feeds that page data from two HTTP
 * queries. Once the page finishes loading, refreshData runs; it runs again whenever the date
 * filter, the union filter or the rank type changes. refreshData bumps refreshId and fires a pie
 * request and a rank request, both built from the current filter fields. Each callback checks the
 * id it captured, stores its half in chartData and counts itself in loadCount. The second one to
 * finish pushes the escaped chartData into the page through a bridge.setChart2Data call posted on
 * handler, and the page calls back through jsBridge to open the rank-type picker.
 */
package com.velletix.quanminsale.horizontal.union.frag;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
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
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.base.CommWebHFragment;
import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.log.Logger;
import com.velletix.quanminsale.horizontal.union.activity.DateFiterActivity;
import com.velletix.quanminsale.horizontal.union.activity.FiterActivity;
import com.velletix.quanminsale.horizontal.union.activity.ManageUnionDataListActivity;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;
import com.velletix.quanminsale.horizontal.union.model.ChartJsonModel;
import com.velletix.quanminsale.horizontal.union.model.DataPercent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 联盟主页面-战队
 */
public class ManagerTeamFrag extends BaseLazyFragment implements View.OnClickListener {

    private WebView webView;
    private TextView filterView;
    private TextView dateFilterView;
    private SlideSelectDialog<DataPercent> percentDialog;
    /**
     * Placeholder union filter used until the filter screen returns a result; buildBaseParams
     * reads it on every refresh.
     */
    private FiterResult fiterResult = new FiterResult("筛选", null, "0");
    private DateFiterResult dateFiterResult = new DateFiterResult("本月", "5");

    /**
     * Collects the pie and rank JSON of one refresh; refreshData clears it so no half from an
     * earlier filter survives into the next push.
     */
    private ChartJsonModel chartData = ChartJsonModel.get();

    /**
     * Counts how many of the two requests of the current refresh have completed, success or
     * failure; reset in refreshData and again after the chart is pushed.
     */
    private int loadCount = 0;
    /**
     * Identifies the current refresh. Callbacks from an earlier refresh are ignored.
     */
    private volatile int refreshId = 0;
    /**
     * Built with the fragment, so its posts run on the Looper of the thread that constructed it;
     * onRequestDone and showPercentDialog post their WebView and dialog work through it.
     */
    private Handler handler= new Handler();
    /**
     * Set in initViews, loaded by lazyLoad, and used to sync cookies before the page loads.
     */
    private String pageUrl;
    /**
     * Kept across onCreateView calls so the inflated layout, and the WebView inside it, is reused.
     */
    private View rootView;
    /**
     * Sent as "type" on the rank request; starts at "1" and is replaced by the value picked in the
     * percent dialog.
     */
    private String rankType="1";

    /**
     * Receives the result of DateFiterActivity; a null result keeps the previous selection but
     * still relabels the view and refreshes, and the destroyed check stops it touching views after
     * the fragment is gone.
     */
    private ResultCallback<DateFiterResult> dateFiterListener = new ResultCallback<DateFiterResult>() {
        public void onResult(DateFiterResult data) {
            if (destroyed) {
                return;
            }
            if (data != null) {
                dateFiterResult = data;
            }
            dateFilterView.setText(StringUtils.nullToEmpty(dateFiterResult.getValue()));
            refreshData();
        }

        // Errors are ignored, so the label and chart keep their current state.
        @Override
        public void onError(String error) {

        }

        @Override
        public void onSuccess(DateFiterResult result) {
            onResult(result);
        }
    };

    /**
     * Same flow as dateFiterListener, for the union filter chosen in FiterActivity; a null result
     * keeps the previous fiterResult.
     */
    private ResultCallback<FiterResult> fiterListener = new ResultCallback<FiterResult>() {
        public void onResult(FiterResult data) {
            if (destroyed) {
                return;
            }
            if (data != null) {
                fiterResult = data;
            }
            filterView.setText(StringUtils.nullToEmpty(fiterResult.getValue()));
            refreshData();
        }

        @Override
        public void onError(String error) {

        }

        @Override
        public void onSuccess(FiterResult result) {
            onResult(result);
        }
    };

    /**
     * Starts from the factory's defaults, copies the date and filter fields when present, then
     * adds the statistics type, the logged-in user's alliance id and a fixed order_from_type of
     * "1".
     */
    @NonNull
    private RequestParams buildStatisticsParams(String statisticsType) {
        RequestParams params = RequestParamsFactory.create();
        if (dateFiterResult != null) {
            params.put("time_type", dateFiterResult.getKey());
            params.put("start_time", dateFiterResult.getStartTime());
            params.put("end_time", dateFiterResult.getEndTime());
        }
        if (fiterResult != null) {
            params.put("dimension_type", fiterResult.getType());
            params.put("dimension_param", fiterResult.getKey());
        }
        params.put("statistics_type", statisticsType);
        params.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        params.put("order_from_type", "1");
        return params;
    }

    /**
     * Uses a bare RequestParams, not the factory; a null date or filter result leaves its keys out
     * entirely.
     */
    @NonNull
    private RequestParams buildBaseParams() {
        RequestParams params = new RequestParams();
        if (dateFiterResult != null) {
            params.put("time_type", dateFiterResult.getKey());
            params.put("start_time", dateFiterResult.getStartTime());
            params.put("end_time", dateFiterResult.getEndTime());
        }
        if (fiterResult != null) {
            // A switch on a null String throws NullPointerException, so nullToEmpty sends a null
            // type to the default branch. For example, a type of "5" with key "12" sends
            // qmmf_alliance_id=12, while any other type sends an empty id.
            String type = StringUtils.nullToEmpty(fiterResult.getType());
            switch (type) {//only filter type "5" passes its key on as the alliance id
                case "5":
                    params.put("qmmf_alliance_id", fiterResult.getKey());
                    break;
                default:
                    params.put("qmmf_alliance_id", "");
                    break;
            }
        }
        return params;
    }

    /**
     * The id is bumped before either request starts so both capture the new value. loadCount and
     * chartData are reset at the same point, so replies from an earlier refresh can neither
     * complete this one nor leak data into it.
     */
    private void refreshData(){
        showDefaultLoadingDialog();
        refreshId++;
        loadCount = 0;
        chartData.clear();
        requestPie();
        requestRank();
    }

    private void requestPie() {
        showDefaultLoadingDialog();
        // Captured so the callbacks can tell whether a newer refresh has started since this
        // request went out.
        final int requestId = refreshId;
        HttpClient.request(HttpClient.GET, "/app/skyeye/squadron-real-sky", buildBaseParams(), new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String error) {
                // A stale reply returns without counting, so it cannot bring the current refresh
                // to two.
                if (requestId != refreshId) {
                    return;
                }
                // A failure stores null and still counts, so the chart is pushed even when this
                // half is missing.
                chartData.setPie(null);
                loadCount++;
                onRequestDone();
            }

            @Override
            public void onSuccess(Object data) {
                if (requestId != refreshId) {
                    return;
                }
                // A bad payload is logged and swallowed; the request still counts toward the two.
                try {
                    chartData.setPie((String) data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadCount++;
                onRequestDone();
            }
        }, null);
    }

    private void requestRank() {
        showDefaultLoadingDialog();
        RequestParams params=buildBaseParams();
        // The rank request carries the same filters as the pie request plus the chosen rank type.
        params.add("type",rankType);
        final int requestId = refreshId;
        HttpClient.request(HttpClient.GET, "/app/skyeye/squadron-rank-sky", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String error) {
                if (requestId != refreshId) {
                    return;
                }
                chartData.setRank(null);
                loadCount++;
                onRequestDone();
            }

            @Override
            public void onSuccess(Object data) {
                if (requestId != refreshId) {
                    return;
                }
                try {
                    chartData.setRank((String) data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                loadCount++;
                onRequestDone();
            }
        }, null);
    }

    /**
     * Fires once both halves are in. For example, if the pie succeeds (loadCount 1) and the rank
     * fails (loadCount 2), chartData is pushed with a null rank.
     */
    private void onRequestDone() {
        if (loadCount >= 2) {
            // String.valueOf calls chartData's toString, and escaping keeps the result inside the
            // single-quoted JavaScript literal.
            final String script = "javascript:bridge.setChart2Data('" + escapeJsString(String.valueOf(chartData)) + "')";
            Logger.log("FangZheGlory", "ManagerOrderFrag 刷新数据：" + script);
            // Checked again when the Runnable runs, because a new refresh may start between
            // posting and running; in that case the now-stale script is dropped.
            final int pushId = refreshId;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (pushId != refreshId) {
                        return;
                    }
                    // The script is loaded as built, so the chart data keeps its spaces.
                    webView.loadUrl(script);
                    // Cleared only after the push, and the loading dialog is closed at the same
                    // point.
                    loadCount=0;
                    dismissLoadingDialog();
                }
            });
        }
    }

    static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '%' || c == '<' || c < 0x20
                    || c == '\u2028' || c == '\u2029') {
                sb.append(String.format(Locale.US, "\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Only loads the page; its onPageFinished then starts the first data refresh.
     */
    @Override
    protected void lazyLoad() {
        webView.loadUrl(pageUrl);
    }

    /**
     * Runs on every onCreateView: it builds the page URL with the factory's parameters, looks up
     * the views, wires the three click targets and sets up the WebView.
     */
    protected void initViews() {
        pageUrl = BaseApplication.baseUrl + "/assets/fzry-chart2/index.html";
        pageUrl= RequestParamsFactory.buildUrl(pageUrl,getActivity());

        webView = (WebView) rootView.findViewById(R.id.webview);
        filterView = (TextView) rootView.findViewById(R.id.tv_fiter);
        dateFilterView = (TextView) rootView.findViewById(R.id.tv_date_fiter);
        filterView.setOnClickListener(this);
        dateFilterView.setOnClickListener(this);
        rootView.findViewById(R.id.tv_data_list).setOnClickListener(this);

        initWebView();
    }

    /**
     * JavaScript must be on for both the bridge calls and the jsBridge interface; caching is
     * turned off for each load.
     */
    public void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.addJavascriptInterface(new JsBridge(), "jsBridge");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView webView, final String url, final String message, final JsResult result) {
                new AlertDialog.Builder(getActivity()).setCancelable(false)
                        .setTitle("温馨提示")
                        .setMessage(message)
                        .setNeutralButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().finish();
                            }
                        }).show();
                result.cancel();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                refreshData();
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Shows the loading dialog for the page load; the posted chart push in
                // onRequestDone dismisses it.
                showDefaultLoadingDialog();
                super.onPageStarted(webView, s, bitmap);
            }
        });
        // Copies cookies for pageUrl into the WebView before lazyLoad loads the page.
        CommWebHFragment.syncCookies(getActivity(),pageUrl);

        webView.setBackgroundColor(0);
    }

    /**
     * Exposed to the page as "jsBridge"; its one method ignores its argument and hands off to
     * showPercentDialog.
     */
    class JsBridge {
        @JavascriptInterface
        public void openChartRank2ConversionRate(String string) {
            showPercentDialog();
        }
    }

    /**
     * Builds the dialog on its first use; later calls reuse it, keeping the last selection.
     * Picking an entry sets rankType, sends the label to the page and refreshes, so choosing 开通战队数
     * sends type=3 on the next rank request.
     */
    protected void showPercentDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (percentDialog == null) {
                    percentDialog = new SlideSelectDialog<>(getActivity(),"筛选状态");
                    List<DataPercent> dataList = new ArrayList<>();
                    dataList.add(new DataPercent("签约战队数","1"));
                    dataList.add(new DataPercent("开通战队数","3"));
                    dataList.add(new DataPercent("未签约战队数","2"));
                    dataList.add(new DataPercent("登录战队数","4"));
                    percentDialog.setData(dataList);
                    percentDialog.setSelection(0);
                    percentDialog.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener<DataPercent>() {
                        @Override
                        public void onSelectSlideData(DataPercent dataPercent) {
                            rankType=dataPercent.getValue();
                            webView.loadUrl("javascript:bridge.setChartRankRateText('" + dataPercent.getLabel() + "')");
                            refreshData();
                        }
                    });
                }
                percentDialog.show();
            }
        });
    }

    @Override
    protected String getPageName() {
        return "ManagerManageLog";
    }

    /**
     * Each tap is first reported to ClickTracker, then logged through both analytics paths. The
     * filter screens get the current result and the matching listener, and return the new choice
     * through that listener.
     */
    @Override
    public void onClick(View v) {
        ClickTracker.getInstance().onOtherClick();
        switch (v.getId()) {
            case R.id.tv_fiter:
                Analytics.onEvent("ManagerManageLogManyFilter");
                MobclickAgent.onEvent(getActivity(),"allordersfilter");
                FiterActivity.startUnionOnly(getActivity(), fiterResult, fiterListener);
                break;
            case R.id.tv_date_fiter:
                Analytics.onEvent("ManagerManageLogTimeFilter");
                MobclickAgent.onEvent(getActivity(),"allorderstimefilter");
                DateFiterActivity.start(getActivity(), dateFiterResult, dateFiterListener);
                break;
            case R.id.tv_data_list:
                Analytics.onEvent("ManagerManageLogListBtn");
                MobclickAgent.onEvent(getActivity(),"allordersdetaileddata");
                ManageUnionDataListActivity.start((BaseActivity) getActivity());
                break;
        }
    }

    /**
     * The inflated view is reused, and it must be removed from its old parent before it is
     * returned again, since a view can have only one parent. initViews still reruns on each call,
     * which rewires the listeners and the WebView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView==null){
            rootView=inflater.inflate(R.layout.frag_manager_order,null);
        }else{
            ViewGroup parent= (ViewGroup) rootView.getParent();
            if(parent!=null){
                parent.removeView(rootView);
            }
        }
        initViews();
        return rootView;
    }
}
