package com.velletix.quanminsale.framework.view.horizontalrefreshlayout;

import android.view.View;
import android.view.ViewGroup;

/**
 * 刷新时显示在边缘的头部
 */
public interface RefreshHeader {
    View getView(ViewGroup container);

    void onRefreshing(View header);

    void onComplete(View header);
}
