package com.velletix.quanminsale.horizontal.union.dialog;

/**
 * 右侧滑出选择框（SlideSelectDialog）中的一行：文字，可带头像
 */
public interface OptionItem {
    boolean isShowHeadPic();

    String getShowHeadPic();

    String getShowRightSlideTxt();
}
