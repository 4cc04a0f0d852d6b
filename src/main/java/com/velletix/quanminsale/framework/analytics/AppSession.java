package com.velletix.quanminsale.framework.analytics;

import com.velletix.quanminsale.framework.db.ImChatDAOImpl;
import com.velletix.quanminsale.framework.db.ImCutTimeDAOImpl;
import com.velletix.quanminsale.framework.db.ImListDAOImpl;
import com.velletix.quanminsale.framework.db.module.ImChat;
import com.velletix.quanminsale.framework.db.module.ImCommData;
import com.velletix.quanminsale.framework.db.module.ImSearchList;
import com.velletix.quanminsale.framework.db.module.ImSend;
import com.velletix.quanminsale.framework.db.module.ImUnreadList;
import com.velletix.quanminsale.framework.im.ImPayListener;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 当前登录用户的会话(IM 消息等)，退出登录时清空。
 * IM 的请求经 HttpClient 发往服务器(baseUrl)，回应按请求交给登记的监听。
 */
public class AppSession {

    private static final String PATH_SEND_IM = "app/im/sendIm";
    private static final String PATH_IM_LIST = "app/im/imList";
    private static final String PATH_SEARCH = "app/im/searchImList";

    private final List<ImCallback> imCallbacks = new ArrayList<>();
    private final List<ImChatListener> chatListeners = new ArrayList<>();
    private final List<ImLoadListener> loadListeners = new ArrayList<>();
    private final List<ImMsgListener> msgListeners = new ArrayList<>();
    private final List<ImSendListener> sendListeners = new ArrayList<>();
    private final List<ImCardListener> cardListeners = new ArrayList<>();
    private ImUnReadListener unReadListener;
    private ImSearchListener searchListener;
    private ImPayListener payListener;
    private boolean connected;

    private static AppSession instance;

    private boolean loggedIn = false;

    public static synchronized AppSession getInstance() {
        if (instance == null) {
            instance = new AppSession();
        }
        return instance;
    }

    /** 登录成功后开始新会话 */
    public synchronized void onLogin() {
        loggedIn = true;
    }

    public synchronized boolean isLoggedIn() {
        return loggedIn;
    }

    /** 退出登录：结束会话，关掉这个用户的 IM 库(下一个用户打开自己的) */
    public synchronized void clear() {
        loggedIn = false;
        ImListDAOImpl.get().exit();
        ImChatDAOImpl.get().exit();
        ImCutTimeDAOImpl.get().exit();
    }

    public Date getCurrentDate() {
        return new Date();
    }

    /** 当前时间 yyyy-MM-dd HH:mm:ss */
    public String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(getCurrentDate());
    }

    /** 打开 IM 连接；已连接的 ImCallback 收到 setNetStateHidden(true) */
    public void connect() {
        connected = true;
        for (ImCallback c : new ArrayList<>(imCallbacks)) {
            c.setNetStateHidden(true);
        }
    }

    /** 未连接时打开连接 */
    public void init() {
        if (!connected) {
            connect();
        }
    }

    public void disconnect() {
        connected = false;
        for (ImCallback c : new ArrayList<>(imCallbacks)) {
            c.setNetStateHidden(false);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * 发出请求(POST 到 baseUrl 下的 path)，回应按 path 交给监听，requestId 标识其回应：imList 交 onChatListLoaded，
     * searchImList 交搜索监听，sendIm 存下服务器确认的消息后交 onImGetChat。
     * 收不到回应(网络不通或超时)：发送消息(sendIm)通知 onImChatSendOT，其它请求通知 onNetworkTimeout
     */
    public void request(final String path, final Map<String, String> params, final String requestId) {
        HttpClient.post(HttpClient.POST, "/" + path, toParams(params), new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                answer(path, response, requestId);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (code != HttpClient.CODE_NET_ERROR) {
                    // 服务器拒绝：提示其原因，发送的消息标为失败，其它请求交空的结果
                    ToastUtils.show(msg);
                    if (!PATH_SEND_IM.equals(path)) {
                        answer(path, null, requestId);
                        return;
                    }
                }
                if (PATH_SEND_IM.equals(path)) {
                    String type = params == null ? null : params.get("type");
                    for (Object l : distinct(imCallbacks, sendListeners)) {
                        if (l instanceof ImCallback) {
                            ((ImCallback) l).onImChatSendOT(type, requestId);
                        } else {
                            ((ImSendListener) l).onImChatSendOT(type, requestId);
                        }
                    }
                } else {
                    for (ImCallback c : new ArrayList<>(imCallbacks)) {
                        c.onNetworkTimeout(requestId);
                    }
                }
            }
        }, PATH_IM_LIST.equals(path) ? ImUnreadList.class : PATH_SEARCH.equals(path) ? ImSearchList.class
                : PATH_SEND_IM.equals(path) ? ImSend.class : null);
    }

    /** response 为 null：服务器拒绝了请求 */
    private void answer(String path, Object response, String requestId) {
        if (PATH_IM_LIST.equals(path)) {
            List<ImCommData> list = response == null ? null : ((ImUnreadList) response).getData();
            if (list != null) {
                for (ImCommData data : list) {
                    ImChatDAOImpl.get().insert(data.toImChat(""));
                }
            }
            for (ImCallback c : new ArrayList<>(imCallbacks)) {
                c.onChatListLoaded(list, requestId);
            }
        } else if (PATH_SEARCH.equals(path)) {
            List<ImSearchList.Data> list = response == null ? null : ((ImSearchList) response).getData();
            if (searchListener != null) {
                searchListener.onSearchResult(requestId, list == null ? new ArrayList<ImSearchList.Data>() : list);
            }
        } else if (PATH_SEND_IM.equals(path) && ((ImSend) response).getData() != null) {
            // 本地那条(client_id 即 requestId)记下服务器的 msg_id 与时间，不再是发送中
            ImChat chat = ((ImSend) response).getData().toImChat(requestId);
            ImChatDAOImpl.get().insert(chat);
            for (ImChatListener l : new ArrayList<>(chatListeners)) {
                l.onImGetChat(chat, false);
            }
        }
    }

    /** 发出不需要回应的消息 */
    public void send(String path, Map<String, String> params) {
        HttpClient.post(HttpClient.POST, "/" + path, toParams(params), null, null);
    }

    private static RequestParams toParams(Map<String, String> params) {
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                requestParams.put(e.getKey(), e.getValue());
            }
        }
        return requestParams;
    }

    /** 同一对象登记在几个列表里时只出现一次 */
    private static Set<Object> distinct(List<?>... lists) {
        Set<Object> all = new LinkedHashSet<>();
        for (List<?> list : lists) {
            all.addAll(list);
        }
        return all;
    }

    private static <T> void add(List<T> list, T listener) {
        if (listener != null && !list.contains(listener)) {
            list.add(listener);
        }
    }

    public void addListener(ImCallback listener) {
        add(imCallbacks, listener);
    }

    public void removeListener(ImCallback listener) {
        imCallbacks.remove(listener);
    }

    public void addListener(ImChatListener listener) {
        add(chatListeners, listener);
    }

    public void removeListener(ImChatListener listener) {
        chatListeners.remove(listener);
    }

    public void addListener(ImLoadListener listener) {
        add(loadListeners, listener);
    }

    public void removeListener(ImLoadListener listener) {
        loadListeners.remove(listener);
    }

    public void addListener(ImMsgListener listener) {
        add(msgListeners, listener);
    }

    public void removeListener(ImMsgListener listener) {
        msgListeners.remove(listener);
    }

    public void addListener(ImSendListener listener) {
        add(sendListeners, listener);
    }

    public void removeListener(ImSendListener listener) {
        sendListeners.remove(listener);
    }

    public void addListener(ImCardListener listener) {
        add(cardListeners, listener);
    }

    public void removeListener(ImCardListener listener) {
        cardListeners.remove(listener);
    }

    public void setImUnReadListener(ImUnReadListener listener) {
        unReadListener = listener;
    }

    public void setImSearchListener(ImSearchListener listener) {
        searchListener = listener;
    }

    public void setImPayListener(ImPayListener listener) {
        payListener = listener;
    }
}
