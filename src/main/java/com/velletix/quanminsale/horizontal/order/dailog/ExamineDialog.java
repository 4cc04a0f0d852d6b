package com.velletix.quanminsale.horizontal.order.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料审核不通过：勾选不合格的资料项，填写原因后提交
 */
public class ExamineDialog extends Dialog {

    private static final int[] CHECK_IDS = {R.id.cb_examine_deal_order, R.id.cb_examine_commission_table,
            R.id.cb_examine_commission_invoice, R.id.cb_examine_half_invoice, R.id.cb_examine_rent_card,
            R.id.cb_examine_business, R.id.cb_examine_contract_index, R.id.cb_examine_contract_sign};

    private EditText etNote;

    public ExamineDialog(Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_examine);
        etNote = (EditText) findViewById(R.id.et_examine_note);
        findViewById(R.id.btn_examine_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setData(boolean showRentCards, final String commissionId, final ConfirmDialog.ConfirmListener2 listener) {
        final int count = showRentCards ? 8 : 4;
        for (int i = 4; i < CHECK_IDS.length; i++) {
            findViewById(CHECK_IDS[i]).setVisibility(showRentCards ? View.VISIBLE : View.GONE);
        }
        findViewById(R.id.btn_examine_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> failed = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    if (((CheckBox) findViewById(CHECK_IDS[i])).isChecked()) {
                        failed.add(String.valueOf(i + 1));
                    }
                }
                if (failed.isEmpty()) {
                    ToastUtils.show("请选择不合格的资料");
                    return;
                }
                RequestParams params = new RequestParams();
                params.put("commission_id", commissionId);
                params.put("status", "1");
                params.put("fail_items", android.text.TextUtils.join(",", failed));
                params.put("note", etNote.getText().toString().trim());
                HttpClient.request(HttpClient.GET, "/house/commission/koji-examine", params, new HttpClient.ResponseCallback() {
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
