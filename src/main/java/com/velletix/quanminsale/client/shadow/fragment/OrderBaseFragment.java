/*
 * Base for order-list fragments that page through /app/staff/order-list with an allot_type
 * supplied by each subclass. Subclasses must assign rootView, listView, adapter and emptyView
 * before lazyLoad, which wires refresh and load-more and starts the first load. page always names
 * the next page to fetch: refresh resets it to 1, load-more reuses it, and it advances only after
 * a non-empty reply. After a successful load, refreshData is called whenever the adapter holds
 * rows.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.view.View;

import com.velletix.quanminsale.client.shadow.model.OrderSendList;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class OrderBaseFragment extends BaseLazyFragment {
    public View rootView;
    public PullToRefreshLayout listView;
    public ItemAdapter<OrderSendList.OrderSend.SendData> adapter;
    public View emptyView;
    /**
     * For example, after page 1 returns rows, page becomes 2. An empty page leaves it unchanged,
     * so load-more asks for that page again.
     */
    public int page = 1;

    /**
     * Runs before page is advanced, so page still names the page just loaded. Page 1 replaces the
     * rows and shows emptyView only when the list is empty; later pages append without touching
     * emptyView.
     */
    private void handleResult(List<OrderSendList.OrderSend.SendData> data) {
        listView.refreshComplete();
        if (page == 1) {
            adapter.setData(data);
            emptyView.setVisibility(data == null || data.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            adapter.addData(data);
        }
    }

    /**
     * 请求列表
     */
    private void requestOrders() {
        RequestParams params = new RequestParams();
        params.add("page", "" + page);
        params.add("allot_type", allotType());
        params.add("with_customer_type", "2");

        HttpClient.request(getActivity(), HttpClient.POST, "/app/staff/order-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                // A failure leaves page unchanged, so the same page is requested next time.
                dismissLoadingDialog();
                listView.refreshComplete();
            }

            @Override
            public void onSuccess(Object response) {
                dismissLoadingDialog();
                // Starts empty so that a missing or partial reply is handled as an empty page.
                List<OrderSendList.OrderSend.SendData> list = new ArrayList<>();
                if (response != null) {
                    OrderSendList orderSendList = (OrderSendList) response;
                    if (orderSendList != null && orderSendList.getData() != null && orderSendList.getData().getData() != null) {
                        list = orderSendList.getData().getData();
                    }
                }

                handleResult(list);
                if (!list.isEmpty()) {
                    page++;   //有数据才挪到下一页
                }

                // Checks the whole adapter rather than this page, so an empty later page still
                // calls refreshData when earlier rows exist.
                if (!adapter.isEmpty()) {
                    refreshData();
                }
            }

        }, OrderSendList.class);
    }

    @Override
    public void lazyLoad() {
        listView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                requestOrders();
            }
        });

        listView.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                requestOrders();
            }
        });

        listView.autoRefresh();
    }

    /**
     * 列表非空时回调
     */
    public abstract void refreshData();

    /**
     * 列表类型
     *
     * @return allot_type 参数值
     */
    public abstract String allotType();
}
