package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.CityData;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

import java.util.List;

/**
 * 省、市、区（或战队类型）下拉列表；与 title 同名的一项标为当前选择
 */
public class RegionAdapter extends ItemAdapter<CityData.Data> {

    private final String title;

    public RegionAdapter(Context context, List<CityData.Data> regions, String title) {
        super(context, R.layout.item_region, regions);
        this.title = title;
    }

    @Override
    protected void bindView(ViewHolder holder, CityData.Data item, int position) {
        holder.setText(R.id.tv_region_name, item.getRegion_name());
        ((TextView) holder.getView(R.id.tv_region_name)).setTextColor(
                title != null && title.equals(item.getRegion_name()) ? Color.parseColor("#2A5CAA") : Color.parseColor("#333333"));
    }
}
