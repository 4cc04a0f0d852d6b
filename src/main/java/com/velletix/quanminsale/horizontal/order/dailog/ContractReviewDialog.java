package com.velletix.quanminsale.horizontal.order.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;

/**
 * 合同初审意见：填写意见，通过或驳回(/house/rent-sign-contract/first-trial)
 */
public class ContractReviewDialog extends Dialog {

    private final String contractId;
    private final EditText noteEdit;

    public ContractReviewDialog(Context context, String contractId) {
        super(context, R.style.normal_dialog);
        this.contractId = contractId;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(40, 30, 40, 30);
        TextView title = new TextView(context);
        title.setText("审核意见");
        title.setTextSize(17);
        noteEdit = new EditText(context);
        noteEdit.setHint("请输入审核意见");
        noteEdit.setMinWidth(500);
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(button(context, "驳回", "2"));
        buttons.addView(button(context, "通过", "1"));
        root.addView(title);
        root.addView(noteEdit);
        root.addView(buttons);
        setContentView(root);
    }

    private TextView button(Context context, String text, final String status) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setPadding(30, 24, 30, 0);
        view.setTextColor(0xFF2A5CAA);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit(status);
            }
        });
        return view;
    }

    private void submit(String status) {
        String note = noteEdit.getText().toString().trim();
        if ("2".equals(status) && note.length() == 0) {
            ToastUtils.show("请输入驳回原因");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("contract_id", contractId);
        params.put("status", status);
        params.put("note", note);
        HttpClient.request(getContext(), HttpClient.POST, "/house/rent-sign-contract/first-trial", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                ToastUtils.show(((CommonData) response).getMsg());
                dismiss();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
            }
        }, CommonData.class);
    }
}
