/*
 * Shows the pending list from koji-order-apply-list with an empty type, paged through
 * pull-to-refresh. The refresh and load-more listeners set page, and the response callbacks use it
 * to replace, append, or roll back. Each non-empty response sends its total to the parent
 * JieYongManageFragment. Tapping a row logs an analytics event and opens
 * CommissionRecordDetailActivity with that row's id and name.
 */
package com.velletix.quanminsale.horizontal.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.order.activity.CommissionRecordDetailActivity;
import com.velletix.quanminsale.horizontal.order.adapter.JieYongOrderAdapter;
import com.velletix.quanminsale.horizontal.order.model.JieYongWaitDealInfo;

public class JieYongWaitDealFragment extends Fragment {

    private PullToRefreshLayout refreshLayout;
    private TextView emptyView;

    private JieYongOrderAdapter adapter;

    /**
     * This is a 1-based page number. Refresh sets it to 1, load-more increments it first, and a
     * failed later page decrements it again.
     */
    private int page = 1;
    private void loadData()
    {
        RequestParams params = RequestParamsFactory.create();
        // Only this value separates the request from the record list, which sends "1". The
        // endpoint and paging are the same.
        params.put("type", "");
        params.put("page", page + "");
        HttpClient.request(getActivity(), HttpClient.GET, BaseApplication.fpBaseUrl + "/team-squadron/koji-order-apply-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String error) {
                refreshLayout.refreshComplete();
                ToastUtils.showToast(error);
                // A first-page failure shows the empty view. A later-page failure rolls page back:
                // page 2 failing returns it to 1, so the next load-more retries page 2.
                if (page <= 1) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
            }

            @Override
            public void onSuccess(Object result) {
                refreshLayout.refreshComplete();
                JieYongWaitDealInfo response = (JieYongWaitDealInfo) result;
                // A null response, null data, null list or empty list all take the else branch. A
                // non-empty result casts the parent to JieYongManageFragment, which must therefore
                // be the host.
                if (response != null && response.getData() != null && response.getData().getData() != null &&
                        response.getData().getData().size() > 0) {
                    // Page 1 replaces the rows, and any later page appends its rows after the
                    // existing ones.
                    if (page <= 1) {
                        adapter.setData(response.getData().getData());
                    } else {
                        adapter.addData(response.getData().getData());
                    }

                    ((JieYongManageFragment)(getParentFragment())).setOrderNum(response.getData().getTotal() + "");

                    emptyView.setVisibility(View.GONE);
                } else {
                    // An empty later page keeps the rows already shown, and page stays at its
                    // incremented value.
                    if (page > 1) {
                        return;
                    }
                    // An empty first page clears the rows and shows the empty view.
                    adapter.clearData();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }, JieYongWaitDealInfo.class);
    }

    private void initView(View view)
    {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pfl_list);
        emptyView = (TextView) view.findViewById(R.id.tv_no_data);
        // The status header is shown and the completion-date header hidden, which is the opposite
        // of the record list.
        view.findViewById(R.id.tv_status_title).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_complete_date_title).setVisibility(View.GONE);

        // The flag is false here, while the record list passes true over the same layout.
        adapter = new JieYongOrderAdapter(getActivity(), null, false);
        refreshLayout.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadData();
            }
        });
        refreshLayout.autoRefresh();

        // The click listener is registered after autoRefresh. That is harmless, because it only
        // reads the adapter when a row is tapped.
        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as the adapter index, and the row is cast to
                // JieYongWaitDealData three times. If getId returns 42, the event is
                // "OrderNewHousePayDetail_42".
                Analytics.onEvent("OrderNewHousePayDetail_" + ((JieYongWaitDealInfo.Data.JieYongWaitDealData)adapter.getItem(position)).getId());
                Intent intent = new Intent(getActivity(), CommissionRecordDetailActivity.class);
                // The detail screen receives the row's id under KEY_APPLY_ID and its name under
                // team_name.
                intent.putExtra("KEY_APPLY_ID", ((JieYongWaitDealInfo.Data.JieYongWaitDealData)adapter.getItem(position)).getId());
                intent.putExtra("team_name", ((JieYongWaitDealInfo.Data.JieYongWaitDealData)adapter.getItem(position)).getName());
                startActivity(intent);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_frag_jieyong_wait_deal, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }
}
