package com.velletix.quanminsale.horizontal.order.adapter;

import android.content.Context;

import com.velletix.quanminsale.client.order.model.RentCommissionBean;

import java.util.List;

/**
 * 租房佣金订单列表：与成交列表同样的条目
 */
public class RentCommissionOrderListAdapter extends RentCommissionListAdapter {

    public RentCommissionOrderListAdapter(Context context, List<RentCommissionBean.Data.DataList> list) {
        super(context, list);
    }
}
