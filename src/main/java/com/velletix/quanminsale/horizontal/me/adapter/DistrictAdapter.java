package com.velletix.quanminsale.horizontal.me.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;
import android.util.SparseBooleanArray;

import com.velletix.quanminsale.client.workspace.model.CityData;

import java.util.List;

/**
 * 区县多选列：点一行切换勾选，getCheckedArray 给出各行是否勾选
 */
public class DistrictAdapter extends ItemAdapter<CityData.Data> {
    private final SparseBooleanArray checked = new SparseBooleanArray();

    public DistrictAdapter(Context context, List<CityData.Data> districts) {
        super(context, R.layout.h_item_district, districts);
    }

    @Override
    public void clear() {
        checked.clear();
        super.clear();
    }

    /** 每行都有一项（未勾选为 false），调用方按行号 0..size-1 读 */
    @Override
    public void addData(List<CityData.Data> data) {
        super.addData(data);
        for (int i = checked.size(); i < getCount(); i++) {
            checked.put(i, false);
        }
    }

    @Override
    public void setData(List<CityData.Data> data) {
        checked.clear();
        super.setData(data);
        for (int i = 0; i < getCount(); i++) {
            checked.put(i, false);
        }
    }

    public void toggleItem(int position) {
        checked.put(position, !checked.get(position));
        notifyDataSetChanged();
    }

    public void setDefaultSelection(int position) {
        for (int i = 0; i < checked.size(); i++) {
            checked.put(checked.keyAt(i), false);
        }
        checked.put(position, true);
        notifyDataSetChanged();
    }

    public SparseBooleanArray getCheckedArray() {
        return checked;
    }

    @Override
    protected void bindView(ViewHolder holder, CityData.Data item, int position) {
        holder.setText(R.id.tv_region_name, StringUtils.nullToEmpty(item.getRegion_name()));
        holder.setChecked(R.id.cb_district, checked.get(position));
    }
}
