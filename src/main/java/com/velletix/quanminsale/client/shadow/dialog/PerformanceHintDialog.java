package com.velletix.quanminsale.client.shadow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * 业绩统计口径说明
 */
public class PerformanceHintDialog extends Dialog {

    public PerformanceHintDialog(Context context) {
        super(context);
        setTitle("统计说明");
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 30, 40, 30);
        TextView text = new TextView(context);
        text.setText("报备、到访、认购、成交按订单当前状态统计，时间以订单状态变化的时间为准。");
        root.addView(text);
        TextView close = new TextView(context);
        close.setText("知道了");
        close.setPadding(0, 30, 0, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(close);
        setContentView(root);
    }
}
