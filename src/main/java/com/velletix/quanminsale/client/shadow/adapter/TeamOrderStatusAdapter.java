package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import com.velletix.quanminsale.client.shadow.model.TeamOrderStatusList;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 战队某状态订单的一行
 */
public class TeamOrderStatusAdapter extends ItemAdapter<TeamOrderStatusList.TeamOrderStatusListData.TeamOrderStatusListDataList> {

    private final String status;

    public TeamOrderStatusAdapter(Context context, String status) {
        super(context, R.layout.item_team_order_status);
        this.status = status;
    }

    @Override
    protected void bindView(ViewHolder holder, TeamOrderStatusList.TeamOrderStatusListData.TeamOrderStatusListDataList item, int position) {
        holder.setText(R.id.tv_project_name, item.getProject_name());
        holder.setText(R.id.tv_operate_name, item.getOperate_name());
        holder.setText(R.id.tv_operate_mobile, item.getOperate_mobile());
        holder.setText(R.id.tv_time, item.getCreated_at());
    }
}
