package com.velletix.quanminsale.framework.analytics;

import com.velletix.quanminsale.framework.db.module.ImChat;

/**
 * 收到聊天消息
 */
public interface ImChatListener {
    void onImGetChat(ImChat chat, boolean unReadEnable);
}
