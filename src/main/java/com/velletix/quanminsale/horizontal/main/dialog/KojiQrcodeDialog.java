package com.velletix.quanminsale.horizontal.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velletix.quanminsale.R;

/**
 * 群二维码说明：怎样取得微信群二维码并上传
 */
public class KojiQrcodeDialog extends Dialog {

    public KojiQrcodeDialog(Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_koji_qrcode);
        findViewById(R.id.btn_koji_qrcode_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
