package com.velletix.quanminsale.framework.view.horizontalrefreshlayout;

/**
 * 左边缘或右边缘开始刷新
 */
public interface RefreshCallBack {
    void onLeftRefreshing();

    void onRightRefreshing();
}
