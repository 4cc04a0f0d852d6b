package com.velletix.quanminsale.horizontal.house.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.AllCity;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

import java.util.List;

/**
 * 热门城市格子：每格一个城市名。
 */
public class HotCityAdapter extends ItemAdapter<AllCity.CityData.CityJson> {

    public HotCityAdapter(Context context, List<AllCity.CityData.CityJson> cities) {
        super(context, R.layout.item_house_hot_city);
        setData(cities);
    }

    @Override
    protected void bindView(ViewHolder holder, AllCity.CityData.CityJson item, int position) {
        holder.setText(R.id.tv_hot_city, item.getRegion_name());
    }
}
