/*
 * Shows an all-orders chart page in an embedded WebView and fills it from four server requests:
 * trend line, funnel bar, take-up pie and alliance rank. refresh() is the single entry point, run
 * after each page load, filter result and rate choice. It bumps refreshGeneration, clears
 * chartModel and starts all four GETs, each built from the date and general filters. Each reply
 * writes its part into chartModel and raises completedCount; when the fourth arrives,
 * pushChartData posts one JavaScript call carrying the whole serialized model. Replies and posted
 * tasks from an older generation are discarded, and the page opens the rate dialog through the
 * jsBridge object.
 */
package com.velletix.quanminsale.horizontal.union.frag;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.velletix.quanminsale.horizontal.union.activity.DateFiterActivity;
import com.velletix.quanminsale.horizontal.union.activity.FiterActivity;
import com.velletix.quanminsale.horizontal.union.activity.ManagerOrderUnionListActivity;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;
import com.velletix.quanminsale.horizontal.union.model.ChartJsonModel;
import com.velletix.quanminsale.horizontal.union.model.DataPercent;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreateView inflates the layout once and reuses it; lazyLoad loads pageUrl, and the page's
 * finish event then starts the first data round.
 */
public class ManagerOrderFrag extends BaseLazyFragment implements View.OnClickListener {
    /**
     * Inflated once and kept for the fragment's life; later onCreateView calls detach it from its
     * old parent and return the same tree.
     */
    private View rootView;
    private TextView filterText;
    private TextView dateFilterText;
    private WebView webView;
    /**
     * Chart page address completed by RequestParamsFactory.buildUrl in initViews; used for the
     * page load and for cookie sync.
     */
    private String pageUrl;
    /**
     * Created on the first showRateDialog call and then reused, so the same dialog instance is
     * shown each time.
     */
    private SlideSelectDialog<DataPercent> rateDialog;
    private FiterResult filterResult = new FiterResult("筛选", null, "0");                //传入的筛选参数
    private DateFiterResult dateFilterResult = new DateFiterResult("本月", "5"); //传入的日期参数
    private ChartJsonModel chartModel = ChartJsonModel.get();           //最终显示的数据模型
    /**
     * Counts replies of the current round: 0 after refresh or a push, and 4 (one per request
     * started by refresh) before pushChartData acts.
     */
    private int completedCount = 0;                                     //图表刷新任务完成数
    /**
     * Incremented by each refresh(); every request and posted task keeps the value it started with
     * and gives up if the two differ, e.g. a trend reply from round 2 arriving during round 3
     * neither writes data nor counts.
     */
    private int refreshGeneration = 0;
    /**
     * Bound to the looper of the thread that creates the fragment, because it uses the no-argument
     * constructor; WebView and dialog work is posted through it.
     */
    private Handler handler = new Handler();
    /**
     * Added as the type parameter of the alliance-rank request only; "1" by default, matching the
     * first row of the rate dialog, and replaced by the value of whichever option is picked.
     */
    private String rateType = "1";
    /**
     * Handles the date filter screen's result: ignored after the fragment is marked destroyed; a
     * null result keeps the old filter but still refreshes, and the label shows empty text for a
     * null value.
     */
    private ResultCallback<DateFiterResult> dateCallback = new ResultCallback<DateFiterResult>() {
        @Override
        public void onSuccess(DateFiterResult result) {
            if (destroyed) {
                return;
            }
            if (result != null) {
                dateFilterResult = result;
            }
            dateFilterText.setText(StringUtils.nullToEmpty(dateFilterResult.getValue()));
            refresh();
        }

        @Override
        public void onError(String message) {
        }
    };
    /**
     * Handles the general filter screen's result the same way: stores a non-null result, shows its
     * value on the filter button and starts a new round of all four requests.
     */
    private ResultCallback<FiterResult> filterCallback = new ResultCallback<FiterResult>() {
        @Override
        public void onSuccess(FiterResult result) {
            if (destroyed) {
                return;
            }
            if (result != null) {
                filterResult = result;
            }
            filterText.setText(StringUtils.nullToEmpty(filterResult.getValue()));
            refresh();
        }

        @Override
        public void onError(String message) {
        }
    };

    /**
     * Makes a new parameter set on each call, so the type key added by loadRankData stays out of
     * the other three requests. Date keys are copied from dateFilterResult. Both qmmf_alliance_id
     * and qmmf_project_id are always sent, and at most one carries the filter's key: type "5"
     * fills the alliance id, "4" the project id.
     */
    @NonNull
    private RequestParams buildParams() {
        RequestParams params = new RequestParams();
        if (dateFilterResult != null) {
            params.put("time_type", dateFilterResult.getKey());
            params.put("start_time", dateFilterResult.getStartTime());
            params.put("end_time", dateFilterResult.getEndTime());
        }
        if (filterResult != null) {
            String type = StringUtils.nullToEmpty(filterResult.getType());
            String allianceId = "";
            String projectId = "";
            // Any other type leaves both ids empty; for example a filter of type "4" with key 12
            // sends qmmf_project_id=12 and qmmf_alliance_id with an empty value.
            switch (type) {
                case "5": {
                    allianceId = filterResult.getKey();
                }
                break;
                case "4": {
                    projectId = filterResult.getKey();
                }
                break;
            }

            params.put("qmmf_alliance_id", allianceId);
            params.put("qmmf_project_id", projectId);
        }
        return params;
    }

    /**
     * Count reset and generation bump come before the model is cleared and the requests start, so
     * every reply from an earlier round fails its generation check instead of adding stale data or
     * an extra count.
     */
    private void refresh() {
        showDefaultLoadingDialog();
        completedCount = 0;
        refreshGeneration++;
        chartModel.clear();
        loadLineData();
        loadFunnelData();
        loadTakeupData();
        loadRankData();
    }

    //加载折线图数据
    private void loadLineData() {
        showDefaultLoadingDialog();
        // The generation captured here is rechecked in both callbacks before chartModel or
        // completedCount is touched.
        final int generation = refreshGeneration;
        HttpClient.request(HttpClient.GET, "/app/skyeye/all-order-trend", buildParams(), new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                if (generation != refreshGeneration) {
                    return;
                }
                // A reply that is not a String, or that setLine rejects, is only logged and still
                // counted, so the other three charts are delivered anyway.
                try {
                    chartModel.setLine((String) data);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                completedCount++;
                pushChartData();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (generation != refreshGeneration) {
                    return;
                }
                // On failure the line part is set to null and the request counts as done, so one
                // failed request never blocks the push.
                chartModel.setLine((String) null);
                completedCount++;
                pushChartData();
            }
        }, null);
    }

    //加载柱状图数据
    private void loadFunnelData() {
        showDefaultLoadingDialog();
        final int generation = refreshGeneration;

        HttpClient.request(HttpClient.GET, "/app/skyeye/all-order-funnel", buildParams(), new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                if (generation != refreshGeneration) {
                    return;
                }
                // Same handling as the trend request: an unusable reply is logged and still
                // counted as complete.
                try {
                    chartModel.setBar((String) data);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                completedCount++;
                pushChartData();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (generation != refreshGeneration) {
                    return;
                }
                // A failed funnel request stores null bar data and still counts toward the four
                // completions.
                chartModel.setBar((String) null);
                completedCount++;
                pushChartData();
            }
        }, null);
    }

    //加载饼图数据
    private void loadTakeupData() {
        showDefaultLoadingDialog();
        final int generation = refreshGeneration;

        HttpClient.request(HttpClient.GET, "/app/skyeye/all-order-takeup", buildParams(), new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                if (generation != refreshGeneration) {
                    return;
                }
                // Same handling again: an unusable reply is logged and the request still counts
                // toward completion.
                try {
                    chartModel.setPie((String) data);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                completedCount++;
                pushChartData();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (generation != refreshGeneration) {
                    return;
                }
                // A failed take-up request stores null pie data and still counts.
                chartModel.setPie((String) null);
                completedCount++;
                pushChartData();
            }
        }, null);
    }

    //加载排名数据
    private void loadRankData() {
        showDefaultLoadingDialog();
        final int generation = refreshGeneration;

        // The rank request shares the filter parameters and adds the current rate type.
        RequestParams params = buildParams();
        params.add("type", rateType);

        HttpClient.request(HttpClient.GET, "/app/skyeye/alliance-rank", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                if (generation != refreshGeneration) {
                    return;
                }
                // Same handling as the other three: an unusable reply is logged and still counted.
                try {
                    chartModel.setRank((String) data);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                completedCount++;
                pushChartData();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                if (generation != refreshGeneration) {
                    return;
                }
                // A failed rank request stores null rank data and still counts toward completion.
                chartModel.setRank((String) null);
                completedCount++;
                pushChartData();
            }
        }, null);
    }

    //将数据推给WebView
    private void pushChartData() {
        //确保所有任务已经完成
        if (completedCount >= 4) {
            // Reached only by the reply that brings the count to 4; for example line, bar and pie
            // done leave it at 3 and nothing happens, and the rank reply then triggers the push.
            // The serialized model is escaped by ManagerTeamFrag.escapeJsString because it sits
            // inside a single-quoted JavaScript string.
            final String script = "javascript:bridge.setChart2Data('" + ManagerTeamFrag.escapeJsString(String.valueOf(chartModel)) + "')";
            Logger.log("FangZheGlory", "ManagerOrderFrag 刷新数据：" + script, new Object[0]);
            // Rechecked when the posted task runs, so a refresh started between posting and
            // running discards this older script.
            final int generation = refreshGeneration;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (generation != refreshGeneration) {
                        return;
                    }
                    // The script is loaded as built, so the chart data keeps its spaces.
                    webView.loadUrl(script);
                    completedCount = 0;
                    // The loading dialog, shown by refresh and by each loader, is dismissed only
                    // once all four parts have been handed to the page.
                    dismissLoadingDialog();
                }
            });
        }
    }

    @Override
    protected void lazyLoad() {
        // Loading the page fires onPageFinished, which runs refresh; data is therefore requested
        // only after the chart page is ready to receive it.
        webView.loadUrl(pageUrl);
    }

    /**
     * Runs on each onCreateView, so the URL, view lookups, click listeners and WebView setup are
     * redone even when rootView is reused.
     */
    protected void initViews() {
        pageUrl = BaseApplication.baseUrl + "/assets/fzry-chart2/index.html";
        pageUrl = RequestParamsFactory.buildUrl(pageUrl, getActivity());

        webView = (WebView) rootView.findViewById(R.id.webview);
        filterText = (TextView) rootView.findViewById(R.id.tv_fiter);
        dateFilterText = (TextView) rootView.findViewById(R.id.tv_date_fiter);
        filterText.setOnClickListener(this);
        dateFilterText.setOnClickListener(this);
        rootView.findViewById(R.id.tv_data_list).setOnClickListener(this);

        setupWebView();
    }

    /**
     * JavaScript is enabled for both the page and the javascript: calls from pushChartData and the
     * rate dialog, and caching is off so each load fetches the page again. The page calls into
     * this fragment through the object registered as jsBridge.
     */
    public void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);             //支持js
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.addJavascriptInterface(new OrderJsBridge(), "jsBridge");
        webView.setWebChromeClient(new WebChromeClient() {
            // A page alert becomes a non-cancelable native dialog whose button finishes the host
            // activity; the JS alert is cancelled at once, and returning true stops the WebView
            // from showing its own alert.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                new AlertDialog.Builder(getActivity()).setCancelable(false)
                        .setTitle("温馨提示").setMessage(message)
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
                // Every finished page load, including reloads, starts a new data round.
                refresh();
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                showDefaultLoadingDialog();
                super.onPageStarted(webView, s, bitmap);
            }
        });
        // Uses pageUrl from initViews, so initViews must have set it first.
        CommWebHFragment.syncCookies(getActivity(), pageUrl);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Bridge calls are delivered off the main thread on the platform, so the dialog work is posted
     * to handler. The dialog is created once with two rate options, the first preselected. A
     * choice stores its value in rateType, sends its label to the page's rank label and reruns
     * refresh, so the alliance-rank request uses the new type.
     */
    protected void showRateDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (rateDialog == null) {
                    rateDialog = new SlideSelectDialog<DataPercent>(getActivity(), "筛选状态");
                    List<DataPercent> list = new ArrayList<DataPercent>();
                    list.add(new DataPercent("认购转化率", "1"));
                    list.add(new DataPercent("到访转化率", "2"));
                    rateDialog.setData(list);
                    rateDialog.setSelection(0);
                    rateDialog.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener<DataPercent>() {
                        @Override
                        public void onSelectSlideData(DataPercent data) {
                            rateType = data.getValue();
                            webView.loadUrl("javascript:bridge.setChartRankRateText('" + data.getLabel() + "')");
                            refresh();
                        }
                    });
                }
                rateDialog.show();
            }
        });
    }

    @Override
    protected String getPageName() {
        return "ManagerAllOrder";
    }

    @Override
    public void onClick(View view) {
        // Each tap is reported to ClickTracker before it is dispatched by view id. The filter
        // screens get the current result and answer through dateCallback or filterCallback. The
        // list button casts the host to BaseActivity, so the fragment must be hosted by one.
        ClickTracker.getInstance().onOtherClick();
        int i = view.getId();
        if (i == R.id.tv_date_fiter) {
            Analytics.onEvent("ManagerAllOrderTimeFilter");
            MobclickAgent.onEvent(getActivity(), "allorderstimefilter");
            DateFiterActivity.start(getActivity(), dateFilterResult, dateCallback);
        } else if (i == R.id.tv_fiter) {
            Analytics.onEvent("ManagerAllOrderManyFilter");
            MobclickAgent.onEvent(getActivity(), "allordersfilter");
            FiterActivity.startUnionAndWorkspace(getActivity(), filterResult, filterCallback);
        } else if (i == R.id.tv_data_list) {
            Analytics.onEvent("ManagerAllOrderDataBtn");
            MobclickAgent.onEvent(getActivity(), "allordersdetaileddata");
            ManagerOrderUnionListActivity.start((BaseActivity) getActivity());
        }
    }

    /**
     * Exposed to page scripts as jsBridge; only methods marked JavascriptInterface are callable,
     * and the argument from the page is ignored.
     */
    class OrderJsBridge {
        @JavascriptInterface
        public void openChartRank2ConversionRate(String data) { //打开图形筛选弹窗
            showRateDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused tree is first removed from its previous parent, because a view that still has a
        // parent cannot be returned for another container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_manager_order, null);
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        initViews();
        return rootView;
    }
}
