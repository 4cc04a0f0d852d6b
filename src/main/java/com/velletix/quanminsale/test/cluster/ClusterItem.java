package com.velletix.quanminsale.test.cluster;

/**
 * 地图上可聚合显示的点
 */
public interface ClusterItem {
    /** [纬度, 经度] */
    double[] getLocation();
}
