package com.velletix.quanminsale.horizontal.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velletix.quanminsale.R;

/**
 * 未开通借运宝时首页弹出的开通指引
 */
public class JybGuideDialog extends Dialog {

    public JybGuideDialog(Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_jyb_guide);
        findViewById(R.id.btn_jyb_guide_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
