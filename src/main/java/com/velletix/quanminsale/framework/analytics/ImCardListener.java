package com.velletix.quanminsale.framework.analytics;

import com.velletix.quanminsale.framework.db.module.ImCardInfo;

/**
 * 卡券核销：收到卡券 id、收到卡券信息
 */
public interface ImCardListener {
    void onImGetCardId(String code);

    void onImGetCardInfo(ImCardInfo response);
}
