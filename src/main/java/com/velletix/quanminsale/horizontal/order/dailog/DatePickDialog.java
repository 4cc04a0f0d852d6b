package com.velletix.quanminsale.horizontal.order.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.velletix.quanminsale.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;


/**
 * 选日期和时间，回调文字形如“2024年05月01日 周三 14:30”（日期、星期、时间，空格分隔）
 */
public class DatePickDialog extends Dialog {

    public interface DatePickListener {
        void selectTime(String time);
    }

    public DatePickDialog(Context context, final DatePickListener listener) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_date_pick);
        final DatePicker dpDate = (DatePicker) findViewById(R.id.dp_pick_date);
        final TimePicker tpTime = (TimePicker) findViewById(R.id.tp_pick_time);
        tpTime.setIs24HourView(true);
        findViewById(R.id.btn_pick_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_pick_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(dpDate.getYear(), dpDate.getMonth(), dpDate.getDayOfMonth(), tpTime.getCurrentHour(), tpTime.getCurrentMinute());
                dismiss();
                listener.selectTime(new SimpleDateFormat("yyyy年MM月dd日 EEE HH:mm", Locale.CHINA).format(calendar.getTime()));
            }
        });
    }
}
