package com.velletix.quanminsale.horizontal.order.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;

/**
 * 佣金金额确认：显示应得佣金，确认后提交
 */
public class CheckMoneyDialog extends Dialog {

    public CheckMoneyDialog(Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_check_money);
        findViewById(R.id.btn_check_money_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setData(final String commissionId, String money, final ConfirmDialog.ConfirmListener2 listener) {
        ((TextView) findViewById(R.id.tv_check_money_value)).setText(money);
        findViewById(R.id.btn_check_money_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.put("commission_id", commissionId);
                HttpClient.request(1, "/house/commission/check-money", params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        StateData data = (StateData) response;
                        if (data != null && data.getState() != null) {
                            ToastUtils.show(data.getState().getMsg());
                        }
                        dismiss();
                        listener.onConfirm();
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        ToastUtils.show(msg);
                    }
                }, StateData.class);
            }
        });
    }
}
