/*
 * Shows a paged list fetched from "/app/skyeye/koji-list-data", narrowed by a date range, a second
 * filter and a name typed in the search box. The date and filter pickers are separate screens that
 * report back through two ResultCallback fields; each stores the choice, relabels its header text
 * and asks the pull layout to refresh. Refresh resets page to 1 and load-more increments it, and
 * both call loadData, which reads the filter fields and search text at call time. A response
 * replaces the adapter data on page 1 or appends it otherwise, and the empty view follows the
 * adapter's count after each response.
 */
package com.velletix.quanminsale.horizontal.union.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.workspace.model.DateFiterResult;
import com.velletix.quanminsale.client.workspace.model.FiterResult;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.union.adapter.KojiOrderAdapter;
import com.velletix.quanminsale.horizontal.union.model.OrderKojiRes;

public class ManagerOrderKojiListActivity extends BaseHorizontalActivity implements View.OnClickListener{
    /**
     * Intent extra key read in onCreate for the starting date filter; the value is cast to
     * DateFiterResult, so it must hold one.
     */
    public static final String FILTER_DATE_KEY = "KEY_FILTER_DATE_RESULT";
    private PullToRefreshLayout pullLayout;
    private View emptyView;
    private KojiOrderAdapter adapter;
    private TextView dateFilterText, filterText;
    private EditText searchEdit;
    private ImageView clearButton;

    private DateFiterResult dateFilter;
    private FiterResult filter;
    /**
     * One-based page number shared by the refresh and load-more listeners and the response
     * handlers, which set, bump, roll back or overwrite it.
     */
    private int page = 1;
    private String queryType = "", allianceId = "";

    private ResultCallback<DateFiterResult> dateCallback = new ResultCallback<DateFiterResult>() {

        @Override
        public void onError(String msg) {

        }

        @Override
        public void onSuccess(DateFiterResult dateFiterResult) {
            onDateSelected(dateFiterResult);
        }

        // A null result is ignored, so the previous date filter and its label stay in place and
        // nothing is reloaded.
        public void onDateSelected(DateFiterResult date) {
            if (date != null) {
                dateFilter = date;
                dateFilterText.setText(StringUtils.toDisplayText(dateFilter.getValue()));
                pullLayout.autoRefresh();
            }
        }
    };

    private ResultCallback<FiterResult> filterCallback = new ResultCallback<FiterResult>() {

        @Override
        public void onError(String msg) {

        }

        @Override
        public void onSuccess(FiterResult dateFiterResult) {
            onFilterSelected(dateFiterResult);
        }

        // Same pattern as the date callback: null keeps the current filter, otherwise the label is
        // updated and the list reloaded under the new filter.
        public void onFilterSelected(FiterResult fiter) {
            if (fiter != null) {
                filter = fiter;
                filterText.setText(StringUtils.toDisplayText(filter.getValue()));
                pullLayout.autoRefresh();
            }
        }
    };

    private void initViews() {
        hideTitle(true);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        emptyView = findViewById(R.id.ll_empty);
        pullLayout = (PullToRefreshLayout) findViewById(R.id.pl_order_list);
        dateFilterText = (TextView) findViewById(R.id.tv_date_fiter);
        filterText = (TextView) findViewById(R.id.tv_fiter);
        searchEdit = (EditText) findViewById(R.id.et_search);
        clearButton = (ImageView) findViewById(R.id.iv_btn_close);

        dateFilterText.setOnClickListener(this);
        filterText.setOnClickListener(this);

        ViewUtils.bindClearButton(searchEdit, clearButton);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pullLayout.autoRefresh();
                }
                // Returning false leaves the editor action unconsumed, so the keyboard's default
                // handling still runs after the refresh is requested.
                return false;
            }
        });

        adapter = new KojiOrderAdapter(this);
        pullLayout.setAdapter(adapter);
        pullLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts over from the first page; the response handler then
                // replaces rather than appends the adapter data.
                page = 1;
                loadData();
            }
        });
        pullLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is bumped before the request; if that request fails, onFailure steps it
                // back so the next load-more asks for the same page again.
                page++;
                loadData();
            }
        });
        pullLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // Loads the first page as soon as the views are ready, so the filter fields must already
        // be set when initViews is called.
        pullLayout.autoRefresh();
    }

    /**
     * Launches with no extras, so onCreate finds no FILTER_DATE_KEY value and falls back to its
     * default date filter.
     */
    public static void start(BaseActivity from) {
        Intent intent = new Intent(from, ManagerOrderKojiListActivity.class);
        from.startActivity(intent);
    }
    @Override
    protected String getAnalyseName() {
        return "ManagerBrokerServerDataList";
    }

    @Override
    public void onClick(View view) {
        // Back clicks and every other click are tracked separately before the switch acts on the
        // view.
        if (view.getId() == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                Analytics.onEvent("ManagerBrokerServerDataListSearch");
                // Clearing first removes the old rows at once, so results for the previous search
                // text are not shown while the new one loads.
                adapter.clear();
                pullLayout.autoRefresh();
                break;
            case R.id.tv_fiter:
                Analytics.onEvent("ManagerBrokerServerDataListManyFilter");
                // Passes the current filter so the picker can show it; the choice comes back
                // through filterCallback.
                FiterActivity.startUnionList(ManagerOrderKojiListActivity.this, filter, filterCallback);
                break;
            case R.id.tv_date_fiter:
                Analytics.onEvent("ManagerBrokerServerDataListTimeFilter");
                DateFiterActivity.start(this, dateFilter, dateCallback);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_order_koji_list);
        allianceId = BaseApplication.getUserInfo().getAlliance_id();
        dateFilter = (DateFiterResult) getIntent().getSerializableExtra(FILTER_DATE_KEY);
        // The filter field is always null at this point, so a default filter is built from fixed
        // arguments.
        if (filter == null) {
            filter = new FiterResult("筛选", null, "0");
        }
        if (dateFilter == null) {
            dateFilter = new DateFiterResult("本月", "5");
        }
        queryType = "0";
        // Both filters get defaults before initViews because it ends by asking for a refresh, and
        // loadData reads their keys and times.
        initViews();
        filterText.setText(filter.getValue());
        dateFilterText.setText(dateFilter.getValue());
        // The adapter is still empty here, so the empty view starts out visible until the first
        // response arrives.
        updateEmptyView();
    }

    private void loadData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("time_type", dateFilter.getKey());
        requestParams.put("start_time", dateFilter.getStartTime());
        requestParams.put("end_time", dateFilter.getEndTime());
        requestParams.put("qmmf_alliance_id", filter.getKey());
        // The search text is sent as typed, so an empty box sends an empty name.
        requestParams.put("koji_name", searchEdit.getText().toString());
        requestParams.put("page", page+"");
        HttpClient.request(ManagerOrderKojiListActivity.this, HttpClient.GET, "/app/skyeye/koji-list-data", requestParams, new HttpClient.ResponseCallback() {

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
                // Undoes the load-more increment; page 1 is never lowered, so the counter cannot
                // drop below 1.
                if (page > 1) {
                    page--;
                }
                pullLayout.refreshComplete();

            }

            @Override
            public void onSuccess(Object result) {
                // After the activity is destroyed, the response is dropped without touching any
                // views.
                if (isDestroy) {
                    return;
                }
                pullLayout.refreshComplete();
                OrderKojiRes res = (OrderKojiRes) result;
                // A missing response, missing state, a state code other than 10200 or missing data
                // is handled as a failure, using the state's message when there is one and a fixed
                // fallback text otherwise.
                if (res == null || res.getState() == null || res.getState().getCode() != 10200 || res.getData() == null) {
                    onFailure(0, res != null && res.getState() != null?res.getState().getMsg():"网络请求失败");
                } else {
                    if (page == 1) {
                        adapter.setData(res.getData().getData());
                        // Replacing the list also scrolls back to its first row.
                        pullLayout.setSelection(0);
                    } else {
                        adapter.addData(res.getData().getData());
                    }
                    // The server's current page overwrites the local counter; for example, a
                    // load-more from page 2 requests 3, and if the server reports 3 the counter
                    // stays 3.
                    page = res.getData().getCurrent_page();
                }
                pullLayout.refreshComplete();
                updateEmptyView();
            }
        }, OrderKojiRes.class);
    }

    private void updateEmptyView() {
        // Called after every response, successful or not, so the empty view matches what the
        // adapter holds.
        emptyView.setVisibility(adapter.getCount() == 0?View.VISIBLE:View.GONE);
    }
}
