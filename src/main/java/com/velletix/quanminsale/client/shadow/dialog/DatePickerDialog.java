package com.velletix.quanminsale.client.shadow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 选日期（不早于 minDate，yyyy-MM-dd），从 current 开始；确定后交出“2019年”“03月”“05日”形式的年、月、日
 */
public class DatePickerDialog extends Dialog {

    public interface OnDateSetListener {
        void onDateSelected(String year, String month, String day);
    }

    public DatePickerDialog(Context context, String minDate, String current, final OnDateSetListener listener) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        final DatePicker picker = new DatePicker(context);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        try {
            picker.setMinDate(format.parse(minDate).getTime());
        } catch (ParseException e) {
            // 无效的最早日期不作限制
        }
        picker.setMaxDate(calendar.getTimeInMillis());
        try {
            calendar.setTime(format.parse(current));
        } catch (ParseException e) {
            // 当前值无效时从今天开始
        }
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        root.addView(picker);
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setPadding(40, 20, 40, 30);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onDateSelected(picker.getYear() + "年",
                        String.format(Locale.CHINA, "%02d月", picker.getMonth() + 1),
                        String.format(Locale.CHINA, "%02d日", picker.getDayOfMonth()));
            }
        });
        root.addView(confirm);
        setContentView(root);
    }
}
