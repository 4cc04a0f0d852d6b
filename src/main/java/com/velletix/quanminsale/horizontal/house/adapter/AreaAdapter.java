package com.velletix.quanminsale.horizontal.house.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.CityArea;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

import java.util.List;

/**
 * 区域下拉列表：与当前选中名称相同的一行高亮。
 */
public class AreaAdapter extends ItemAdapter<CityArea> {
    private final String selectedName;

    public AreaAdapter(Context context, List<CityArea> areas, String selectedName) {
        super(context, R.layout.item_house_filter, areas);
        this.selectedName = selectedName;
    }

    @Override
    protected void bindView(ViewHolder holder, CityArea item, int position) {
        holder.setText(R.id.tv_filter_name, item.getRegion_name());
        ((TextView) holder.getView(R.id.tv_filter_name)).setSelected(TextUtils.equals(item.getRegion_name(), selectedName));
    }
}
