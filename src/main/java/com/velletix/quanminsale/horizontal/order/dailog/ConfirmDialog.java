package com.velletix.quanminsale.horizontal.order.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velletix.quanminsale.R;

/**
 * 确认对话框：标题、内容，左(取消)右(确定)两个按钮或只有右按钮
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    public interface ConfirmListener {
        void onLeftClick();

        void onRightClick();
    }

    public interface ConfirmListener2 {
        void onConfirm();
    }

    public interface RightClickListener {
        void onRightClick();
    }

    private TextView tvTitle;
    private TextView tvContent;
    private TextView btnLeft;
    private TextView btnRight;
    private View divider;

    private ConfirmListener confirmListener;
    private RightClickListener rightClickListener;
    private boolean autoDismiss = true;

    public ConfirmDialog(Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_confirm);
        tvTitle = (TextView) findViewById(R.id.tv_confirm_title);
        tvContent = (TextView) findViewById(R.id.tv_confirm_content);
        btnLeft = (TextView) findViewById(R.id.btn_confirm_left);
        btnRight = (TextView) findViewById(R.id.btn_confirm_right);
        divider = findViewById(R.id.view_confirm_divider);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    /** 只有一个按钮的提示框，点击后回调 onConfirm */
    public static ConfirmDialog create(Context context, String msg, String button, final ConfirmListener2 listener) {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.hideTitle();
        dialog.setMessage(msg);
        dialog.hideLeftButton();
        dialog.setRightText(button);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setRightClickListener(new RightClickListener() {
            @Override
            public void onRightClick() {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        return dialog;
    }

    public void setTitleText(CharSequence title) {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    public void hideTitle() {
        tvTitle.setVisibility(View.GONE);
    }

    public void setMessage(CharSequence message) {
        tvContent.setText(message);
    }

    public String getContentText() {
        return tvContent.getText().toString();
    }

    public TextView getContentView() {
        return tvContent;
    }

    public void setLeftText(CharSequence text) {
        btnLeft.setText(text);
    }

    public void setRightText(CharSequence text) {
        btnRight.setText(text);
    }

    /** 只保留右按钮 */
    public void hideLeftButton() {
        btnLeft.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
    }

    public void showLeftButton() {
        btnLeft.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);
    }

    /** 点击按钮后是否自动关闭 */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void setRightClickListener(RightClickListener listener) {
        this.rightClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (autoDismiss) {
            dismiss();
        }
        if (v == btnLeft) {
            if (confirmListener != null) {
                confirmListener.onLeftClick();
            }
        } else if (v == btnRight) {
            if (confirmListener != null) {
                confirmListener.onRightClick();
            }
            if (rightClickListener != null) {
                rightClickListener.onRightClick();
            }
        }
    }
}
