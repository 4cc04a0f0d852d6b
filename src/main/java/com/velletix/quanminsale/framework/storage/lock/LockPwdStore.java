package com.velletix.quanminsale.framework.storage.lock;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velletix.quanminsale.framework.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 看房门锁密码的有效期：按看房订单 id 记下密码过期时间和改密频率(毫秒)，存在 PreferenceUtils 里
 */
public class LockPwdStore {

    private static final String KEY = "lock_pwd_store";

    private static LockPwdStore instance;

    /** orderId -> {expiredTime, frequency} */
    private Map<String, long[]> records = new HashMap<>();

    public static synchronized LockPwdStore getInstance() {
        if (instance == null) {
            instance = new LockPwdStore();
        }
        return instance;
    }

    /** 读出上次保存的记录 */
    public synchronized void init() {
        Map<String, long[]> saved = null;
        try {
            saved = new Gson().fromJson(PreferenceUtils.getInstance().get(KEY, ""), new TypeToken<Map<String, long[]>>() {
            }.getType());
        } catch (Exception e) {
        }
        records = saved == null ? new HashMap<String, long[]>() : saved;
    }

    public synchronized void save(long expiredTime, long frequency, String orderId) {
        records.put(orderId, new long[]{expiredTime, frequency});
        PreferenceUtils.getInstance().put(KEY, new Gson().toJson(records));
    }

    public synchronized void remove(String orderId) {
        if (records.remove(orderId) != null) {
            PreferenceUtils.getInstance().put(KEY, new Gson().toJson(records));
        }
    }
}
