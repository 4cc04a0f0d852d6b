package com.velletix.quanminsale.client.workspace.guide;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.util.PreferenceUtils;

/**
 * 新手引导：每个 key 只展示一次，关闭后记下
 */
public class GuideDialog extends Dialog {

    /** 首页使用引导 */
    public static final String KEY_GUIDE_SHOWN = "guide_shown";

    private final String key;

    public GuideDialog(Context context, String key) {
        super(context, R.style.normal_dialog);
        this.key = key;
        setContentView(R.layout.h_dialog_guide);
        findViewById(R.id.btn_guide_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        PreferenceUtils.getInstance().put(key, true);
        super.dismiss();
    }

    /** 重新登录后引导重新展示 */
    public static void reset() {
        PreferenceUtils.getInstance().put(KEY_GUIDE_SHOWN, false);
    }
}
