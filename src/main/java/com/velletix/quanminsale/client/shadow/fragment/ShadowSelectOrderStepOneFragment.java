package com.velletix.quanminsale.client.shadow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.OrderBean;
import com.velletix.quanminsale.client.shadow.activity.ShadowActivity;
import com.velletix.quanminsale.client.shadow.adapter.ShadowOrderAdapter;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;

import java.util.List;

/**
 * 结佣申请第一步：分页列出可结佣的战队订单（type 8），勾选后"下一步"把选中的订单交给
 * ShadowCommissionFragment.showSelectedOrders。搜索词取 ShadowActivity 的搜索框。
 */
public class ShadowSelectOrderStepOneFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshLayout.OnLoadMoreListener, PullToRefreshLayout.OnRefreshListener {
    private View rootView;
    private PullToRefreshLayout refreshLayout;
    private ShadowOrderAdapter adapter;
    private View emptyView;
    private TextView selectedCountView;
    private String teamId;
    private int page = 1;

    private void initViews() {
        adapter = new ShadowOrderAdapter(getActivity(), true);
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pl_select_order);
        refreshLayout.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.toggleSelect(position);
                updateSelectedCount();
            }
        });
        emptyView = rootView.findViewById(R.id.v_empty);
        selectedCountView = (TextView) rootView.findViewById(R.id.tv_selected_count);
        rootView.findViewById(R.id.tv_next).setOnClickListener(this);
    }

    private void updateSelectedCount() {
        selectedCountView.setText("已选" + adapter.getSelectedCount() + "个订单");
    }

    private void updateEmptyView() {
        emptyView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void loadOrders() {
        RequestParams params = RequestParamsFactory.create();
        params.put("page", page);
        params.put("type", "8");
        params.put("page_size", "20");
        params.put("squadron_id", teamId);
        params.put("search_content", getActivity() instanceof ShadowActivity
                ? ((ShadowActivity) getActivity()).getOrderSearchText() : "");
        params.put("source", "1");
        HttpClient.request(getActivity(), HttpClient.GET, BaseApplication.fpBaseUrl + "/teamorder/order-list", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int statusCode, String msg) {
                        refreshLayout.refreshComplete();
                        ToastUtils.show(msg);
                        if (page != 1) {
                            page--;
                        }
                        updateEmptyView();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        refreshLayout.refreshComplete();
                        if (getView() == null) {
                            return;
                        }
                        OrderBean order = (OrderBean) response;
                        if (order != null && order.getData() != null) {
                            if (page == 1) {
                                adapter.setData(order.getData().getData());
                            } else {
                                adapter.addData(order.getData().getData());
                            }
                            page = order.getData().getCurrent_page();
                        }
                        updateEmptyView();
                    }
                }, OrderBean.class);
    }

    public void clearSelection() {
        adapter.setSelectedOrders(null);
        updateSelectedCount();
    }

    public void refreshList() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.getInstance().onOtherClick();
        if (v.getId() == R.id.tv_next) {
            List<OrderBean.Data.DataList> orders = adapter.getSelectedOrders();
            if (orders.isEmpty()) {
                ToastUtils.show("请选择订单");
                return;
            }
            ((ShadowCommissionFragment) getParentFragment()).showSelectedOrders(orders);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shadow_select_order_step_one, null);
            if (getArguments() != null) {
                teamId = getArguments().getString("KEY_SHOW_TEAM_ID");
            }
            initViews();
            updateSelectedCount();
            updateEmptyView();
            refreshList();
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onLoadMore() {
        page++;
        loadOrders();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadOrders();
    }
}
