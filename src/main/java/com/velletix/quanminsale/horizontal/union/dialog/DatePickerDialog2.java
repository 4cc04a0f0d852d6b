package com.velletix.quanminsale.horizontal.union.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;

import com.velletix.quanminsale.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 选一个日期，回调年、月、日（月、日两位）；fromToday 时不能选今天以前的日子
 */
public class DatePickerDialog2 extends Dialog implements View.OnClickListener {

    public interface DatePickCallback {
        void onDatePicked(String year, String month, String day);
    }

    private final DatePicker datePicker;
    private DatePickCallback callback;

    public DatePickerDialog2(Context context) {
        this(context, false);
    }

    public DatePickerDialog2(Context context, boolean fromToday) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h_dialog_date_picker);
        datePicker = (DatePicker) findViewById(R.id.dp_date);
        if (fromToday) {
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            datePicker.setMinDate(today.getTimeInMillis());
        }
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    public void setCallback(DatePickCallback callback) {
        this.callback = callback;
    }

    /** yyyy-MM-dd；读不懂的文本不改变当前日期 */
    public void setDate(String date) {
        if (date == null) {
            return;
        }
        String[] parts = date.trim().split("-");
        if (parts.length < 3) {
            return;
        }
        try {
            datePicker.updateDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1,
                    Integer.parseInt(parts[2].substring(0, Math.min(2, parts[2].length()))));
        } catch (NumberFormatException ignored) {
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_sure && callback != null) {
            callback.onDatePicked(String.valueOf(datePicker.getYear()),
                    String.format(Locale.US, "%02d", datePicker.getMonth() + 1),
                    String.format(Locale.US, "%02d", datePicker.getDayOfMonth()));
        }
    }
}
