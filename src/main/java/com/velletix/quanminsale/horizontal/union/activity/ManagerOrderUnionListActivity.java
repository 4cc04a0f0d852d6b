/*
 * Shows a paged list fetched from "/app/skyeye/all-order-data-list", narrowed by a date range and
 * a name typed in the search box. A date picker screen reports back through a ResultCallback that
 * stores the range, relabels the header and asks the pull layout to refresh. Refresh resets page
 * to 1 and load-more increments it, and both call loadData, which reads the date filter and search
 * text at call time. Page 1 replaces the adapter data and later pages append, the empty view
 * follows the adapter's count, and tapping a row opens a workspace list for that row's alliance.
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
import com.velletix.quanminsale.horizontal.union.adapter.UnionOrderAdapter;
import com.velletix.quanminsale.horizontal.union.model.OrderUnionRes;

public class ManagerOrderUnionListActivity extends BaseHorizontalActivity implements View.OnClickListener{
    /**
     * Intent extra key read in onCreate for the starting date filter; the stored value must be a
     * DateFiterResult because onCreate casts it.
     */
    public static final String FILTER_DATE_KEY = "KEY_FILTER_DATE_RESULT";
    private PullToRefreshLayout pullLayout;
    private View emptyView;
    private UnionOrderAdapter adapter;
    private TextView dateFilterText;
    private EditText searchEdit;
    private ImageView closeButton;

    private DateFiterResult dateFilter;
    /**
     * One-based page number shared by the refresh and load-more listeners and the response
     * handlers.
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

        // A null result keeps the current date filter and label and triggers no reload.
        public void onDateSelected(DateFiterResult date) {
            if (date != null) {
                dateFilter = date;
                dateFilterText.setText(StringUtils.toDisplayText(dateFilter.getValue()));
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
        searchEdit = (EditText) findViewById(R.id.et_search);
        closeButton = (ImageView) findViewById(R.id.iv_btn_close);

        dateFilterText.setOnClickListener(this);

        ViewUtils.bindClearButton(searchEdit, closeButton);

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    pullLayout.autoRefresh();
                }
                // Returning false leaves the action unconsumed, so the keyboard's default handling
                // still runs.
                return false;
            }
        });
        adapter = new UnionOrderAdapter(this);
        pullLayout.setAdapter(adapter);
        pullLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every refresh starts over at page 1, which makes the response handler replace
                // the list.
                page = 1;
                loadData();
            }
        });
        pullLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request; onFailure steps it back, so a failed page is
                // requested again on the next load-more.
                page++;
                loadData();
            }
        });
        pullLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.getInstance().onOtherClick();
                // The row is read back from the adapter and cast to OrderUnionRes.OrderUnion; its
                // alliance id tags the analytics event and, with its name, is passed to the next
                // screen.
                OrderUnionRes.OrderUnion item = (OrderUnionRes.OrderUnion) adapter.getItem(position);
                Analytics.onEvent("ManagerAllOrderDataItem_" + item.getAlliance_id());
                ManagerUnionWorkspaceListActivity.start(ManagerOrderUnionListActivity.this, item.getAlliance_id(), item.getAlliance_name());
            }
        });

        pullLayout.autoRefresh();
    }

    /**
     * Starts the screen without extras, so onCreate uses its default date filter.
     */
    public static void start(BaseActivity from) {
        Intent intent = new Intent(from, ManagerOrderUnionListActivity.class);
        from.startActivity(intent);
    }
    @Override
    protected String getAnalyseName() {
        return "ManagerAllOrderData";
    }

    @Override
    public void onClick(View view) {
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
                Analytics.onEvent("ManagerAllOrderDataSearch");
                // Clearing first removes rows from the previous search while the new one loads.
                adapter.clear();
                pullLayout.autoRefresh();
                break;
            case R.id.tv_date_fiter:
                Analytics.onEvent("ManagerAllOrderDataTimeFilter");
                // Passes the current date filter to the picker; the choice returns through
                // dateCallback.
                DateFiterActivity.start(this, dateFilter, dateCallback);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_order_union_list);
        allianceId = BaseApplication.getUserInfo().getAlliance_id();
        dateFilter = (DateFiterResult) getIntent().getSerializableExtra(FILTER_DATE_KEY);
        // No extra was supplied, so a default date filter is built before initViews asks for the
        // first refresh, which needs its key and times.
        if (dateFilter == null) {
            dateFilter = new DateFiterResult("本月", "5");
        }
        queryType = "0";
        initViews();
        dateFilterText.setText(dateFilter.getValue());
        // The adapter is empty at this point, so the empty view is shown until data arrives.
        updateEmptyView();
    }

    private void loadData() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("time_type", dateFilter.getKey());
        requestParams.put("start_time", dateFilter.getStartTime());
        requestParams.put("end_time", dateFilter.getEndTime());
        requestParams.put("page", page+"");
        // The typed text is sent as the name, so an empty box sends an empty string.
        requestParams.put("alliance_name", searchEdit.getText().toString()+"");
        HttpClient.request(ManagerOrderUnionListActivity.this, HttpClient.GET, "/app/skyeye/all-order-data-list", requestParams, new HttpClient.ResponseCallback() {

            @Override
            public void onFailure(int code, String msg) {
                // Rolls back the load-more increment but never goes below page 1.
                if (page > 1) {
                    page--;
                }
                ToastUtils.show(msg);
                pullLayout.refreshComplete();

            }

            @Override
            public void onSuccess(Object result) {
                // Responses that arrive after the activity is destroyed are ignored.
                if (isDestroy) {
                    return;
                }
                pullLayout.refreshComplete();
                OrderUnionRes res = (OrderUnionRes) result;
                // Null data, missing state or a state code other than 10200 is handled as a
                // failure, showing the state's message if one exists and a fixed fallback text
                // otherwise.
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
                    // The server's reported page replaces the local counter, so the next load-more
                    // continues from what the server returned.
                    page = res.getData().getCurrent_page();
                }
                pullLayout.refreshComplete();
                updateEmptyView();
            }
        }, OrderUnionRes.class);
    }

    private void updateEmptyView() {
        // Shows the empty view exactly when the adapter has no rows, and runs after every
        // response.
        emptyView.setVisibility(adapter.getCount() == 0?View.VISIBLE:View.GONE);
    }
}
