/*
 * Department filter that loads child organizations of OUnionFilterActivity.filterBranchIds into a
 * BranchListAdapter, using the base class's list, selection and submit flow. Its title and the
 * type code "5" go into the FiterResult on submit. Load-more is switched off on the first lazy
 * load, and the organization name line is shown then.
 */
package com.velletix.quanminsale.horizontal.organize.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.organize.adapter.BranchListAdapter;
import com.velletix.quanminsale.horizontal.organize.adapter.FilterAdapter;
import com.velletix.quanminsale.horizontal.organize.activity.OUnionFilterActivity;
import com.velletix.quanminsale.horizontal.organize.model.BranchFliterData;

public class BranchFilterFragment  extends BaseFilterFragment{
    private BranchListAdapter adapter;
    @Override
    protected void lazyLoad() {
        // super starts the list refresh first; load-more is then disabled so paging past the first
        // page is not offered.
        super.lazyLoad();
        listView.setCanLoadMore(false);
        showOrgName();
    }

    @Override
    public void loadPage(final int pageIndex) {
        RequestParams params = new RequestParams();
        params.put("organization_id", OUnionFilterActivity.filterBranchIds);
        params.put("page", String.valueOf(pageIndex));
        HttpClient.request(HttpClient.GET, "/app/alliance/child-organization", params, new HttpClient
                .ResponseCallback() {
            @Override
            public void onFailure(int errorNo, String failMsg) {
                if (destroyed) return;
                // The parameter shadows the field, so the rollback names the field explicitly; for
                // example, a failed page 3 sets the field back to 2 so the next load-more asks for
                // 3 again.
                if (pageIndex > 1) BranchFilterFragment.this.pageIndex--;
                listView.refreshComplete();
                ToastUtils.show(failMsg);
            }

            @Override
            public void onSuccess(Object t) {
                if (!destroyed) {
                    listView.refreshComplete();
                    BranchFliterData filterData = (BranchFliterData) t;
                    if (filterData != null && filterData.getData() != null) {
                        // Page 1 replaces the adapter's rows and later pages append; a null body
                        // or null list leaves the rows unchanged.
                        if(pageIndex == 1)
                            adapter.setData(filterData.getData());
                        else
                            adapter.addData(filterData.getData());
                    }
                }

                // The empty view is recomputed after every successful response, including when the
                // body held no data.
                updateEmptyView();

            }
        }, BranchFliterData.class);
    }

    @Override
    public FilterAdapter getAdapter() {
        return adapter;
    }

    @Override
    public String getTitle() {
        return "部门";
    }

    @Override
    public String getType() {
        return "5";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter must exist before super.onCreateView, because the base initViews binds
        // getAdapter() to the list.
        adapter = new BranchListAdapter(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
