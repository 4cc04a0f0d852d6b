/*
 * Loads the team order list for one status one month at a time, paging within each month. lazyLoad
 * calls loadMonths, which fetches the month list, reverses it in place, computes monthNum for
 * index 0 and calls refreshLayout.autoRefresh(). Orders are fetched by loadOrders, called from the
 * pull listeners and from itself. Its callback replaces or appends rows, then moves on to the next
 * page or the next month. The fields page, monthIndex, monthNum, loading and noMoreData carry that
 * paging state between the listeners, loadOrders and its callback.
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
import com.velletix.quanminsale.client.shadow.adapter.TeamOrderStatusAdapter;
import com.velletix.quanminsale.client.shadow.model.SquadronMemberMonth;
import com.velletix.quanminsale.client.shadow.model.TeamOrderStatusList;
import com.velletix.quanminsale.client.shadow.model.TeamOrderStatusList.TeamOrderStatusListData;
import com.velletix.quanminsale.client.shadow.model.TeamOrderStatusList.TeamOrderStatusListData.TeamOrderStatusListDataList;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 按月分页加载的团队订单列表
 */
public class StatisticsDetailFragment extends BaseLazyFragment {
    /**
     * Created once in initViews and kept while the view is rebuilt, so loaded rows survive
     * onCreateView.
     */
    private TeamOrderStatusAdapter adapter;
    private View rootView;
    private PullToRefreshLayout refreshLayout;
    private TextView monthTitle;
    private View monthTitleLayout;
    /**
     * True while an order request is in flight; both pull listeners only end the gesture while it
     * is set, so two loads never overlap.
     */
    private boolean loading;
    /**
     * Set after the last page of the last month; loadOrders then returns at once until a refresh
     * clears it.
     */
    private boolean noMoreData;
    /**
     * 1-based page inside the current month, reset to 1 whenever monthIndex moves on.
     */
    private int page = 1;
    private int selectedIndex = -1;
    private String status = null;
    /**
     * Null until loadMonths succeeds; loadOrders does nothing while it is null or empty.
     */
    private List<String> months;
    /**
     * The month_num request value for months[monthIndex], from DateUtils.monthsBetween between now
     * and that month.
     */
    private int monthNum;
    private int monthIndex = 0;

    private int findMonthPosition(String month) {
        for (int i = 0; i < adapter.getCount(); i++) {
            TeamOrderStatusListDataList item = adapter.getItem(i);
            if(item!=null){
                String createdAt = item.getCreated_at().substring(0,7);
                month = month.substring(0,7);
                if(!TextUtils.isEmpty(createdAt) && !TextUtils.isEmpty(month) && month.equals(createdAt)){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Runs on every onCreateView, so the listeners are rebuilt each time the view is created; the
     * adapter is kept.
     */
    private void initViews() {
        // The status argument is sent with every request and passed to a newly created adapter.
        Bundle bundle = getArguments();
        status = bundle.getString("status");
        monthTitle = (TextView) rootView.findViewById(R.id.tv_shadow_month_title);
        monthTitleLayout = rootView.findViewById(R.id.fl_shadow_month_title);
        // On a rebuilt view the kept adapter may already hold rows, so the month title shows at
        // once.
        monthTitleLayout.setVisibility(adapter == null || adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
        rootView.findViewById(R.id.ll_commission).setVisibility(View.GONE);
        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pl_shadow_commission);
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!loading) {
                    // Fetches the next page or next month using the state the previous callback
                    // left.
                    loadOrders();
                } else {
                    refreshLayout.refreshComplete();
                }

            }
        });
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!loading) {
                    monthTitleLayout.setVisibility(View.GONE);
                    // Paging is reset before updateMonthNum, which reads monthIndex, so monthNum
                    // again refers to the first month.
                    page = 1;
                    monthIndex = 0;
                    noMoreData = false;
                    updateMonthNum();
                    loadOrders();
                } else {
                    refreshLayout.refreshComplete();
                }

            }
        });
        if (adapter == null) {
            adapter = new TeamOrderStatusAdapter(getActivity(), status);
        }
        // The kept adapter is attached to the new list each time the view is created.
        refreshLayout.setAdapter(adapter);
        refreshLayout.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (adapter == null) return;
                if (adapter.getCount() > 0) {
                    TeamOrderStatusListDataList stat = adapter.getItem(firstVisibleItem);

                    // Shows the first seven characters of the top row's created_at, the year-month
                    // of a yyyy-MM timestamp, plus the month total stamped onto each row.
                    monthTitle.setText(stat.getCreated_at().substring(0, 7) + " (" + stat.getTotal() + ")");
                }

            }
        });
    }

    private void loadOrders() {

        // Also ends the pull gesture here, since no request will call refreshComplete.
        if (months == null || months.size() == 0 || noMoreData) {
            refreshLayout.refreshComplete();
            return;
        }
        showDefaultLoadingDialog();
        loading = true;
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("month_num", monthNum);
        params.put("status", status);
        // GET with page, month_num and status; the response is parsed as TeamOrderStatusList.
        HttpClient.request(this.getActivity(), HttpClient.GET, "/app/team/team-order-status-list",
                params, new HttpClient.ResponseCallback() {

                    @Override
                    public void onFailure(int statusCode, String errorResponse) {
                        // On failure page and monthIndex stay unchanged, so the next load-more
                        // retries the same request.
                        refreshLayout.refreshComplete();
                        loading = false;
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Object object) {
                        // Cleared before the destroyed check so the flag never stays set after a
                        // late response.
                        loading = false;
                        if (destroyed) return;
                        refreshLayout.refreshComplete();
                        TeamOrderStatusList result = (TeamOrderStatusList) object;
                        TeamOrderStatusListData orderList = result.getData();
                        if (orderList != null) {
                            List<TeamOrderStatusListDataList> orderStatuses = orderList.getData();
                           if(orderStatuses != null && orderStatuses.size() > 0){
                               for (TeamOrderStatusListDataList orders : orderStatuses) {
                                   // Each row carries its month's total so the scroll listener can
                                   // show it in the title.
                                   orders.setTotal(orderList.getTotal());
                               }
                               // Only page 1 of the first month replaces the list; every later
                               // page or month appends.
                               if (monthIndex == 0 && page == 1) {
                                   adapter.setData(orderStatuses);
                               }else{
                                   adapter.addData(orderStatuses);
                               }
                           } else if (monthIndex == 0 && page == 1) {
                               // An empty first page still clears old rows after a refresh.
                               adapter.setData(new ArrayList<TeamOrderStatusListDataList>());
                           }

                            // This month is exhausted: move to the next month's first page, or
                            // stop after the last month. That early return sets the title
                            // visibility itself.
                            if (orderList.getCurrent_page().equals(orderList.getLast_page())) {
                                if (monthIndex == months.size() - 1) {
                                    // 所有月份加载完毕
                                    dismissLoadingDialog();
                                    noMoreData = true;
                                    monthTitleLayout.setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
                                    return;
                                }
                                // Example: with three months at monthIndex 1 and current_page
                                // equal to last_page, monthIndex becomes 2, monthNum is recomputed
                                // for months[2] and page goes back to 1.
                                monthIndex++;
                                if (monthIndex < months.size()) {
                                    String month = months.get(monthIndex);
                                    Date date = DateUtils.parse(month, "yyyy-MM");
                                    monthNum = DateUtils.monthsBetween(new Date(), date);
                                    page = 1;
                                }
                            } else {
                                // More pages remain in this month, so only the page number
                                // advances.
                                page++;
                            }

                            // 当月列表小于20条时继续加载下个月，所以此处直接判断是否达到20条即可
                            if (orderStatuses != null && orderStatuses.size() >= 20) {
                                dismissLoadingDialog();
                            } else {
                                // 加载下个月
                                loadOrders();
                            }
                            // Runs after any chained call has been started, so it reflects the
                            // rows added so far.
                            if (adapter.getCount() == 0) {
                                monthTitleLayout.setVisibility(View.GONE);
                                ToastUtils.show("暂无数据");
                            } else {
                                monthTitleLayout.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }, TeamOrderStatusList.class);


    }

    /**
     * Fetches the list of months that have data for this status; only on success does order
     * loading begin.
     */
    private void loadMonths() {
        showDefaultLoadingDialog();
        RequestParams params = new RequestParams();
        params.put("status", status);
        HttpClient.request(this.getActivity(), HttpClient.GET, "/app/team/squadron-month", params, new HttpClient.ResponseCallback() {

            @Override
            public void onFailure(int statusCode, String errorResponse) {
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(Object object) {
                dismissLoadingDialog();
                SquadronMemberMonth result = (SquadronMemberMonth) object;
                // A null or empty month list only shows a toast; months keeps its old value, so
                // the pull listeners just end the gesture.
                if (result.getData() != null && result.getData().size() > 0) {
                    months = result.getData();
                    // Reversed in place, so monthIndex 0 is the last entry of the server's list.
                    Collections.reverse(months);
                    updateMonthNum();
                    refreshLayout.autoRefresh();
                } else {
                    ToastUtils.show("暂无数据");
                }

            }
        }, SquadronMemberMonth.class);
    }

    /**
     * Reads months[monthIndex], so monthIndex must be in range; a blank month string leaves the
     * previous monthNum.
     */
    private void updateMonthNum() {
        if (months != null && months.size() > 0) {
            String month = months.get(monthIndex);
            if (!TextUtils.isEmpty(month)) {
                Date date = DateUtils.parse(month, "yyyy-MM");
                monthNum = DateUtils.monthsBetween(new Date(), date);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is reused; it is detached from its old parent first because an Android
        // view can have only one parent.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.activity_shadow_commission, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        initViews();
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        // Each call fetches the month list again, and that list restarts the order load through
        // autoRefresh.
        loadMonths();
    }
}
