package com.velletix.quanminsale.framework.analytics;

import com.velletix.quanminsale.framework.db.module.ImList;

import java.util.List;

/**
 * 会话列表(含未读数)已更新
 */
public interface ImLoadListener {
    void onImGetUnRead(List<ImList> list);
}
