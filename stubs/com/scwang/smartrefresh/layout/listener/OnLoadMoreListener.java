// Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener (only the 2.x package is served).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(RefreshLayout refreshLayout);
}
