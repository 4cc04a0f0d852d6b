package com.velletix.quanminsale.framework.update;

public interface DownLoadObserver {
    public static final int STATUS_SUCCESS=200;
    public static final int STATUS_LOADING=300;
    public static final int STATUS_ERROR=500;
    public static final int STATUS_CANCEL=400;

    /**
     * 通知监听者发生变化
     * @param status 状态码
     * @param errorMsg 错误消息
     * @param progress 下载进度
     */
    public void onChange(int status,String errorMsg,int progress);
}
