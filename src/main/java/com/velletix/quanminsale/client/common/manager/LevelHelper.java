package com.velletix.quanminsale.client.common.manager;

import com.velletix.quanminsale.framework.util.StringUtils;

/**
 * 经验值换算等级：各等级所需的最低经验值，下标 + 1 为等级
 */
public class LevelHelper {

    private static final int[] LEVEL_MIN = {0, 100, 500, 2000, 5000, 10000};

    public static int getLevel(String integral) {
        int value = StringUtils.toInt(integral);
        int level = 1;
        for (int i = 0; i < LEVEL_MIN.length; i++) {
            if (value >= LEVEL_MIN[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    /** 当前等级到下一等级的进度(0-100)，最高等级为 100 */
    public static int getProgress(String integral) {
        int level = getLevel(integral);
        if (level >= LEVEL_MIN.length) {
            return 100;
        }
        int from = LEVEL_MIN[level - 1];
        int to = LEVEL_MIN[level];
        return (StringUtils.toInt(integral) - from) * 100 / (to - from);
    }
}
