package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import com.velletix.quanminsale.client.shadow.model.TeamList;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 可加入战队列表的一行
 */
public class TeamListAdapter2 extends ItemAdapter<TeamList.TeamData.Data> {

    public TeamListAdapter2(Context context) {
        super(context, R.layout.item_no_team_list);
    }

    @Override
    protected void bindView(ViewHolder holder, TeamList.TeamData.Data item, int position) {
        holder.setText(R.id.tv_squadron_name, item.getSquadron_name());
        holder.setText(R.id.tv_level, item.getLevel_name());
    }
}
