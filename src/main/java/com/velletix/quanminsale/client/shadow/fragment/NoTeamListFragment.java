/*
 * Shows a paged list of squadrons, optionally filtered by name, in a pull-to-refresh list. Refresh
 * and search reset page to 1, and load-more advances it. loadList posts the page and filter, then
 * replaces the rows on page 1 or appends them on later pages. page is rolled back when a later
 * page fails or adds nothing, so the next load-more asks for the same page again, and an empty
 * adapter swaps the content area for the no-data view.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.adapter.TeamListAdapter2;
import com.velletix.quanminsale.client.shadow.model.TeamList;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;

public class NoTeamListFragment extends BaseLazyFragment {
    private View rootView;

    private TeamListAdapter2 adapter;
    private PullToRefreshLayout listView;
    /**
     * Name filter. When it is empty, no squadron_name is sent and the list is unfiltered.
     */
    private String squadronName = "";

    /**
     * Page last requested, starting at 1.
     */
    private int page = 1;

    private void initViews() {
        listView = (PullToRefreshLayout) rootView.findViewById(R.id.lv_no_team_list);
        adapter = new TeamListAdapter2((BaseActivity) getActivity());

        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                page = 1;
                loadList();
            }
        });
        listView.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // An empty adapter has nothing to continue from, so load-more asks for page 1
                // instead.
                if (adapter.getCount() == 0)
                    page = 1;
                else
                    page += 1;
                loadList();
            }
        });
        listView.autoRefresh();
    }

    private void loadList() {
        showDefaultLoadingDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("page", String.valueOf(page));
        if (!TextUtils.isEmpty(squadronName)) {
            params.put("squadron_name", squadronName);
        }

        HttpClient.request(HttpClient.POST, BaseApplication.fpBaseUrl + "/team/squadron-list",
                params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        listView.refreshComplete();
                        dismissLoadingDialog();
                        // Undoes the load-more increment so that a retry requests the same page;
                        // page 1 stays as it is.
                        if (page > 1)
                            page -= 1;
                        ToastUtils.show(errorMessage);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        dismissLoadingDialog();
                        // Row count before adding, used below to tell whether this page added
                        // anything.
                        int countBefore = adapter.getCount();
                        if (response != null) {
                            TeamList data = (TeamList) response;
                            if (data != null && data.getData() != null && data.getData().getData() != null) {
                                // Old rows are cleared only when a page-1 reply carries a non-null
                                // list. If the reply has no list, the earlier rows stay.
                                if (page == 1 ) {
                                    adapter.clear();
                                }
                                adapter.addData(data.getData().getData());
                            }
                        }

                        // A later page that added nothing rolls page back. For example, if page 3
                        // is empty, page returns to 2 and the next load-more asks for 3 again.
                        if (page > 1 && adapter.getCount() == countBefore)
                            page -= 1;
                        listView.refreshComplete();
                        if (adapter.getCount() == 0) {
                            rootView.findViewById(R.id.ll_content).setVisibility(View.GONE);
                            rootView.findViewById(R.id.view_no_data).setVisibility(View.VISIBLE);
                        } else {
                            rootView.findViewById(R.id.ll_content).setVisibility(View.VISIBLE);
                            rootView.findViewById(R.id.view_no_data).setVisibility(View.GONE);
                        }
                    }

                }, TeamList.class);
    }

    /**
     * Sets the filter and reloads from page 1. An empty or null key removes the filter.
     */
    public void search(String key) {
        squadronName = key;
        page = 1;
        loadList();
    }

    @Override
    protected void lazyLoad() {
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.h_fragment_no_team_list, null);
        initViews();

        return rootView;
    }

}
