/*
 * Writes log entries to text files off the main thread. enqueue packs a tag and content into an
 * Intent and starts this IntentService. onHandleIntent reads them back, picks a per-user, per-date
 * file from the tag and appends one timestamped block. IntentService handles its intents one at a
 * time on a single worker thread.
 */
package com.velletix.quanminsale.framework.log;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.util.StringUtils;

import java.io.File;
import java.io.FileWriter;

public class WriteLogService extends IntentService {
    public static final String logTagKey = "key_log_tag";
    public static final String logContentKey = "key_log_content";

    public WriteLogService() {
        super("write_log");
    }

    @NonNull
    private String logFilePath(String logTag) {
        PreferenceUtils preferenceUtils = PreferenceUtils.getInstance(this);
        final String userMobile = preferenceUtils.getString("user_mobile", "");
        // Builds logDir, then the mobile saved under user_mobile (passed to StringUtils.orDefault
        // with "default"), then "/", a DateUtils.format date, "/", and the tag plus ".txt".
        return BaseApplication.logDir + StringUtils.orDefault(userMobile, "default") + "/" + DateUtils.format(DateUtils.DATE_PATTERN) + "/" + logTag + ".txt";
    }

    public static void enqueue(String logTag, String logContent) {
        final Intent intent = new Intent(BaseApplication.getInstance(), WriteLogService.class);
        intent.putExtra(logTagKey, logTag);
        intent.putExtra(logContentKey, logContent);
        BaseApplication.getInstance().startService(intent);
    }


    private void writeToFile(String filePath, String logContent) {
        FileWriter writer = null;
        try {
            final File logFile = new File(filePath);
            // Parent folders are made first, because createNewFile fails when the directory does
            // not exist.
            if(!logFile.getParentFile().exists()){
                logFile.getParentFile().mkdirs();
            }
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // The true argument opens the file in append mode, so each entry goes after earlier
            // ones instead of replacing them.
            writer = new FileWriter(logFile, true);
            final String logText = StringUtils.toLogText("[" + DateUtils.now() + "]\r\n" + logContent + "\r\n>>>>>>>>>>>>\r\n");
            writer.write(logText);
            writer.flush();
        } catch (Exception ex) {
            // Any failure is printed and then swallowed, so a lost entry is never reported back to
            // the caller.
            ex.printStackTrace();
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        final String logTag = intent.getStringExtra(logTagKey);
        final String logContent = intent.getStringExtra(logContentKey);
        // The tag names the file, so an entry with an empty tag is dropped without writing
        // anything.
        if (StringUtils.isEmpty(logTag)) return;

        final String logFilePath = logFilePath(logTag);
        writeToFile(logFilePath, logContent);
    }

}
