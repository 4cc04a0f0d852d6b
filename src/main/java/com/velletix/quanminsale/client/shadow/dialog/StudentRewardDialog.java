package com.velletix.quanminsale.client.shadow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.client.shadow.model.MasterChild;

/**
 * 一个徒弟带来的奖励
 */
public class StudentRewardDialog extends Dialog {

    public StudentRewardDialog(Context context, MasterChild.MasterChildData.MasterChildList child) {
        super(context);
        setTitle("徒弟奖励");
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 30, 40, 30);
        TextView text = new TextView(context);
        text.setText(child.getName() + "　加入时间：" + child.getCreated_at());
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
