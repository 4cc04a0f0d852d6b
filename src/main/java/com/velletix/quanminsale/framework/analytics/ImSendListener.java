package com.velletix.quanminsale.framework.analytics;

/**
 * 消息发送超时
 */
public interface ImSendListener {
    void onImChatSendOT(String type, String client_id);
}
