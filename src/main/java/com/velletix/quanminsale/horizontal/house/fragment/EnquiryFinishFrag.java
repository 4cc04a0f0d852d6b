/*
 * Lists the user's completed inquiry records in a pull-to-refresh list, loading them page by page
 * from the project-inquiry endpoint. Lazy loading starts a refresh on the layout. The refresh
 * listener resets the page counter to 1 and the load-more listener advances it, and both then call
 * loadRecords. The shared page field holds the page being requested, so the response handlers roll
 * it back when a later page fails or comes back empty. Page 1 replaces the adapter rows and sends
 * the total to the hosting EnquiryRecordActivity, while later pages are appended.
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
import com.velletix.quanminsale.horizontal.house.adapter.EnquiryFinishAdapter;

import java.util.List;

public class EnquiryFinishFrag extends BaseLazyFragment {

    private View rootView;
    private PullToRefreshLayout refreshLayout;
    private EnquiryFinishAdapter adapter;
    private int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is kept when the view is re-created; a reused view is first detached
        // from its old parent because Android refuses to add a view that already has one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.h_frag_enquiry, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Runs on every view creation, so the cached layout gets a fresh adapter with no rows and
        // fresh listeners each time.
        initViews();
        return rootView;
    }

    private void initViews() {
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pfl_enquiry);
        adapter = new EnquiryFinishAdapter(getActivity(), null, 1);
        refreshLayout.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadRecords();
            }
        });
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadRecords();
            }
        });
    }

    private void loadRecords() {
        RequestParams params = new RequestParams();
        params.put("type", "1"); // 0,询价中，1，已完成
        params.put("page", page + "");
        HttpClient.request(getActivity(), HttpClient.GET, "/app/myinfo/project-inquiry", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                refreshLayout.refreshComplete();
                // Rolling back keeps the counter on the last page that loaded: a failed page 3
                // sets it to 2, so the next load-more asks for page 3 again.
                if (page > 1) page--;
            }

            @Override
            public void onSuccess(Object data) {
                // Stops the refresh indicator before any early return below.
                refreshLayout.refreshComplete();
                // Stops here when the fragment has no activity, since the cast and the count
                // update below need it.
                if (getActivity() == null) return;
                if (data != null) {
                    PriceRecordBean bean = (PriceRecordBean) data;
                    if (bean != null) {
                        List<PriceRecordBean.Data.DataList> list = bean.getData().getData();
                        if (list != null && list.size() > 0) {
                            if (page == 1) {
                                adapter.setData(list);

                                // The host must be EnquiryRecordActivity; the total is turned into
                                // a string before it is passed on.
                                EnquiryRecordActivity EnquiryRecordActivity = (EnquiryRecordActivity) getActivity();
                                EnquiryRecordActivity.setFinishCount(bean.getData().getTotal() + "");

                            } else {
                                adapter.addData(list);
                            }
                        } else if (page > 1) {
                            page--;
                        }
                    }
                    // Checked only when a response body arrived, so a null body shows no toast.
                    if (adapter.getCount() == 0) {
                        ToastUtils.showToast("暂无数据");
                    }
                }
            }
        }, PriceRecordBean.class);
    }


    @Override
    protected void lazyLoad() {
        refreshLayout.autoRefresh();
    }
}
