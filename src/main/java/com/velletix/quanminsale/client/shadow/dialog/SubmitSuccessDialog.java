package com.velletix.quanminsale.client.shadow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


/**
 * 战队资料提交成功的提示
 */
public class SubmitSuccessDialog extends Dialog {

    public SubmitSuccessDialog(Context context) {
        super(context);
        setTitle("提交成功");
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(40, 30, 40, 30);
        TextView text = new TextView(context);
        text.setText("资料已提交，审核通过后战队即可使用。");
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
