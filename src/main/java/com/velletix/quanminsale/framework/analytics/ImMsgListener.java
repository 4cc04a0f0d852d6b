package com.velletix.quanminsale.framework.analytics;

/**
 * 收到小喇叭(滚动公告)消息，msg 为 json
 */
public interface ImMsgListener {
    void onImSendXlbMsg(String msg);
}
