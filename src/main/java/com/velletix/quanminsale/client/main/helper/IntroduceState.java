package com.velletix.quanminsale.client.main.helper;

import android.app.Activity;
import android.content.Intent;

import com.velletix.quanminsale.client.main.activity.IntroduceActivity;
import com.velletix.quanminsale.framework.util.PreferenceUtils;

/**
 * 引导页状态：KEY_COUNT 为还要展示的次数，每次启动应用最多展示一次
 */
public class IntroduceState {

    public static final String KEY_COUNT = "IntroduceHelper_count";
    /** 本次启动是否已检查过(BaseApplication 启动时置为 false) */
    public static final String KEY_INIT = "IntroduceHelper_isInit";
    /** 引导页正在展示 */
    public static final String KEY_SHOWING = "IntroduceHelper_showing";

    private final Activity activity;

    public IntroduceState(Activity activity) {
        this.activity = activity;
    }

    /** 还有展示次数且有缓存的引导图时打开引导页 */
    public void check() {
        PreferenceUtils prefs = PreferenceUtils.getDefault();
        if (prefs.get(KEY_INIT, false)) {
            return;
        }
        prefs.put(KEY_INIT, true);
        if (prefs.getInt(KEY_COUNT, 0) > 0 && !prefs.getList(PreferenceUtils.isHorizontal()).isEmpty()) {
            prefs.put(KEY_SHOWING, true);
            activity.startActivity(new Intent(activity, IntroduceActivity.class));
        }
    }

    public boolean isShown() {
        return PreferenceUtils.getDefault().get(KEY_SHOWING, false);
    }

    public static void clear() {
        PreferenceUtils.getDefault().put(KEY_SHOWING, false);
    }
}
