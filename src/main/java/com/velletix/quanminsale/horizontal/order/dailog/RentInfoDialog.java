package com.velletix.quanminsale.horizontal.order.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.velletix.quanminsale.R;


/**
 * 租客信息：姓名、电话、租期起止，左取消右确定
 */
public class RentInfoDialog extends Dialog implements View.OnClickListener {

    public interface RentInfoDialogListener {
        void onConfirm(String name, String phone, String startTime, String endTime);

        void onCancel();
    }

    private EditText etName;
    private EditText etPhone;
    private EditText etStartTime;
    private EditText etEndTime;
    private RentInfoDialogListener listener;

    public RentInfoDialog(Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_rent_info);
        etName = (EditText) findViewById(R.id.et_rent_info_name);
        etPhone = (EditText) findViewById(R.id.et_rent_info_phone);
        etStartTime = (EditText) findViewById(R.id.et_rent_info_start);
        etEndTime = (EditText) findViewById(R.id.et_rent_info_end);
        findViewById(R.id.btn_rent_info_cancel).setOnClickListener(this);
        findViewById(R.id.btn_rent_info_confirm).setOnClickListener(this);
    }

    public void setListener(RentInfoDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.btn_rent_info_cancel) {
            listener.onCancel();
        } else {
            listener.onConfirm(etName.getText().toString().trim(), etPhone.getText().toString().trim(),
                    etStartTime.getText().toString().trim(), etEndTime.getText().toString().trim());
        }
    }
}
