/*
 * Shows a paged, pull-to-refresh list of shared alliance projects, filtered by project name, and
 * opens a project's detail screen when a row is tapped. onCreateView inflates the layout once and
 * wires the listeners in initViews. Refresh resets pageIndex to 1, and load-more increments it;
 * both then call loadHouses. loadHouses posts the page and name, and its callbacks either replace
 * or append adapter data and switch between the list and an empty view. onResume, lazyLoad and
 * setProjectName each ask the layout to auto-refresh.
 */
package com.velletix.quanminsale.horizontal.organize.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DialogUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.house.activity.NewHouseDetailActivity;
import com.velletix.quanminsale.horizontal.union.adapter.UnionHouseAdapter;
import com.velletix.quanminsale.horizontal.union.model.UnionOtherHouseList;

/**
 * 联盟楼盘
 */
public class OUnionOtherHouseFrag extends BaseLazyFragment {


    private View rootView;
    private PullToRefreshLayout refreshLayout;
    private View emptyView;
    /**
     * One-based page number sent as "page". Listeners and response callbacks all read and change
     * it.
     */
    public int pageIndex = 1;

    private UnionHouseAdapter houseAdapter;
    /**
     * Sent as "project_name" on every request. It starts empty and is changed only through
     * setProjectName.
     */
    private String projectName = "";

    private void initViews() {
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pl_union_house);
        emptyView = rootView.findViewById(R.id.ll_empty);
        houseAdapter = new UnionHouseAdapter(getContext());
        refreshLayout.setAdapter(houseAdapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarting at page 1 makes onSuccess replace the adapter contents instead of
                // appending to them.
                pageIndex = 1;
                loadHouses();
            }
        });
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Incremented before the request goes out. For example, from page 2 a load-more
                // asks for page 3, and if that fails onFailure steps it back to 2.
                pageIndex++;
                loadHouses();
            }
        });
        refreshLayout.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), NewHouseDetailActivity.class);
                // Hands the tapped project's id to the detail screen under the key "project_id".
                intent.putExtra("project_id", houseAdapter.getItem(position).getProject_id());
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the current page of shared alliance projects, filtered by project name.
     */
    private void loadHouses() {
        RequestParams params = new RequestParams();
        params.put("page", String.valueOf(pageIndex));
        params.put("project_name", projectName);
        HttpClient.post(HttpClient.POST, "/app/alliance-project/alliance-project-share-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                // Skips all view work once destroyed is set, since the response can arrive after
                // this fragment's views are gone.
                if (destroyed) {
                    return;
                }
                // Undoes the load-more increment so the same page is requested again, while never
                // dropping below page 1.
                if (pageIndex > 1) pageIndex--;
                refreshLayout.refreshComplete();
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(Object result) {
                if (destroyed) {
                    return;
                }
                // A null result or null nested data leaves the adapter untouched, but the refresh
                // still completes and the empty state is still rechecked.
                if (null != result) {
                    UnionOtherHouseList response = (UnionOtherHouseList) result;
                    if (null != response.getData() && null != response.getData().getData()) {
                        if (pageIndex == 1) {
                            houseAdapter.setData(response.getData().getData());
                        } else {
                            houseAdapter.addData(response.getData().getData());
                        }
                    }
                }

                refreshLayout.refreshComplete();
                // With no items, the list and the tab bar are hidden and the empty view is shown
                // instead. Otherwise the reverse applies.
                if (houseAdapter.getCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    rootView.findViewById(R.id.ll_tab_bar).setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.ll_tab_bar).setVisibility(View.VISIBLE);
                }
                dismissLoadingDialog();
            }
        }, UnionOtherHouseList.class);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (rootView == null) {
            // Inflated only on the first call, and rootView is then reused each time the view is
            // recreated.
            rootView = inflater.inflate(R.layout.frag_union_other_house, null);
        } else {
            // A reused rootView must be detached from its old parent before it is returned,
            // because Android throws IllegalStateException when a view that already has a parent
            // is added again.
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        // Runs on every onCreateView, so each new view gets a fresh adapter and fresh listeners.
        initViews();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLayout.autoRefresh();
    }

    @Override
    protected void lazyLoad() {
        refreshLayout.autoRefresh();
    }

    /**
     * Needs onCreateView to have run first, because refreshLayout is only assigned in initViews.
     */
    public void setProjectName(String projectName) {
        this.projectName = projectName;
        refreshLayout.autoRefresh();
    }
}
