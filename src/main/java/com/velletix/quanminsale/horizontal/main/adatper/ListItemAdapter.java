package com.velletix.quanminsale.horizontal.main.adatper;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velletix.quanminsale.client.common.util.DensityUtils;

import java.util.List;

/**
 * 文字列表：每项显示 getLabel()，选中项(isEquals 判断)高亮
 */
public class ListItemAdapter<T extends ListItemAdapter.LabelItem<T>> extends BaseAdapter {

    public interface LabelItem<T> {
        String getLabel();

        boolean isEquals(T lhs, T rhs);
    }

    private final Context context;
    private final List<T> items;
    private T selected;

    public ListItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setSelected(T selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            int padding = DensityUtils.dp2px(context, 12);
            textView.setPadding(padding, padding, padding, padding);
        }
        T item = getItem(position);
        textView.setText(item.getLabel());
        boolean isSelected = selected != null && item.isEquals(item, selected);
        textView.setTextColor(isSelected ? Color.parseColor("#2A5CAA") : Color.parseColor("#333333"));
        return textView;
    }
}
