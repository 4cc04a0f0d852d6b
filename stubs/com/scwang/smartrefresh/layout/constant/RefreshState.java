// Stand-in for SmartRefreshLayout 1.x's RefreshState (only the 2.x package is served): the layout's state.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
