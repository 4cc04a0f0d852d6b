package com.velletix.quanminsale.horizontal.order.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;


import com.velletix.quanminsale.R;


/**
 * 报备说明：报备规则文字，关闭按钮
 */
public class OrderExplainDialog extends Dialog {

    public OrderExplainDialog(Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_order_explain);
        findViewById(R.id.btn_order_explain_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
