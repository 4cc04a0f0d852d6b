/*
 * Lists the orders linked to a sender and a receiver named in the fragment arguments, fetched page
 * by page from /app/koji/relation-order-data with status "60". Pull-to-refresh and load-more both
 * move the shared page cursor and then call loadOrders. The callback of loadOrders replaces or
 * extends the adapter rows, reports the total to the hosting MeOrderStatHActivity, and hides the
 * list and its title row when no rows remain. Tapping a row opens the order detail screen.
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

public class BuyFrag extends BaseLazyFragment {

    private View rootView;
    private PullToRefreshLayout refreshLayout;
    private OrderListAdapter adapter;
    /**
     * 1-based page sent with the next request. Only the two listeners and the failure callback
     * change it.
     */
    private int page = 1;
    private LinearLayout titleLayout;

    private void initViews() {
        titleLayout = (LinearLayout) rootView.findViewById(R.id.ll_follow_up_title);

        ((TextView) rootView.findViewById(R.id.tv_two_title)).setText("客户名称");
        ((TextView) rootView.findViewById(R.id.tv_three_title)).setText("认购时间");

        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pl_follow_up);
        // page is raised before the request so loadOrders sends the next page number. If that
        // request fails, onFailure lowers it again: from page 2, a failed load-more returns the
        // cursor to 2, and the next attempt asks for page 3 again.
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
                // Restarting at page 1 is what makes onSuccess replace the rows instead of
                // appending to them.
                page = 1;
                loadOrders();
            }
        });

        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewHouseOrderDetailActivity.class);
                // The row's order_info_id goes out as "mId", along with the fixed extras type 8
                // and isHang 2.
                intent.putExtra("mId", ((Order.OrderData.OrderDataList) adapter.getItem(position)).getOrder_info_id());
                intent.putExtra("type", 8);
                intent.putExtra("isHang", 2);
                startActivity(intent);
            }
        });

        // The adapter starts with no rows. It is rebuilt on every onCreateView, so a reused view
        // shows an empty list until the next load.
        adapter = new OrderListAdapter(getActivity(), null);
        refreshLayout.setAdapter(adapter);
    }

    private void loadOrders() {
        RequestParams params = new RequestParams();
        // Requires arguments carrying "sendId" and "receiveId". page is sent as its decimal
        // string.
        params.put("send_qmmf_user_id", getArguments().getString("sendId"));
        params.put("koji_user_id", getArguments().getString("receiveId"));
        params.put("status", "60");
        params.put("page", page + "");

        HttpClient.request(HttpClient.GET, "/app/koji/relation-order-data",
                params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int errCode, String errMsg) {
                        refreshLayout.refreshComplete();
                        // Page 1 is never lowered, so a failed refresh leaves the cursor at 1.
                        if (page > 1) {
                            page--;
                        }
                    }

                    @Override
                    public void onSuccess(Object ret) {
                        refreshLayout.refreshComplete();
                        Order order = (Order) ret;
                        // A missing page, or an empty later page, leaves the adapter unchanged.
                        // Page 1 replaces the rows and later pages append to them.
                        if (order.getData() != null) {
                            Order.OrderData data = order.getData();

                            String total = data.getTotal();
                            // The total is passed only while attached. The host must be a
                            // MeOrderStatHActivity, because the cast is unconditional.
                            if (getActivity() != null) {
                                ((MeOrderStatHActivity) getActivity()).setBuyNum(total);
                            }

                            List<Order.OrderData.OrderDataList> orderDataList = data.getData();
                            if (orderDataList != null && (page == 1 || orderDataList.size() > 0)) {
                                if (page == 1) {
                                    adapter.setData(orderDataList);
                                } else {
                                    adapter.addData(orderDataList);
                                }
                            }
                        }
                        // This check also runs when the response carried no data. An empty first
                        // page therefore shows the no-data toast and hides both the list and the
                        // title row.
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
        // Depends on onCreateView having run, since refreshLayout is assigned in initViews.
        refreshLayout.autoRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls. A reused one is detached from its old parent,
        // because a view can have only one parent. initViews still runs every time.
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
