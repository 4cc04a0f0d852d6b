package com.velletix.quanminsale.client.me.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;

/**
 * 选择性别，当前性别标蓝
 */
public class SexPickerDialog extends Dialog {

    public interface OnSexSelectedListener {
        void onSexSelected(String sex);
    }

    public SexPickerDialog(Context context, String lastSex, final OnSexSelectedListener listener) {
        super(context, R.style.normal_dialog);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        for (final String sex : new String[]{"男", "女"}) {
            TextView item = new TextView(context);
            item.setPadding(pad * 4, pad, pad * 4, pad);
            item.setGravity(Gravity.CENTER);
            item.setText(sex);
            item.setTextColor(sex.equals(lastSex) ? Color.rgb(0x00, 0x66, 0xcc) : Color.BLACK);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    listener.onSexSelected(sex);
                }
            });
            content.addView(item);
        }
        setContentView(content);
    }
}
