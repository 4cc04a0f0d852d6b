package com.velletix.quanminsale.horizontal.main.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velletix.quanminsale.R;


import java.util.ArrayList;
import java.util.List;

/**
 * 租房房源配置（空调、冰箱……）格子
 */
public class HouseConfigAdapter extends BaseAdapter {

    private Context context;
    private List<String> list = new ArrayList<>();

    public HouseConfigAdapter(Context context) {
        this.context = context;

    }

    public void setData(List<String> data) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.h_item_house_config, parent, false);
        }
        String item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_house_config)).setText(item);
        return convertView;
    }
}
