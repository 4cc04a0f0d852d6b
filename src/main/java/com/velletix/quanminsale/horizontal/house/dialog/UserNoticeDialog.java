package com.velletix.quanminsale.horizontal.house.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.velletix.quanminsale.R;

/**
 * 询价须知弹窗：说明文字在布局里，点"知道了"关闭。
 */
public class UserNoticeDialog extends Dialog {

    public UserNoticeDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.h_dialog_user_notice);
        findViewById(R.id.tv_notice_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
