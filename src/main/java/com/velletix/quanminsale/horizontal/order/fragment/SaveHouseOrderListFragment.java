/*
 * Shows one tab's paged order list for a single status value and order type, both taken from the
 * fragment arguments. Pull-to-refresh drives loading: a refresh resets page to 1, and a load-more
 * raises it. Both then post to the order-list endpoint, and showOrders merges the reply into the
 * orders list that the adapter reads. The parent SaveHouseOrderFragment starts loads through
 * setVisibleToUser and setKeyword, which both call autoRefresh. While the page is visible it sends
 * its total back through the parent's setOrderCount. Tapping a row opens the order detail screen.
 */
package com.velletix.quanminsale.horizontal.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.RedPointData;
import com.velletix.quanminsale.client.order.model.SaveHouseBean;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.main.activity.SaveHouseMapActivity;
import com.velletix.quanminsale.horizontal.order.activity.SaveHouseOrderDetailActivity;
import com.velletix.quanminsale.horizontal.order.adapter.SaveHouseOrderAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SaveHouseOrderListFragment extends BaseFragment {

    public static final String KEY_TYPE = "key_type";
    public static final String ORDER_TYPE = "order_type";

    private PtrFrameLayout ptrFrame;

    private TextView title1View;
    private TextView title2View;
    private TextView title3View;

    private ListView orderListView;
    private TextView noDataText;
    private LinearLayout noDataLayout;
    private TextView noDataHint;
    private TextView goToHouseText;

    private SaveHouseOrderAdapter orderAdapter;

    private List<SaveHouseBean.Data.DataList> orders;

    /**
     * 1-based page for the next request: raised before a load-more request, set back to 1 on
     * refresh, and lowered again if a load-more request fails.
     */
    private int page = 1;
    private int keyType;
    private int orderType;

    /**
     * Total from the last successful reply; it is null until then and is pushed to the parent
     * whenever this page becomes visible.
     */
    private String totalCount;

    /**
     * Set only by the parent through setVisibleToUser; it decides whether a finished load updates
     * the shared count header.
     */
    private boolean visible = false;

    /**
     * Search text sent with every request. It stays null until setKeyword is called and lasts
     * across later refreshes and load-mores.
     */
    private String keyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_fragment_order_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both values are read from the arguments set by the parent's createListFragment; a
        // missing key reads as 0.
        keyType = getArguments().getInt(KEY_TYPE);
        orderType = getArguments().getInt(ORDER_TYPE);

        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.ptr_frame);
        orderListView = (ListView) view.findViewById(R.id.gv_order_list);

        noDataText = (TextView) view.findViewById(R.id.tv_no_data);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data);
        noDataHint = (TextView) view.findViewById(R.id.tv_no_data_hint);
        goToHouseText = (TextView) view.findViewById(R.id.tv_go_to_house);

        title1View = (TextView) view.findViewById(R.id.tv_title1);
        title2View = (TextView) view.findViewById(R.id.tv_title2);
        title3View = (TextView) view.findViewById(R.id.tv_title3);

        // The empty-state hint and button text are the same for every tab, but showOrders only
        // shows that layout on the -1 ("all") tab.
        noDataHint.setText("你当前还没有报备，大量租房需求的客源在等着你");
        goToHouseText.setText("去报备");
        view.findViewById(R.id.tv_go_to_house).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SaveHouseMapActivity.class));
            }
        });

        // Order type 1 gets house-side column titles, and every other value gets the booked-house
        // and broker titles.
        if (orderType == 1) {// 我的房源
            title1View.setText("小区名称");
            title2View.setText("业主姓名/手机号");
        } else {
            title1View.setText("预约房源");
            title2View.setText("经纪人/所在战队");
        }

        // The third column title follows the status value; a value outside these six keeps
        // whatever text the layout gives it.
        switch (keyType) {
            case -1:
                title3View.setText("状态/状态时间");
                break;
            case 0:
                title3View.setText("报备时间");
                break;
            case 20:
                title3View.setText("到访时间");
                break;
            case 40:
                title3View.setText("评估时间");
                break;
            case 50:
                title3View.setText("签约时间");
                break;
            case 100:
                title3View.setText("失效时间");
                break;
        }

        orders = new ArrayList<>();
        // The adapter shares the orders list object, so showOrders only changes that list and
        // calls notifyDataSetChanged; it never makes a new list.
        orderAdapter = new SaveHouseOrderAdapter(getActivity(), orderType, orders, keyType == -1);
        orderListView.setAdapter(orderAdapter);

        ViewUtils.initPtrFrame(ptrFrame);
        ptrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // The page is raised before the request; if the request fails, onFailure lowers it
                // again.
                page++;
                loadOrders();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting to 1 makes showOrders clear the old rows before adding the reply, so a
                // refresh replaces the list instead of appending to it.
                page = 1;
                loadOrders();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.getInstance().onOtherClick();
                openOrderDetail(orderAdapter.getItem(position));
            }
        });
    }

    private void loadOrders() {
        RequestParams params = new RequestParams();
        // The status and page are sent as strings; for example, keyType 20 on page 3 sends "20"
        // and "3".
        params.put("status", keyType + "");
        params.put("page", page + "");
        params.put("send_search", keyword);
        // Only order types 1 and 2 send an order_type value; for any other type the parameter is
        // left out.
        if (1 == orderType) {
            params.put("order_type", "my_house");
        } else if (2 == orderType) {
            params.put("order_type", "save_house");
        }

        HttpClient.request(getActivity(), HttpClient.POST, "/house/save-order/order-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                // The refresh spinner is stopped before the null check, so it ends even when the
                // reply has no data.
                ptrFrame.refreshComplete();
                if (data != null) {
                    SaveHouseBean saveHouseBean = (SaveHouseBean) data;
                    showOrders(saveHouseBean);
                }
            }

            @Override
            public void onFailure(int statusCode, String tip) {
                ToastUtils.showToast(tip);
                ptrFrame.refreshComplete();
                // Undoes the load-more step: a failed page 3 drops back to 2, so the next
                // load-more asks for page 3 again. A failed refresh stays on page 1.
                if (page > 1) {
                    page--;
                }
            }
        }, SaveHouseBean.class);
    }


    private void reportOrderStatus(int orderStatus) {
        RequestParams params = new RequestParams();
        params.put("type", "2");
        switch (orderStatus) {
            case 0:
                return;
            case 2:
                params.put("orderStatus", "have_start");
                break;
            case 4:
                params.put("orderStatus", "have_receive");
                break;
            case 6:
                params.put("orderStatus", "have_visit");
                break;
            case 8:
                params.put("orderStatus", "have_deal");
                break;
            case 10:
                params.put("orderStatus", "have_net_sign");
                break;
            case 12:
                params.put("orderStatus", "have_commission");
                break;
            case 14:
                params.put("orderStatus", "have_lose");
                break;
            default:
                break;
        }
        params.put("status", "0");
        HttpClient.request(getActivity(), HttpClient.POST, "/app/message/status-update", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    RedPointData redPointData = (RedPointData) data;
                    if (getActivity() != null) {
                        Intent intent = new Intent();
                        intent.setAction("order_red_point");
                        intent.putExtra("red_point", redPointData);
                        getActivity().sendBroadcast(intent);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String tip) {

            }
        }, RedPointData.class);
    }

    private void openOrderDetail(SaveHouseBean.Data.DataList order) {
        Intent intent = new Intent(getActivity(), SaveHouseOrderDetailActivity.class);
        // The detail screen gets the order id and this page's order type.
        intent.putExtra("mId", order.getId());
        intent.putExtra("order_type", orderType);
        getActivity().startActivity(intent);
    }

    private void showOrders(SaveHouseBean data) {
        // The reply can arrive after the view is gone, so updating the header or list would touch
        // views that no longer exist.
        if (getView() == null || destroyed) {
            return;
        }
        if (data != null && data.getData() != null) {
            totalCount = data.getData().getTotal() + "";
            // The count goes to the header only while this page is visible, so pages loading in
            // the background do not overwrite it.
            if (visible && getParentFragment() != null) {
                ((SaveHouseOrderFragment) getParentFragment()).setOrderCount(totalCount);
            }
            // Page 1 replaces the rows and later pages append to them; an empty page-1 reply
            // therefore empties the list and shows the empty state.
            if (page == 1) {
                orders.clear();
            }
            if (data.getData().getData() != null && !data.getData().getData().isEmpty()) {
                orders.addAll(data.getData().getData());
            }

            orderAdapter.notifyDataSetChanged();
        }
        // This runs even when the reply had no data, so the empty state follows whatever rows are
        // already held.
        if (!orders.isEmpty()) {
            noDataText.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            // The "all" tab shows the empty-state layout with its report button, and the other
            // tabs show only the plain no-data text.
            if (keyType == -1) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataText.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setKeyword(String keyword) {
        // Before the view exists the keyword is dropped, not stored. Otherwise autoRefresh leads
        // to onRefreshBegin, which reloads from page 1 with the new search text.
        if (ptrFrame != null) {
            this.keyword = keyword;
            ptrFrame.autoRefresh();
        }
    }

    public void setVisibleToUser(boolean visibleToUser) {
        // Marking the page visible reloads it. It also pushes the current total at once, even if
        // it is null; setOrderCount ignores null, so the header keeps its old value until this
        // load finishes.
        visible = visibleToUser;
        if (visible) {
            if (ptrFrame != null) {
                ptrFrame.autoRefresh();
            }
            if (getActivity() != null && getParentFragment() != null) {
                ((SaveHouseOrderFragment) getParentFragment()).setOrderCount(totalCount);
            }
        }
    }
}
