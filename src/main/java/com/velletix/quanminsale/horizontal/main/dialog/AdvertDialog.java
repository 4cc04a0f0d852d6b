package com.velletix.quanminsale.horizontal.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.WorkSpaceAdData;

/**
 * 首页弹窗广告：广告图和标题，关闭按钮
 */
public class AdvertDialog extends Dialog {

    public AdvertDialog(Context context, WorkSpaceAdData.Data.Alert alert) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_advert);
        ((TextView) findViewById(R.id.tv_advert_title)).setText(alert.getAd_title());
        ImageLoader.getInstance().displayImage(alert.getAd_img(), (ImageView) findViewById(R.id.iv_advert_img));
        findViewById(R.id.btn_advert_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
