package com.velletix.quanminsale.horizontal.im.util;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.support.v4.content.ContextCompat;

import com.velletix.quanminsale.framework.base.BaseApplication;

import java.io.File;

/**
 * 录音(AMR)：到 maxMs 自动结束；stop 结束并交出文件，cancel 丢弃
 */
public class VoiceRecorder {

    public interface RecordCallback {
        void onRecordStart();

        void onRecordFinished(String file, long duration);

        void onRecordCancel();

        void onPermissionDenied();
    }

    private static MediaRecorder recorder;
    private static String path;
    private static long startTime;
    private static RecordCallback callback;

    public static synchronized void start(String file, int maxMs, RecordCallback recordCallback) {
        release();
        callback = recordCallback;
        if (ContextCompat.checkSelfPermission(BaseApplication.appContext, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            callback.onPermissionDenied();
            return;
        }
        path = file;
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file);
            recorder.setMaxDuration(maxMs);
            recorder.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                @Override
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                        stop();
                    }
                }
            });
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
            callback.onRecordStart();
        } catch (Exception e) {
            release();
            callback.onPermissionDenied();
        }
    }

    public static synchronized void stop() {
        if (recorder == null) {
            return;
        }
        long duration = System.currentTimeMillis() - startTime;
        try {
            recorder.stop();
        } catch (Exception e) {
            // 录音太短时 stop 会抛出
        }
        release();
        callback.onRecordFinished(path, duration);
    }

    public static synchronized void cancel() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (Exception e) {
            // 录音太短时 stop 会抛出
        }
        release();
        new File(path).delete();
        callback.onRecordCancel();
    }

    private static void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
