package com.velletix.quanminsale.client.shadow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * 队长设置的管理规则
 */
public class ManagerRuleDialog extends Dialog {

    public ManagerRuleDialog(Context context, String rule) {
        super(context);
        setTitle("管理规则");
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 30, 40, 30);
        TextView text = new TextView(context);
        text.setText(android.text.TextUtils.isEmpty(rule) ? "队长暂未设置规则" : rule);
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
