package com.velletix.quanminsale.horizontal.order.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.velletix.quanminsale.R;


/**
 * 驳回原因：输入原因，左取消右确定
 */
public class RejectReasonDialog extends Dialog implements View.OnClickListener {

    public interface OnReasonListener {
        void onConfirm(String reason);

        void onCancel();
    }

    private EditText etReason;
    private OnReasonListener listener;

    public RejectReasonDialog(Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_reject_reason);
        etReason = (EditText) findViewById(R.id.et_reject_reason);
        findViewById(R.id.btn_reject_cancel).setOnClickListener(this);
        findViewById(R.id.btn_reject_confirm).setOnClickListener(this);
    }

    public void setOnReasonListener(OnReasonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.btn_reject_cancel) {
            listener.onCancel();
        } else {
            listener.onConfirm(etReason.getText().toString().trim());
        }
    }
}
