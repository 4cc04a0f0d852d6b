package com.velletix.quanminsale.framework.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velletix.quanminsale.framework.base.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的 SharedPreferences("quanminsale")
 */
public class PreferenceUtils {

    private static final String NAME = "quanminsale";
    private static final String KEY_LOGIN_PHONES = "login_phones";
    private static final String KEY_INTRODUCE_H = "introduce_pics_h";
    private static final String KEY_INTRODUCE_V = "introduce_pics_v";

    private static PreferenceUtils instance;
    private final SharedPreferences sp;

    private PreferenceUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceUtils getInstance() {
        return getInstance(BaseApplication.appContext);
    }

    public static synchronized PreferenceUtils getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceUtils(context);
        }
        return instance;
    }

    public static PreferenceUtils getDefault() {
        return getInstance();
    }

    public static PreferenceUtils from(Context context) {
        return getInstance(context);
    }

    /** 背景音乐放在测试服务器上，只在测试环境播放 */
    public static boolean isBgMusicSupported() {
        return BaseApplication.isTestEnv;
    }

    /** 当前是否横屏 */
    public static boolean isHorizontal() {
        return BaseApplication.appContext != null && BaseApplication.appContext.getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public String get(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int get(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return get(key, defValue);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return get(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    public int getInt(String key, int defValue) {
        return get(key, defValue);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    /** 缓存的引导页图片路径，横竖屏各一组 */
    public List<String> getList(boolean isHorizontal) {
        return readList(isHorizontal ? KEY_INTRODUCE_H : KEY_INTRODUCE_V);
    }

    /** 本机登录过的手机号，按首次登录顺序 */
    public List<String> getLoginPhones() {
        return readList(KEY_LOGIN_PHONES);
    }

    public void addLoginPhone(String phone) {
        List<String> phones = getLoginPhones();
        if (!phones.contains(phone)) {
            phones.add(phone);
            put(KEY_LOGIN_PHONES, new Gson().toJson(phones));
        }
    }

    private List<String> readList(String key) {
        List<String> list = null;
        try {
            list = new Gson().fromJson(get(key, ""), new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
        }
        return list == null ? new ArrayList<String>() : list;
    }
}
