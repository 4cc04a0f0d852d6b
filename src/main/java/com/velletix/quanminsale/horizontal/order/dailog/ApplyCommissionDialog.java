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
import com.velletix.quanminsale.horizontal.order.model.RentCommissionDetailData;

/**
 * 申请佣金：订单租客、物业，确认后提交申请
 */
public class ApplyCommissionDialog extends Dialog {

    public ApplyCommissionDialog(Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_apply_commission);
        findViewById(R.id.btn_apply_commission_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setData(final String commissionId, RentCommissionDetailData.Data data, final ConfirmDialog.ConfirmListener2 listener) {
        if (data.getOrder_info() != null) {
            ((TextView) findViewById(R.id.tv_apply_commission_info)).setText(data.getOrder_info().getEstate() + "  " + data.getOrder_info().getRent_name());
        }
        findViewById(R.id.btn_apply_commission_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestParams params = new RequestParams();
                params.put("commission_id", commissionId);
                HttpClient.request(1, "/house/commission/apply-commission", params, new HttpClient.ResponseCallback() {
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
