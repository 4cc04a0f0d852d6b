package com.velletix.quanminsale.horizontal.main.adatper;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 租房房源配置（空调、冰箱……）格子
 */
public class HouseConfigAdapter extends ItemAdapter<String> {

    public HouseConfigAdapter(Context context) {
        super(context, R.layout.h_item_house_config);
    }

    @Override
    protected void bindView(ViewHolder holder, String item, int position) {
        holder.setText(R.id.tv_house_config, item);
    }
}
