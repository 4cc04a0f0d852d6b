/*
 * Shows one status of rent-commission orders as a paged, pull-to-refresh list inside the pager of
 * RentCommissionDealFragment. Its status value arrives as a string argument. Pull-down loads page
 * 1 and pull-up the next page through loadOrders, whose result handleResult merges into the
 * adapter's list. Each result also pushes the total and red-dot counts to the parent fragment and
 * the hosting activity. The list refreshes on every resume and whenever the parent marks it
 * visible or forwards a keyword.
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
import com.velletix.quanminsale.horizontal.order.adapter.RentCommissionListAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RentCommissionDealListFragment extends BaseFragment {

    public static final String keyType = "key_type";

    private PtrFrameLayout refreshLayout;
    private ListView listView;
    private RentCommissionListAdapter adapter;
    /**
     * Status value sent as the status parameter and passed to the detail screen, set by the
     * parent's createListFragment (for example "-1" for the first tab).
     */
    private String type;
    private List<RentCommissionBean.Data.DataList> items;

    private TextView emptyView;
    private int page = 1;
    private boolean pageVisible = false;

    private String totalText, searchKeyword;

    /**
     * Requests one page for this status and keyword, with user_type fixed at 1 and order_type at
     * 0. requestedPage remembers which page this call asked for, so a failure rolls page back only
     * if no later load has changed it. For example, if page 3 fails after a refresh has already
     * reset page to 1, page stays 1.
     */
    private void loadOrders() {
        RequestParams params = new RequestParams();
        params.put("page", page + "");
        params.put("status", type + "");
        params.put("send_search", searchKeyword);
        params.put("user_type", "1");
        params.put("order_type", "0");
        final int requestedPage = page;
        HttpClient.request(HttpClient.GET, "/house/commission/order-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                refreshLayout.refreshComplete();
                if (response != null) {
                    RentCommissionBean bean = (RentCommissionBean) response;
                    handleResult(bean);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // The server message is shown to the user before the page is rolled back and the
                // refresh ends.
                ToastUtils.show(msg);
                if (requestedPage > 1 && page == requestedPage) {
                    page--;
                }
                refreshLayout.refreshComplete();
            }
        }, RentCommissionBean.class);
    }

    /**
     * Opens the detail screen with plain startActivity, so no result comes back here; the onResume
     * refresh reloads the list on return.
     */
    private void openDetail(RentCommissionBean.Data.DataList item) {
        Intent intent = new Intent(getActivity(), RentCommissionDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("isKoji", true);
        intent.putExtra("id", item.getId());
        getActivity().startActivity(intent);
    }

    /**
     * Page 1 replaces the rows and later pages append. The total goes to the parent only while
     * this page is visible, but the red-dot counts go to the parent and, with index 3, to the
     * activity on every result, visible or not.
     */
    private void handleResult(RentCommissionBean bean) {
        if (getView() == null) {
            return;
        }
        if (bean != null && bean.getData() != null) {
            totalText = bean.getData().getTotal() + "";
            if (pageVisible && getParentFragment() != null) {
                ((RentCommissionDealFragment) getParentFragment()).setOrderCount(totalText);
            }
            if (page == 1) {
                items.clear();
            }
            if (bean.getData().getData() != null && !bean.getData().getData().isEmpty()) {
                items.addAll(bean.getData().getData());
            }
            adapter.notifyDataSetChanged();

            if (getActivity() != null && getParentFragment() != null) {
                ((RentCommissionDealFragment) getParentFragment()).updateRedDots(bean.getData().getRed_dot());
                ((RentHouseOrderActivity) getActivity()).showRedDot(3, bean.getData().getRed_dot());
            }
        }
        // Runs even when the response had no data, so an empty list shows the placeholder.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Ignored until the view exists. Otherwise the keyword is kept for later pages and a refresh
     * starts again from page 1.
     */
    public void setSearchKeyword(String searchKeyword) {
        if (refreshLayout != null) {
            this.searchKeyword = searchKeyword;
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Becoming visible refreshes the list once the view exists and re-sends the cached total so
     * the parent shows this page's count; hiding only clears the flag.
     */
    public void setPageVisible(boolean visible) {
        pageVisible = visible;
        if (visible) {
            if (refreshLayout != null)
                refreshLayout.autoRefresh();
            if (getActivity() != null && getParentFragment() != null) {
                ((RentCommissionDealFragment) getParentFragment()).setOrderCount(totalText);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_fragment_rent_commission_deal_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 every time the fragment resumes, for example after returning from
        // the detail screen.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The status is read as a string because createListFragment stores it with String.valueOf.
        type = getArguments().getString(keyType);
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.ptr_frame);
        listView = (ListView) view.findViewById(R.id.gv_order_list);
        emptyView = (TextView) view.findViewById(R.id.tv_no_data);

        items = new ArrayList<>();
        adapter = new RentCommissionListAdapter(getActivity(), items);
        listView.setAdapter(adapter);

        ViewUtils.initPtrFrame(refreshLayout);
        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                page++;
                loadOrders();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadOrders();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.getInstance().onOtherClick();
                openDetail(adapter.getItem(position));
            }
        });
    }
}
