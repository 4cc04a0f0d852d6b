package com.velletix.quanminsale.horizontal.house.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

import java.util.List;

/**
 * 类型、标签、排序下拉列表：与当前选中文字相同的一行高亮。
 */
public class FilterAdapter extends ItemAdapter<String> {
    private final String selected;

    public FilterAdapter(Context context, List<String> names, String selected) {
        super(context, R.layout.item_house_filter, names);
        this.selected = selected;
    }

    @Override
    protected void bindView(ViewHolder holder, String item, int position) {
        holder.setText(R.id.tv_filter_name, item);
        ((TextView) holder.getView(R.id.tv_filter_name)).setSelected(TextUtils.equals(item, selected));
    }
}
