package com.velletix.quanminsale.horizontal.house.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.CommHouseData;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

import java.util.List;

/**
 * 楼盘列表：楼盘名、所在城市区县、开发商。
 */
public class HouseListAdapter extends ItemAdapter<CommHouseData> {

    public HouseListAdapter(Context context, List<CommHouseData> list) {
        super(context, R.layout.item_house_list);
        setData(list);
    }

    @Override
    protected void bindView(ViewHolder holder, CommHouseData item, int position) {
        holder.setText(R.id.tv_house_name, item.getProjectName());
        holder.setText(R.id.tv_house_area, (item.getCity() == null ? "" : item.getCity())
                + (item.getDistrict() == null ? "" : item.getDistrict()));
        holder.setText(R.id.tv_house_developer, item.getDeveloper_name());
    }
}
