package com.velletix.quanminsale.horizontal.me.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.velletix.quanminsale.R;

/**
 * 券的核销二维码
 */
public class QrcodeDialog extends Dialog {
    private final ImageView qrcodeView;

    public QrcodeDialog(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h_dialog_ticket_qrcode);
        qrcodeView = (ImageView) findViewById(R.id.iv_ticket_qrcode);
        findViewById(R.id.iv_ticket_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setQrcode(String qrcode) {
        qrcodeView.setImageBitmap(qrcode == null ? null : CodeUtils.createImage(qrcode, 400, 400, null));
    }
}
