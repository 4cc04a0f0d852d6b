package com.velletix.quanminsale.horizontal.contract.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.velletix.quanminsale.R;

/**
 * 下载合同到手机：显示下载地址的二维码，用手机扫码下载
 */
public class MobileDownloadDialog extends Dialog {

    public MobileDownloadDialog(Context context, String downloadUrl) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h_dialog_mobile_download);
        ImageView qrView = (ImageView) findViewById(R.id.iv_download_qrcode);
        qrView.setImageBitmap(CodeUtils.createImage(downloadUrl, 400, 400, null));
        ((TextView) findViewById(R.id.tv_download_url)).setText(downloadUrl);
        findViewById(R.id.iv_download_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
