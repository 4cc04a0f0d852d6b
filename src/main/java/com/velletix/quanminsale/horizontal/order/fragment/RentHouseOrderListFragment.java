/*
 * Shows one page of orders. It reads a status id and orderType from its arguments, sets the column
 * titles, and loads orders from "/house/rent-order/order-list" through a pull-to-refresh frame.
 * Pulling down resets page to 1 and replaces the list, while pulling up moves to the next page and
 * appends; a failed load moves page back. The parent pushes visibility and the search keyword in,
 * and this page pushes its total back to the parent's header and opens a detail screen per row.
 */
package com.velletix.quanminsale.horizontal.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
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
import com.velletix.quanminsale.client.order.model.OrderBean;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.main.activity.RentMapActivity;
import com.velletix.quanminsale.horizontal.order.activity.RentHouseOrderDetailActivity;
import com.velletix.quanminsale.horizontal.order.adapter.OrderListAdapter2;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RentHouseOrderListFragment extends Fragment {

    /**
     * Key for the status id, which the parent's createPageFragment sets.
     */
    public static final String KEY_TYPE = "key_type";

    private ListView listView;
    private OrderListAdapter2 adapter;
    /**
     * The same list instance is handed to the adapter. It is changed in place and then
     * notifyDataSetChanged is called, so replacing the reference would leave the adapter on the
     * old list.
     */
    private List<OrderBean.Data.DataList> orders;
    private PtrFrameLayout refreshLayout;
    private TextView noDataText;
    private TextView noDataHintText;
    private TextView goToHouseText;
    private LinearLayout noDataLayout;
    /**
     * Status id from the arguments. It is sent as "status", picks title3, and a value of -1
     * selects the fuller empty layout.
     */
    private int type;
    /**
     * Last total, stored as a string. It stays null until the first successful load, and
     * setOrderCount ignores null, so the header keeps its old text until then.
     */
    private String totalText;
    private TextView title1Text;
    private TextView title2Text;
    private TextView title3Text;

    /**
     * One-based page number. It is reset to 1 on refresh and raised on load-more.
     */
    private int page = 1;
    private int orderType;
    /**
     * Only the parent sets this flag. It decides whether onOrdersLoaded updates the parent's
     * header.
     */
    private boolean userVisible = false;
    /**
     * Null until the parent passes a keyword, and sent as "send_search" on every load.
     */
    private String searchKeyword;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_fragment_order_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing KEY_TYPE reads as 0, which is the same as status 0.
        type = getArguments().getInt(KEY_TYPE);
        orderType = getArguments().getInt(RentHouseOrderFragment.ORDER_TYPE_KEY, 0);
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.ptr_frame);
        listView = (ListView) view.findViewById(R.id.gv_order_list);
        noDataText = (TextView) view.findViewById(R.id.tv_no_data);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data);

        noDataHintText = (TextView) view.findViewById(R.id.tv_no_data_hint);
        noDataHintText.setText("你当前还没有租客报备\n" + "房源质量高、数量多、可选性价比高，赶紧给你客户介绍介绍");
        goToHouseText = (TextView) view.findViewById(R.id.tv_go_to_house);
        goToHouseText.setText("去看看房源");
        view.findViewById(R.id.tv_go_to_house).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RentMapActivity.class);
                startActivity(intent);
            }
        });

        title1Text = (TextView) view.findViewById(R.id.tv_title1);
        title2Text = (TextView) view.findViewById(R.id.tv_title2);
        title3Text = (TextView) view.findViewById(R.id.tv_title3);

        // Both branches set the same title1. Only title2 depends on orderType.
        if (orderType == 1) {
            title1Text.setText("预约房源");
            title2Text.setText("租客/租客手机号");
        } else {
            title1Text.setText("预约房源");
            title2Text.setText("经纪人/所在战队");
        }

        // A type with no case here leaves title3 as the layout defines it.
        switch (type) {
            case 100:
                title3Text.setText("无效时间");
                break;
            case 0:
                title3Text.setText("预约时间");
                break;
            case 10:
                title3Text.setText("预约时间");
                break;
            case 20:
                title3Text.setText("看房时间");
                break;
            case 30:
                title3Text.setText("签约时间");
                break;
            case -1:
                title3Text.setText("状态/状态时间");
                break;
        }

        orders = new ArrayList<>();

        // The last argument is true only for the -1 status.
        adapter = new OrderListAdapter2(getActivity(), orderType, orders, type == -1);
        listView.setAdapter(adapter);

        ViewUtils.initPtrFrame(refreshLayout);

        refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // page is raised before the request, and onFailure lowers it again, so a retry
                // asks for the same page. For example, at page 2 a pull-up requests page 3, and a
                // failure brings page back to 2.
                page++;
                loadOrders();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                loadOrders();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows pulling down only when the list content can be pulled down, that is, when
                // it is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.getInstance().onOtherClick();
                OrderBean.Data.DataList item = adapter.getItem(position);
                openDetail(item);
            }
        });
    }

    /**
     * Maps even condition codes to orderStatus strings. A condition of 0 sends nothing. A nonzero
     * code with no case is still sent, but without an orderStatus. On success it broadcasts
     * "order_red_point", which the parent's redPointReceiver handles.
     */
    private void sendStatusUpdate(int condition) {
        RequestParams params = new RequestParams();
        params.put("type", "2");
        if (orderType == 1) {
            params.put("orderType", "send");
        } else if (orderType == 2) {
            params.put("orderType", "receive");
        }
        if (condition != 0) {
            String orderCondition = null;
            switch (condition) {
                case 2:
                    orderCondition = "have_start";
                    break;
                case 4:
                    orderCondition = "have_receive";
                    break;
                case 6:
                    orderCondition = "have_visit";
                    break;
                case 8:
                    orderCondition = "have_deal";
                    break;
                case 10:
                    orderCondition = "have_net_sign";
                    break;
                case 12:
                    orderCondition = "have_commission";
                    break;
                case 14:
                    orderCondition = "have_lose";
                    break;


            }
            if (orderCondition != null) {
                params.put("orderStatus", orderCondition);
            }
            params.put("status", "0");
            HttpClient.request(getActivity(), HttpClient.POST, "/app/message/status-update", params, new HttpClient.ResponseCallback() {

                @Override
                public void onFailure(int errorCode, String errorMessage) {
                }

                @Override
                public void onSuccess(Object data) {
                    if (data != null) {
                        RedPointData redPointData = (RedPointData) data;
                        // Broadcasting needs a live activity. A response that arrives after detach
                        // is dropped.
                        if (getActivity() != null) {
                            Intent intent = new Intent();
                            intent.setAction("order_red_point");
                            intent.putExtra("red_point", redPointData);
                            getActivity().sendBroadcast(intent);
                        }
                    }
                }
            }, RedPointData.class);
        }
    }

    public PtrFrameLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * The keyword is stored only once the view exists, and is dropped before that. autoRefresh
     * starts onRefreshBegin, which resets page to 1 and loads using the new keyword.
     */
    public void setSearchKeyword(String keyword) {
        if (refreshLayout != null) {
            searchKeyword = keyword;
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Each time the page becomes visible it reloads from page 1. It also pushes the cached total
     * to the header at once, so the header shows this page's last known count while the reload
     * runs. When called before the view exists, refreshLayout is null and no reload happens.
     */
    public void setUserVisible(boolean visible) {
        userVisible = visible;
        if (visible) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);

            if (refreshLayout != null) {
                refreshLayout.autoRefresh();
            }

            // The cast requires the parent fragment to be a RentHouseOrderFragment.
            if (getActivity() != null && getParentFragment() != null) {
                ((RentHouseOrderFragment) getParentFragment()).setOrderCount(totalText);
            }
        }
    }

    private void openDetail(OrderBean.Data.DataList item) {

        Intent intent = new Intent(getActivity(), RentHouseOrderDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("mId", item.getId());
        intent.putExtra("order_type", orderType);
        // Started from the activity with request code 200, so the result goes to the activity's
        // onActivityResult, not this fragment's.
        getActivity().startActivityForResult(intent, 200);
    }

    private void onOrdersLoaded(OrderBean result) {
        // The response can arrive after the view has been destroyed. The views used below would
        // then be gone, so the result is dropped.
        if (getView() == null) {
            return;
        }

        if (result != null && result.getData() != null) {
            totalText = "" + result.getData().getTotal();
            if (userVisible && getParentFragment() != null) {
                ((RentHouseOrderFragment) getParentFragment()).setOrderCount(totalText);
            }
            // Page 1 replaces the list, and later pages append to it. An empty page appends
            // nothing but still updates the total.
            if (page == 1) {
                orders.clear();
            }
            if (result.getData().getData() != null && !result.getData().getData().isEmpty()) {
                orders.addAll(result.getData().getData());
            }
            adapter.notifyDataSetChanged();
        }

        // This also runs when result or its data is null, which keeps any earlier rows on screen.
        // Status -1 shows the layout with the go-to-house link, and other statuses show only the
        // plain text.
        if (!orders.isEmpty()) {
            noDataText.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
        } else {
            if (type == -1) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadOrders() {
        RequestParams params = new RequestParams();
        params.put("status", "" + type);
        params.put("page", "" + page);
        params.put("send_search", searchKeyword);
        // Any orderType other than 1 or 2 sends no order_type.
        if (orderType == 1) {
            params.put("order_type", "my_rent_user");
        } else if (orderType == 2) {
            params.put("order_type", "yu_order");
        }

        HttpClient.request(getActivity(), HttpClient.POST, "/house/rent-order/order-list", params, new HttpClient.ResponseCallback() {

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                ToastUtils.show(errorMessage);
                if (page > 1) {
                    page--;
                }
                // The spinner is stopped on failure as well, so the frame can start the next pull.
                refreshLayout.refreshComplete();
            }

            @Override
            public void onSuccess(Object data) {
                // Completes before the data check, so a null response also stops the spinner and
                // leaves the list unchanged.
                refreshLayout.refreshComplete();
                if (data != null) {
                    OrderBean result = (OrderBean) data;
                    onOrdersLoaded(result);
                }
            }
        }, OrderBean.class);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
