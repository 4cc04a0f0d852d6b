package com.velletix.quanminsale.horizontal.order.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.order.model.RentHousePwdData;

/**
 * 门锁密码：密码和有效时间
 */
public class PasswordDialog extends Dialog {

    public PasswordDialog(Context context, RentHousePwdData.DataBean data) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_password);
        ((TextView) findViewById(R.id.tv_password_value)).setText(data.getLock_psd());
        ((TextView) findViewById(R.id.tv_password_time)).setText(data.getLimited_time());
        findViewById(R.id.btn_password_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
