/*
 * Shows a team's orders month by month in a pull-to-refresh list, loaded in two stages. lazyLoad
 * fetches the months that have data, reverses that list, turns the first entry into a month offset
 * and starts an auto refresh. Each refresh or load-more gesture, when no request is in flight,
 * calls loadOrders, which asks for one page of one month. After a month's last page it moves on to
 * the next month, and while a response holds fewer than 20 orders it requests again at once, so
 * one gesture can chain several requests. The fields page, monthIndex, monthNum, loading and
 * noMoreData form the shared cursor for that chain, and the month header follows the first visible
 * row as the list scrolls.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.adapter.TeamDataAdapter;
import com.velletix.quanminsale.client.shadow.model.OrderStatusList;
import com.velletix.quanminsale.client.shadow.model.OrderStatusList.OrderStatusListData;
import com.velletix.quanminsale.client.shadow.model.OrderStatusList.OrderStatusListData.OrderStatus;
import com.velletix.quanminsale.client.shadow.model.SquadronMemberMonth;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 战队数据，战队-详情
 */
public class ShadowTeamDataFragment extends BaseLazyFragment {

    private String teamId; //战队id
    /**
     * Status filter read from the arguments; it is sent as the status parameter of both requests
     * and is also handed to the adapter.
     */
    private String teamStatus;

    /**
     * Recomputed by updateMonthFromIndex and after a month rollover in loadOrders, from the
     * distance between now and the current month entry; it is sent as month_num.
     */
    private int monthNum; //排除掉的月份数，比如当前月是八月，月份数就是0，排除掉7月的数据，月份数就是1

    /**
     * 1-based page within the current month; it resets to 1 on refresh and on a month rollover,
     * and goes up by one after a page that is not the last.
     */
    private int page = 1;
    private int monthIndex = 0; //当前查询的月份在 months 中的下标

    private View rootView;
    private TextView monthTitle;
    private PullToRefreshLayout refreshLayout;
    private TeamDataAdapter adapter;

    /**
     * Set when loadOrders sends a request and cleared in its callback; refresh and load-more
     * gestures are turned away while it is set, so only one request chain runs at a time.
     */
    private boolean loading;
    /**
     * Set once the last page of the last month has arrived; loadOrders then returns at once until
     * a refresh clears it.
     */
    private boolean noMoreData;
    private int pendingCount;
    /**
     * Filled by loadMonths in reversed order; it stays null until that request succeeds, and while
     * it is null loadOrders does nothing.
     */
    private List<String> months; //有数据的月份列表

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept when the view is recreated; on reuse it is first detached from
        // its old parent, because a view cannot be added to a second parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shadow_team_data, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        initViews();
        return rootView;
    }

    private void initViews() {
        // Requires arguments that carry teamId and teamStatus; these are read again each time the
        // view is created.
        teamId = getArguments().getString("teamId");
        teamStatus = getArguments().getString("teamStatus");

        monthTitle = (TextView) rootView.findViewById(R.id.tv_shadow_team_data_month_title);
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pl_shadow_team_data);
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!loading) {
                    loadOrders();
                } else {
                    // A gesture during an active chain only closes the indicator; the running
                    // chain keeps its cursor.
                    refreshLayout.refreshComplete();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!loading) {
                    // Refresh moves the cursor back to the first month and first page and
                    // recomputes monthNum before the request, so loadOrders replaces the adapter
                    // content instead of appending.
                    monthIndex = 0;
                    page = 1;
                    noMoreData = false;
                    updateMonthFromIndex();
                    loadOrders();
                } else {
                    refreshLayout.refreshComplete();
                }
            }
        });
        adapter = new TeamDataAdapter(getActivity(), teamStatus);
        refreshLayout.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (adapter == null) return;
                // The header shows the first seven characters of the first visible row's
                // created_at, followed by that row's month total in parentheses, e.g. "yyyy-MM
                // (35)"; created_at must be at least seven characters long.
                if (adapter.getCount() > 0) {
                    OrderStatus item = adapter.getItem(firstVisibleItem);

                    monthTitle.setText(item.getCreated_at().substring(0, 7) + " (" + item.getTotal() + ")");
                }
            }

        });

        refreshLayout.setAdapter(adapter);
    }

    /**
     * Returns the index of the first adapter row whose created_at shares its first seven
     * characters with the argument, or -1 if no row matches; the argument must be at least seven
     * characters long.
     */
    private int findItemPosition(String string) {
        for (int i = 0; i < adapter.getCount(); i++) {
            OrderStatus item = adapter.getItem(i);
            if (item == null) continue;
            String month = item.getCreated_at().substring(0, 7);
            // Truncating inside the loop gives the same result on every pass, because substring(0,
            // 7) of a seven-character string is unchanged.
            string = string.substring(0, 7);
            if (TextUtils.isEmpty(month) || TextUtils.isEmpty(string)) continue;
            if (string.equals(month)) return i;
        }

        return -1;
    }

    //加载一个月里面的所有的单子
    private void loadOrders() {
        // With no months loaded, or with every month already consumed, the call only closes the
        // refresh indicator, so a pull made before loadMonths succeeds does nothing.
        if (months == null || months.size() == 0 || noMoreData) {
            refreshLayout.refreshComplete();
            return;
        }
        showDefaultLoadingDialog();
        loading = true;
        RequestParams requestParams = new RequestParams();
        requestParams.put("uid", teamId);
        requestParams.put("status", teamStatus);
        // month_num picks the month, counted back from the current one, and page picks the page
        // within it.
        requestParams.putInt("month_num", monthNum);
        requestParams.putInt("page", page);
        HttpClient.request(getActivity(), HttpClient.GET, "/app/team/order-status-list", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int i, String s) {
                // On failure the cursor is left unchanged, so the next gesture retries the same
                // month and page.
                refreshLayout.refreshComplete();
                loading = false;
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                // loading is cleared before the destroyed check, so the flag is released even when
                // the rest of the callback is skipped.
                loading = false;
                if (destroyed) return;
                refreshLayout.refreshComplete();
                OrderStatusListData data = ((OrderStatusList) response).getData();

                if (data != null) {
                    List<OrderStatus> orderStatuses = data.getData();
                    if (orderStatuses != null && orderStatuses.size() > 0) {
                        for (OrderStatus item : orderStatuses) {
                            // The month total from the response is copied onto every row because
                            // the scroll header reads it from each row.
                            item.setTotal(data.getTotal());
                        }

                        // Only the first page of the first month replaces the list; every later
                        // page, including the pages of following months, is appended.
                        if (monthIndex == 0 && page == 1) {
                            //只展示
                            adapter.setData(orderStatuses);
                            monthTitle.setText(orderStatuses.get(0).getCreated_at().substring(0, 7) + " (" + orderStatuses.get(0).getTotal() + ")");
                        } else {
                            //递归查询的时候，要展示递归的结果
                            adapter.addData(orderStatuses);
                        }
                    } else if (monthIndex == 0 && page == 1) {
                        // An empty first page clears any rows left from an earlier load.
                        adapter.setData(new ArrayList<OrderStatus>());
                    }

                    // current_page and last_page are compared with equals, so current_page must be
                    // non-null.
                    if (data.getCurrent_page().equals(data.getLast_page())) {
                        //当前页，已经查询到了最後一页
                        //说明当月的所有记录，都已经返回了
                        //需要自动查询下月的订单
                        if (monthIndex == months.size() - 1) {
                            //说明，已经是最後一个月了
                            dismissLoadingDialog();
                            // Returning here skips both the follow-up request and the empty-data
                            // toast below.
                            noMoreData = true;
                            return;
                        }
                        // Rolls over to the next month: with three months and monthIndex 0, the
                        // index becomes 1, page restarts at 1 and monthNum is recomputed from
                        // months.get(1).
                        page = 1;
                        monthIndex++;
                        if (monthIndex < months.size()) {
                            Date date = DateUtils.parse(months.get(monthIndex), "yyyy-MM");
                            monthNum = DateUtils.monthsBetween(new Date(), date);//获取时间间隔的月份
                        }
                    } else {
                        //未到最後一页，说明分页有效
                        //分页查询
                        page++;
                    }

                    //本次返回的订单不足20个时，继续自动查询
                    if (orderStatuses == null || orderStatuses.size() < 20) {
                        // A short page (fewer than 20 rows, empty included) fires the next request
                        // right away with the updated cursor, and the loading dialog stays up; a
                        // month with 5 orders therefore flows straight into the next month. The
                        // chain stops when a page of 20 or more arrives or the last month ends.
                        loadOrders();
                    } else {
                        dismissLoadingDialog();
                    }

                    if (adapter.getCount() == 0) {
                        // This is checked after the next request has been scheduled, so the toast
                        // can show while a chained request is still running.
                        ToastUtils.show("暂无数据");
                    }
                } else {
                    dismissLoadingDialog();
                }
            }
        }, OrderStatusList.class);
    }


    /**
     * Fetches the months that have data for this team and status. On success it stores them
     * reversed, sets monthNum for index 0 and calls autoRefresh on the list. On failure months
     * stays null.
     */
    private void loadMonths() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("uid", teamId);
        requestParams.put("status", teamStatus);
        HttpClient.request(getActivity(), HttpClient.GET, "/app/team/squadron-member-month", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int i, String s) {

            }

            @Override
            public void onSuccess(Object response) {
                SquadronMemberMonth data = (SquadronMemberMonth) response;
                if (data.getData() != null && data.getData().size() > 0) {
                    months = data.getData();
                    //倒序排列
                    Collections.reverse(months);
                    updateMonthFromIndex();
                    refreshLayout.autoRefresh();
                } else {
                    ToastUtils.show("暂无数据");
                }
            }
        }, SquadronMemberMonth.class);
    }

    @Override
    protected void lazyLoad() {
        loadMonths();
    }

    /**
     * Parses months.get(monthIndex) as yyyy-MM and stores the number of months between now and
     * that month in monthNum; monthNum is left unchanged when the list is empty or the entry is
     * empty.
     */
    private void updateMonthFromIndex() {
        if (months != null && months.size() > 0) {
            String month = months.get(monthIndex);
            if (!TextUtils.isEmpty(month)) {
                Date date = DateUtils.parse(month, "yyyy-MM");
                monthNum = DateUtils.monthsBetween(new Date(), date);//获取时间间隔的月份
            }
        }
    }
}
