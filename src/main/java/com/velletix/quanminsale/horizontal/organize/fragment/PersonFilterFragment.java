/*
 * Lists the users of the organizations chosen in OUnionFilterActivity, as the tab with type "1"
 * and title 小二. Each page request reads the selected ids from a static field of that activity.
 * Results fill PersonAdapter, which getAdapter hands to the base class.
 */
package com.velletix.quanminsale.horizontal.organize.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.organize.adapter.FilterAdapter;
import com.velletix.quanminsale.horizontal.organize.adapter.PersonAdapter;
import com.velletix.quanminsale.horizontal.organize.activity.OUnionFilterActivity;
import com.velletix.quanminsale.horizontal.organize.model.PersonFilterData;

public class PersonFilterFragment extends BaseFilterFragment {
    private PersonAdapter personAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before super.onCreateView, so getAdapter already has an adapter to return while
        // the base view is built.
        personAdapter = new PersonAdapter(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Load-more is turned off for this list. In filter mode 3 the organization name is also
        // shown.
        listView.setCanLoadMore(false);

        if (OUnionFilterActivity.filterMode == 3) {
            showOrgName();
        }
    }

    @Override
    public void loadPage(final int page) {
        RequestParams params = new RequestParams();
        params.put("organization_id", OUnionFilterActivity.filterBranchIds);
        params.put("page", String.valueOf(page));

        HttpClient.request(HttpClient.GET, "/app/alliance/child-organization-user", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String errorMessage) {
                if (!destroyed) {
                    // A failed later page steps pageIndex back by one, and a failed first page
                    // leaves it unchanged. Nothing is touched once the fragment is destroyed.
                    if (page > 1) pageIndex--;
                    listView.refreshComplete();
                    ToastUtils.show(errorMessage);
                }
            }

            @Override
            public void onSuccess(Object response) {
                if (!destroyed) {
                    listView.refreshComplete();

                    PersonFilterData responseData = (PersonFilterData) response;
                    if (responseData != null && responseData.getData() != null) {
                        // Page 1 replaces the list and later pages append to it. Null data leaves
                        // the list unchanged.
                        if (page == 1) {
                            personAdapter.setData(responseData.getData());
                        } else {
                            personAdapter.addData(responseData.getData());
                        }
                    }
                }
                // The empty view is refreshed after every successful response.
                updateEmptyView();
            }
        }, PersonFilterData.class);
    }

    @Override
    public FilterAdapter getAdapter() {
        return personAdapter;
    }

    @Override
    public String getType() {
        return "1";
    }

    @Override
    public String getTitle() {
        return "小二";
    }
}
