/*
 * Shows a paged, pull-to-refresh list of team orders fetched from the teamorder/order-list
 * endpoint, filtered by member, date range, order state and search text. Filter choices arrive
 * through two result callbacks and a state dialog that is built on first use; each one updates its
 * label and triggers a refresh. loadOrders reads every current filter field into the request on
 * each call. pageIndex is the shared paging state: refresh sets it to 1, load-more increments it,
 * a failure steps it back and a success replaces it with the server's current page. Tapping a row
 * opens ShadowOrderDetailActivity with that row's id, type and ratios.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.OrderBean;
import com.velletix.quanminsale.client.shadow.adapter.OrderListAdapter;
import com.velletix.quanminsale.client.workspace.model.DateFiterResult;
import com.velletix.quanminsale.client.workspace.model.FiterResult;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.union.activity.DateFiterActivity;
import com.velletix.quanminsale.horizontal.union.activity.FiterActivity;
import com.velletix.quanminsale.horizontal.union.dialog.OptionItem;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 影分身-订单列表
 */
public class ShadowListOrderActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * Intent extra keys written by start() and read back in onCreate; both filter objects travel
     * as Serializable extras.
     */
    public static final String EXTRA_FILTER_RESULT = "KEY_FILTER_RESULT";
    public static final String EXTRA_FILTER_DATE_RESULT = "KEY_FILTER_DATE_RESULT";

    private PullToRefreshLayout refreshLayout;
    private OrderListAdapter adapter;

    private TextView allFilterText;
    private TextView timeText;
    private TextView stateText;

    private View emptyView;

    private EditText searchEdit;

    /**
     * 1-based page number sent as "page" on every request.
     */
    private int pageIndex = 1;

    /**
     * Order state code sent as the "type" parameter; onCreate sets it to "0", which matches the
     * first dialog entry, and showStateDialog replaces it with the chosen item's value.
     */
    private String stateFilterValue = "";
    /**
     * Taken from the logged-in user's info in onCreate and sent as alliance_id with every list
     * request.
     */
    private String allianceId = "";

    /**
     * Member filter and date range; onCreate makes sure both are non-null, which loadOrders relies
     * on when it reads their keys and times.
     */
    private FiterResult filterResult;
    private DateFiterResult dateFilterResult;

    /**
     * 状态筛选下拉框
     */
    private SlideSelectDialog<FilterItem> stateDialog;


    /**
     * Receives the range chosen in DateFiterActivity; a null result leaves the current range and
     * list untouched, and errors are ignored.
     */
    private ResultCallback<DateFiterResult> dateCallback = new ResultCallback<DateFiterResult>() {
        @Override
        public void onSuccess(DateFiterResult result) {
            if (result != null) {
                dateFilterResult = result;
                timeText.setText(StringUtils.toDisplayText(dateFilterResult.getValue()));
                refreshLayout.autoRefresh();
            }
        }

        @Override
        public void onError(String message) {
        }
    };

    /**
     * Same pattern for the member filter chosen in FiterActivity; its key is later sent as
     * qmmf_user_id.
     */
    private ResultCallback<FiterResult> filterCallback = new ResultCallback<FiterResult>() {
        @Override
        public void onSuccess(FiterResult result) {
            if (result != null) {
                filterResult = result;
                allFilterText.setText(StringUtils.toDisplayText(filterResult.getValue()));

                refreshLayout.autoRefresh();
            }
        }

        @Override
        public void onError(String message) {
        }
    };

    /**
     * Binds views and listeners, then starts the first load, so it must run after setContentView
     * and before any code that sets text on the filter labels.
     */
    private void initViews() {
        hideTitle(true);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_search).setOnClickListener(this);
        emptyView = findViewById(R.id.ll_empty);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pl_order_list);
        allFilterText = (TextView) findViewById(R.id.tv_order_list_all);
        timeText = (TextView) findViewById(R.id.tv_order_list_time);
        stateText = (TextView) findViewById(R.id.tv_order_list_state);
        searchEdit = (EditText) findViewById(R.id.et_search);

        allFilterText.setOnClickListener(this);
        timeText.setOnClickListener(this);
        stateText.setOnClickListener(this);

        adapter = new OrderListAdapter(this);

        refreshLayout.setAdapter(adapter);

        // Pull-down restarts from page 1 so loadOrders replaces the adapter contents instead of
        // appending to them.
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadOrders();
            }
        });

        // Load-more asks for the next page; if that request fails, loadOrders steps pageIndex
        // back.
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex++;
                loadOrders();
            }
        });

        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								ClickTracker.getInstance().onOtherClick();
                OrderBean.Data.DataList dataList = adapter.getItem(position);
								Analytics.onEvent("TeamTeamDataListItem_" + dataList.getId());
                // The extra keys "type", "mId", "cratio" and "sratio" must match the keys
                // ShadowOrderDetailActivity reads in readIntentExtras.
                Intent intent = new Intent(ShadowListOrderActivity.this, ShadowOrderDetailActivity.class);
                intent.putExtra("type",dataList.getType());
                intent.putExtra("mId",dataList.getId());
                intent.putExtra("cratio",dataList.getCo_commission_ratio());
                intent.putExtra("sratio",dataList.getS_ratio());
                startActivity(intent);
            }
        });

        // The first load starts here, so stateFilterValue and both filter objects must already be
        // set by onCreate.
        refreshLayout.autoRefresh();
    }


    @Override
    protected String getAnalyseName() {
        return "TeamTeamDataList";
    }


    /**
     * 启动订单列表界面
     *
     * @param activity 调用activity
     */
    public static void start(BaseActivity activity, FiterResult filterResult, DateFiterResult dateFiterResult) {
        // Callers may pass null for either filter; onCreate then substitutes defaults.
        Intent intent = new Intent(activity, ShadowListOrderActivity.class);
        intent.putExtra(EXTRA_FILTER_RESULT, filterResult);
        intent.putExtra(EXTRA_FILTER_DATE_RESULT, dateFiterResult);
        activity.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
    	// Every click is reported to ClickTracker first, as a back click for the back arrow and as
    	// an other click for the rest, before the switch acts on it.
    	if (v.getId() == R.id.iv_back){
				ClickTracker.getInstance().onBackClick();
			} else{
				ClickTracker.getInstance().onOtherClick();
			}
    	
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_order_list_state:
                Analytics.onEvent("TeamTeamDataListStateFilter");
                showStateDialog();
                break;

            case R.id.tv_order_list_all:
                Analytics.onEvent("TeamTeamDataListFilter");
                FiterActivity.startMembers(this, filterResult, filterCallback);
                break;

            // Search empties the list and reloads; the typed text is picked up from searchEdit,
            // trimmed, inside loadOrders.
            case R.id.iv_search:
                Analytics.onEvent("TeamTeamDataListSearch");
                adapter.clear();
                refreshLayout.autoRefresh();
                break;

            case R.id.tv_order_list_time:
                Analytics.onEvent("TeamTeamDataListTimeFilter");
                DateFiterActivity.start(this, dateFilterResult, dateCallback);
                break;

            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shadow_list_order);
        // Read before initViews because initViews already starts the first request.
        allianceId = BaseApplication.getUserInfo().getAlliance_id();
        filterResult = (FiterResult) getIntent().getSerializableExtra(EXTRA_FILTER_RESULT);
        dateFilterResult = (DateFiterResult) getIntent().getSerializableExtra(EXTRA_FILTER_DATE_RESULT);
        // Missing extras get defaults, a member filter labelled 筛选 with key "0" and a date filter
        // labelled 本月 with key "5", so later code never sees a null filter.
        if (filterResult == null) {
            filterResult = new FiterResult("筛选", null, "0");
        }
        if (dateFilterResult == null) {
            dateFilterResult = new DateFiterResult("本月", "5");
        }

        // Set before initViews so the first request asks for state "0", the 全部 entry.
        stateFilterValue = "0";
        initViews();
        // Labels are set after initViews because the TextViews are bound there; unlike the
        // callbacks, the raw value is shown here without StringUtils.toDisplayText.
        allFilterText.setText(filterResult.getValue());
        timeText.setText(dateFilterResult.getValue());

    }


    /**
     * 显示状态筛选对话框
     */
    private void showStateDialog() {

        // The dialog and its item list are built on the first call and reused afterwards, so the
        // last selection stays in place between openings.
        if (stateDialog == null) {
            stateDialog = new SlideSelectDialog<>(this, "筛选状态");
            List<FilterItem> datas = new ArrayList<>();
            // Each label pairs with an even state code from "0" to "14" that is sent unchanged as
            // "type".
            datas.add(new FilterItem("全部", "0"));
            datas.add(new FilterItem("已报备", "2"));
            datas.add(new FilterItem("已受理", "4"));
            datas.add(new FilterItem("已到访", "6"));
            datas.add(new FilterItem("已认购", "8"));
            datas.add(new FilterItem("待结佣", "10"));
            datas.add(new FilterItem("已结佣", "12"));
            datas.add(new FilterItem("已失效", "14"));
            stateDialog.setData(datas);
            stateDialog.setSelection(0);

            stateDialog.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener<FilterItem>() {
                @Override
                public void onSelectSlideData(FilterItem result) {
                    // Picking the state already in effect does nothing; a new state resets to page
                    // 1, empties the list and reloads before the label is updated.
                    if (result != null && !stateFilterValue.equals(result.value)) {
                        pageIndex = 1;
                        stateFilterValue = result.value;
                        adapter.clear();
                        refreshLayout.autoRefresh();
                        stateText.setText(result.label);
                    }
                }
            });
        }

        stateDialog.show();
    }


    /**
     * 加载订单列表
     */
    private void loadOrders() {
        // The request is rebuilt from the current fields on every call, so changing any filter
        // before a refresh is enough to change the query.
        RequestParams params = RequestParamsFactory.create();
        params.put("type", stateFilterValue);
        params.put("alliance_id", allianceId);//App用户总联盟ID
        params.put("page", pageIndex + "");//页数
        params.put("search_content", searchEdit.getText().toString().trim());
        params.put("time_type", dateFilterResult.getKey());

        params.put("start_time", dateFilterResult.getStartTime());
        params.put("end_time", dateFilterResult.getEndTime());//结束时间
        params.put("qmmf_user_id", filterResult.getKey()); //	员工qmmf_user_id
        HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + "/teamorder/order-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                // Responses that arrive after the activity is destroyed are dropped so no views
                // are touched.
                if (!isDestroy) {
                    // Undoes the load-more increment: a failed request for page 3 leaves pageIndex
                    // at 2, so the next load-more asks for 3 again; page 1 is never decremented.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    refreshLayout.refreshComplete();
                }
            }

            @Override
            public void onSuccess(Object result) {
                if (!isDestroy) {
                    refreshLayout.refreshComplete();

                    OrderBean bean = (OrderBean) result;
                    // A null or empty response clears the list only on page 1; on a later page the
                    // list already shown is kept as it is.
                    if (bean == null || bean.getData() == null || bean.getData().getData() == null || bean.getData().getData().isEmpty()) {

                        if (pageIndex == 1) {
                            adapter.setData(null);
                        }
                    } else {
                        if (pageIndex == 1) {
                            adapter.setData(bean.getData().getData());
                        } else {
                            adapter.addData(bean.getData().getData());
                        }
                        // The server's current_page replaces the local counter, keeping it in step
                        // with the page actually returned.
                        pageIndex = bean.getData().getCurrent_page();
                    }

                    // The empty view and the list swap visibility by adapter contents, so an empty
                    // later page after earlier data still shows the list.
                    if (adapter.getCount() > 0) {
                        emptyView.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                }
            }
        }, OrderBean.class);
    }

    /**
     * 筛选状态Item
     */
    private class FilterItem implements OptionItem {
        /**
         * label is the text the dialog shows through getShowRightSlideTxt; value is the state code
         * sent as "type".
         */
        String label;
        String value;

        public FilterItem(String label, String value) {
            this.label = label;
            this.value = value;
        }

        /**
         * State entries have no avatar; only the text is displayed.
         */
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

}
