package com.velletix.quanminsale.client.me.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;

/**
 * 选图方式：1 相册，2 拍照，3 推荐图片(showRecommend 为 true 时才有)
 */
public class PicTypeDialog extends Dialog {

    public interface PicTypeListener {
        void selectPicType(int type);
    }

    private final PicTypeListener listener;
    private final LinearLayout content;

    public PicTypeDialog(Context context, PicTypeListener listener, boolean showRecommend) {
        super(context, R.style.normal_dialog);
        this.listener = listener;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        addItem("拍照", 2);
        addItem("从相册选择", 1);
        if (showRecommend) {
            addItem("选择推荐图片", 3);
        }
        addItem("取消", 0);
        setContentView(content);
    }

    private void addItem(String text, final int type) {
        TextView item = new TextView(getContext());
        int pad = (int) (14 * getContext().getResources().getDisplayMetrics().density);
        item.setPadding(pad * 4, pad, pad * 4, pad);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.BLACK);
        item.setText(text);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (type != 0 && listener != null) {
                    listener.selectPicType(type);
                }
            }
        });
        content.addView(item);
    }
}
