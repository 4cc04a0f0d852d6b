/*
 * Shows a paged, pull-to-refresh list of orders for the current user's alliance, filtered by a
 * dimension filter, a date filter, a status choice and a search text. Each filter change, and the
 * search button, updates its field and calls refreshLayout.autoRefresh(). The refresh and
 * load-more listeners set pageNo and call loadOrders, which builds the request from the current
 * fields. The response callback then replaces or appends adapter rows and toggles the empty view.
 * The dimension and date filters are edited in other screens that report back through the two
 * ResultCallback fields, while status is picked in a lazily built slide dialog.
 */
package com.velletix.quanminsale.horizontal.union.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.activity.ShadowOrderDetailActivity;
import com.velletix.quanminsale.client.workspace.model.DateFiterResult;
import com.velletix.quanminsale.client.workspace.model.FiterResult;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.union.adapter.UnionOrderAdapter;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;
import com.velletix.quanminsale.horizontal.union.dialog.OptionItem;
import com.velletix.quanminsale.horizontal.union.model.UnionOrderList;

import java.util.ArrayList;
import java.util.List;

public class UnionOrderListActivity extends BaseHorizontalActivity implements View.OnClickListener {


    /**
     * Intent extra keys shared by start() and onCreate; the values must be the Serializable
     * FiterResult and DateFiterResult types that onCreate casts them to.
     */
    public static final String KEY_FILTER_RESULT_NAME = "KEY_FILTER_RESULT";
    public static final String KEY_FILTER_DATE_RESULT_NAME = "KEY_FILTER_DATE_RESULT";

    private PullToRefreshLayout refreshLayout;
    private TextView allFilterText, timeFilterText, statusFilterText;
    private EditText searchEdit;
    private View emptyView;
    private UnionOrderAdapter adapter;
    private SlideSelectDialog<FilterOption> statusDialog;
    /**
     * One-based page index sent as the page parameter; reset to 1 on refresh, raised on load-more,
     * and overwritten by the server's current page after a non-empty response.
     */
    private int pageNo = 1;
    /**
     * Status code sent as the type parameter; it holds the value of the last chosen FilterOption.
     */
    private String statusType = "";
    private FiterResult filterResult;
    private DateFiterResult dateFilterResult;
    private String allianceId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_union_order_list);
        // Read once per creation, so every request in this screen uses the alliance id of the user
        // logged in at that moment.
        allianceId = BaseApplication.getUserInfo().getAlliance_id();

        // Either extra may be absent, for example when the screen is opened by an intent not built
        // by start(); the checks below then fall back to default filters so later getKey/getType
        // calls never see null.
        filterResult = (FiterResult) getIntent().getSerializableExtra(KEY_FILTER_RESULT_NAME);
        dateFilterResult = (DateFiterResult) getIntent().getSerializableExtra(KEY_FILTER_DATE_RESULT_NAME);
        if (filterResult == null) {
            filterResult = new FiterResult("筛选", null, "0");
        }
        if (dateFilterResult == null) {
            dateFilterResult = new DateFiterResult("本月", "5");
        }
        // "0" is the value of the first dialog option, which the dialog preselects with
        // setSelection(0), so the label and the request agree before any choice is made.
        statusType = "0";
        // initViews must run before the setText calls below, because it assigns the TextView
        // fields; it also calls autoRefresh, so the first load is requested during creation.
        initViews();

        allFilterText.setText(filterResult.getValue());
        timeFilterText.setText(dateFilterResult.getValue());
    }

    private void initViews() {
        hideTitle(true);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        emptyView = findViewById(R.id.ll_empty);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pl_order_list);
        allFilterText = (TextView) findViewById(R.id.tv_order_list_all);
        timeFilterText = (TextView) findViewById(R.id.tv_order_list_time);
        statusFilterText = (TextView) findViewById(R.id.tv_order_list_state);
        searchEdit = (EditText) findViewById(R.id.et_search);

        allFilterText.setOnClickListener(this);
        timeFilterText.setOnClickListener(this);
        statusFilterText.setOnClickListener(this);

        adapter = new UnionOrderAdapter(this);
        // The list view lives inside the refresh layout, so the adapter, item clicks and both
        // listeners are all registered on it.
        refreshLayout.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadOrders();
            }
        });

        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances before loading; if that request fails, onFailure steps pageNo back so
                // the next load-more asks for the same page again.
                pageNo++;
                loadOrders();
            }
        });
        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.getInstance().onOtherClick();
                // position is passed to the adapter unchanged, so the lookup assumes the list has
                // no header rows ahead of the orders.
                UnionOrderList.Data.Order item = (UnionOrderList.Data.Order) adapter.getItem(position);

                Intent intent = new Intent(UnionOrderListActivity.this, ShadowOrderDetailActivity.class);
                // The detail screen is given only the order id under the "mId" key, so it must
                // fetch the order itself.
                intent.putExtra("mId", item.getId());

                startActivity(intent);
            }
        });
        refreshLayout.autoRefresh();
    }


    @Override
    protected String getAnalyseName() {
        return "AllianceLeaderAllOrderDetail";
    }

    /**
     * Entry point for callers: packs both filter results under the keys onCreate reads; passing
     * null for either yields that filter's default.
     */
    public static void start(BaseActivity activity, FiterResult filterResult, DateFiterResult dateFilterResult) {

        Intent intent = new Intent(activity, UnionOrderListActivity.class);
        intent.putExtra(UnionOrderListActivity.KEY_FILTER_RESULT_NAME, filterResult);
        intent.putExtra(UnionOrderListActivity.KEY_FILTER_DATE_RESULT_NAME, dateFilterResult);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // The tracker records back clicks separately from all other clicks before the switch
        // handles the action.
        if (v.getId() == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_order_list_all:
                Analytics.onEvent("AllianceLeaderAllOrderDetailManyFilter");
                FiterActivity.startOrders(this, filterResult, filterCallback);
                break;
            case R.id.tv_order_list_time:
                Analytics.onEvent("AllianceLeaderAllOrderDetailTimeFilter");
                DateFiterActivity.start(this, dateFilterResult, dateFilterCallback);
                break;
            case R.id.tv_order_list_state:
                Analytics.onEvent("AllianceLeaderAllOrderDetailStatus");
                showStatusDialog();
                break;

            case R.id.iv_search:
                Analytics.onEvent("AllianceLeaderAllOrderDetailSearch");
                // Clearing first hides the old rows while the search runs; the keyword is not
                // stored, because loadOrders reads searchEdit at request time.
                adapter.clear();
                refreshLayout.autoRefresh();
                break;
        }
    }

    /**
     * Dialog row: label is what the dialog shows via getShowRightSlideTxt, and value is the status
     * code copied into statusType.
     */
    private class FilterOption implements OptionItem {
        public FilterOption(String label, String value) {
            this.label = label;
            this.value = value;
        }

        String label;
        String value;

        @Override
        public boolean isShowHeadPic() {
            return false;
        }

        @Override
        public String getShowHeadPic() {
            return null;
        }

        @Override
        public String getShowRightSlideTxt() {
            return label;
        }
    }

    private void showStatusDialog() {
        // Built once and reused, so the option list, the initial selection and the listener are
        // set only on first use; later calls just show it again.
        if (statusDialog == null) {
            statusDialog = new SlideSelectDialog<>(this, "筛选状态");
            List<FilterOption> list = new ArrayList<>();
            list.add(new FilterOption("全部", "0"));
            list.add(new FilterOption("已报备", "2"));
            list.add(new FilterOption("已到访", "6"));
            list.add(new FilterOption("已认购", "8"));

            statusDialog.setData(list);
            statusDialog.setSelection(0);

            statusDialog.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener() {
                @Override
                public void onSelectSlideData(Object data) {
                    FilterOption item = (FilterOption) data;
                    // Picking the already active status does nothing, which avoids clearing the
                    // list and reloading the same data.
                    if (item != null && !statusType.equals(item.value)) {
                        pageNo = 1;
                        statusType = item.value;
                        //状态切换 ：不需要显示原先的内容
                        adapter.clear();
                        refreshLayout.autoRefresh();
                        statusFilterText.setText(item.label);
                    }
                }
            });
        }
        statusDialog.show();
    }

    /**
     * Receives the edited dimension filter from FiterActivity; a null result leaves the old filter
     * and list in place, and onError is ignored.
     */
    private ResultCallback<FiterResult> filterCallback = new ResultCallback<FiterResult>() {
        @Override
        public void onSuccess(FiterResult data) {
            if (data != null) {
                filterResult = data;
                // The label goes through StringUtils.toDisplayText here, unlike the raw getValue
                // text set in onCreate.
                allFilterText.setText(StringUtils.toDisplayText(filterResult.getValue()));
                refreshLayout.autoRefresh();
            }
        }

        @Override
        public void onError(String message) {
        }
    };
    /**
     * Same flow as filterCallback, but for the date range whose key, start and end times feed the
     * time parameters.
     */
    private ResultCallback<DateFiterResult> dateFilterCallback = new ResultCallback<DateFiterResult>() {
        @Override
        public void onSuccess(DateFiterResult data) {
            if (data != null) {
                dateFilterResult = data;
                timeFilterText.setText(StringUtils.toDisplayText(dateFilterResult.getValue()));
                refreshLayout.autoRefresh();
            }
        }

        @Override
        public void onError(String message) {
        }
    };

    /**
     * Every parameter is read from the fields at call time, so a load always reflects the latest
     * filters, status, page and trimmed search text.
     */
    private void loadOrders() {
        RequestParams params = RequestParamsFactory.create();

        params.put("type", statusType);
        params.put("alliance_id", allianceId);
        params.put("page", "" + pageNo);
        params.put("project_name", searchEdit.getText().toString().trim());
        params.put("time_type", dateFilterResult.getKey());
        params.put("start_time", dateFilterResult.getStartTime());
        params.put("end_time", dateFilterResult.getEndTime());
        params.put("dimension_type", filterResult.getType());
        params.put("dimension_param", filterResult.getKey());

        HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + "/team-alliance/alliance-order-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {

                // Responses can arrive after the activity is gone; returning early keeps the
                // callback from touching released views.
                if (isDestroy) {
                    return;
                }
                // Only load-more pages are rolled back: after a failed load of page 3, pageNo
                // becomes 2, while a failed page 1 stays at 1.
                if (pageNo > 1) {
                    pageNo--;
                }
                refreshLayout.refreshComplete();
            }

            @Override
            public void onSuccess(Object s) {

                if (isDestroy) {
                    return;
                }
                // Stops the refresh or load-more indicator before the rows are updated, whether or
                // not the response holds orders.
                refreshLayout.refreshComplete();
                UnionOrderList unionOrderList = (UnionOrderList) s;
                if (unionOrderList != null && unionOrderList.getData() != null && unionOrderList.getData().getData() != null && !unionOrderList.getData().getData().isEmpty()) {

                    // Page 1 replaces all rows, so a refresh or filter change never mixes old and
                    // new results; higher pages append.
                    if (pageNo == 1) { //刷新
                        adapter.setData(unionOrderList.getData().getData());
                    } else { // 加载更多
                        adapter.addData(unionOrderList.getData().getData());
                    }
                    // Trusts the server's page number, so a later load-more continues from the
                    // page actually returned.
                    pageNo = unionOrderList.getData().getCurrent_page();
                } else { // 没有数据
                    // An empty first page clears the list, but an empty later page keeps the rows
                    // already shown.
                    if (pageNo == 1) { // 没有数据

                        adapter.setData(null);
                    }
                }

                // Visibility is chosen from the adapter's total row count, not from this response,
                // so an empty load-more page still leaves the list visible.
                if (adapter.getCount() > 0) {
                    emptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
            }
        }, UnionOrderList.class);
    }

}
