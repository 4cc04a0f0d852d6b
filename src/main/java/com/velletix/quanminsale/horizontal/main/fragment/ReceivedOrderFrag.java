/*
 * Shows a paged list of orders between a sending user and a receiving user, taken from the
 * fragment arguments sendId and receiveId, with status fixed at 30. The list loads lazily:
 * lazyLoad starts an automatic refresh, the refresh and load-more listeners set page and call
 * loadOrderData, and each response either replaces or extends the adapter. The total is pushed to
 * the host, which must be MeOrderStatHActivity. Tapping a row opens the order detail screen for
 * that order.
 */
package com.velletix.quanminsale.horizontal.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.Order;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.main.activity.MeOrderStatHActivity;
import com.velletix.quanminsale.horizontal.main.adatper.OrderListAdapter;
import com.velletix.quanminsale.horizontal.order.activity.NewHouseOrderDetailActivity;

import java.util.List;

public class ReceivedOrderFrag extends BaseLazyFragment {

    /**
     * Kept across onCreateView calls so the inflated layout is reused instead of being inflated
     * again.
     */
    private View rootView;
    private PullToRefreshLayout refreshLayout;
    private LinearLayout titleLayout;
    /**
     * One-based page; load-more increments it and a failed later page rolls it back.
     */
    private int page = 1;
    private OrderListAdapter adapter;

    private void initView() {
        // Title row above the list, shown and hidden together with the list.
        titleLayout = (LinearLayout) rootView.findViewById(R.id.ll_follow_up_title);
        ((TextView) rootView.findViewById(R.id.tv_two_title)).setText("客户名称");
        ((TextView) rootView.findViewById(R.id.tv_three_title)).setText("受理时间");
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pl_follow_up);
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadOrderData();
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadOrderData();
            }
        });
        // Opens the detail screen with the row's order id; the type and isHang extras are fixed
        // values for this list.
        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewHouseOrderDetailActivity.class);
                intent.putExtra("mId", ((Order.OrderData.OrderDataList) adapter.getItem(position)).getOrder_info_id());
                intent.putExtra("type", 4);
                intent.putExtra("isHang", 2);
                startActivity(intent);
            }
        });
        // A new adapter is created each time initView runs, which happens on every onCreateView.
        adapter = new OrderListAdapter(getActivity(), null);
        refreshLayout.setAdapter(adapter);
    }

    private void loadOrderData() {
        RequestParams reqParams = new RequestParams();
        // Both ids come from the arguments, so the fragment must be created with a Bundle that
        // holds sendId and receiveId.
        reqParams.put("send_qmmf_user_id", getArguments().getString("sendId"));
        reqParams.put("koji_user_id", getArguments().getString("receiveId"));
        reqParams.put("status", "30");
        reqParams.put("page", page + "");
        HttpClient.request(HttpClient.GET, "/app/koji/relation-order-data", reqParams, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                // The pull state is ended before the result is read.
                refreshLayout.refreshComplete();
                Order order = (Order) result;
                if (order.getData() != null) {
                    Order.OrderData orderData = order.getData();
                    List<Order.OrderData.OrderDataList> list = orderData.getData();
                    // The total goes to the host activity, which is cast to MeOrderStatHActivity.
                    String remindNum = orderData.getTotal();
                    ((MeOrderStatHActivity) getActivity()).setOrderNum(remindNum);
                    // Page 1 always replaces the rows, even with an empty list, which clears old
                    // data; a later page is appended only when it holds rows, so an empty page 3
                    // leaves pages 1 and 2 on screen.
                    if (list != null && (page == 1 || list.size() > 0)) {
                        if (page == 1) {
                            adapter.setData(list);
                        } else {
                            adapter.addData(list);
                        }
                    }
                }
                // Visibility follows the adapter rather than this response, so an empty later page
                // keeps the list visible while earlier rows remain.
                if (adapter.getCount() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show("暂无数据");
                    refreshLayout.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                refreshLayout.refreshComplete();
                // Undoes the load-more increment so the next pull retries the same page.
                if (page > 1) {
                    page--;
                }
                // As on success, the list stays visible if earlier rows remain, and the toast and
                // hidden list appear only when the adapter is empty.
                if (adapter.getCount() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    titleLayout.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.show("暂无数据");
                    refreshLayout.setVisibility(View.GONE);
                    titleLayout.setVisibility(View.GONE);
                }

            }
        }, Order.class);
    }

    @Override
    protected void lazyLoad() {
        // Called by the lazy-loading base class; the refresh it starts sets page to 1 and loads.
        refreshLayout.autoRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view can have only one parent, so a reused root is detached from its old container
        // before it is returned.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.h_frag_follow_up, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on the first call and on every later one, setting listeners and a fresh adapter on
        // the kept view.
        initView();
        return rootView;
    }
}
