package com.velletix.quanminsale.horizontal.house.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.CommHouseData;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 报备楼盘多选列表：按 project_id 记下选中的楼盘，行里的勾选框跟着显示。
 */
public class HouseListAdapter3 extends ItemAdapter<CommHouseData> {
    private final ArrayList<CommHouseData> selectedList = new ArrayList<>();

    public HouseListAdapter3(Context context) {
        super(context, R.layout.item_house_select);
    }

    public ArrayList<CommHouseData> getSelectedList() {
        return selectedList;
    }

    public void setSelectedList(List<CommHouseData> list) {
        selectedList.clear();
        if (list != null) {
            selectedList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void toggleSelect(CommHouseData house) {
        int index = indexOf(house);
        if (index >= 0) {
            selectedList.remove(index);
        } else {
            selectedList.add(house);
        }
        notifyDataSetChanged();
    }

    private int indexOf(CommHouseData house) {
        for (int i = 0; i < selectedList.size(); i++) {
            if (TextUtils.equals(selectedList.get(i).getProject_id(), house.getProject_id())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void bindView(ViewHolder holder, CommHouseData item, int position) {
        holder.setText(R.id.tv_house_name, item.getProjectName());
        holder.setText(R.id.tv_house_area, (item.getCity() == null ? "" : item.getCity())
                + (item.getDistrict() == null ? "" : item.getDistrict()));
        holder.setChecked(R.id.cb_house_select, indexOf(item) >= 0);
    }
}
