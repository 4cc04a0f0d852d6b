package com.velletix.quanminsale.horizontal.order.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;

/**
 * 订单对话框的共同部分：取消键关闭后交给 cancelled()；确定键可提交佣金操作
 */
abstract class OrderDialog extends Dialog {

    OrderDialog(Context context, int layoutId, int cancelId) {
        super(context, R.style.normal_dialog);
        setContentView(layoutId);
        findViewById(cancelId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                cancelled();
            }
        });
    }

    void cancelled() {
    }

    /** 确定键把 commission_id 提交到 path，成功后提示、关闭并通知 listener */
    void postOnConfirm(int confirmId, final String path, final String commissionId, final ConfirmDialog.ConfirmListener2 listener) {
        findViewById(confirmId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.put("commission_id", commissionId);
                HttpClient.request(HttpClient.GET, path, params, new HttpClient.ResponseCallback() {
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
