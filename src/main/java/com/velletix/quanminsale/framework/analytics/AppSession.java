package com.velletix.quanminsale.framework.analytics;

import android.os.Handler;
import android.os.Looper;

import com.velletix.quanminsale.framework.im.ImPayListener;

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
 * IM 服务在此不可用：会话只保存监听与连接状态，请求发出后收不到任何回应，超时后按请求通知监听。
 */
public class AppSession {

    /** 请求等待回应的时间 */
    static final long REQUEST_TIMEOUT_MS = 10000;
    private static final String PATH_SEND_IM = "app/im/sendIm";

    private final Handler handler = new Handler(Looper.getMainLooper());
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

    /** 退出登录：结束会话 */
    public synchronized void clear() {
        loggedIn = false;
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
        handler.removeCallbacksAndMessages(null);
        for (ImCallback c : new ArrayList<>(imCallbacks)) {
            c.setNetStateHidden(false);
        }
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * 发出请求，requestId 标识其回应。收不到回应：超时后发送消息(sendIm)通知 onImChatSendOT，其它请求通知 onNetworkTimeout
     */
    public void request(final String path, final Map<String, String> params, final String requestId) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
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
        }, REQUEST_TIMEOUT_MS);
    }

    /** 发出不需要回应的消息 */
    public void send(String path, Map<String, String> params) {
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
