package com.velletix.quanminsale.horizontal.union.model;

import com.velletix.quanminsale.horizontal.union.dialog.OptionItem;

/**
 * 比率筛选项：显示文字与上传的 percent 值
 */
public class DataPercent implements OptionItem {
    private String label;
    private String value;

    public DataPercent(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean isShowHeadPic() {
        return false;
    }

    @Override
    public String getShowHeadPic() {
        return null;
    }

    @Override
    public String getShowRightSlideTxt() {
        return label;
    }
}
