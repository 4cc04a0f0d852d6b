package com.velletix.quanminsale.horizontal.order.dailog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图预览：从 position 开始，左右切换，点击关闭
 */
public class PhotoPreviewDialog extends Dialog {

    private List<String> photos;
    /** photos without the add cell's empty path: what is shown and counted */
    private List<String> pictures = new ArrayList<>();
    private int position;
    private ImageView image;
    private TextView index;

    public PhotoPreviewDialog(Context context, List<String> photos, int position) {
        super(context, R.style.normal_dialog);
        this.photos = photos;
        for (int i = 0; photos != null && i < photos.size(); i++) {
            if (!TextUtils.isEmpty(photos.get(i))) {
                pictures.add(photos.get(i));
            } else if (i < position) {
                position--;
            }
        }
        this.position = position;
        setContentView(R.layout.h_dialog_photo_preview);
        image = (ImageView) findViewById(R.id.iv_preview);
        index = (TextView) findViewById(R.id.tv_preview_index);
        findViewById(R.id.tv_preview_prev).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoto(PhotoPreviewDialog.this.position - 1);
            }
        });
        findViewById(R.id.tv_preview_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhoto(PhotoPreviewDialog.this.position + 1);
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_preview_delete).setVisibility(View.GONE);
        findViewById(R.id.tv_preview_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photos.remove(pictures.get(PhotoPreviewDialog.this.position));
                dismiss();
            }
        });
        showPhoto(position);
    }

    /** 可编辑时显示“删除”，删掉当前这张 */
    public void setEditable() {
        findViewById(R.id.tv_preview_delete).setVisibility(View.VISIBLE);
    }

    private void showPhoto(int target) {
        if (target < 0 || target >= pictures.size()) {
            return;
        }
        position = target;
        String path = pictures.get(position);
        ImageLoader.getInstance().displayImage(path == null || path.contains("://") ? path : "file://" + path, image);
        index.setText((position + 1) + "/" + pictures.size());
    }
}
