/*
 * A custom date-range picker page: two text fields hold start and end dates as "yyyy-MM-dd"
 * strings, and those strings are the only state the two date dialogs and the submit step read. The
 * fields start from a passed-in range or from the last 30 days. Each dialog is created lazily and
 * is resynced from the text fields after every pick, so a rejected pick does not stay shown in the
 * dialog. Submit wraps the two strings into a DateFiterResult, finishes the host activity and
 * passes the result to the listener.
 */
package com.velletix.quanminsale.horizontal.union.frag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.workspace.model.DateFiterResult;
import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.union.dialog.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 自定义日期
 */
public class CustomDateFiterFragment extends BaseFragment implements View.OnClickListener {
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView submitView;
    private DatePickerDialog startPicker;
    private DatePickerDialog endPicker;
    private View rootView;
    /**
     * Shared by parsing, validation and the default texts, so every date string in this page uses
     * this one pattern.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 回调
     */
    private ResultCallback<DateFiterResult> resultListener;

    /**
     * 填充时间格式字符串
     *
     * @param year
     * @param month
     * @param day
     * @return
     */
    private String formatDate(int year, int month, int day) {
        StringBuffer sb = new StringBuffer();
        sb.append(year + "-");
        // month is zero-based as in Calendar, hence the +1; month 0 and day 5 give the suffix
        // "01-05".
        sb.append(month + 1 < 10 ? "0" : "").append(month + 1 + "-");
        sb.append(day < 10 ? "0" : "").append(day);
        return sb.toString();
    }

    /**
     * Falls back to the current time when the text cannot be parsed, so syncPickers always has a
     * date to pass to a dialog.
     */
    private Date parseDate(String dateStr) {
        Date d = null;
        try {
            d = dateFormat.parse(dateStr);
        } catch (Exception e) {
            e.printStackTrace();
            d = new Date();
        }
        return d;
    }

    private void initViews() {
        startTimeView = (TextView) rootView.findViewById(R.id.tv_start_time);
        endTimeView = (TextView) rootView.findViewById(R.id.tv_end_time);
        submitView = (TextView) rootView.findViewById(R.id.tv_submit);
        startTimeView.setOnClickListener(this);
        endTimeView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        loadArguments();
    }


    /**
     * 检测时间范围是否有效
     *
     * @param startTime
     * @param endTime
     * @return
     */
    private boolean isRangeValid(String startTime, String endTime) {
        try {
            Date start = dateFormat.parse(startTime);
            Date end = dateFormat.parse(endTime);
            // Equal dates pass; only a start strictly after the end is rejected, and text that
            // cannot be parsed also counts as invalid.
            if (start.getTime() > end.getTime()) return false;
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 由参数加载并刷新UI
     */
    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            DateFiterResult timeRange = (DateFiterResult) bundle.getSerializable("key_date_select");
            // The passed range is only used when both ends are non-empty; otherwise both fields
            // fall back to the defaults below.
            if (timeRange != null && !StringUtils.isEmpty(timeRange.getStartTime())
                    && !StringUtils.isEmpty(timeRange.getEndTime())) {
                startTimeView.setText(timeRange.getStartTime());
                endTimeView.setText(timeRange.getEndTime());
                return;
            }
        }
        startTimeView.setText(lastMonthText());
        endTimeView.setText(todayText());
    }

    /**
     * 选择开始时间
     */
    private void showStartPicker() {
        if (startPicker == null) {
            startPicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSelectListener() {
                @Override
                public void onDateSelect(Date date, String dateStr) {
                    // The new start is checked against the end currently shown; on failure the
                    // text is left unchanged and syncPickers resets the dialog to it.
                    if (isRangeValid(dateStr, endTimeView.getText().toString())) {
                        startTimeView.setText(dateStr);
                    } else {
                        ToastUtils.show("开始时间不能大于结束时间！");
                    }
                    syncPickers();
                }
            });
            // Sets the new dialog's date from the field before it is first shown.
            syncPickers();
        }
        startPicker.show();
    }

    /**
     * 显示结束时间
     */
    private void showEndPicker() {
        if (endPicker == null) {
            endPicker = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSelectListener() {
                @Override
                public void onDateSelect(Date date, String dateStr) {
                    // Mirror of the start check: the chosen end must not be before the start
                    // currently shown.
                    if (isRangeValid(startTimeView.getText().toString(), dateStr)) {
                        endTimeView.setText(dateStr);
                    } else {
                        ToastUtils.show("结束时间不能小于开始时间！");
                    }
                    syncPickers();
                }
            });
            syncPickers();
        }
        endPicker.show();
    }

    /**
     * 同步时间状态
     */
    private void syncPickers() {
        if (startPicker != null) {
            startPicker.setDate(parseDate(startTimeView.getText().toString()));
        }
        if (endPicker != null) {
            endPicker.setDate(parseDate(endTimeView.getText().toString()));
        }
    }

    private String todayText() {
        return dateFormat.format(new Date());
    }

    private String lastMonthText() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date());
        // Goes back 30 days, not one calendar month.
        cal.add(Calendar.DATE, -30);
        Date date = cal.getTime();
        return dateFormat.format(date);
    }


    /**
     * 设置筛选结果回调
     *
     * @param resultListener
     */
    public void setResultListener(ResultCallback<DateFiterResult> resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void onClick(View v) {
        ClickTracker.getInstance().onOtherClick();
        switch (v.getId()) {
            case R.id.tv_start_time:
                showStartPicker();
                break;
            case R.id.tv_end_time:
                showEndPicker();
                break;
            case R.id.tv_submit:
                // Skips submit if the host BaseActivity is already destroyed.
                if (getActivity() instanceof BaseActivity
                        && ((BaseActivity) getActivity()).isDestroy()) return;
                // The strings are taken as shown; both pickers only accept picks that keep start
                // not after end.
                DateFiterResult rs = new DateFiterResult("自定义", "11",
                        startTimeView.getText().toString(), endTimeView.getText().toString());
                getActivity().finish();
                if (resultListener != null) {
                    resultListener.onSuccess(rs);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_fiter_date_custom, null);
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
    public void onDestroy() {
        super.onDestroy();
        // Dropped so the callback is not held after the fragment is destroyed.
        resultListener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
