package com.velletix.quanminsale.client.common.util;

import android.content.Context;

/**
 * dp 与像素换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
