package com.velletix.quanminsale.client.common.manager;

/**
 * 经验值对应的等级文字
 */
public class IntegralText {

    public static String format(String integral) {
        return "Lv." + LevelHelper.getLevel(integral);
    }
}
