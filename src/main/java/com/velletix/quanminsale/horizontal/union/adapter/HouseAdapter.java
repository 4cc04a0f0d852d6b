package com.velletix.quanminsale.horizontal.union.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.union.model.UnionHouseList;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 联盟楼盘列表；选择模式下每行带勾选框，getSelectedIds 以逗号连接所选楼盘的 id
 */
public class HouseAdapter extends ItemAdapter<UnionHouseList.Data.House> {
    private final Set<Integer> selected = new HashSet<>();
    private boolean selectionMode;

    public HouseAdapter(Context context) {
        super(context, R.layout.h_item_union_house);
    }

    @Override
    public void setData(List<UnionHouseList.Data.House> data) {
        selected.clear();
        super.setData(data);
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        selected.clear();
        notifyDataSetChanged();
    }

    public void toggleSelection(int position) {
        if (!selected.remove(position)) {
            selected.add(position);
        }
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (int i = 0; i < getCount(); i++) {
            selected.add(i);
        }
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        return getCount() > 0 && selected.size() == getCount();
    }

    public void clearSelection() {
        selected.clear();
        notifyDataSetChanged();
    }

    public String getSelectedIds() {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < getCount(); i++) {
            if (selected.contains(i)) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(getItem(i).getId());
            }
        }
        return ids.toString();
    }

    @Override
    protected void bindView(ViewHolder holder, UnionHouseList.Data.House house, int position) {
        holder.setVisible(R.id.cb_select, selectionMode);
        holder.setChecked(R.id.cb_select, selected.contains(position));
        holder.setText(R.id.tv_house_name, StringUtils.nullToEmpty(house.getProject_name()));
        holder.setText(R.id.tv_house_area, StringUtils.nullToEmpty(house.getProvince())
                + StringUtils.nullToEmpty(house.getCity()) + StringUtils.nullToEmpty(house.getDistrict()));
        holder.setText(R.id.tv_house_status, StringUtils.nullToEmpty(house.getStatus_name()));
        holder.setText(R.id.tv_house_time, StringUtils.nullToEmpty(house.getEnd_time()));
    }
}
