package com.velletix.quanminsale.test.cluster;

import android.util.SparseArray;

import com.baidu.mapapi.map.Overlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 按类型保存地图上的点，一次只显示一种类型中可见的点
 */
public class ClusterManager {

    private final ClusterRenderer renderer;
    private final SparseArray<List<? extends ClusterItem>> itemsByType = new SparseArray<>();
    private final List<Overlay> shown = new ArrayList<>();

    private ClusterManager(ClusterRenderer renderer) {
        this.renderer = renderer;
    }

    public static ClusterManager create(ClusterRenderer renderer) {
        return new ClusterManager(renderer);
    }

    public void setItems(int type, List<? extends ClusterItem> items) {
        itemsByType.put(type, items);
    }

    /** 清掉已显示的点，再画出 type 类型中可见的点 */
    public void show(int type) {
        for (Overlay overlay : shown) {
            overlay.remove();
        }
        shown.clear();
        List<? extends ClusterItem> items = itemsByType.get(type);
        if (items == null) {
            return;
        }
        for (ClusterItem item : items) {
            if (renderer.isVisible(item)) {
                Overlay overlay = renderer.createOverlay(type, item);
                if (overlay != null) {
                    shown.add(overlay);
                }
            }
        }
    }
}
