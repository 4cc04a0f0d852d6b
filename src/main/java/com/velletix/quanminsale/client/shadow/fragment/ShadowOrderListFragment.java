/*
 * Shows one paged list of team orders in a grid with pull-to-refresh and load-more, and opens a
 * detail screen when an order is tapped. onViewCreated reads the tab type and union flags from the
 * fragment arguments, and the team id and ownership flag from the host activity's intent, then
 * binds the adapter to the shared orders list. A refresh resets page to 1 and a load-more
 * increments it; both call loadOrders, whose success callback hands the parsed response to
 * showOrders, which replaces or appends rows and toggles the empty view. The parent fragment can
 * force a reload through setSearchContent or setSelected, and receives the total count while this
 * tab is selected.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.RedPointData;
import com.velletix.quanminsale.client.order.model.OrderBean;
import com.velletix.quanminsale.client.shadow.activity.ShadowOrderDetailActivity;
import com.velletix.quanminsale.client.shadow.adapter.OrderListAdapter2;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ViewUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ShadowOrderListFragment extends Fragment {
    public static final String KEY_TYPE = "key_type";
    private int type;
    private PtrFrameLayout refreshLayout;
    private GridView gridView;
    private TextView emptyView;
    private OrderListAdapter2 adapter;
    /**
     * The same list instance is handed to the adapter, so clearing or appending here and then
     * calling notifyDataSetChanged updates the grid; it is never reassigned after onViewCreated.
     */
    private List<OrderBean.Data.DataList> orders;

    /**
     * Server total as a string; stays null until the first successful response, so setSelected can
     * pass null to the parent.
     */
    private String totalCount;

    /**
     * One-based page of the last requested load; onFailure rolls it back so it tracks what is
     * actually shown.
     */
    private int page = 1;
    private String searchContent;
    /**
     * Only while this is true does showOrders forward the total to the parent fragment.
     */
    private boolean selected = false;

    private String teamId;
    private boolean isOwn;
    private boolean isOuterUnion; //是否对外联盟
    private boolean isUnion; //是否联盟

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_fragment_shadow_order_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume triggers onRefreshBegin, which reloads from page 1; refreshLayout is
        // already set because onViewCreated runs before onResume.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must be present; missing union flags default to 0 and so read as false.
        type = getArguments().getInt(KEY_TYPE);
        isOuterUnion = getArguments().getInt("IS_OUTER_UNION", 0) == 1;
        isUnion = getArguments().getInt("IS_UNION", 0) == 1;
        teamId = getActivity().getIntent().getStringExtra("KEY_SHOW_TEAM_ID");

        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.ptr_frame);
        gridView = (GridView) view.findViewById(R.id.gv_order_list);
        emptyView = (TextView) view.findViewById(R.id.tv_no_data);
        // Defaults to true when the host intent lacks the extra.
        isOwn = getActivity().getIntent().getBooleanExtra("KEY_IS_OWN", true);
        orders = new ArrayList<>();
        adapter = new OrderListAdapter2(getActivity(), "", orders, isOuterUnion);
        gridView.setAdapter(adapter);
        ViewUtils.initPtrFrame(refreshLayout);

        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down refresh only starts when the grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout ptrFrameLayout) {
                // Incremented before the request; a failed load-more decrements it again, so the
                // next attempt asks for the same page.
                page++;
                loadOrders();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                page = 1;
                loadOrders();
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                ClickTracker.getInstance().onOtherClick();
                // The grid position indexes straight into the adapter's rows, which are the orders
                // list.
                OrderBean.Data.DataList order = adapter.getItem(position);
                openOrderDetail(order);
            }
        });
    }

    private void openOrderDetail(OrderBean.Data.DataList item) {
        Intent intent = new Intent(getActivity(), ShadowOrderDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("mId", item.getId());
        intent.putExtra("cratio", item.getCo_commission_ratio());
        intent.putExtra("sratio", item.getS_ratio());
        intent.putExtra("KEY_IS_OWN", isOwn);
        intent.putExtra("IS_OUTER_UNION", isOuterUnion);
        // Started from the activity, so result code 200 is delivered to the activity's
        // onActivityResult rather than to this fragment.
        getActivity().startActivityForResult(intent, 200);
    }

    private void showOrders(OrderBean response) {
        // The response can arrive after the view is destroyed; returning early avoids touching
        // detached views.
        if (getView() == null) {
            return;
        }
        if (response != null && response.getData() != null) {
            totalCount = response.getData().getTotal() + "";
            // Assumes the parent is a ShadowOrderFragment; the cast fails for any other parent.
            if (selected && getParentFragment() != null) {
                ((ShadowOrderFragment) getParentFragment()).setOrderCount(totalCount);
            }

            // Page 1 replaces the rows and later pages append, e.g. two full pages of 12 leave 24
            // rows.
            if (page == 1) {
                orders.clear();
            }
            if (response.getData().getData() != null && !response.getData().getData().isEmpty()) {
                orders.addAll(response.getData().getData());
            }
            adapter.notifyDataSetChanged();
        }

        // Also runs when the response or its data is null, so the existing rows stay and the empty
        // view reflects them.
        if (!orders.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void loadOrders() {
        RequestParams params = RequestParamsFactory.create();
        params.put("page", page + "");
        params.put("type", type + "");
        params.put("search_content", searchContent);
        params.put("page_size", "12");
        params.put("squadron_id", teamId);
        params.put("source", "0");

        // alliance_id is added only when is_alliance is "1" and alliance_type is "2".
        if ("1".equals(BaseApplication.getUserInfo().getIs_alliance()) &&
                "2".equals(BaseApplication.getUserInfo().getAlliance_type())) {
            params.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        }

        // With is_alliance "1", alliance_type "2" and isUnion false, order_type is "3"; any other
        // alliance combination gives "1".
        String orderType;
        if ("1".equals(BaseApplication.getUserInfo().getIs_alliance()) &&
                "2".equals(BaseApplication.getUserInfo().getAlliance_type())) {
            if (isUnion) {
                orderType = "2";
            } else {
                orderType = "3";
            }
        } else {
            orderType = "1";
        }
        params.put("order_type", orderType);

        HttpClient.request(getActivity(), HttpClient.GET, BaseApplication.fpBaseUrl + "/teamorder/order-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int failureCode, String failureMsg) {
                // Both callbacks call refreshComplete so the header or footer indicator always
                // stops.
                refreshLayout.refreshComplete();
                // The guard keeps page at 1 or more when a first-page refresh fails.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onSuccess(Object object) {
                refreshLayout.refreshComplete();
                // A null result only stops the indicator; showOrders is not called and the empty
                // view is left as it was.
                if (object != null) {
                    OrderBean orderBean = (OrderBean) object;
                    showOrders(orderBean);
                }
            }
        }, OrderBean.class);
    }

    /**
     * Maps an even tab index from 2 to 14 to an orderStatus value; any other nonzero index still
     * sends the request, just without orderStatus.
     */
    private void markRedPointRead(int index) {
        RequestParams params = new RequestParams();
        params.put("type", "2");
        // the "all" tab has no red point to clear
        if (index != 0) {
            switch (index) {
                case 2:
                    params.put("orderStatus", "have_start");
                    break;
                case 4:
                    params.put("orderStatus", "have_receive");
                    break;
                case 6:
                    params.put("orderStatus", "have_visit");
                    break;
                case 8:
                    params.put("orderStatus", "have_deal");
                    break;
                case 10:
                    params.put("orderStatus", "have_net_sign");
                    break;
                case 12:
                    params.put("orderStatus", "have_commission");
                    break;
                case 14:
                    params.put("orderStatus", "have_lose");
                    break;
            }
            params.put("status", "0");
            // Uses a relative path, unlike loadOrders, which prefixes fpBaseUrl.
            HttpClient.request(getActivity(), HttpClient.POST, "/app/message/status-update", params, new HttpClient.ResponseCallback() {
                @Override
                public void onFailure(int failureCode, String failureMsg) {

                }

                @Override
                public void onSuccess(Object object) {
                    if (object != null) {
                        RedPointData redPointData = (RedPointData) object;
                        // The fragment may be detached when the reply arrives; the broadcast
                        // carries the returned RedPointData under action order_red_point.
                        if (getActivity() != null) {
                            Intent intent = new Intent();
                            intent.setAction("order_red_point");
                            intent.putExtra("red_point", redPointData);
                            getActivity().sendBroadcast(intent);
                        }
                    }
                }
            }, RedPointData.class);
        }
    }

    /**
     * Lets the parent fragment reach the refresh layout, for example to trigger or finish a
     * refresh.
     */
    public PtrFrameLayout getRefreshLayout() {
        return refreshLayout;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
        // Null before onViewCreated; in that case the stored text is still used by the refresh
        // that onResume starts.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        if (selected) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);

            // Selecting a tab reloads it from page 1 through onRefreshBegin.
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }

            // Pushes the last known total to the parent at once, which is null if no page has
            // loaded yet.
            if (getActivity() != null && getParentFragment() != null) {
                ((ShadowOrderFragment) getParentFragment()).setOrderCount(totalCount);
            }
        }
    }
}
