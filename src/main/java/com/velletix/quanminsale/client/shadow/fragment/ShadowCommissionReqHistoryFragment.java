/*
 * Lists the team's commission requests in pages inside a pull-to-refresh layout. A refresh sets
 * page to 1 and replaces the adapter data; load-more raises page and appends. The server's
 * current_page then becomes the stored page. After each result the empty view is updated, and the
 * total count is written into the parent ShadowCommissionFragment's count label, so this fragment
 * must be hosted by that parent.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.adapter.CommissionReqAdapter;
import com.velletix.quanminsale.client.shadow.model.CommissionReqHistoryBean;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;

public class ShadowCommissionReqHistoryFragment extends BaseFragment implements View.OnClickListener,
        PullToRefreshLayout.OnLoadMoreListener, PullToRefreshLayout.OnRefreshListener {
    private View rootView;
    private PullToRefreshLayout refreshLayout;
    private CommissionReqAdapter adapter;
    private View emptyView;
    private String teamId;

    /**
     * Starts at 0; onRefresh sets it to 1 before the first request.
     */
    private int page;

    private void readArguments(){
        Bundle bundle = getArguments();
        if(bundle==null)return;
        teamId = bundle.getString("KEY_SHOW_TEAM_ID");
    }

    /**
     * Must run after readArguments, because the adapter is built with teamId.
     */
    private void initViews() {
        adapter = new CommissionReqAdapter(getActivity(),teamId);
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pl_commission_req_history);
        refreshLayout.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        emptyView = rootView.findViewById(R.id.v_empty);
    }

    /**
     * Shows the empty view when the adapter is missing or has no rows.
     */
    private void updateEmptyView() {
        emptyView.setVisibility(adapter == null || adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void loadPage() {
        RequestParams params = RequestParamsFactory.create();
        params.put("page", page);
        params.put("squadron_id",teamId);
        HttpClient.request(getActivity(), HttpClient.GET,
                BaseApplication.fpBaseUrl + "/team-squadron/squadron-order-apply-list",
                params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int status, String reason) {
                        refreshLayout.refreshComplete();
                        ToastUtils.showToast(reason);
                        // A failed load-more undoes the increment, so the next load-more asks for
                        // the same page again. For example, a failure on page 3 sets page back to
                        // 2, and the next pull requests 3.
                        if (page != 1) {
                            page--;
                        }
                        updateEmptyView();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        refreshLayout.refreshComplete();
                        CommissionReqHistoryBean data = (CommissionReqHistoryBean) response;
                        // refreshComplete has already run, but no list work is done once the
                        // fragment's view is gone.
                        if (getView() == null) {
                            return;
                        }
                        if (data != null && data.getData() != null) {
                            if (page == 1) {
                                adapter.setData(data.getData().getData());
                            } else {
                                adapter.addData(data.getData().getData());
                            }
                            // Follows the server's page number instead of the local one; when data
                            // is missing, page keeps the value that was requested.
                            page = data.getData().getCurrent_page();
                        }
                        updateCount();
                        updateEmptyView();
                    }
                }, CommissionReqHistoryBean.class);
    }

    /**
     * Writes the adapter's row count with a counter suffix, so 15 rows shows "15个". The cast fails
     * if the parent is not ShadowCommissionFragment.
     */
    private void updateCount(){
        ((ShadowCommissionFragment)getParentFragment()).setOrderCount(adapter.getCount()+"个");
    }

    /**
     * Starts a pull refresh through the layout, whose refresh listener is this fragment.
     */
    public void refresh() {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cached root is detached from its old parent. The count and empty view are drawn from
        // the adapter before the refresh request starts.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_commission_req_history, null);
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        readArguments();
        initViews();
        updateEmptyView();
        updateCount();
        refresh();
        return rootView;
    }

    @Override
    public void onLoadMore() {
        page++;
        loadPage();
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadPage();
    }

    @Override
    public void onResume() {
        // The count label belongs to the parent and is also written by other tabs, so it is
        // written again whenever this page resumes.
        updateCount();
        super.onResume();
    }
}
