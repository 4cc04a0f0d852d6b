package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import com.velletix.quanminsale.client.order.model.OrderBean;
import java.util.List;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 按状态分的战队订单网格的一格；显示调用方持有的列表
 */
public class OrderListAdapter2 extends ItemAdapter<OrderBean.Data.DataList> {

    public OrderListAdapter2(Context context, String keyword, List<OrderBean.Data.DataList> items, boolean isOuterUnion) {
        super(context, R.layout.item_shadow_order, items);
    }

    @Override
    protected void bindView(ViewHolder holder, OrderBean.Data.DataList item, int position) {
        holder.setText(R.id.tv_customer_name, item.getCustomer_name());
        holder.setText(R.id.tv_project_name, item.getProject_name());
        holder.setText(R.id.tv_user_name, item.getUser_name());
        holder.setText(R.id.tv_time, item.getCreated_at());
    }
}
