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
 * 排序方式列表
 */
public class SortOptionAdapter extends BaseAdapter {

    private Context context;
    private List<String> list;

    public SortOptionAdapter(Context context, List<String> data) {
        this.context = context;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.h_item_sort_option, parent, false);
        }
        String item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_sort_option)).setText(item);
        return convertView;
    }
}
