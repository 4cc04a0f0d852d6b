package com.velletix.quanminsale.framework.util;

/**
 * 文件名等
 */
public class FileUtils {

    /** 路径或地址最后一个 / 之后的部分(不含 ? 后的参数) */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
