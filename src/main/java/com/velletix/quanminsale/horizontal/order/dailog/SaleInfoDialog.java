package com.velletix.quanminsale.horizontal.order.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.order.model.ReuploadRengouInfo;

/**
 * 认购信息：户型、房号、面积、总价、认购时间，左取消右确定
 */
public class SaleInfoDialog extends Dialog implements View.OnClickListener {

    protected EditText etHouseType;
    protected EditText etHouseNumber;
    protected EditText etOnlineSize;
    protected EditText etOnlineTotalPrice;
    protected EditText etBuyTime;
    private ConfirmDialog.ConfirmListener confirmListener;

    public SaleInfoDialog(Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_sale_info);
        etHouseType = (EditText) findViewById(R.id.et_sale_house_type);
        etHouseNumber = (EditText) findViewById(R.id.et_sale_house_number);
        etOnlineSize = (EditText) findViewById(R.id.et_sale_online_size);
        etOnlineTotalPrice = (EditText) findViewById(R.id.et_sale_online_total_price);
        etBuyTime = (EditText) findViewById(R.id.et_sale_buy_time);
        findViewById(R.id.lv_sale_house).setVisibility(View.GONE);
        findViewById(R.id.btn_sale_cancel).setOnClickListener(this);
        findViewById(R.id.btn_sale_confirm).setOnClickListener(this);
    }

    public void setData(ReuploadRengouInfo.RengouData.RengouInfo info) {
        if (info == null) {
            return;
        }
        etHouseType.setText(info.getHouse_type());
        etHouseNumber.setText(info.getHouse_number());
        etOnlineSize.setText(info.getOnline_size());
        etOnlineTotalPrice.setText(info.getOnline_total_price());
        etBuyTime.setText(info.getBuy_time());
    }

    public void setConfirmListener(ConfirmDialog.ConfirmListener listener) {
        this.confirmListener = listener;
    }

    public String getHouseType() {
        return etHouseType.getText().toString();
    }

    public String getHouseNumber() {
        return etHouseNumber.getText().toString();
    }

    public String getOnlineSize() {
        return etOnlineSize.getText().toString();
    }

    public String getOnlineTotalPrice() {
        return etOnlineTotalPrice.getText().toString();
    }

    public String getBuyTime() {
        return etBuyTime.getText().toString();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sale_cancel) {
            dismiss();
            if (confirmListener != null) {
                confirmListener.onLeftClick();
            }
        } else if (confirmListener != null) {
            confirmListener.onRightClick();
        }
    }
}
