package com.velletix.quanminsale.horizontal.order.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.client.order.model.OrderBean;
import com.velletix.quanminsale.horizontal.order.helper.OrderInfoHelper;

import java.util.List;

/**
 * 租房订单列表：房源、租客、状态
 */
public class OrderListAdapter2 extends OrderItemAdapter<OrderBean.Data.DataList> {

    public OrderListAdapter2(Context context, int orderType, List<OrderBean.Data.DataList> list, boolean showStatus) {
        super(context, R.layout.h_item_rent_house_order, list, showStatus);
    }

    @Override
    void bind(ViewHolder holder, OrderBean.Data.DataList item) {
        holder.setText(R.id.tv_order_house, item.getEstate_name() + " " + item.getBuilding_room());
        holder.setText(R.id.tv_order_renter, item.getRent_name() + "  " + item.getRent_mobile());
        holder.setText(R.id.tv_order_team, item.getSquadron_name());
        holder.setText(R.id.tv_order_status, OrderInfoHelper.statusText(item.getStatus()));
        holder.setText(R.id.tv_order_time, item.getCreated_at());
    }
}
