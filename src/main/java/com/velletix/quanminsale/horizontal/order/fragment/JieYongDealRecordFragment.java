/*
 * Shows a paged, pull-to-refresh list fetched from koji-order-apply-list with type "1", and
 * reports the server's total to the parent JieYongManageFragment. The refresh and load-more
 * listeners set page before calling loadData. The response callbacks then read page to decide
 * whether to replace, append, show the empty view, or step page back after a failure. The columns
 * differ from JieYongWaitDealFragment: the completion-date header is shown and the status header
 * is hidden.
 */
package com.velletix.quanminsale.horizontal.order.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.order.adapter.JieYongOrderAdapter;
import com.velletix.quanminsale.horizontal.order.model.JieYongWaitDealInfo;

public class JieYongDealRecordFragment extends Fragment {

    private PullToRefreshLayout refreshLayout;
    private TextView emptyView;

    private JieYongOrderAdapter adapter;

    /**
     * This is a 1-based page number. Refresh resets it to 1, and load-more increments it before
     * the request is sent.
     */
    private int page = 1;
    private void loadData()
    {
        RequestParams params = RequestParamsFactory.create();
        params.put("type", "1");
        params.put("page", page + "");
        HttpClient.request(getActivity(), HttpClient.GET, BaseApplication.fpBaseUrl + "/team-squadron/koji-order-apply-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String error) {
                refreshLayout.refreshComplete();
                ToastUtils.showToast(error);
                // If the first page fails, the empty view is shown and the adapter is left as it
                // was. If a later page fails, page is stepped back: page 3 failing leaves page at
                // 2, so the next load-more asks for 3 again.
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
                // The response is treated as empty when any level is null or the item list has no
                // entries. On a non-empty result, the parent is cast to JieYongManageFragment, so
                // this fragment must be nested in one or the cast throws.
                if (response != null && response.getData() != null && response.getData().getData() != null &&
                        response.getData().getData().size() > 0) {
                    // Page 1 replaces the adapter content, and later pages append to it.
                    if (page <= 1) {
                        adapter.setData(response.getData().getData());
                    } else {
                        adapter.addData(response.getData().getData());
                    }

                    ((JieYongManageFragment)(getParentFragment())).setOrderNum(response.getData().getTotal() + "");

                    emptyView.setVisibility(View.GONE);
                } else {
                    // An empty later page leaves the shown items and the empty view untouched, and
                    // page keeps its incremented value.
                    if (page > 1) {
                        return;
                    }
                    // Only an empty first page clears the list and shows the empty view.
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
        // This list shows the completion-date header in place of the status header, which is the
        // opposite of the wait-deal list.
        view.findViewById(R.id.tv_status_title).setVisibility(View.GONE);
        view.findViewById(R.id.tv_complete_date_title).setVisibility(View.VISIBLE);

        // The adapter starts with no data and the flag true, whereas JieYongWaitDealFragment
        // passes false over the same layout.
        adapter = new JieYongOrderAdapter(getActivity(), null, true);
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
