package com.mivatro.lib_common.platform.download;

import java.io.File;

/**
 * 下载回调，均在主线程调用
 */
public interface DownloadListener {

    void onStartDownload();

    /**
     * @param progress 0 - 100
     */
    void onProgress(int progress);

    void onFinishDownload(File file);

    void onFail(Throwable error);
}
