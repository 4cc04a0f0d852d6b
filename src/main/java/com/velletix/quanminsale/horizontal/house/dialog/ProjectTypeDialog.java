package com.velletix.quanminsale.horizontal.house.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velletix.quanminsale.R;

/**
 * 楼盘类型说明弹窗：显示项目类型，点"知道了"关闭。
 */
public class ProjectTypeDialog extends Dialog {

    public ProjectTypeDialog(Context context, String projectType) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h_dialog_project_type);
        ((TextView) findViewById(R.id.tv_project_type)).setText(projectType);
        findViewById(R.id.tv_type_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
