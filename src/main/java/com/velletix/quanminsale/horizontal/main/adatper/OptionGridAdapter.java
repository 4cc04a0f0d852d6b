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
 * 筛选面板的文字选项格子（户型、标签），当前选中的高亮；列表由调用方持有并通知刷新
 */
public class OptionGridAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;
    private String selected;

    public OptionGridAdapter(Context context, List<String> data, String selected) {
        this.context = context;
        this.selected = selected;
        this.list = data;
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
        String item = list.get(position);
        TextView tvArea = (TextView) convertView.findViewById(R.id.tv_area);
        tvArea.setText(item);
        tvArea.setSelected(item.equals(selected));
        return convertView;
    }
}
