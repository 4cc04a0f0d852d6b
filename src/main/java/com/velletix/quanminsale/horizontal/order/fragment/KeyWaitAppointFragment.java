/*
 * Shows one of two key-appointment lists, chosen by the "type" argument that AppointKeyFragment
 * sets. That value is sent as "status" to the yu-look-key-list endpoint. The refresh and load-more
 * listeners set page, and the response callbacks replace, append or roll back. Non-empty responses
 * push their total to the parent AppointKeyFragment. The column headers and the adapter flag also
 * follow the status.
 */
package com.velletix.quanminsale.horizontal.order.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.order.adapter.AppointKeyAdapter;
import com.velletix.quanminsale.horizontal.order.model.AppointKeyData;

public class KeyWaitAppointFragment extends Fragment {

    private TextView estateTitleView;
    private TextView statusTitleView;

    /**
     * This comes from the "type" argument in initView. A value of 0 or 1 picks the headers, and it
     * is also sent as the request's status.
     */
    private int status;

    private PullToRefreshLayout refreshLayout;
    private TextView emptyView;

    private AppointKeyAdapter<AppointKeyData.Data.AppointKeyItemData> adapter;

    private int page = 1;
    private void loadData()
    {
        // Unlike the JieYong lists, the params are made directly rather than through
        // RequestParamsFactory. The path is also given without the BaseApplication.fpBaseUrl
        // prefix.
        RequestParams params = new RequestParams();
        params.put("status", status + "");
        params.put("page", page + "");
        HttpClient.request(getActivity(), HttpClient.GET, "/house/rent-order/yu-look-key-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String error) {
                refreshLayout.refreshComplete();
                ToastUtils.showToast(error);
                // A first-page failure shows the empty view. A later-page failure steps page back
                // by one so that page is asked for again.
                if (page <= 1) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    page--;
                }
            }

            @Override
            public void onSuccess(Object result) {
                refreshLayout.refreshComplete();
                AppointKeyData response = (AppointKeyData) result;
                // A null or empty response goes to the else branch. A non-empty one casts the
                // parent to AppointKeyFragment, so this fragment must be nested there.
                if (response != null && response.getData() != null && response.getData().getData() != null &&
                        response.getData().getData().size() > 0) {
                    // Page 1 replaces the rows, and later pages are appended.
                    if (page <= 1) {
                        adapter.setData(response.getData().getData());
                    } else {
                        adapter.addData(response.getData().getData());
                    }

                    ((AppointKeyFragment)(getParentFragment())).setOrderNum(response.getData().getTotal() + "");

                    emptyView.setVisibility(View.GONE);
                } else {
                    // An empty later page keeps the current rows, and page keeps its incremented
                    // value.
                    if (page > 1) {
                        return;
                    }
                    // An empty first page clears the rows and shows the empty view.
                    adapter.clearData();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        }, AppointKeyData.class);
    }

    private void initView(View view)
    {
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pfl_list);
        emptyView = (TextView) view.findViewById(R.id.tv_no_data);
        estateTitleView = (TextView) view.findViewById(R.id.tv_estate_title);
        statusTitleView = (TextView) view.findViewById(R.id.tv_status_title);

        // getArguments must not be null. Bundle.getInt returns 0 for a missing "type", so that
        // case shows the pending headers.
        status = getArguments().getInt("type");
        if (status == 0)//待预约
        {
            estateTitleView.setText("预约小区");
            statusTitleView.setText("操作");
        } else if (status == 1)//已预约
        {
            estateTitleView.setText("预约看房小区");
            statusTitleView.setText("录入时间");
        }
        // The adapter flag is true only for status 1, which is the already-booked list.
        adapter = new AppointKeyAdapter<>(getActivity(), null, (status == 1));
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
        return inflater.inflate(R.layout.h_frag_key_wait_appoint, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
    }
}
