package com.velletix.quanminsale.horizontal.house.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.AllCity;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

import java.util.List;
import java.util.Map;

/**
 * 按首字母排好的城市列表。每个字母的第一行显示字母标题，并把 字母→行号 写进调用方给的
 * letterPositions，供右侧字母条跳转；每次 setData 重算。
 */
public class CityListAdapter extends ItemAdapter<AllCity.CityData.CityJson> {
    private final Map<String, Integer> letterPositions;

    public CityListAdapter(Context context, List<AllCity.CityData.CityJson> cities, Map<String, Integer> letterPositions) {
        super(context, R.layout.item_house_city);
        this.letterPositions = letterPositions;
        setData(cities);
    }

    @Override
    public void setData(List<AllCity.CityData.CityJson> data) {
        super.setData(data);
        letterPositions.clear();
        for (int i = 0; i < getCount(); i++) {
            String letter = getItem(i).getFirst_letter();
            if (!TextUtils.isEmpty(letter) && !letterPositions.containsKey(letter)) {
                letterPositions.put(letter, i);
            }
        }
    }

    @Override
    protected void bindView(ViewHolder holder, AllCity.CityData.CityJson item, int position) {
        String letter = item.getFirst_letter();
        boolean first = position == 0 || !TextUtils.equals(letter, getItem(position - 1).getFirst_letter());
        holder.setVisible(R.id.tv_city_letter, first && !TextUtils.isEmpty(letter));
        holder.setText(R.id.tv_city_letter, letter);
        holder.setText(R.id.tv_city_name, item.getRegion_name());
    }
}
