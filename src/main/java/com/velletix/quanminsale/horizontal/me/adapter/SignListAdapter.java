package com.velletix.quanminsale.horizontal.me.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.me.model.SignListResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 签到日历：每行一个月（“yyyy年MM月”），下面按周排出各天；已签到、提醒签到和活动日各有颜色
 */
public class SignListAdapter extends BaseAdapter {
    public static final SimpleDateFormat MONTH_FORMAT = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
    private static final SimpleDateFormat DAY_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private final Context context;
    private final List<String> months = new ArrayList<>();
    private Map<String, SignListResponse.SignData> signData = new HashMap<>();
    private List<String> noticeDays = new ArrayList<>();
    private Map<String, Boolean> activityDays = new HashMap<>();

    public SignListAdapter(Context context) {
        this.context = context;
    }

    public void setMonths(List<String> list) {
        months.clear();
        months.addAll(list);
        notifyDataSetChanged();
    }

    public void addMonth(String month) {
        months.add(month);
        notifyDataSetChanged();
    }

    public void setSignData(Map<String, SignListResponse.SignData> data) {
        signData = new HashMap<>(data);
        notifyDataSetChanged();
    }

    public void setNoticeDays(List<String> days) {
        noticeDays = new ArrayList<>(days);
        notifyDataSetChanged();
    }

    public void setActivityDays(Map<String, Boolean> days) {
        activityDays = new HashMap<>(days);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return months.size();
    }

    @Override
    public Object getItem(int position) {
        return months.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.h_item_sign_month, parent, false);
        }
        String month = months.get(position);
        ((TextView) convertView.findViewById(R.id.tv_sign_date)).setText(month);
        LinearLayout daysLayout = (LinearLayout) convertView.findViewById(R.id.ll_sign_days);
        daysLayout.removeAllViews();
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(MONTH_FORMAT.parse(month));
        } catch (ParseException e) {
            return convertView;
        }
        int firstWeekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout week = null;
        for (int cell = 0; cell < firstWeekday + days || cell % 7 != 0; cell++) {
            if (cell % 7 == 0) {
                week = new LinearLayout(context);
                week.setOrientation(LinearLayout.HORIZONTAL);
                daysLayout.addView(week);
            }
            TextView dayView = new TextView(context);
            dayView.setGravity(Gravity.CENTER);
            dayView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (cell >= firstWeekday && cell < firstWeekday + days) {
                int day = cell - firstWeekday + 1;
                calendar.set(Calendar.DAY_OF_MONTH, day);
                String key = DAY_FORMAT.format(calendar.getTime());
                dayView.setText(String.valueOf(day));
                if (signData.containsKey(key)) {
                    dayView.setTextColor(Color.WHITE);
                    dayView.setBackgroundColor(Color.parseColor("#2A5CAA"));
                } else if (noticeDays.contains(key)) {
                    dayView.setTextColor(Color.parseColor("#f25322"));
                } else if (Boolean.TRUE.equals(activityDays.get(key))) {
                    dayView.setTextColor(Color.parseColor("#FF9800"));
                } else {
                    dayView.setTextColor(Color.parseColor("#333333"));
                }
            }
            week.addView(dayView);
        }
        return convertView;
    }
}
