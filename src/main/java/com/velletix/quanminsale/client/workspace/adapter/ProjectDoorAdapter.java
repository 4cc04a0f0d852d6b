package com.velletix.quanminsale.client.workspace.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.AdvHouse;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

import java.util.List;

/**
 * 在售户型：户型、面积、均价与总价
 */
public class ProjectDoorAdapter extends ItemAdapter<AdvHouse.AdvHouseData.ProjectDoor> {

    public ProjectDoorAdapter(Context context, List<AdvHouse.AdvHouseData.ProjectDoor> doors) {
        super(context, R.layout.item_project_door, doors);
    }

    @Override
    protected void bindView(ViewHolder holder, AdvHouse.AdvHouseData.ProjectDoor item, int position) {
        holder.setText(R.id.tv_door_type, item.getHouse_type());
        holder.setText(R.id.tv_door_proportion, item.getProportion());
        holder.setText(R.id.tv_door_price, item.getAverage_price() + " / " + item.getTotal_price());
    }
}
