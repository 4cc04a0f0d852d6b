// Stand-in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener (only the 2.x package is served).
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
