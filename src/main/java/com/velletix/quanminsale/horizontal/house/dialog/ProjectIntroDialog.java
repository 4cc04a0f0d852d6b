package com.velletix.quanminsale.horizontal.house.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velletix.quanminsale.R;

/**
 * 楼盘简介弹窗：显示项目介绍（可含 html），点"知道了"关闭。
 */
public class ProjectIntroDialog extends Dialog {

    public ProjectIntroDialog(Context context, String intro) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h_dialog_project_intro);
        ((TextView) findViewById(R.id.tv_project_intro)).setText(intro == null ? "" : Html.fromHtml(intro));
        findViewById(R.id.tv_intro_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
