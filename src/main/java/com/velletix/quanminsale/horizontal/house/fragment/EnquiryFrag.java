/*
 * Lists the user's inquiries that are still in progress, using the same project-inquiry endpoint
 * with type 0 and the same paging flow as the finished list. Lazy loading triggers a refresh on
 * the pull layout. Refresh resets the shared page counter to 1 and load-more increments it, and
 * each then calls loadRecords. The response handlers keep that counter in step with what actually
 * loaded, rolling it back after a failure or an empty later page. Page 1 replaces the rows and
 * reports the total through setEnquiryCount, and later pages are appended to the adapter.
 */
package com.velletix.quanminsale.horizontal.house.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.PriceRecordBean;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.house.activity.EnquiryRecordActivity;
import com.velletix.quanminsale.horizontal.house.adapter.EnquiryAdapter;

import java.util.ArrayList;
import java.util.List;

public class EnquiryFrag extends BaseLazyFragment {

    private View rootView;
    private PullToRefreshLayout refreshLayout;
    private EnquiryAdapter adapter;
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the layout inflated earlier; detaching it from its previous parent is required
        // because a view that has a parent cannot be added to another container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.h_frag_enquiry, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Called on each view creation, so every new view gets a new EnquiryAdapter with no rows
        // and newly registered listeners.
        initViews();
        return rootView;
    }

    private void initViews() {
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pfl_enquiry);
        adapter = new EnquiryAdapter(getActivity(), null, 0);
        refreshLayout.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Every pull-down restarts from the first page, whose rows then replace the
                // adapter contents in the success handler.
                page = 1;
                loadRecords();
            }
        });
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter moves before the request is sent, so the handlers must undo it when
                // that page does not load.
                page++;
                loadRecords();
            }
        });
    }

    private void loadRecords() {
        RequestParams params = new RequestParams();
        params.put("type", "0"); // 0,询价中，1，已完成
        params.put("page", page + "");
        HttpClient.request(getActivity(), HttpClient.GET, "/app/myinfo/project-inquiry", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                refreshLayout.refreshComplete();
                // Page 1 is never decremented, so the counter stays at 1 or more; a failed page 4
                // drops it to 3, and the next load-more asks for page 4 again.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onSuccess(Object data) {
                // Ends the refresh or load-more animation first, whatever the response holds.
                refreshLayout.refreshComplete();
                // Without an attached activity, the cast to EnquiryRecordActivity below has
                // nothing to work on, so the response is dropped.
                if (getActivity() == null) return;
                if (data != null) {
                    PriceRecordBean bean = (PriceRecordBean) data;
                    if (bean != null) {
                        List<PriceRecordBean.Data.DataList> list = bean.getData().getData();
                        if (list != null && list.size() > 0) {
                            // The in-progress total is only taken from the first page. An empty
                            // first page clears rows and count; an empty later page changes neither.
                            if (page == 1) {
                                adapter.setData(list);
                                // The host must be EnquiryRecordActivity; the total reaches it as
                                // a string.
                                EnquiryRecordActivity EnquiryRecordActivity = (EnquiryRecordActivity) getActivity();
                                EnquiryRecordActivity.setEnquiryCount(bean.getData().getTotal() + "");

                            } else {
                                adapter.addData(list);
                            }
                        } else if (page == 1) {
                            adapter.setData(new ArrayList<PriceRecordBean.Data.DataList>());
                            EnquiryRecordActivity EnquiryRecordActivity = (EnquiryRecordActivity) getActivity();
                            EnquiryRecordActivity.setEnquiryCount(bean.getData().getTotal() + "");
                        } else {
                            page--;
                        }
                    }
                }
                // Runs even when the body is null, so a null response on an empty list still shows
                // the toast.
                if (adapter.getCount() == 0) {
                    ToastUtils.showToast("暂无数据");
                }
            }
        }, PriceRecordBean.class);
    }

    @Override
    protected void lazyLoad() {
        refreshLayout.autoRefresh();
    }
}
