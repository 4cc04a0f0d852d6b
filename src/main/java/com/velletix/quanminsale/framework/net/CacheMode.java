package com.velletix.quanminsale.framework.net;

/**
 * 请求的缓存方式
 */
public enum CacheMode {
    /** 只请求网络 */
    NET_ONLY,
    /** 先读本地缓存(NET_DATA)，再请求网络并更新缓存 */
    PAGE_CACHE_AND_NET
}
