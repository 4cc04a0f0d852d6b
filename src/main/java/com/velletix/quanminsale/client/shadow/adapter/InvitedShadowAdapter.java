package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import com.velletix.quanminsale.client.shadow.model.InvitedShadowBean;
import android.view.View;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 邀请战队列表的一行
 */
public class InvitedShadowAdapter extends ItemAdapter<InvitedShadowBean.Data.DataList> {

    public InvitedShadowAdapter(Context context, View listView) {
        super(context, R.layout.item_invited_shadow);
    }

    @Override
    protected void bindView(ViewHolder holder, InvitedShadowBean.Data.DataList item, int position) {
        holder.setText(R.id.tv_squadron_name, item.getSquadron_name());
        holder.setText(R.id.tv_leader_name, item.getLeader_name());
        holder.setText(R.id.tv_area, item.getProvince() + item.getCity() + item.getDistrict());
    }
}
