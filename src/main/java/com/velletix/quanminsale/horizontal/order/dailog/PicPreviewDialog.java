package com.velletix.quanminsale.horizontal.order.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velletix.quanminsale.R;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 看大图：网络图片、本地图片路径或资源图，点击关闭
 */
public class PicPreviewDialog extends Dialog {

    private ImageView ivPic;

    private PicPreviewDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.h_dialog_pic_preview);
        ivPic = (ImageView) findViewById(R.id.iv_pic_preview);
        ivPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public PicPreviewDialog(Context context, String path) {
        this(context);
        ImageLoader.getInstance().displayImage(path != null && path.startsWith("/") ? "file://" + path : path, ivPic);
    }

    public PicPreviewDialog(Context context, int resId) {
        this(context);
        ivPic.setImageResource(resId);
    }
}
