package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import com.velletix.quanminsale.client.shadow.model.MasterChild;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 徒弟列表的一行
 */
public class MasterChildAdapter extends ItemAdapter<MasterChild.MasterChildData.MasterChildList> {

    public MasterChildAdapter(Context context) {
        super(context, R.layout.item_master_child);
    }

    @Override
    protected void bindView(ViewHolder holder, MasterChild.MasterChildData.MasterChildList item, int position) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_time, item.getCreated_at());
    }
}
