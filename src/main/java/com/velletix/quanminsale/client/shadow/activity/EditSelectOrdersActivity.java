/*
 * Order list that runs in one of two modes chosen by an intent flag. In edit mode it pages orders
 * from the teamorder/order-list endpoint with pull-to-refresh and load-more, lets rows be toggled,
 * and returns the chosen orders as a result. In show mode it displays a fixed list passed in and
 * turns paging off. The static start methods pack extras that readIntentExtras unpacks, and
 * onCreate must read them before building views because the adapter is constructed with the mode.
 * A page counter, shared by the refresh listeners and the request callbacks, tracks which page the
 * list holds.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.OrderBean;
import com.velletix.quanminsale.client.order.model.OrderBean.Data.DataList;
import com.velletix.quanminsale.client.shadow.adapter.ShadowOrderAdapter;
import com.velletix.quanminsale.client.shadow.model.ComissionDetailResponse;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditSelectOrdersActivity extends BaseHorizontalActivity implements
        View.OnClickListener, PullToRefreshLayout.OnLoadMoreListener, PullToRefreshLayout.OnRefreshListener {

    /**
     * Result intent key; its value is the adapter's selected orders as a Serializable list.
     */
    public static final String SELECT_ORDER_RESULT_KEY = "KEY_SELECT_ORDER_RESULT";

    private static final String TITLE_KEY = "KEY_TITLE";
    private static final String SELECT_ORDERS_KEY = "KEY_SELECT_ORDERS";
    private static final String SHOW_ORDERS_KEY = "KEY_SHOW_ORDERS";
    private static final String IS_EDIT_KEY = "KEY_IS_EDIT";
    private static final String MIN_SELECT_KEY = "KEY_MIN_SELECT";
    private static final String TEAM_ID_KEY = "KEY_TEAMID";
    private static final String APPLY_ID_KEY = "KEY_APPLY_ID";

    private String title;
    /**
     * Orders already chosen when editing starts; the adapter marks them as selected.
     */
    private List<DataList> selectedOrders;
    /**
     * Fixed list used only in show mode, where no request is made.
     */
    private List<DataList> shownOrders;
    private boolean isEdit;
    private int minSelect;
    private String teamId;
    private String applyId;

    // UI
    private View emptyView;
    private PullToRefreshLayout refreshLayout;
    private ShadowOrderAdapter adapter;

    /**
     * onRefresh resets it to 1 and onLoadMore adds 1 before requesting. A successful load replaces
     * it with the server's current_page, and a failed load above page 1 steps it back.
     */
    private int page = 1;

    /**
     * Edit mode enables paging and marks the preselected orders; its rows arrive later from the
     * server, starting with autoRefresh. Show mode disables paging and fills the adapter directly
     * from shownOrders.
     */
    private void applyModeVisibility() {
        if (isEdit) {
            refreshLayout.setCanLoadMore(true);
            refreshLayout.setCanRefresh(true);
            adapter.setSelectedOrders(selectedOrders);
            refreshLayout.autoRefresh();
        } else {
            refreshLayout.setCanLoadMore(false);
            refreshLayout.setCanRefresh(false);
            adapter.setData(shownOrders);
        }

        // The operation bar and status tab appear only in edit mode.
        findViewById(R.id.ll_op).setVisibility(isEdit ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_tab_status).setVisibility(isEdit ? View.VISIBLE : View.GONE);

    }

    /**
     * The casts to Serializable require that the passed list implementations are serializable.
     * minSelect is checked only when the user submits.
     */
    public static void startEdit(Activity activity, String title, int requestCode,
                                 List<DataList> selectedOrders,
                                 int minSelect, String teamId, String applyId) {

        Intent intent = new Intent(activity, EditSelectOrdersActivity.class);
        intent.putExtra(SELECT_ORDERS_KEY, (Serializable) selectedOrders);
        intent.putExtra(MIN_SELECT_KEY, minSelect);
        intent.putExtra(IS_EDIT_KEY, true);
        intent.putExtra(TEAM_ID_KEY, teamId);
        intent.putExtra(APPLY_ID_KEY, applyId);
        intent.putExtra(TITLE_KEY, title);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses startActivity, so no result comes back from show mode.
     */
    public static void startShow(Activity activity, String title, List<DataList> orders) {
        Intent intent = new Intent(activity, EditSelectOrdersActivity.class);
        intent.putExtra(SHOW_ORDERS_KEY, (Serializable) orders);
        intent.putExtra(IS_EDIT_KEY, false);
        intent.putExtra(TITLE_KEY, title);
        activity.startActivity(intent);

    }

    /**
     * Converts commission orders into DataList rows, copying five fields; created_at goes into
     * updated_at. A null list gives an empty screen rather than an exception, because the loop
     * condition checks for null.
     */
    public static void startFromCommission(Activity activity,
                                           List<ComissionDetailResponse.OrderData> orders, String title) {
        List<OrderBean.Data.DataList> shownOrders = new ArrayList<OrderBean.Data.DataList>();
        for (int i = 0; orders != null && i < orders.size(); i++) {
            OrderBean.Data.DataList showOrder = new OrderBean.Data.DataList();
            ComissionDetailResponse.OrderData orderData = orders.get(i);
            showOrder.setUpdated_at(orderData.getCreated_at());
            showOrder.setHouse_number(orderData.getHouse_number());
            showOrder.setProject_name(orderData.getProject_name());
            showOrder.setQmmf_order_id(orderData.getQmmf_order_id());
            showOrder.setUser_name(orderData.getUser_name());
            shownOrders.add(showOrder);
        }

        EditSelectOrdersActivity.startShow(activity, title, shownOrders);
    }

    private void readIntentExtras() {
        selectedOrders = (List<DataList>) getIntent()
                .getSerializableExtra(SELECT_ORDERS_KEY);
        shownOrders = (List<DataList>) getIntent()
                .getSerializableExtra(SHOW_ORDERS_KEY);
        // A missing flag means edit mode.
        isEdit = getIntent().getBooleanExtra(IS_EDIT_KEY, true);
        // A default of 0 means any selection, even none, passes the submit check.
        minSelect = getIntent().getIntExtra(MIN_SELECT_KEY, 0);
        teamId = getIntent().getStringExtra(TEAM_ID_KEY);
        applyId = getIntent().getStringExtra(APPLY_ID_KEY);
        title = getIntent().getStringExtra(TITLE_KEY);
    }

    private void initViews() {
        findViewById(R.id.iv_select_order_back).setOnClickListener(this);
        findViewById(R.id.tv_sumbit).setOnClickListener(this);

        emptyView = findViewById(R.id.v_empty);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pl_shadow_order);
        // The adapter takes isEdit at construction, so readIntentExtras must already have run.
        adapter = new ShadowOrderAdapter(this, isEdit);
        refreshLayout.setAdapter(adapter);
        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                adapter.toggleSelect(position);
            }
        });

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        ((TextView) findViewById(R.id.tv_select_order_title)).setText(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_edit_select_orders);
        readIntentExtras();
        initViews();
        // Needs refreshLayout and adapter, so it must follow initViews.
        applyModeVisibility();
        hideTitle(true);

        // In edit mode the adapter is still empty at this point, so the empty view shows until the
        // first response arrives.
        updateEmptyView();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.iv_select_order_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (v.getId()) {
            case R.id.tv_sumbit:
                // Example: with minSelect 2 and one row selected, 1 < 2, so a toast appears and
                // the screen stays open.
                if (adapter.getSelectedCount() < minSelect) {
                    ToastUtils.show("至少选中" + minSelect + "个订单！");
                    return;
                }

                Intent data = new Intent();
                data.putExtra(SELECT_ORDER_RESULT_KEY,
                        (Serializable) adapter.getSelectedOrders());
                setResult(RESULT_OK, data);
                // falls through to finish
            case R.id.iv_select_order_back:
                finish();
                break;
        }
    }

    private void updateEmptyView() {
        if (adapter == null || adapter.getCount() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void loadOrders() {
        RequestParams params = RequestParamsFactory.create();
        // page is sent as an int and page_size is fixed at 20; the other fixed values are sent
        // exactly as written.
        params.put("page", page);
        params.put("type", "8");
        params.put("page_size", "20");
        params.put("squadron_id", teamId);
        params.put("apply_id", applyId);
        params.put("search_content", "");
        params.put("source", "1");
        // alliance_id is sent only when the user's alliance_type is "2" and is_alliance is "1".
        if ("2".equals(BaseApplication.getUserInfo().getAlliance_type()) && "1".equals(BaseApplication.getUserInfo().getIs_alliance())) {
            params.put("alliance_id",BaseApplication.getUserInfo().getAlliance_id());
        }
        HttpClient.request(this, HttpClient.GET, BaseApplication.fpBaseUrl + "/teamorder/order-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String msg) {
                refreshLayout.refreshComplete();
                ToastUtils.show(msg);
                // Undoes the increment from onLoadMore so the next load-more asks for the same
                // page again; page 1 is left as is.
                if (page != 1) {
                    page = page - 1;
                }
                updateEmptyView();
            }

            @Override
            public void onSuccess(Object response) {
                refreshLayout.refreshComplete();
                OrderBean order = (OrderBean) response;
                if (order != null && order.getData() != null) {

                    // Page 1 replaces the rows and later pages append. If the response or its data
                    // is null, the rows are left unchanged.
                    if (page == 1) {
                        adapter.setData(order.getData().getData());
                    } else {
                        adapter.addData(order.getData().getData());
                    }
                    // Takes the server's page number: requesting page 3 and receiving current_page
                    // 3 keeps page at 3 for the next increment.
                    page = order.getData().getCurrent_page();
                }
                updateEmptyView();

            }
        }, OrderBean.class);

    }

    @Override
    public void onLoadMore() {
        // The increment happens before the request; a failure reverses it in onFailure.
        page = page + 1;
        loadOrders();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadOrders();
    }

}
