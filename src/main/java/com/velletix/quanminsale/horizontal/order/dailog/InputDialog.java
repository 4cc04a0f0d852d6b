package com.velletix.quanminsale.horizontal.order.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velletix.quanminsale.R;


/**
 * 填写原因的输入框：提示文字，左取消右确定；输入为空时不关闭
 */
public class InputDialog extends Dialog implements View.OnClickListener {

    private TextView tvHint;
    private EditText etInput;
    private ConfirmDialog.ConfirmListener confirmListener;

    public InputDialog(Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_input);
        tvHint = (TextView) findViewById(R.id.tv_input_hint);
        etInput = (EditText) findViewById(R.id.et_input_content);
        findViewById(R.id.btn_input_cancel).setOnClickListener(this);
        findViewById(R.id.btn_input_confirm).setOnClickListener(this);
    }

    public void setHintMessage(String message) {
        tvHint.setText(message);
    }

    public void setOnConfirmListener(ConfirmDialog.ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public String getInputText() {
        return etInput.getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_input_cancel) {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onLeftClick();
            }
            return;
        }
        if (confirmListener != null) {
            confirmListener.onRightClick();
        }
        if (getInputText().length() > 0) {
            dismiss();
        }
    }
}
