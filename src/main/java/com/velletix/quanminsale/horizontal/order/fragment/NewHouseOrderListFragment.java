/*
 * Shows one tab of new-house orders as a paged, pull-to-refresh list. The tab's status code
 * (listType) and direction (isSend, sent or received) come from the fragment arguments. Pull-down
 * resets page to 1 and pull-up increments it. Both call loadOrders, whose response goes to
 * handleOrderResult, which replaces or appends rows in the list the adapter shares. The parent
 * calls setPageVisible when this tab is shown, which refreshes it, pushes the last total to the
 * parent and, a second later, posts a red-point status update; tapping a row opens the detail
 * screen.
 */
package com.velletix.quanminsale.horizontal.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.RedPointData;
import com.velletix.quanminsale.client.order.model.OrderBean;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.ListHttpCallback;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.order.activity.NewHouseOrderDetailActivity;
import com.velletix.quanminsale.horizontal.order.adapter.OrderListAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NewHouseOrderListFragment extends BaseFragment {

    public static final String keyType = "key_type";
    private PtrFrameLayout refreshLayout;
    private ListView orderListView;
    private OrderListAdapter adapter;
    private int listType;
    private int isSend;//0代表没有，1代表发单，2代表接单
    /**
     * Rows shown by the adapter. The same list instance is handed to OrderListAdapter, so it is
     * cleared and appended in place rather than replaced.
     */
    private List<OrderBean.Data.DataList> orders;

    private TextView emptyView;
    /**
     * Next page to request, counted from 1; reset to 1 on pull-down and incremented on pull-up.
     */
    private int page = 1;

    /**
     * True while this tab is the selected page; only then does a loaded total reach the parent's
     * count view.
     */
    private boolean pageVisible = false;

    /**
     * Last total from the server, kept as text so it can be re-sent to the parent when the tab
     * becomes visible again; null until the first load.
     */
    private String totalCount;
    private String searchKeyword;
    private TextView firstTitle, secondTitle, thirdTitle;

    /**
     * Posts a red-point status update for the order status matching the tab index, then broadcasts
     * the returned RedPointData under the action order_red_point. Index 0 sends nothing. A nonzero
     * index outside the listed cases still sends, but without orderStatus. For example, index 6
     * sends type 2, orderStatus have_visit and status 0, plus orderType send or receive when
     * isSend is 1 or 2.
     */
    private void updateRedPoint(int index) {
        RequestParams params = new RequestParams();
        params.put("type", "2");
        if (isSend == 1) {
            params.put("orderType", "send");
        } else if (isSend == 2) {
            params.put("orderType", "receive");
        }
        String status = null;
        switch (index) {
            case 2:
                status = "have_start";
                break;
            case 4:
                status = "have_receive";
                break;
            case 6:
                status = "have_visit";
                break;
            case 8:
                status = "have_deal";
                break;
            case 10:
                status = "have_net_sign";
                break;
            case 12:
                status = "have_commission";
                break;
            case 14:
                status = "have_lose";
                break;
        }
        if (index != 0) {
            if (status != null) {
                params.put("orderStatus", status);
            }
            params.put("status", "0");
            HttpClient.request(getActivity(), HttpClient.POST, "/app/message/status-update", params,
                    new HttpClient.ResponseCallback() {
                        // Failures are dropped without any feedback.
                        @Override
                        public void onFailure(int code, String msg) {
                        }

                        @Override
                        public void onSuccess(Object response) {
                            if (response != null) {
                                RedPointData data = (RedPointData) response;
                                // The fragment may be detached by the time the response arrives,
                                // so the broadcast is sent only while an activity is attached.
                                if (getActivity() != null) {
                                    Intent intent = new Intent();
                                    intent.setAction("order_red_point");
                                    intent.putExtra("red_point", data);
                                    getActivity().sendBroadcast(intent);
                                }
                            }
                        }
                    }, RedPointData.class);
        }
    }

    /**
     * Passes the tab, direction, order id and commission ratios to the detail screen; the guide
     * fields are added only for received orders (isSend 2). The activity, not this fragment,
     * starts it with request code 200, so the result reaches the activity's onActivityResult.
     */
    private void openDetail(OrderBean.Data.DataList order) {

        Intent intent = new Intent(getActivity(), NewHouseOrderDetailActivity.class);
        intent.putExtra("type", listType);
        intent.putExtra("isHang", isSend);
        intent.putExtra("mId", order.getId());
        intent.putExtra("cratio", order.getCo_commission_ratio());
        intent.putExtra("sratio", order.getS_ratio());
        if (isSend == 2) {
            intent.putExtra("project_backed_guide", order.getProject_backed_guide());
            intent.putExtra("project_visited_guide", order.getProject_visited_guide());
            intent.putExtra("backed_guide_template", order.getBacked_guide_template());
            intent.putExtra("is_backed_guide", order.getIs_backed_guide());
            intent.putExtra("is_visited_guide", order.getIs_visited_guide());
        }
        getActivity().startActivityForResult(intent, 200);
    }

    /**
     * Merges one page of results. Page 1 clears the rows first so a refresh replaces them; later
     * pages append. If the view is gone, nothing is touched. Otherwise the empty view is updated
     * even when the response carries no data.
     */
    private void handleOrderResult(OrderBean bean) {
        if (getView() == null) {
            return;
        }
        if (bean != null && bean.getData() != null) {
            totalCount = bean.getData().getTotal() + "";
            // Several tabs share the parent's count view, so only the visible tab writes to it.
            if (pageVisible && getParentFragment() != null) {
                ((NewHouseOrderFragment) getParentFragment()).setOrderCount(totalCount);
            }
            if (page == 1) {
                orders.clear();
            }
            if (bean.getData().getData() != null && !bean.getData().getData().isEmpty()) {
                orders.addAll(bean.getData().getData());
            }
            adapter.notifyDataSetChanged();
        }
        emptyView.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Requests one page of 12 orders for this tab's type and the current keyword, from the send or
     * receive list chosen by isSend. onSuccess ends the refresh animation and merges the result;
     * onData merges without ending it. onFailure ends it and undoes the load-more increment: a
     * failed page 3 sets page back to 2, so the next pull-up asks for 3 again.
     */
    private void loadOrders() {
        RequestParams params = new RequestParams();
        params.put("type", listType + "");
        params.put("page", page + "");
        params.put("page_size", "12");
        params.put("send_search", searchKeyword);
        String url = "";
        if (isSend == 1) {
            url = "/app/order/send-list";
        } else if (isSend == 2) {
            url = "/app/order/receive-list";
        }
        HttpClient.request(getActivity(), HttpClient.POST, url, params, new ListHttpCallback() {
            @Override
            public void onSuccess(Object response) {
                refreshLayout.refreshComplete();
                if (response != null) {
                    OrderBean bean = (OrderBean) response;
                    handleOrderResult(bean);
                }
            }

            @Override
            public void onData(Object response) {
                if (response != null) {
                    OrderBean bean = (OrderBean) response;
                    handleOrderResult(bean);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                refreshLayout.refreshComplete();
                if (page > 1) {
                    page--;
                }
            }


        }, OrderBean.class);
    }

    public PtrFrameLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * Ignored until the view exists. Otherwise it stores the keyword and starts a refresh, whose
     * onRefreshBegin resets page to 1 and reloads with that keyword.
     */
    public void setSearchKeyword(String keyword) {
        if (refreshLayout != null) {
            searchKeyword = keyword;
            refreshLayout.autoRefresh();
        }
    }

    /**
     * Becoming visible refreshes the list once the view exists and re-sends the cached total so
     * the parent's count matches this tab. After 1000 ms it posts the red-point update for
     * listType. Hiding only clears the flag.
     */
    public void setPageVisible(boolean visible) {
        pageVisible = visible;
        if (visible) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateRedPoint(listType);
                }
            }, 1000);

            if (refreshLayout != null)
                refreshLayout.autoRefresh();
            if (getActivity() != null && getParentFragment() != null) {
                ((NewHouseOrderFragment) getParentFragment()).setOrderCount(totalCount);
            }
        }
    }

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
        // listType and isSend must be read before the titles and adapter are set up, since both
        // depend on them; a missing key_is_send gives 0.
        listType = getArguments().getInt(keyType);
        isSend = getArguments().getInt("key_is_send", 0);
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.ptr_frame);
        orderListView = (ListView) view.findViewById(R.id.gv_order_list);
        emptyView = (TextView) view.findViewById(R.id.tv_no_data);
        firstTitle = (TextView) view.findViewById(R.id.tv_title1);
        secondTitle = (TextView) view.findViewById(R.id.tv_title2);
        thirdTitle = (TextView) view.findViewById(R.id.tv_title3);
        // Column titles follow the tab status code; codes outside these cases keep the layout's
        // titles.
        switch (listType) {
            case 0:
                firstTitle.setText("楼盘名称");
                thirdTitle.setText("状态/状态时间");
                break;
            case 2:
                firstTitle.setText("楼盘");
                thirdTitle.setText("报备时间");
                break;
            case 4:
                firstTitle.setText("楼盘");
                thirdTitle.setText("受理时间");
                break;
            case 6://到访
                firstTitle.setText("楼盘");
                thirdTitle.setText("到访时间");
                break;
            case 8://成交
                firstTitle.setText("楼盘/单元");
                thirdTitle.setText("认购时间");
                break;
            case 10:
                firstTitle.setText("楼盘/单元");
                thirdTitle.setText("网签时间");
                break;
            case 12:// 代表已结佣
                firstTitle.setText("楼盘/单元");
                thirdTitle.setText("结佣时间");
                break;
            case 14:// 代表失败单
                firstTitle.setText("楼盘");
                thirdTitle.setText("失效时间");
                // On the failed tab the second column is shown only for sent orders; on other tabs
                // its visibility is left to the layout.
                if (isSend == 1) {
                    secondTitle.setVisibility(View.VISIBLE);
                } else {
                    secondTitle.setVisibility(View.INVISIBLE);
                }
                break;
        }
        if (isSend == 1) {
            //已发单
            secondTitle.setText("客户姓名/手机号");
        } else {
            //已接单
            secondTitle.setText("经纪人/所在战队");
        }
        orders = new ArrayList<>();
        // The adapter receives isSend as text and a flag that is true only for the all-orders tab
        // (listType 0).
        adapter = new OrderListAdapter(getActivity(), isSend + "", orders, listType == 0 ? true : false);
        orderListView.setAdapter(adapter);

        ViewUtils.initPtrFrame(refreshLayout);
        // Pull-down starts a refresh only when the list is scrolled to the top. Refresh loads page
        // 1 and load-more loads the next page, both through loadOrders.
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
        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.getInstance().onOtherClick();
                openDetail(adapter.getItem(position));
                //新房订单详情点击
                Analytics.onEvent("OrderNewHouseReportDetail_" + adapter.getItem(position).getId());
            }
        });

    }
}
