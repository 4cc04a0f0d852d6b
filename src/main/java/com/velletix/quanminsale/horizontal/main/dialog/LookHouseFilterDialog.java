package com.velletix.quanminsale.horizontal.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.HouseFilter;

/**
 * 租房房源筛选：租金区间、面积区间，确定后交出筛选条件
 */
public class LookHouseFilterDialog extends Dialog implements View.OnClickListener {

    public interface OnFilterResultListener {
        void onResult(HouseFilter houseFilter);
    }

    private EditText etMoneyStart;
    private EditText etMoneyEnd;
    private EditText etAcreageStart;
    private EditText etAcreageEnd;
    private OnFilterResultListener listener;

    public LookHouseFilterDialog(Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_look_house_filter);
        etMoneyStart = (EditText) findViewById(R.id.et_filter_money_start);
        etMoneyEnd = (EditText) findViewById(R.id.et_filter_money_end);
        etAcreageStart = (EditText) findViewById(R.id.et_filter_acreage_start);
        etAcreageEnd = (EditText) findViewById(R.id.et_filter_acreage_end);
        findViewById(R.id.btn_filter_reset).setOnClickListener(this);
        findViewById(R.id.btn_filter_confirm).setOnClickListener(this);
    }

    public void setOnFilterResultListener(OnFilterResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_filter_reset) {
            etMoneyStart.setText("");
            etMoneyEnd.setText("");
            etAcreageStart.setText("");
            etAcreageEnd.setText("");
            return;
        }
        dismiss();
        if (listener != null) {
            listener.onResult(new HouseFilter("", "", etMoneyStart.getText().toString().trim(), etMoneyEnd.getText().toString().trim(),
                    etAcreageStart.getText().toString().trim(), etAcreageEnd.getText().toString().trim(), "", "", "", ""));
        }
    }
}
