/*
 * Loads and shows one sales ranking list for a project. The rank type and project_id come from the
 * arguments; the type chooses the column title and the adapter's mode, and every pull-to-refresh
 * calls loadRankData. initViews ends with an automatic refresh, so the first load starts as soon
 * as the view is built. The GET response from /app/workspace/sale-rank is parsed into
 * SalesRankData and either replaces the adapter rows or, when empty, clears them and shows the
 * no-data text.
 */
package com.velletix.quanminsale.horizontal.house.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.SalesRankData;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.house.adapter.SalesRankAdapter;

public class SalesRankListFrag extends BaseFragment {

    private View rootView;
    private PullToRefreshLayout refreshLayout;
    private SalesRankAdapter rankAdapter;
    private TextView tabTitleText;
    private TextView noDataText;
    /**
     * Stays 0 when the argument is absent, which leaves the column title at its layout default and
     * passes 0 to the adapter and the request.
     */
    private int rankType;
    private String projectId;

    private void initViews() {
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pfl_list);
        tabTitleText = (TextView) rootView.findViewById(R.id.tv_tab_title);
        noDataText = (TextView) rootView.findViewById(R.id.tv_no_data);

        if (getArguments() != null) {
            rankType = getArguments().getInt("type", 0);
            projectId = getArguments().getString("project_id");
        }
        if (rankType == 1) {
            tabTitleText.setText("战队名称");
        } else if (rankType == 2) {
            tabTitleText.setText("经纪人昵称");
        }

        rankAdapter = new SalesRankAdapter(getContext(), rankType);
        refreshLayout.setAdapter(rankAdapter);
        // Only pull-down refresh is enabled; each refresh reloads the list and replaces all rows.
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRankData();
            }
        });
        // Starts the first load through the refresh listener, so the spinner shows during it.
        refreshLayout.autoRefresh();
    }

    /**
     * Sends the project and rank type read in initViews and hands the parsed result to the
     * callbacks below.
     */
    private void loadRankData() {
        RequestParams params = new RequestParams();
        params.put("project_id", projectId);
        params.put("type", rankType);
        HttpClient.request(getActivity(), HttpClient.GET, "/app/workspace/sale-rank",
                params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        // Both callbacks end the refresh first, so the indicator stops on either
                        // outcome; on failure the old rows stay and the message is shown as a
                        // toast.
                        refreshLayout.refreshComplete();
                        ToastUtils.show(strMsg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        refreshLayout.refreshComplete();
                        // The cast holds because SalesRankData.class is passed as the response
                        // type of this request.
                        SalesRankData rankData = (SalesRankData) data;
                        // On an empty or null result the no-data text is shown and the adapter's
                        // rows are cleared.
                        if (rankData != null &&
                                rankData.getData() != null && rankData.getData().size() > 0) {
                            noDataText.setVisibility(View.GONE);
                            rankAdapter.setData(rankData.getData());
                        } else {
                            noDataText.setVisibility(View.VISIBLE);
                            rankAdapter.setData(Collections.emptyList());
                        }
                    }
                }, SalesRankData.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same view reuse as the tab host: the kept view is detached from any previous parent, and
        // initViews runs again, which starts a new automatic refresh.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_sales_rank_list, null);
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
