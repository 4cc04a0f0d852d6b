package com.velletix.quanminsale.test.cluster;

import com.baidu.mapapi.map.Overlay;

public interface ClusterRenderer {
    /** 画出一个点，不画时为 null */
    Overlay createOverlay(int type, ClusterItem item);

    /** 点是否在可见范围内 */
    boolean isVisible(ClusterItem item);
}
