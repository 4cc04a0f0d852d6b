package com.velletix.quanminsale.horizontal.union.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.union.model.OrderKojiRes;

/**
 * 小二订单统计列表
 */
public class KojiOrderAdapter extends ItemAdapter<OrderKojiRes.OrderKoji> {

    public KojiOrderAdapter(Context context) {
        super(context, R.layout.h_item_koji_order);
    }

    @Override
    protected void bindView(ViewHolder holder, OrderKojiRes.OrderKoji item, int position) {
        holder.setText(R.id.tv_name, StringUtils.nullToEmpty(item.getKoji_name()));
        holder.setText(R.id.tv_report, StringUtils.nullToEmpty(item.getReport()));
        holder.setText(R.id.tv_arrived, StringUtils.nullToEmpty(item.getArrived()));
        holder.setText(R.id.tv_take_up, StringUtils.nullToEmpty(item.getTake_up()));
        holder.setText(R.id.tv_percent, StringUtils.nullToEmpty(item.getTake_up_percent()));
    }
}
