package com.velletix.quanminsale.horizontal.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.BaseApplication;

/**
 * 战队评分码：战队成员用首页扫码扫这张码给小二评分
 */
public class GradeDialog extends Dialog {

    public GradeDialog(Context context, String squadronId) {
        super(context, R.style.normal_dialog);
        setContentView(R.layout.h_dialog_grade);
        ((TextView) findViewById(R.id.tv_grade_squadron)).setText("战队编号：" + squadronId);
        ((ImageView) findViewById(R.id.iv_grade_qrcode)).setImageBitmap(
                CodeUtils.createImage("qrcode_grade_koji_id:" + BaseApplication.getUserInfo().getId(), 450, 450, null));
        findViewById(R.id.btn_grade_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
