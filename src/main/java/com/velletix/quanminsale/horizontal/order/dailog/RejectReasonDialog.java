package com.velletix.quanminsale.horizontal.order.dailog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.velletix.quanminsale.R;


/**
 * 驳回原因：输入原因，左取消右确定
 */
public class RejectReasonDialog extends OrderDialog implements View.OnClickListener {

    public interface OnReasonListener {
        void onConfirm(String reason);

        void onCancel();
    }

    private EditText etReason;
    private OnReasonListener listener;

    public RejectReasonDialog(Context context) {
        super(context, R.layout.h_dialog_reject_reason, R.id.btn_reject_cancel);
        etReason = (EditText) findViewById(R.id.et_reject_reason);
        findViewById(R.id.btn_reject_confirm).setOnClickListener(this);
    }

    public void setOnReasonListener(OnReasonListener listener) {
        this.listener = listener;
    }

    @Override
    void cancelled() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onConfirm(etReason.getText().toString().trim());
        }
    }
}
