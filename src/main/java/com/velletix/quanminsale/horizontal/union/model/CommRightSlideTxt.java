package com.velletix.quanminsale.horizontal.union.model;

import com.velletix.quanminsale.horizontal.union.dialog.OptionItem;

/**
 * 右侧选择框的一行文字与其值
 */
public class CommRightSlideTxt implements OptionItem {
    private String label;
    private String value;

    public CommRightSlideTxt(String label, String value) {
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
