package com.velletix.quanminsale.horizontal.order.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.ReceiveArriveAffirm;

/**
 * 到访确认二维码：给案场经理扫码确认到访
 */
public class QrCodeDialog extends Dialog {

    private String orderId;

    public QrCodeDialog(Context context, String orderId) {
        super(context, R.style.normal_dialog);
        this.orderId = orderId;
        setContentView(R.layout.h_dialog_qrcode);
        findViewById(R.id.tv_qrcode_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setData(ReceiveArriveAffirm.Data data) {
        ImageLoader.getInstance().displayImage(data.getQrcode(), (ImageView) findViewById(R.id.iv_qrcode));
        ((TextView) findViewById(R.id.tv_qrcode_manager)).setText(data.getManager_name() + "  " + data.getManager_mobile() + "  " + data.getManager_co());
    }
}
