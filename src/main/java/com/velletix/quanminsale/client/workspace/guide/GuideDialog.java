package com.velletix.quanminsale.client.workspace.guide;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.util.PreferenceUtils;

/**
 * 新手引导：每个 key 只展示一次，关闭后记下
 */
public class GuideDialog extends Dialog {

    /** 首页使用引导 */
    public static final String KEY_GUIDE_SHOWN = "guide_shown";
    /** 合伙人首页引导 */
    public static final String KEY_PARTNER_DATA_GUIDE = "guide_partner_data";
    /** 合伙人挂盘详情的签约引导 */
    public static final String KEY_PARTNER_SIGN_GUIDE = "guide_partner_sign";
    /** 租房首页引导 */
    public static final String KEY_RENT_GUIDE = "guide_rent";
    /** 存房报备页引导 */
    public static final String GUIDE_KEY_SAVE_HOUSE = "guide_save_house";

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

    /** 依次显示 images 里的引导图，点一下看下一张，看完关闭；是否看过由调用方记下 */
    public GuideDialog(Context context, final int[] images) {
        super(context, R.style.normal_dialog);
        this.key = null;
        final ImageView imageView = new ImageView(context);
        imageView.setImageResource(images[0]);
        imageView.setOnClickListener(new View.OnClickListener() {
            private int index;

            @Override
            public void onClick(View v) {
                index++;
                if (index < images.length) {
                    imageView.setImageResource(images[index]);
                } else {
                    dismiss();
                }
            }
        });
        setContentView(imageView);
    }

    @Override
    public void dismiss() {
        if (key != null) {
            PreferenceUtils.getInstance().put(key, true);
        }
        super.dismiss();
    }

    /** 重新登录后引导重新展示 */
    public static void reset() {
        PreferenceUtils.getInstance().put(KEY_GUIDE_SHOWN, false);
    }
}
