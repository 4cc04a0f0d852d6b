package com.velletix.quanminsale.horizontal.partner.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.KojiPartnerManager;
import com.velletix.quanminsale.client.me.model.KoJiPartner;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;

/**
 * 合伙人的专属小二：头像、名字、电话（由 KojiPartnerManager 读取）
 */
public class KojiDialog extends Dialog {
    private final ImageView headView;
    private final TextView nameView, mobileView;

    public KojiDialog(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h_dialog_koji);
        headView = (ImageView) findViewById(R.id.iv_koji_head);
        nameView = (TextView) findViewById(R.id.tv_koji_name);
        mobileView = (TextView) findViewById(R.id.tv_koji_mobile);
        findViewById(R.id.iv_koji_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        KojiPartnerManager.getInstance().requestPartner(context, new KojiPartnerManager.KojiPartnerListener() {
            @Override
            public void onPartnerLoaded(KoJiPartner.Data data) {
                if (data == null) {
                    return;
                }
                nameView.setText(StringUtils.nullToEmpty(data.getName()));
                mobileView.setText(StringUtils.nullToEmpty(data.getMobile()));
                ImageLoader.getInstance().displayImage(data.getHead_pic(), headView, ImageOptions.AVATAR_OPTIONS);
            }
        });
    }
}
