package com.velletix.quanminsale.framework.analytics;

import com.velletix.quanminsale.framework.db.module.ImCommData;

import java.util.List;

/**
 * IM 请求的结果：聊天记录、发送超时、网络超时与连接状态
 */
public interface ImCallback {
    void onNetworkTimeout(String requestId);

    void onChatListLoaded(List<ImCommData> dataList, String request_id);

    void onImChatSendOT(String type, String client_id);

    void setNetStateHidden(boolean gone);
}
