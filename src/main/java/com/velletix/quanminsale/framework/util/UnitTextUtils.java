package com.velletix.quanminsale.framework.util;

/**
 * 数值后加单位显示
 */
public class UnitTextUtils {

    /** 值为空时按 0 显示，如 appendUnit(null, "分") 为 "0分" */
    public static String appendUnit(String value, String unit) {
        return (StringUtils.isEmpty(value) ? "0" : value) + unit;
    }
}
