package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import com.velletix.quanminsale.client.shadow.model.OrderStatusList;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 成员某状态订单的一行
 */
public class TeamDataAdapter extends ItemAdapter<OrderStatusList.OrderStatusListData.OrderStatus> {

    private final String status;

    public TeamDataAdapter(Context context, String status) {
        super(context, R.layout.item_team_order_status);
        this.status = status;
    }

    @Override
    protected void bindView(ViewHolder holder, OrderStatusList.OrderStatusListData.OrderStatus item, int position) {
        holder.setText(R.id.tv_project_name, item.getProject_name());
        holder.setText(R.id.tv_operate_name, item.getOperate_name());
        holder.setText(R.id.tv_operate_mobile, item.getOperate_mobile());
        holder.setText(R.id.tv_time, item.getCreated_at());
    }
}
