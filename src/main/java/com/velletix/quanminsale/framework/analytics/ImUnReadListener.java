package com.velletix.quanminsale.framework.analytics;

import com.velletix.quanminsale.framework.db.module.ImList;

import java.util.List;

/**
 * 当前聊天界面接收未读会话的更新(只有一个)
 */
public interface ImUnReadListener {
    void onImGetUnRead(List<ImList> list);
}
