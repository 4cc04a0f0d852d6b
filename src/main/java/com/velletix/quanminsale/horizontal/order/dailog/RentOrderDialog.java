package com.velletix.quanminsale.horizontal.order.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.order.model.RentOrderDetailData;

/**
 * 扫码查到的租房订单：订单号、租客、预计到达时间、备注
 */
public class RentOrderDialog extends Dialog {

    public RentOrderDialog(Context context, RentOrderDetailData.Data data) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_rent_order);
        ((TextView) findViewById(R.id.tv_rent_order_sn)).setText(data.getOrder_sn());
        ((TextView) findViewById(R.id.tv_rent_order_renter)).setText(data.getRent_name() + "  " + data.getRent_mobile());
        ((TextView) findViewById(R.id.tv_rent_order_arrive)).setText(data.getYu_arrive_time());
        ((TextView) findViewById(R.id.tv_rent_order_note)).setText(data.getNote());
        findViewById(R.id.btn_rent_order_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
