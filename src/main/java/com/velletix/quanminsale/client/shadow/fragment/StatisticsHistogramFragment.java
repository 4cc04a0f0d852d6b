/*
 * Shows a bar chart of daily order counts for one month, chosen by how many months back
 * monthOffset points. lazyLoad requests the histogram for the status argument and month_num equal
 * to monthOffset. It splits each row's date into a year-month title and a day label, and builds
 * the chart through ChartUtils. The two month buttons change monthOffset and call lazyLoad again,
 * so each step sends a new request.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.model.TeamHistogram;
import com.velletix.quanminsale.client.shadow.model.TeamHistogram.TeamHistogramData;
import com.velletix.quanminsale.client.shadow.model.TeamHistogram.TeamHistogramData.TeamHistogramList;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ChartUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 团队订单月度柱状图
 */
public class StatisticsHistogramFragment extends BaseLazyFragment implements View.OnClickListener {
    private View rootView;
    private BarChart barChart;
    private TextView totalText;
    /**
     * Months back from the current one; the buttons only raise it or lower it to 0, so it stays
     * non-negative.
     */
    private int monthOffset = 0;
    /**
     * Holds the BarData from the latest successful build.
     */
    private BarData barData;

    private void initViews() {
        barChart = (BarChart) rootView.findViewById(R.id.barchart_statistics_send);
        rootView.findViewById(R.id.iv_month_subtraction).setOnClickListener(this);
        rootView.findViewById(R.id.iv_month_add).setOnClickListener(this);
        totalText = (TextView) rootView.findViewById(R.id.tv_statistics_month_total);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (null == rootView) {
            // The inflated view is kept; later calls detach it from its old parent, since an
            // Android view can have only one parent.
            rootView = inflater.inflate(R.layout.fragment_statistics_send_histogram, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Looks up the views and rebinds both month buttons on every onCreateView.
        initViews();
        return rootView;
    }

    @Override
    protected void lazyLoad() {
        showDefaultLoadingDialog();
        Bundle bundle = getArguments();
        // Read on every call, including reloads started by the month buttons.
        String status = bundle.getString("status");
        RequestParams params = new RequestParams();
        params.put("status", status);
        params.put("month_num", monthOffset);
        HttpClient.request(getActivity(), HttpClient.GET, "/app/team/team-month-histogram",
                params, new HttpClient.ResponseCallback() {

                    @Override
                    public void onFailure(int statusCode, String errorResponse) {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onSuccess(Object object) {
                        // A late response after destruction is dropped before any view is touched.
                        if (destroyed) return;
                        dismissLoadingDialog();
                        TeamHistogram histogram = (TeamHistogram) object;
                        TeamHistogramData data = histogram.getData();
                        if (data != null) {
                            // total_count goes into the title beside the year-month.
                            String total = data.getTotal_count();
                            List<TeamHistogramList> list = data.getList();
                            List<String> xValues = new ArrayList<>();
                            List<Long> count = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                String date = list.get(i).getDate();
                                // Rows with dates of eight characters or fewer add neither a label
                                // nor a count, so xValues and count stay aligned index for index.
                                if (!TextUtils.isEmpty(date) && date.length() > 8) {
                                    // Set on each valid row; all rows share the same total and the
                                    // last valid row's year-month wins.
                                    totalText.setText(date.substring(0, 7) + "(" + total + ")");
                                    // The text from index 8 on, the day part of a yyyy-MM-dd date,
                                    // goes through StringUtils.toLong and back to text to form the
                                    // label.
                                    xValues.add(StringUtils.toLong(date.substring(8, date.length())) + "");
                                    count.add(StringUtils.toLong(list.get(i).getNum()));
                                }

                                // A count and a label are added only for dates longer than 8 chars.
                            }
                            // Collections.max throws on an empty list, so a month with no valid
                            // rows only clears the chart.
                            if (count.isEmpty()) {
                                barChart.clear();
                                return;
                            }
                            // The largest count is passed to setupBarChart along with the data.
                            long maxYValue = Collections.max(count);
                            // One bar per valid row, labelled by day number.
                            barData = ChartUtils.createBarData(xValues.size(), 1000, count, xValues, "单数");
                            ChartUtils.setupBarChart(getActivity(), barChart, barData, xValues.size(),
                                    maxYValue);

                        }

                    }
                }, TeamHistogram.class);
    }

    public int getMonthOffset() {
        return monthOffset;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.getInstance().onOtherClick();
        switch (v.getId()) {
            case R.id.iv_month_subtraction:
                // Steps one month further back by raising the offset.
                monthOffset += 1;
                break;
            case R.id.iv_month_add:
                // Steps forward only while the offset is above 0; at 0 it shows a toast and
                // returns without reloading.
                if (monthOffset > 0) {
                    monthOffset -= 1;
                } else {
                    ToastUtils.show("已是当前月份");
                    return;
                }
                break;
            default:
                // Any other view id returns without reloading.
                return;
        }
        // Reloads at once by calling lazyLoad directly.
        lazyLoad();
    }
}
