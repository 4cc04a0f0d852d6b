package com.velletix.quanminsale.horizontal.union.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.order.adapter.OrderItemAdapter;
import com.velletix.quanminsale.horizontal.union.model.OrderUnionRes;
import com.velletix.quanminsale.horizontal.union.model.UnionOrderList;

/**
 * 订单列表：联盟订单（UnionOrderList.Data.Order）或各联盟的订单统计（OrderUnionRes.OrderUnion）
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class UnionOrderAdapter extends ItemAdapter {
    /** 订单状态(与 ShadowListOrderActivity 的状态筛选同) */
    private static final String[] CODES = {"2", "4", "6", "8", "10", "12", "14"};
    private static final String[] WORDS = {"已报备", "已受理", "已到访", "已认购", "待结佣", "已结佣", "已失效"};

    public UnionOrderAdapter(Context context) {
        super(context, R.layout.h_item_union_order);
    }

    @Override
    protected void bindView(ViewHolder holder, Object item, int position) {
        if (item instanceof UnionOrderList.Data.Order) {
            UnionOrderList.Data.Order order = (UnionOrderList.Data.Order) item;
            holder.setText(R.id.tv_name, StringUtils.nullToEmpty(order.getProject_name()));
            holder.setText(R.id.tv_info, "房号 " + StringUtils.nullToEmpty(order.getHouse_number()));
            holder.setText(R.id.tv_team, StringUtils.nullToEmpty(order.getQmmf_squadron_name())
                    + " " + StringUtils.nullToEmpty(order.getKoji_name()));
            holder.setText(R.id.tv_status, OrderItemAdapter.statusWord(StringUtils.nullToEmpty(order.getStatus()), CODES, WORDS));
            holder.setText(R.id.tv_time, StringUtils.nullToEmpty(order.getCreated_at()));
        } else {
            OrderUnionRes.OrderUnion union = (OrderUnionRes.OrderUnion) item;
            holder.setText(R.id.tv_name, StringUtils.nullToEmpty(union.getAlliance_name()));
            holder.setText(R.id.tv_info, "报备 " + StringUtils.nullToEmpty(union.getReport())
                    + "  到访 " + StringUtils.nullToEmpty(union.getArrived()));
            holder.setText(R.id.tv_team, "认购 " + StringUtils.nullToEmpty(union.getTake_up()));
            holder.setText(R.id.tv_status, StringUtils.nullToEmpty(union.getTakeup_percent()));
            holder.setText(R.id.tv_time, "");
        }
    }
}
