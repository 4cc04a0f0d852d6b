package com.velletix.quanminsale.horizontal.order.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.client.order.model.RentCommissionBean;

import java.util.List;

/**
 * 租房佣金订单列表：房源、申请人、战队、状态
 */
public class RentCommissionListAdapter extends OrderItemAdapter<RentCommissionBean.Data.DataList> {
    /** 与 RentCommissionDetailActivity 的标题同 */
    private static final String[] CODES = {"0", "10", "20", "30", "40", "50"};
    private static final String[] WORDS = {"待申请", "待核对", "待补资料", "待初审", "待终审", "已结佣"};

    public RentCommissionListAdapter(Context context, List<RentCommissionBean.Data.DataList> list) {
        super(context, R.layout.h_item_rent_commission, list, true);
    }

    @Override
    void bind(ViewHolder holder, RentCommissionBean.Data.DataList item) {
        holder.setText(R.id.tv_order_house, item.getEstate_name() + " " + item.getBuilding_room());
        holder.setText(R.id.tv_order_renter, item.getName() + " " + item.getApply_name());
        holder.setText(R.id.tv_order_team, item.getSquadron_name());
        holder.setText(R.id.tv_order_status, statusWord(item.getStatus(), CODES, WORDS));
        holder.setText(R.id.tv_order_time, item.getCreated_at());
    }
}
