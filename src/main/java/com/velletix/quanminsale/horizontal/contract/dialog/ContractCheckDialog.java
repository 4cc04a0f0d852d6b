package com.velletix.quanminsale.horizontal.contract.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.util.ToastUtils;

/**
 * 银行卡验证的短信验证码：输入后提交，或重新发送
 */
public class ContractCheckDialog extends Dialog implements View.OnClickListener {

    public interface ContractCheckListener {
        void onConfirm(String code);

        void onResend();
    }

    private final EditText codeEdit;
    private ContractCheckListener listener;

    public ContractCheckDialog(Context context) {
        super(context, R.style.dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h_dialog_contract_check);
        setCanceledOnTouchOutside(false);
        codeEdit = (EditText) findViewById(R.id.et_check_code);
        findViewById(R.id.tv_check_resend).setOnClickListener(this);
        findViewById(R.id.tv_check_confirm).setOnClickListener(this);
        findViewById(R.id.iv_check_close).setOnClickListener(this);
    }

    public void setCheckListener(ContractCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check_confirm:
                String code = codeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.show("请输入验证码");
                    return;
                }
                if (listener != null) {
                    listener.onConfirm(code);
                }
                break;
            case R.id.tv_check_resend:
                dismiss();
                if (listener != null) {
                    listener.onResend();
                }
                break;
            case R.id.iv_check_close:
                dismiss();
                break;
        }
    }
}
