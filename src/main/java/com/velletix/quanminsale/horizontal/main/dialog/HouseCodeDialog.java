package com.velletix.quanminsale.horizontal.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.me.model.LookHouseQrcode;

import java.util.List;

/**
 * 扫房源码：该房源已有的看房预约（租客、电话、预约时间）
 */
public class HouseCodeDialog extends Dialog {

    public HouseCodeDialog(Context context, List<LookHouseQrcode.DataBeanX.DataBean> list) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_house_code);
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (LookHouseQrcode.DataBeanX.DataBean item : list) {
                sb.append(item.getRent_name()).append("  ").append(item.getRent_mobile()).append("  ")
                        .append(item.getReserve_start_time()).append(" - ").append(item.getReserve_end_time()).append("\n");
            }
        }
        ((TextView) findViewById(R.id.tv_house_code_list)).setText(sb.toString().trim());
        findViewById(R.id.btn_house_code_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
