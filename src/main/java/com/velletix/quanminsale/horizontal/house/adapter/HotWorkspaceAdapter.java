package com.velletix.quanminsale.horizontal.house.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.AllWorkSpace;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 热门工作台列表：每行一个工作台名称。
 */
public class HotWorkspaceAdapter extends ItemAdapter<AllWorkSpace.AllWorkSpaceData.WorkSpaceData> {

    public HotWorkspaceAdapter(Context context) {
        super(context, R.layout.item_house_workspace);
    }

    @Override
    protected void bindView(ViewHolder holder, AllWorkSpace.AllWorkSpaceData.WorkSpaceData item, int position) {
        holder.setText(R.id.tv_workspace_name, item.getName());
    }
}
