package com.velletix.quanminsale.horizontal.main.adatper;

import android.content.Context;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.CityArea;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

import java.util.List;

/**
 * 筛选面板的区域格子，当前选中的区域高亮
 */
public class AreaGridAdapter extends ItemAdapter<CityArea> {

    private String selected;

    public AreaGridAdapter(Context context, List<CityArea> data, String selected) {
        super(context, R.layout.h_item_filter_grid);
        this.selected = selected;
        addData(data);
    }

    @Override
    protected void bindView(ViewHolder holder, CityArea item, int position) {
        TextView tvArea = holder.getView(R.id.tv_area);
        tvArea.setText(item.getRegion_name());
        tvArea.setSelected(item.getRegion_name() != null && item.getRegion_name().equals(selected));
    }
}
