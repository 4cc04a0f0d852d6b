package com.velletix.quanminsale.client.common.manager;

import android.widget.ImageView;

import com.velletix.quanminsale.R;

/**
 * 按经验值显示等级图标
 */
public class IntegralIconBinder {

    public static void bind(ImageView imageView, String integral) {
        int level = LevelHelper.getLevel(integral);
        imageView.setImageResource(R.drawable.icon_integral_level);
        imageView.setImageLevel(level);
        imageView.setContentDescription("Lv." + level);
    }
}
