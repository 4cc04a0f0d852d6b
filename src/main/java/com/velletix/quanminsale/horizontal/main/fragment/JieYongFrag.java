/*
 * Shows the orders linked to the sender and receiver given in the fragment arguments, loaded in
 * pages from /app/koji/relation-order-data with status "90". The refresh and load-more listeners
 * set the page field and call loadOrders. Its callback restores the page on failure, fills or
 * extends the adapter on success, and passes the total to the hosting MeOrderStatHActivity through
 * setJYNum. On both outcomes it shows or hides the list and its title row according to whether any
 * rows remain. A row tap opens the order detail screen.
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

public class JieYongFrag extends BaseLazyFragment {

    private View rootView;
    private PullToRefreshLayout refreshLayout;
    /**
     * Page cursor shared by the listeners and the request callback. It starts at 1.
     */
    private int page = 1;
    private OrderListAdapter adapter;
    private LinearLayout titleLayout;

    private void initViews() {
        titleLayout = (LinearLayout) rootView.findViewById(R.id.ll_follow_up_title);

        ((TextView) rootView.findViewById(R.id.tv_two_title)).setText("客户名称");
        ((TextView) rootView.findViewById(R.id.tv_three_title)).setText("结佣时间");

        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pl_follow_up);
        // The cursor advances before loading. If the request then fails with page above 1, it is
        // stepped back, so a retry asks for the same page again.
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadOrders();
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes onSuccess replace the adapter rows rather than append to them.
                page = 1;
                loadOrders();
            }
        });

        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewHouseOrderDetailActivity.class);
                // The detail screen receives the row's order_info_id as "mId", plus the fixed
                // extras type 12 and isHang 2.
                intent.putExtra("mId", ((Order.OrderData.OrderDataList) adapter.getItem(position)).getOrder_info_id());
                intent.putExtra("type", 12);
                intent.putExtra("isHang", 2);
                startActivity(intent);
            }
        });

        // A fresh adapter with no rows is created each time onCreateView runs, so a reused view is
        // blank until the next load completes.
        adapter = new OrderListAdapter(getActivity(), null);
        refreshLayout.setAdapter(adapter);
    }

    private void loadOrders() {
        RequestParams params = new RequestParams();
        // getArguments() must hold "sendId" and "receiveId".
        params.put("send_qmmf_user_id", getArguments().getString("sendId"));
        params.put("koji_user_id", getArguments().getString("receiveId"));
        params.put("status", "90");
        params.put("page", page + "");

        HttpClient.request(HttpClient.GET, "/app/koji/relation-order-data",
                params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        // Page 1 stays at 1 on failure; only later pages are rolled back.
                        refreshLayout.refreshComplete();
                        if (page > 1) {
                            page--;
                        }

                        // A failure also re-evaluates visibility. If nothing has loaded yet, it
                        // shows the no-data toast and hides the list and title row; rows already
                        // loaded stay visible.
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
                    public void onSuccess(Object ret) {
                        refreshLayout.refreshComplete();
                        Order order = (Order) ret;
                        if (order.getData() != null) {
                            Order.OrderData data = order.getData();
                            List<Order.OrderData.OrderDataList> orderDataList = data.getData();

                            String total = data.getTotal();
                            // Skipped once detached. While attached, the host must be a
                            // MeOrderStatHActivity, since the cast is unchecked.
                            if (getActivity() != null) {
                                ((MeOrderStatHActivity) getActivity()).setJYNum(total);
                            }

                            // A missing page, or an empty later page, leaves the adapter unchanged.
                            // Page 1 replaces the rows and later pages append.
                            if (orderDataList != null && (page == 1 || orderDataList.size() > 0)) {
                                if (page == 1) {
                                    adapter.setData(orderDataList);
                                } else {
                                    adapter.addData(orderDataList);
                                }
                            }
                        }
                        // Also reached when getData() was null. If the adapter is empty at that
                        // point, the list and title row are hidden.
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
        // refreshLayout is assigned in initViews, so this relies on onCreateView having run first.
        refreshLayout.autoRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached. When reused, it is removed from its previous parent first,
        // because a view can be attached to only one parent. initViews runs again on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.h_frag_follow_up, null);
        } else {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        initViews();

        return rootView;
    }
}
