/*
 * Pages the attendance history for a chosen date from the server into a pull-to-refresh list.
 * onRefresh resets pageIndex to 1 and onLoadMore increments it before calling loadHistory. Page 1
 * replaces the adapter data, with a null header placeholder at index 0, while later pages are
 * appended. A failed page rolls pageIndex back by one, and picking a date in the header sets
 * queryDate and starts a refresh.
 */
package com.velletix.quanminsale.horizontal.me.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.AttendanceHistoryResp;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.me.adapter.AttendanceHistoryAdapter;

import java.util.ArrayList;
import java.util.List;

public class AttendanceHistoryFragment extends BaseAttendanceFragment implements PullToRefreshLayout.OnLoadMoreListener, PullToRefreshLayout.OnRefreshListener {
    private TextView attendanceButton;
    private TextView feedbackButton;
    private PullToRefreshLayout refreshLayout;

    private AttendanceHistoryAdapter historyAdapter;

    //下一次将请求的页码，默认请求第一页
    private int pageIndex = 1;
    /**
     * Starts as today's date formatted with DATE_PATTERN and is replaced by onDateSelected.
     */
    private String queryDate = DateUtils.format(DateUtils.DATE_PATTERN);

    private void loadHistory() {
        RequestParams params = new RequestParams();
        params.put("date", queryDate);
        params.put("page", "" + pageIndex);
        HttpClient.request(HttpClient.GET, "/app/attendance/attendance-history-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int state, String error) {
                refreshLayout.refreshComplete();
                ToastUtils.show(error);
                // Undoes the onLoadMore increment so the next load-more asks for the same page
                // again. Example: page 3 fails, pageIndex goes back to 2, and the next load-more
                // requests 3.
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onSuccess(Object result) {
                // Called first in both callbacks, so the pull indicator stops whatever the result.
                refreshLayout.refreshComplete();
                AttendanceHistoryResp respData = (AttendanceHistoryResp) result;
                if (CommonData.isOK(respData)) {
                    historyAdapter.setUser(respData.getData().getUser());
                    List<AttendanceHistoryResp.AttendanceHistoryData.AttendanceHistory> historyList = respData.getData().getData();
                    // A null list becomes empty before the placeholder is added, so the header row
                    // still shows when there are no records.
                    if (pageIndex == 1) {
                        if (historyList == null) {
                            historyList = new ArrayList<>();
                        }
                        // 首项为头部占位
                        historyList.add(0, null);
                        historyAdapter.setData(historyList);
                    } else {
                        historyAdapter.addData(historyList);
                    }
                    // 以服务端返回的当前页码为准
                    pageIndex = respData.getData().getCurrent_page();
                } else if (pageIndex > 1) {
                    pageIndex--;
                }
            }
        }, AttendanceHistoryResp.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h_frag_attendance_history;
    }

    /**
     * Nothing is loaded here; the first request comes from autoRefresh in initViews.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(View root) {
        attendanceButton = (TextView) root.findViewById(R.id.tv_attendance);
        feedbackButton = (TextView) root.findViewById(R.id.tv_attendance_feedback);
        refreshLayout = (PullToRefreshLayout) root.findViewById(R.id.ptf_attendance_history);

        attendanceButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);

        historyAdapter = new AttendanceHistoryAdapter(getActivity());
        // Seeds the adapter with only the null header slot, so the header shows before the first
        // response.
        List<AttendanceHistoryResp.AttendanceHistoryData.AttendanceHistory> initData = new ArrayList<>();
        initData.add(null);
        historyAdapter.addData(initData);
        historyAdapter.setOnHistoryActionListener(new AttendanceHistoryAdapter.OnHistoryActionListener() {
            @Override
            public void onHeaderClick() {
                activityHost.showDistribution();
            }

            @Override
            public void onDateSelected(String date) {
                // queryDate is read only in loadHistory, so the new date takes effect on the next
                // request.
                queryDate = date;
                refreshLayout.autoRefresh();
            }

            @Override
            public void onItemClick(String detailNote) {
                activityHost.showDetail(detailNote);
            }
        });

        refreshLayout.setAdapter(historyAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        // Starts the initial load once the listeners above are in place.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onContentClick(View v) {
        switch (v.getId()) {
            case R.id.tv_attendance:
                activityHost.showMain(false);
                break;
            case R.id.tv_attendance_feedback:
                activityHost.showFeedBack();
                break;
        }
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; loadHistory rolls it back on failure.
        pageIndex++;
        loadHistory();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadHistory();
    }
}
