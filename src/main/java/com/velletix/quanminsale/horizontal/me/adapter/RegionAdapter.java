package com.velletix.quanminsale.horizontal.me.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;
import android.graphics.Color;
import android.widget.TextView;

import com.velletix.quanminsale.client.workspace.model.CityData;

import java.util.List;

/**
 * 地区单选列（省或市）：选中的一行高亮；往下一级选时整列变暗
 */
public class RegionAdapter extends ItemAdapter<CityData.Data> {
    private int selected = -1;
    private boolean dimmed;

    public RegionAdapter(Context context, List<CityData.Data> regions) {
        super(context, R.layout.h_item_region, regions);
    }

    @Override
    public void clear() {
        selected = -1;
        dimmed = false;
        super.clear();
    }

    public void selectItem(int position) {
        selected = position;
        dimmed = false;
        notifyDataSetChanged();
    }

    public void setDimmed(boolean dimmed) {
        this.dimmed = dimmed;
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(ViewHolder holder, CityData.Data item, int position) {
        TextView name = holder.getView(R.id.tv_region_name);
        name.setText(StringUtils.nullToEmpty(item.getRegion_name()));
        int color = position == selected ? Color.parseColor("#2A5CAA") : Color.parseColor("#333333");
        name.setTextColor(dimmed ? Color.parseColor("#999999") : color);
    }
}
