package com.velletix.quanminsale.horizontal.union.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.union.model.UnionOtherHouseList;

/**
 * 其他联盟共享的楼盘列表
 */
public class UnionHouseAdapter extends ItemAdapter<UnionOtherHouseList.Data.House> {

    public UnionHouseAdapter(Context context) {
        super(context, R.layout.h_item_union_other_house);
    }

    @Override
    protected void bindView(ViewHolder holder, UnionOtherHouseList.Data.House house, int position) {
        holder.setText(R.id.tv_house_name, StringUtils.nullToEmpty(house.getProject_name()));
        holder.setText(R.id.tv_house_area, StringUtils.nullToEmpty(house.getProvince())
                + StringUtils.nullToEmpty(house.getCity()) + StringUtils.nullToEmpty(house.getDistrict()));
        holder.setText(R.id.tv_house_commission, StringUtils.nullToEmpty(house.getAlliance_commission()));
        holder.setText(R.id.tv_house_status, StringUtils.nullToEmpty(house.getStatus_name()));
    }
}
