package com.velletix.quanminsale.horizontal.union.contract;

import com.velletix.quanminsale.client.workspace.model.FiterResult;

import java.util.List;

/**
 * 筛选列表（FiterActivity 各页）的视图与数据源约定
 */
public interface FilterContract {

    interface FilterView<T> {
        /** 第一页：替换整个列表 */
        void onDataLoaded(List<T> data);

        /** 下一页：追加到列表 */
        void onMoreDataLoaded(List<T> data);

        /** 结束刷新/加载的提示 */
        void finishRefresh();
    }

    interface FilterPresenter<T> {
        void refresh(String userId);

        void loadMore(String userId);

        /** 是否预先选中默认的筛选项 */
        boolean shouldSelectDefault();

        /** 由选中项生成筛选结果 */
        FiterResult buildResult(List<T> selected);
    }
}
