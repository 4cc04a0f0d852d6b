package com.velletix.quanminsale.horizontal.order.dailog;

import android.content.Context;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.order.model.RentCommissionDetailData;

/**
 * 申请佣金：订单租客、物业，确认后提交申请
 */
public class ApplyCommissionDialog extends OrderDialog {

    public ApplyCommissionDialog(Context context) {
        super(context, R.layout.h_dialog_apply_commission, R.id.btn_apply_commission_cancel);
    }

    public void setData(final String commissionId, RentCommissionDetailData.Data data, final ConfirmDialog.ConfirmListener2 listener) {
        if (data.getOrder_info() != null) {
            ((TextView) findViewById(R.id.tv_apply_commission_info)).setText(data.getOrder_info().getEstate() + "  " + data.getOrder_info().getRent_name());
        }
        postOnConfirm(R.id.btn_apply_commission_confirm, "/house/commission/apply-commission", commissionId, listener);
    }
}
