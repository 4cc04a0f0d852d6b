/*
 * Shows a wheel-based picker for year and month, or for year, month and day, and reports the
 * chosen parts as strings through OnSelectTimeCallBack. The constructor only stores its arguments;
 * onCreate calls init, which inflates the layout, fills the year and month wheels, fills the day
 * wheel only for YMDType, and then applies the default time. The label arrays must therefore exist
 * before setDefaultTime or onClick read them. In YMDType, moving the year or month wheel rebuilds
 * the day list so its length follows the chosen month.
 */
package com.velletix.quanminsale.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.util.DensityUtils;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.framework.view.wheel.ArrayWheelAdapter;
import com.velletix.quanminsale.framework.view.wheel.OnWheelChangedListener;
import com.velletix.quanminsale.framework.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹出年月或者年月日选择的dialog
 */
public class DatePickDialog extends Dialog implements View.OnClickListener,
        OnWheelChangedListener {
    /**
     * Year and month wheels are always set up. wvDay is looked up and shown only for YMDType and
     * stays null for YMType, whose code paths never touch it.
     */
    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    // 是年月日或者年月
    private int type;
    public static final int YMType = 1;
    public static final int YMDType = 2;
    private Context context;
    private OnSelectTimeCallBack onSelectTimeCallBack;
    /**
     * Label arrays shown by the wheels. Each wheel's current item indexes the matching array, and
     * the suffixes 年, 月 and 日 are stripped when a value is returned.
     */
    private String[] years;
    private String[] months;
    private String[] days;
    private String defaultTime;

    /**
     * Only stores its arguments; the views are built later, when onCreate runs init.
     */
    public DatePickDialog(Context mContext, int type, String defaultTime,
                          OnSelectTimeCallBack onSelectTimeCallBack) {
        super(mContext, R.style.cart_dialog);
        this.context = mContext;
        this.type = type;
        this.defaultTime = defaultTime;
        this.onSelectTimeCallBack = onSelectTimeCallBack;
    }

    // 设置内容控件默认时间，未找到时选中第一项
    private void setDefaultTime(int type, String defaultTime) {
        // Text without a dash is ignored, and every wheel keeps its first item. Otherwise the text
        // is read as year-month or year-month-day. The parts must be numeric, and the YMD branch
        // also needs a third part.
        if (TextUtils.isEmpty(defaultTime) || !defaultTime.contains("-")) {
            return;
        }
        String[] tmpArray = defaultTime.split("-");
        String searchYear = tmpArray[0] + "年";
        // The month is matched without a leading zero, so 03 looks for 3月. The day below is
        // matched with one, so 5 looks for 05日, which mirrors how updateDay builds its labels. A
        // value that is not found leaves position at 0, the first item.
        String searchMonth = String.valueOf(Integer.parseInt(tmpArray[1])) + "月";
        String searchDay = null;
        int position = 0;
        if (type == YMType) {
            // 寻找年
            for (int i = 0; i < years.length; i++) {
                if (years[i].equals(searchYear)) {
                    position = i;
                    break;
                }
            }
            wvYear.setCurrentItem(position);
            // Reset so that a missing month falls back to the first item rather than to the year's
            // index.
            position = 0;
            // 寻找月
            for (int i = 0; i < months.length; i++) {
                if (months[i].equals(searchMonth)) {
                    position = i;
                    break;
                }
            }
            wvMonth.setCurrentItem(position);
        } else {
            int dayNum = Integer.parseInt(tmpArray[2]);
            searchDay = (dayNum < 10 ? "0" + dayNum : String.valueOf(dayNum)) + "日";
            // 寻找年
            for (int i = 0; i < years.length; i++) {
                if (years[i].equals(searchYear)) {
                    position = i;
                    break;
                }
            }
            wvYear.setCurrentItem(position);
            position = 0;
            // 寻找月
            for (int i = 0; i < months.length; i++) {
                if (months[i].equals(searchMonth)) {
                    position = i;
                    break;
                }
            }
            wvMonth.setCurrentItem(position);
            position = 0;
            // 寻找日
            for (int i = 0; i < days.length; i++) {
                if (days[i].equals(searchDay)) {
                    position = i;
                    break;
                }
            }
            wvDay.setCurrentItem(position);
        }

    }

    public void setOnSelectTimeCallBack(
            OnSelectTimeCallBack onSelectTimeCallBack) {
        this.onSelectTimeCallBack = onSelectTimeCallBack;
    }

    /**
     * Rebuilds the day labels for the selected year and month, passing the month number minus one
     * to getDaysOfMonth. Labels are zero-padded, so a 30-day month gives 01日 through 30日. A fresh
     * adapter replaces the old one, and days is kept in step so onClick and setDefaultTime index
     * the same list.
     */
    private void updateDay() {
        int monthDays = DateUtils.getDaysOfMonth(
                Integer.parseInt(years[wvYear.getCurrentItem()].replace("年",""))
                , Integer.parseInt(months[wvMonth.getCurrentItem()].replace("月","")) - 1);
        String[] m_days = new String[monthDays];
        for (int i = 1; i <= m_days.length; i++) {
            if (i < 10) {
                m_days[i - 1] = "0" + i + "日";
            } else {
                m_days[i - 1] = i + "日";
            }
        }
        this.days = m_days;
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(m_days);
        wvDay.setAdapter(adapter);
    }


    private void updateMonth() {
        // Month labels come from a resource array. updateDay strips 月 and parses the rest as an
        // integer, so each entry must be a plain number followed by 月.
        months = context.getResources().getStringArray(R.array.month);
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(months);
        wvMonth.setAdapter(adapter);
    }


    private void updateYear() {
        int year = DateUtils.getCurrentYear();
        List<String> years = new ArrayList<String>();
        // Gives ten years, from five before the current year up to four after it, because the
        // upper bound is exclusive.
        for (int i = (year - 5); i < (year + 5); i++) {
            years.add(i + "年");
        }
        this.years = new String[years.size()];
        for (int i = 0; i < years.size(); i++) {
            this.years[i] = years.get(i);
        }
        ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(
                this.years);
        wvYear.setAdapter(adapter);
    }

    public void init() {
        // view加载
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_wheelview_dialog, null);
        setContentView(view);
        // 年控件
        wvYear = (WheelView) view.findViewById(R.id.wheel_view_year);
        wvYear.addChangingListener(this);
        // 设置可见条目数量
        wvYear.setVisibleItems(5);
        // 月控件
        wvMonth = (WheelView) view.findViewById(R.id.wheel_view_month);
        wvMonth.addChangingListener(this);
        wvMonth.setVisibleItems(5);
        // 更新数据
        updateYear();
        updateMonth();
        // 日控件
        if (type == YMDType) {
            wvDay = (WheelView) view.findViewById(R.id.wheel_view_day);
            wvDay.setVisibility(View.VISIBLE);
            wvDay.addChangingListener(this);
            wvDay.setVisibleItems(5);
            // 更新数据
            updateDay();
        }
        // 设置默认控件选中时间
        setDefaultTime(type, this.defaultTime);
        // 按钮控件
        TextView cancel = (TextView) view.findViewById(R.id.wheelview_cancel);
        cancel.setOnClickListener(this);
        TextView sure = (TextView) view.findViewById(R.id.wheelview_sure);
        sure.setOnClickListener(this);
        // 设置dialog宽高
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Three columns get a wider window than two.
        lp.width = (type == YMDType) ? DensityUtils.dp2px(context, 300) : DensityUtils.dp2px(context,
                260);
        lp.height = DensityUtils.dp2px(context, 346);
        dialogWindow.setAttributes(lp);
        // 设置点击空白不取消dialog
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        // Confirm reads each wheel's label and strips its suffix, so 3月 arrives as 3, and a day
        // keeps its padding, so 05日 arrives as 05. YMType passes null for the day. The callback is
        // called without a null check, so one must be set before confirming. Both buttons dismiss
        // the dialog.
        switch (v.getId()) {
            case R.id.wheelview_sure:
                if (type == YMType) {
                    String year = years[wvYear.getCurrentItem()].replace("年", "");
                    String month = months[wvMonth.getCurrentItem()].replace("月", "");
                    onSelectTimeCallBack.selectTime(year, month, null);
                } else if (type == YMDType) {
                    String year = years[wvYear.getCurrentItem()].replace("年", "");
                    String month = months[wvMonth.getCurrentItem()].replace("月", "");
                    String day = days[wvDay.getCurrentItem()].replace("日", "");
                    onSelectTimeCallBack.selectTime(year, month, day);
                }
                dismiss();
                break;
            case R.id.wheelview_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onChanged(WheelView wv, int oldValue, int newValue) {
        // Year-month mode has no day wheel to resize.
        if (type == YMType) {
            return;
        }
        // Changes to the day wheel itself need no rebuild.
        if (wv == wvYear || wv == wvMonth) {
            updateDay();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 自定义内容view
        init();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and touches outside are ignored, so only the cancel and confirm
        // buttons close this dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives the selected parts as strings without their suffixes; day is null in year-month
     * mode.
     */
    public interface OnSelectTimeCallBack {
        void selectTime(String year, String month, String day);
    }
}
