package com.velletix.quanminsale.client.common.manager;

import android.media.AudioManager;
import android.media.SoundPool;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.BaseApplication;

/**
 * 按键音和推送提示音。按键音受设置里的按键音开关控制
 */
public class ClickTracker {

    private static ClickTracker instance;

    private final SoundPool soundPool;
    private final int backSound;
    private final int clickSound;
    private final int danSound;
    private final int daofangshenheSound;
    private final int rengoushenheSound;
    private final int baobeitishiSound;

    private ClickTracker() {
        soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        backSound = soundPool.load(BaseApplication.appContext, R.raw.sound_back, 1);
        clickSound = soundPool.load(BaseApplication.appContext, R.raw.sound_click, 1);
        danSound = soundPool.load(BaseApplication.appContext, R.raw.sound_dan, 1);
        daofangshenheSound = soundPool.load(BaseApplication.appContext, R.raw.sound_daofangshenhe, 1);
        rengoushenheSound = soundPool.load(BaseApplication.appContext, R.raw.sound_rengoushenhe, 1);
        baobeitishiSound = soundPool.load(BaseApplication.appContext, R.raw.sound_baobeitishi, 1);
    }

    public static synchronized void init() {
        if (instance == null) {
            instance = new ClickTracker();
        }
    }

    public static synchronized ClickTracker getInstance() {
        init();
        return instance;
    }

    /** 返回键音 */
    public void onBackClick() {
        playButton(backSound);
    }

    /** 其它按钮音 */
    public void onOtherClick() {
        playButton(clickSound);
    }

    /** 新订单提示音 */
    public void playDanSound() {
        play(danSound);
    }

    /** 到访审核提示音 */
    public void playDaofangshenheSound() {
        play(daofangshenheSound);
    }

    /** 认购审核提示音 */
    public void playRengoushenheSound() {
        play(rengoushenheSound);
    }

    /** 报备提示音 */
    public void playBaobeitishiSound() {
        play(baobeitishiSound);
    }

    private void playButton(int soundId) {
        if (BaseApplication.getInstance() != null && BaseApplication.getInstance().isBtnSoundEnabled()) {
            play(soundId);
        }
    }

    private void play(int soundId) {
        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
    }
}
