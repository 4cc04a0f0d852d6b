package com.velletix.quanminsale.framework.listener;

import java.util.Map;

/**
 * 宿主页面的数据加载结果
 */
public interface ShadowDataListener {
    void onDataLoaded(Map<String, Object> data);

    void onDataEmpty();
}
