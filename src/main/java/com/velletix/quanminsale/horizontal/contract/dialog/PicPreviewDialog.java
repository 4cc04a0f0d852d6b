package com.velletix.quanminsale.horizontal.contract.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.util.ImageOptions;

/**
 * 看一张已上传的图片，可删除
 */
public class PicPreviewDialog extends Dialog implements View.OnClickListener {

    public interface OnDeleteListener {
        void onDelete();
    }

    private OnDeleteListener onDeleteListener;

    public PicPreviewDialog(Context context, String url) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h_dialog_contract_pic_preview);
        ImageLoader.getInstance().displayImage(url, (ImageView) findViewById(R.id.iv_preview), ImageOptions.defaultOptions);
        findViewById(R.id.tv_preview_delete).setOnClickListener(this);
        findViewById(R.id.iv_preview_close).setOnClickListener(this);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.tv_preview_delete && onDeleteListener != null) {
            onDeleteListener.onDelete();
        }
    }
}
