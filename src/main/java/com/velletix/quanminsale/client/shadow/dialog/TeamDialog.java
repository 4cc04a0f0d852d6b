package com.velletix.quanminsale.client.shadow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.client.shadow.model.TeamInfo;

/**
 * 战队信息卡片
 */
public class TeamDialog extends Dialog {

    public TeamDialog(Context context, TeamInfo.TeamInfoData team) {
        super(context);
        setTitle("战队信息");
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 30, 40, 30);
        TextView text = new TextView(context);
        text.setText(team == null ? "" : team.getName() + "\n" + team.getNotice());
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
