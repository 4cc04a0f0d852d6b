package com.velletix.quanminsale.horizontal.im.util;

import android.media.MediaPlayer;

import com.velletix.quanminsale.framework.util.ToastUtils;

/**
 * 语音消息播放：同一时间只放一条
 */
public class VoicePlayer {

    private static VoicePlayer instance;

    private MediaPlayer player;

    public static synchronized VoicePlayer getInstance() {
        if (instance == null) {
            instance = new VoicePlayer();
        }
        return instance;
    }

    /** 播放本地路径或网址；放完(或放不了)时回调 listener */
    public void play(String source, final MediaPlayer.OnCompletionListener listener) {
        stop();
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
                listener.onCompletion(mp);
            }
        });
        try {
            player.setDataSource(source);
            player.prepare();
            player.start();
        } catch (Exception e) {
            ToastUtils.show("语音播放失败");
            stop();
            listener.onCompletion(null);
        }
    }

    public void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
