package com.velletix.quanminsale.horizontal.house.adapter;

import android.content.Context;

import com.velletix.quanminsale.client.order.model.CommHouseData;

import java.util.List;

/**
 * 选择下单楼盘的列表，行与 HouseListAdapter 相同。
 */
public class HouseListAdapter2 extends HouseListAdapter {

    public HouseListAdapter2(Context context, List<CommHouseData> list) {
        super(context, list);
    }
}
