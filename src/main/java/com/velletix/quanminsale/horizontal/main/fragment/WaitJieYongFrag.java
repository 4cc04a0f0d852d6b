/*
 * Shows one status tab of orders between the sender and receiver given in the fragment arguments,
 * with pull-to-refresh and paged load-more. lazyLoad calls autoRefresh. The refresh listener sets
 * pageNum to 1 and the load-more listener raises it, and both then call loadData. The success
 * callback hands the total count to MeOrderStatHActivity, replaces the rows on page 1, appends
 * them on later pages and then shows or hides the list and its header based on the adapter's row
 * count. Failure only ends the refresh and steps a load-more page back.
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

/**
 * 待结佣
 */

public class WaitJieYongFrag extends BaseLazyFragment {
    /**
     * Holds the inflated layout so later onCreateView calls reuse it instead of inflating again.
     */
    private View rootView;
    private PullToRefreshLayout refreshLayout;
    private LinearLayout titleLayout;

    private OrderListAdapter adapter;
    /**
     * Current one-based page, written by both listeners and read by the callbacks to choose
     * between replacing and appending rows.
     */
    private int pageNum = 1;

    @Override
    protected void lazyLoad() {
        // Needs refreshLayout from initViews, so it depends on onCreateView having run first.
        refreshLayout.autoRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.h_frag_follow_up, null);
        } else {
            // Before a reused root is returned it is removed from its old parent, because a view
            // with a parent cannot be attached to a new container.
            ViewGroup vp = (ViewGroup) rootView.getParent();
            if (vp != null) {
                vp.removeView(rootView);
            }
        }
        // Called on each onCreateView, so it re-registers the listeners and creates a new empty
        // adapter, which drops previously shown rows until data loads again.
        initViews();
        return rootView;
    }

    private void initViews() {
        titleLayout = (LinearLayout) rootView.findViewById(R.id.ll_follow_up_title);
        TextView twoTitle = (TextView) rootView.findViewById(R.id.tv_two_title);
        twoTitle.setText("客户名称");
        TextView threeTitle = (TextView) rootView.findViewById(R.id.tv_three_title);
        threeTitle.setText("待结佣时间");

        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pl_follow_up);
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request; onFailure lowers it again if that page fails to load.
                pageNum++;
                loadData();
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes the success callback replace the rows rather than add
                // to them.
                pageNum = 1;
                loadData();
            }
        });
        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewHouseOrderDetailActivity.class);
                // The row at the clicked position is cast to the order row type held by the
                // adapter; its order id is what the detail screen receives.
                Order.OrderData.OrderDataList orderData = (Order.OrderData.OrderDataList) adapter.getItem(position);
                intent.putExtra("mId", orderData.getOrder_info_id());
                // Fixed extras that this tab passes to the detail screen; they differ from the
                // other tabs only in type.
                intent.putExtra("type", 10);
                intent.putExtra("isHang", 2);
                startActivity(intent);
            }
        });
        adapter = new OrderListAdapter(getActivity(), null);
        refreshLayout.setAdapter(adapter);
    }

    private void loadData() {
        RequestParams params = new RequestParams();
        // The fragment must be created with arguments holding sendId and receiveId; a missing
        // bundle throws here.
        params.put("send_qmmf_user_id", getArguments().getString("sendId"));
        params.put("koji_user_id", getArguments().getString("receiveId"));
        // Only the status value distinguishes this tab's request from the other tabs on the same
        // endpoint.
        params.put("status", "70");
        params.put("page", pageNum + "");

        HttpClient.request(HttpClient.GET, "/app/koji/relation-order-data", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object object) {
                // Drops responses that arrive after the fragment is detached, since the cast and
                // the view updates below need a live activity.
                if (WaitJieYongFrag.this.getActivity() == null)
                    return;
                Order data = (Order) object;
                refreshLayout.refreshComplete();
                if (data.getData() != null) {
                    Order.OrderData orderData = data.getData();
                    List<Order.OrderData.OrderDataList> orderDataLists = orderData.getData();
                    String total = orderData.getTotal();
                    ((MeOrderStatHActivity) getActivity()).setWJYNum(total);
                    if (orderDataLists != null && (pageNum == 1 || orderDataLists.size() > 0)) {
                        // A null page, or an empty later page, leaves the adapter unchanged; an
                        // empty refresh clears the previous rows.
                        if (pageNum == 1) {
                            adapter.setData(orderDataLists);
                        } else {
                            adapter.addData(orderDataLists);
                        }
                    }
                }
                // Decided on everything the adapter holds: if a refresh returns no rows, the list
                // and header are hidden and a short message is shown.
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
            public void onFailure(int code, String message) {
                // Failure ends the refresh animation and steps a load-more page back. Visibility
                // and existing rows stay as they were.
                refreshLayout.refreshComplete();
                if (pageNum > 1) {
                    pageNum--;
                }
            }
        }, Order.class);
    }
}
