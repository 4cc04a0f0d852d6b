package com.velletix.quanminsale.horizontal.union.model;

/**
 * 比率筛选项：显示文字与上传的 percent 值
 */
public class DataPercent extends CommRightSlideTxt {

    public DataPercent(String label, String value) {
        super(label, value);
    }
}
