package com.velletix.quanminsale.horizontal.me.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.velletix.quanminsale.R;

/**
 * 邀请二维码（合伙人或经纪人），getBitmap 给出可分享、保存的二维码图
 */
public class QrCodeDialog extends Dialog {
    private final Bitmap bitmap;

    public QrCodeDialog(Context context, String url, boolean partner) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h_dialog_qrcode_share);
        bitmap = CodeUtils.createImage(url, 400, 400, null);
        ((ImageView) findViewById(R.id.iv_qrcode)).setImageBitmap(bitmap);
        ((TextView) findViewById(R.id.tv_qrcode_title)).setText(partner ? "扫码成为合伙人" : "扫码成为经纪人");
        findViewById(R.id.iv_qrcode_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
