package com.velletix.quanminsale.horizontal.order.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

import java.util.List;

/**
 * 订单列表的共同部分：一种条目布局，状态可隐藏，各列表只填自己的文字
 */
abstract class OrderItemAdapter<T> extends ItemAdapter<T> {

    private final boolean showStatus;

    OrderItemAdapter(Context context, int layoutId, List<T> list, boolean showStatus) {
        super(context, layoutId, list);
        this.showStatus = showStatus;
    }

    @Override
    protected void bindView(ViewHolder holder, T item, int position) {
        holder.setVisible(R.id.tv_order_status, showStatus);
        bind(holder, item);
    }

    /** 填条目的房源/客户、人、战队、状态、时间 */
    abstract void bind(ViewHolder holder, T item);
}
