package com.velletix.quanminsale.horizontal.order.dailog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velletix.quanminsale.R;


/**
 * 报备结果：客户名、结果说明、涉及项目，可带一个确定按钮
 */
public class ReportResultDialog extends Dialog {

    public interface ReportResultListener {
        void onConfirm();
    }

    private TextView tvCustomer;
    private TextView tvMessage;
    private TextView tvProjects;
    private TextView btnConfirm;

    private ReportResultDialog(Context context, final ReportResultListener listener) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_report_result);
        tvCustomer = (TextView) findViewById(R.id.tv_report_customer);
        tvMessage = (TextView) findViewById(R.id.tv_report_message);
        tvProjects = (TextView) findViewById(R.id.tv_report_projects);
        btnConfirm = (TextView) findViewById(R.id.btn_report_confirm);
        btnConfirm.setVisibility(View.GONE);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        findViewById(R.id.btn_report_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static ReportResultDialog create(Context context, ReportResultListener listener) {
        return new ReportResultDialog(context, listener);
    }

    public void setCustomerName(String name) {
        tvCustomer.setText(name);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void setProjectNames(String names) {
        tvProjects.setText(names);
    }

    public void setConfirmText(String text) {
        btnConfirm.setText(text);
    }

    public void setConfirmVisible() {
        btnConfirm.setVisibility(View.VISIBLE);
    }
}
