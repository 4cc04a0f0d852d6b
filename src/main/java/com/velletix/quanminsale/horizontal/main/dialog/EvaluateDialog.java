package com.velletix.quanminsale.horizontal.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;

/**
 * 扫小二评价码后给小二打分：星级和评语
 */
public class EvaluateDialog extends Dialog {

    private int type;
    private String kojiId;
    private RatingBar rbScore;
    private EditText etContent;

    public EvaluateDialog(Context context) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_evaluate);
        rbScore = (RatingBar) findViewById(R.id.rb_evaluate_score);
        etContent = (EditText) findViewById(R.id.et_evaluate_content);
        findViewById(R.id.btn_evaluate_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_evaluate_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setKojiId(String kojiId) {
        this.kojiId = kojiId;
    }

    private void submit() {
        if (rbScore.getRating() < 1) {
            ToastUtils.show("请选择评分");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("koji_id", kojiId);
        params.put("user_id", BaseApplication.getUserInfo().getId());
        params.put("type", String.valueOf(type));
        params.put("score", String.valueOf((int) rbScore.getRating()));
        params.put("content", etContent.getText().toString());
        HttpClient.request(HttpClient.POST, "/app/koji/evaluate", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                ToastUtils.show("评价成功");
                dismiss();
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {
                ToastUtils.show(strMsg);
            }
        }, null);
    }
}
