package com.velletix.quanminsale.client.common.manager;

import android.widget.ImageView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.util.StringUtils;

/**
 * 按经验值显示等级图标
 */
public class IntegralIconBinder {

    /** 各等级所需的最低经验值，下标 + 1 为等级 */
    private static final int[] LEVEL_MIN = {0, 100, 500, 2000, 5000, 10000};

    public static void bind(ImageView imageView, String integral) {
        int value = StringUtils.toInt(integral);
        int level = 1;
        for (int i = 0; i < LEVEL_MIN.length; i++) {
            if (value >= LEVEL_MIN[i]) {
                level = i + 1;
            }
        }
        imageView.setImageResource(R.drawable.icon_integral_level);
        imageView.setImageLevel(level);
        imageView.setContentDescription("Lv." + level);
    }
}
