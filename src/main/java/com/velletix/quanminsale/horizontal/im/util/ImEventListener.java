package com.velletix.quanminsale.horizontal.im.util;

/**
 * 聊天页关心的界面事件
 */
public interface ImEventListener {

    /** 软键盘弹出或收起；keyboardHeight 为弹出时的高度(像素) */
    void onKeyboardChanged(boolean shown, int keyboardHeight);
}
