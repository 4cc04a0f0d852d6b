package com.velletix.quanminsale.horizontal.order.dailog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.velletix.quanminsale.R;


/**
 * 租客信息：姓名、电话、租期起止，左取消右确定
 */
public class RentInfoDialog extends OrderDialog implements View.OnClickListener {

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
        super(context, R.layout.h_dialog_rent_info, R.id.btn_rent_info_cancel);
        etName = (EditText) findViewById(R.id.et_rent_info_name);
        etPhone = (EditText) findViewById(R.id.et_rent_info_phone);
        etStartTime = (EditText) findViewById(R.id.et_rent_info_start);
        etEndTime = (EditText) findViewById(R.id.et_rent_info_end);
        findViewById(R.id.btn_rent_info_confirm).setOnClickListener(this);
    }

    public void setListener(RentInfoDialogListener listener) {
        this.listener = listener;
    }

    @Override
    void cancelled() {
        if (listener != null) {
            listener.onCancel();
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onConfirm(etName.getText().toString().trim(), etPhone.getText().toString().trim(),
                    etStartTime.getText().toString().trim(), etEndTime.getText().toString().trim());
        }
    }
}
