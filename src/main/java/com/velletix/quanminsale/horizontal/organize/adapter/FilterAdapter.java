package com.velletix.quanminsale.horizontal.organize.adapter;

import android.content.Context;

import com.velletix.quanminsale.horizontal.union.adapter.FilterListAdapter;

/**
 * 组织统计的筛选列表：在 FilterListAdapter 之上给出所选项的键（逗号分隔）
 */
public abstract class FilterAdapter<T> extends FilterListAdapter<T> {

    public FilterAdapter(Context context, int layoutRes) {
        super(context, layoutRes);
    }

    public String getSelectedIds() {
        StringBuilder ids = new StringBuilder();
        for (T item : getSelectedItems()) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(keyOf(item));
        }
        return ids.toString();
    }
}
