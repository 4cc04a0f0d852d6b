package com.velletix.quanminsale.horizontal.union.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;

import com.velletix.quanminsale.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 选一个日期，确定后回调所选日期及其 yyyy-MM-dd 文本
 */
public class DatePickerDialog extends Dialog implements View.OnClickListener {

    public interface OnDateSelectListener {
        void onDateSelect(Date date, String dateStr);
    }

    private final DatePicker datePicker;
    private final OnDateSelectListener listener;

    public DatePickerDialog(Context context, OnDateSelectListener listener) {
        super(context, R.style.dialog);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h_dialog_date_picker);
        datePicker = (DatePicker) findViewById(R.id.dp_date);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    /** 打开时停在这一天；null 不变 */
    public void setDate(Date date) {
        if (date == null) {
            return;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_sure && listener != null) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            Date date = c.getTime();
            listener.onDateSelect(date, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date));
        }
    }
}
