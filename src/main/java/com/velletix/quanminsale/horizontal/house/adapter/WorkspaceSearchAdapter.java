package com.velletix.quanminsale.horizontal.house.adapter;

import android.content.Context;

/**
 * 工作台搜索结果，行与热门工作台相同。
 */
public class WorkspaceSearchAdapter extends HotWorkspaceAdapter {

    public WorkspaceSearchAdapter(Context context) {
        super(context);
    }
}
