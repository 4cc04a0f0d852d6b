package com.velletix.quanminsale.horizontal.order.dailog;

import android.content.Context;
import android.widget.TextView;

import com.velletix.quanminsale.R;

/**
 * 佣金金额确认：显示应得佣金，确认后提交
 */
public class CheckMoneyDialog extends OrderDialog {

    public CheckMoneyDialog(Context context) {
        super(context, R.layout.h_dialog_check_money, R.id.btn_check_money_cancel);
    }

    public void setData(final String commissionId, String money, final ConfirmDialog.ConfirmListener2 listener) {
        ((TextView) findViewById(R.id.tv_check_money_value)).setText(money);
        postOnConfirm(R.id.btn_check_money_confirm, "/house/commission/check-money", commissionId, listener);
    }
}
