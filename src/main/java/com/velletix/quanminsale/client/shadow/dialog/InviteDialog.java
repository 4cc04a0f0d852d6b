package com.velletix.quanminsale.client.shadow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * 邀请成员的说明
 */
public class InviteDialog extends Dialog {

    public InviteDialog(Context context) {
        super(context);
        setTitle("邀请成员");
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 30, 40, 30);
        TextView text = new TextView(context);
        text.setText("把战队号发给好友，好友在无战队大厅搜索战队号申请加入，队长同意后即成为成员。");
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
