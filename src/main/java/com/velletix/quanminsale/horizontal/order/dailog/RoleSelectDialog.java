package com.velletix.quanminsale.horizontal.order.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velletix.quanminsale.R;

/**
 * 提现身份说明：战队钱包可按公司或个人身份提现，各自需绑定的账户
 */
public class RoleSelectDialog extends Dialog {

    public RoleSelectDialog(Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_role_select);
        findViewById(R.id.btn_role_select_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
