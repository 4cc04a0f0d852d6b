package com.velletix.quanminsale.horizontal.organize.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.util.ToastUtils;

/**
 * 输入一行文字：标题、左侧标签、输入框（提示语）；确定时把文字交给监听者，由它关闭对话框
 */
public class TextInputDialog extends Dialog implements View.OnClickListener {

    public interface TextInputListener {
        void onConfirm(String text);
    }

    private final EditText inputView;
    private final String hint;
    private TextInputListener listener;

    public TextInputDialog(Context context, String title, String label, String hint, String text) {
        super(context, R.style.dialog);
        this.hint = hint;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h_dialog_text_input);
        ((TextView) findViewById(R.id.tv_input_title)).setText(title);
        ((TextView) findViewById(R.id.tv_input_label)).setText(label);
        inputView = (EditText) findViewById(R.id.et_input);
        inputView.setHint(hint);
        if (text != null) {
            inputView.setText(text);
        }
        findViewById(R.id.tv_input_cancel).setOnClickListener(this);
        findViewById(R.id.tv_input_confirm).setOnClickListener(this);
    }

    public EditText getInputView() {
        return inputView;
    }

    public void setConfirmListener(TextInputListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_input_cancel) {
            dismiss();
            return;
        }
        String text = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show(hint);
            return;
        }
        if (listener != null) {
            listener.onConfirm(text);
        }
    }
}
