package com.velletix.quanminsale.horizontal.main.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.CityArea;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选面板的区域格子，当前选中的区域高亮
 */
public class AreaGridAdapter extends BaseAdapter {

    private Context context;
    private List<CityArea> list = new ArrayList<>();
    private String selected;

    public AreaGridAdapter(Context context, List<CityArea> data, String selected) {
        this.context = context;
        this.selected = selected;
        if (data != null) {
            list.addAll(data);
        }
    }

    public void setData(List<CityArea> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.h_item_filter_grid, parent, false);
        }
        CityArea item = list.get(position);
        TextView tvArea = (TextView) convertView.findViewById(R.id.tv_area);
        tvArea.setText(item.getRegion_name());
        tvArea.setSelected(item.getRegion_name() != null && item.getRegion_name().equals(selected));
        return convertView;
    }
}
