/*
 * Shows one status-filtered list of rent commission orders, loaded from the server page by page
 * and appended as the user pulls up. The status code comes from the arguments that the parent
 * sets. A pull-down, onResume, search and becoming active with a view all go through autoRefresh
 * to onRefreshBegin, which resets to page 1 and calls requestList. Each response goes to bindData,
 * which fills the adapter's list and pushes the total and the red-dot counts to the parent
 * fragment and the hosting activity. The selected flag, set by the parent through setActive,
 * decides whether this page may write the parent's order count label.
 */
package com.velletix.quanminsale.horizontal.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.RentCommissionBean;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.order.activity.RentCommissionDetailActivity;
import com.velletix.quanminsale.horizontal.order.activity.RentHouseOrderActivity;
import com.velletix.quanminsale.horizontal.order.adapter.RentCommissionOrderListAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RentCommissionOrderListFragment extends BaseFragment {
    public static final String KEY_TYPE = "key_type";

    private ListView listView;
    private RentCommissionOrderListAdapter adapter;
    private List<RentCommissionBean.Data.DataList> dataList;
    private PtrFrameLayout refreshLayout;
    private TextView emptyView;
    /**
     * One-based page number sent with each request. Load-more raises it before requesting, and a
     * failed request lowers it back.
     */
    private int page = 1;
    private String status;
    private boolean selected = false;
    /**
     * Last total from the server, as text. It stays null until the first successful load.
     */
    private String totalText;
    /**
     * Null until search is called, then sent with every later request, including load-more.
     */
    private String searchKeyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_fragment_rent_commission_order_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the page resumes, which drops any pages added by
        // scrolling.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires arguments holding KEY_TYPE, as createFragment in the parent sets them.
        status = getArguments().getString(KEY_TYPE);
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.ptr_frame);
        listView = (ListView) view.findViewById(R.id.gv_order_list);
        emptyView = (TextView) view.findViewById(R.id.tv_no_data);

        dataList = new ArrayList<>();
        adapter = new RentCommissionOrderListAdapter(getActivity(), dataList);
        listView.setAdapter(adapter);
        initRefresh();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.getInstance().onOtherClick();
                openDetail(adapter.getItem(position));
            }
        });
    }

    private void requestList() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("page", page + "");
        requestParams.put("status", status + "");
        requestParams.put("send_search", searchKeyword);
        requestParams.put("user_type", "2");
        requestParams.put("order_type", "0");
        HttpClient.request(HttpClient.POST, "/house/commission/order-list", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                ToastUtils.show(message);
                // Undoes the increment made in onLoadMoreBegin. After a failed load of page 3, the
                // next pull-up asks for page 3 again, and page 1 is never lowered.
                if (page > 1) page--;
                refreshLayout.refreshComplete();
            }

            @Override
            public void onSuccess(Object response) {
                // The refresh is ended before the null check, so a null response still stops the
                // spinner.
                refreshLayout.refreshComplete();
                if (response == null) return;
                RentCommissionBean accountWaterBean = (RentCommissionBean) response;
                bindData(accountWaterBean);
            }
        }, RentCommissionBean.class);
    }

    private void initRefresh() {
        ViewUtils.initPtrFrame(refreshLayout);
        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down refresh is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                page++;
                requestList();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                requestList();

            }
        });
    }

    private void openDetail(RentCommissionBean.Data.DataList item) {
        Intent intent = new Intent(getActivity(), RentCommissionDetailActivity.class);
        intent.putExtra("type", status);
        intent.putExtra("id", item.getId());
        intent.putExtra("isKoji", false);
        getActivity().startActivity(intent);
    }

    private void bindData(RentCommissionBean response) {
        // The reply can arrive after the view has been destroyed. With no view, the widgets must
        // not be touched.
        if (getView() == null) return;
        if (response != null && response.getData() != null) {
            totalText = response.getData().getTotal() + "";
            // Only the active page writes the parent's count label, so background pages that load
            // at the same time do not overwrite it.
            if (selected) {
                if (getParentFragment() != null) {
                    ((RentCommissionOrderFragment) getParentFragment()).setOrderCount(totalText);
                }
            }
            // Page 1 replaces the list and later pages append to it, so a refresh after load-more
            // starts over.
            if (page == 1) {
                dataList.clear();
            }
            if (response.getData().getData() != null && !response.getData().getData().isEmpty()) {
                dataList.addAll(response.getData().getData());
            }
            adapter.notifyDataSetChanged();

            // The casts require this fragment to sit inside RentCommissionOrderFragment, hosted by
            // RentHouseOrderActivity.
            if (getActivity() != null && getParentFragment() != null) {
                ((RentCommissionOrderFragment) getParentFragment()).showRedDots(response.getData().getRed_dot());
                ((RentHouseOrderActivity) getActivity()).showRedDot(2, response.getData().getRed_dot());
            }
        }
        // Runs even when the response has no data, so an empty list still shows the empty text.
        emptyView.setVisibility(dataList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void search(String keyword) {
        if (refreshLayout == null) {
            return;
        }
        // The keyword is kept for later requests, and the refresh restarts from page 1.
        searchKeyword = keyword;
        refreshLayout.autoRefresh();
    }

    /**
     * The flag is stored even before the view exists; in that case the refresh and count update
     * only run on a later call, such as the parent's delayed one. A null totalText is ignored by
     * setOrderCount.
     */
    public void setActive(boolean b) {
        selected = b;
        if (selected) {
            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }
            if (getActivity() != null && getParentFragment() != null) {
                ((RentCommissionOrderFragment) getParentFragment()).setOrderCount(totalText);
            }
        }
    }
}
