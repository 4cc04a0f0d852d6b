// Stand-in for SmartRefreshLayout 1.x's OnRefreshListener (only the 2.x package is served).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
