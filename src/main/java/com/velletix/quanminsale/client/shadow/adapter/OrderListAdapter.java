package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import com.velletix.quanminsale.client.order.model.OrderBean;
import java.util.List;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 战队订单列表的一行
 */
public class OrderListAdapter extends ItemAdapter<OrderBean.Data.DataList> {

    public OrderListAdapter(Context context) {
        super(context, R.layout.item_shadow_order);
    }

    @Override
    protected void bindView(ViewHolder holder, OrderBean.Data.DataList item, int position) {
        holder.setText(R.id.tv_customer_name, item.getCustomer_name());
        holder.setText(R.id.tv_project_name, item.getProject_name());
        holder.setText(R.id.tv_user_name, item.getUser_name());
        holder.setText(R.id.tv_time, item.getCreated_at());
    }
}
