package com.velletix.quanminsale.horizontal.order.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;

/**
 * 到访反馈：填写反馈内容提交给该订单
 */
public class FeedbackDialog extends Dialog implements View.OnClickListener {

    private String orderId;
    private EditText etContent;

    public FeedbackDialog(Context context, String orderId) {
        super(context, R.style.normal_dialog);
        this.orderId = orderId;
        setContentView(R.layout.h_dialog_feedback);
        etContent = (EditText) findViewById(R.id.et_feedback_content);
        findViewById(R.id.btn_feedback_cancel).setOnClickListener(this);
        findViewById(R.id.btn_feedback_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_feedback_cancel) {
            dismiss();
            return;
        }
        String content = etContent.getText().toString().trim();
        if (content.length() == 0) {
            ToastUtils.show("请输入反馈内容");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("id", orderId);
        params.put("content", content);
        HttpClient.request(HttpClient.POST, "/app/order/order-feedback", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                StateData data = (StateData) response;
                if (data != null && data.getState() != null) {
                    ToastUtils.show(data.getState().getMsg());
                }
                dismiss();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
            }
        }, StateData.class);
    }
}
