package com.velletix.quanminsale.horizontal.order.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.client.order.model.OrderBean;

import java.util.List;

/**
 * 新房订单列表：客户、项目、战队和状态
 */
public class OrderListAdapter extends OrderItemAdapter<OrderBean.Data.DataList> {

    private String orderType;
    /** 新房订单的状态(与 ShadowListOrderActivity 的状态筛选同) */
    private static final String[] CODES = {"2", "4", "6", "8", "10", "12", "14"};
    private static final String[] WORDS = {"已报备", "已受理", "已到访", "已认购", "待结佣", "已结佣", "已失效"};

    public OrderListAdapter(Context context, String orderType, List<OrderBean.Data.DataList> list, boolean showStatus) {
        super(context, R.layout.h_item_new_house_order, list, showStatus);
        this.orderType = orderType;
    }

    @Override
    void bind(ViewHolder holder, OrderBean.Data.DataList item) {
        holder.setText(R.id.tv_order_customer, item.getCustomer_name() + "  " + item.getCustomer_mobile_Show_Txt());
        holder.setText(R.id.tv_order_project, item.getProject_name());
        holder.setText(R.id.tv_order_team, "1".equals(orderType) ? item.getSquadron_name() : item.getUser_name());
        holder.setText(R.id.tv_order_status, statusWord(item.getStatus(), CODES, WORDS));
        holder.setText(R.id.tv_order_time, item.getCreated_at());
    }
}
