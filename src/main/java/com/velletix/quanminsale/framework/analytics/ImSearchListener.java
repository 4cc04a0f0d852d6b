package com.velletix.quanminsale.framework.analytics;

import com.velletix.quanminsale.framework.db.module.ImSearchList;

import java.util.List;

/**
 * 联系人搜索结果
 */
public interface ImSearchListener {
    void onSearchResult(String request_id, List<ImSearchList.Data> dataList);
}
