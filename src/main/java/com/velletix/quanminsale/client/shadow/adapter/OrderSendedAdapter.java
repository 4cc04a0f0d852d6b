package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import com.velletix.quanminsale.client.shadow.model.OrderSendList;
import java.util.List;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 已发出订单的一行
 */
public class OrderSendedAdapter extends ItemAdapter<OrderSendList.OrderSend.SendData> {

    public OrderSendedAdapter(Context context, List<OrderSendList.OrderSend.SendData> items) {
        super(context, R.layout.item_shadow_order, items);
    }

    @Override
    protected void bindView(ViewHolder holder, OrderSendList.OrderSend.SendData item, int position) {
        holder.setText(R.id.tv_customer_name, item.getCustomer_name());
        holder.setText(R.id.tv_project_name, item.getProject_name());
        holder.setText(R.id.tv_user_name, item.getReceive_qmmf_user_name());
        holder.setText(R.id.tv_time, item.getCreated_at());
    }
}
