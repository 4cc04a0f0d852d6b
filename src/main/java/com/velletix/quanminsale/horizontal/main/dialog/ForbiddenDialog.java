package com.velletix.quanminsale.horizontal.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velletix.quanminsale.R;

/**
 * 账号被禁用的提示：只有一个“知道了”按钮
 */
public class ForbiddenDialog extends Dialog {

    public ForbiddenDialog(Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_forbidden);
        findViewById(R.id.btn_forbidden_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
