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
 * 存房订单转单：确认后把订单转出，回调新订单号
 */
public class TransferConfirmDialog extends Dialog implements View.OnClickListener {

    public interface ConfirmListener {
        void onConfirm(String qMMFOrderId);
    }

    private String orderId;
    private ConfirmListener listener;

    public TransferConfirmDialog(Context context, String orderId) {
        super(context, R.style.normal_dialog);
        this.orderId = orderId;
        setContentView(R.layout.h_dialog_transfer_confirm);
        ((TextView) findViewById(R.id.tv_transfer_message)).setText("确认将该存房订单转单？");
        findViewById(R.id.btn_transfer_cancel).setOnClickListener(this);
        findViewById(R.id.btn_transfer_confirm).setOnClickListener(this);
    }

    public void setConfirmListener(ConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_transfer_cancel) {
            dismiss();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("qmmf_save_house_order_id", orderId);
        HttpClient.request(HttpClient.GET, "/house/save-order/transfer-order", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                StateData data = (StateData) response;
                if (data != null && data.getState() != null) {
                    ToastUtils.show(data.getState().getMsg());
                }
                if (listener != null) {
                    listener.onConfirm(orderId);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
            }
        }, StateData.class);
    }
}
