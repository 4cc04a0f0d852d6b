package com.velletix.quanminsale.horizontal.main.dialog;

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
 * 小二修改自己的微信号和简介
 */
public class EditKojiInfoDialog extends Dialog implements View.OnClickListener {

    private EditText etWechat;
    private EditText etIntroduction;

    public EditKojiInfoDialog(Context context, String wechat, String introduction) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_edit_koji_info);
        etWechat = (EditText) findViewById(R.id.et_koji_wechat);
        etIntroduction = (EditText) findViewById(R.id.et_koji_introduction);
        etWechat.setText(wechat);
        etIntroduction.setText(introduction);
        findViewById(R.id.btn_koji_info_cancel).setOnClickListener(this);
        findViewById(R.id.btn_koji_info_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_koji_info_cancel) {
            dismiss();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("wechat", etWechat.getText().toString().trim());
        params.put("introduction", etIntroduction.getText().toString().trim());
        HttpClient.request(HttpClient.GET, "/app/koji/edit-koji-info", params, new HttpClient.ResponseCallback() {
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
