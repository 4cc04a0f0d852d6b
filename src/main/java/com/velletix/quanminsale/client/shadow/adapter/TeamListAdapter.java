package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import com.velletix.quanminsale.client.shadow.model.KojiTeamList;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 小二名下战队列表的一行
 */
public class TeamListAdapter extends ItemAdapter<KojiTeamList.TeamData.Data> {

    public TeamListAdapter(Context context) {
        super(context, R.layout.item_koji_team);
    }

    @Override
    protected void bindView(ViewHolder holder, KojiTeamList.TeamData.Data item, int position) {
        holder.setText(R.id.tv_squadron_name, item.getSquadron_name());
        holder.setText(R.id.tv_headman, item.getHeadman());
        holder.setText(R.id.tv_member, item.getMember());
        holder.setText(R.id.tv_order_num, item.getOrder_num());
    }
}
