package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import com.velletix.quanminsale.client.shadow.model.TeamRank;
import java.util.List;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 战队排行的一行；显示调用方给的第一页，后续页追加
 */
public class TeamRankAdapter extends ItemAdapter<TeamRank.TeamRankData.TeamRankDataList> {

    private final String teamId;

    public TeamRankAdapter(Context context, List<TeamRank.TeamRankData.TeamRankDataList> items, String teamId) {
        super(context, R.layout.item_rank_team, items);
        this.teamId = teamId;
    }

    @Override
    protected void bindView(ViewHolder holder, TeamRank.TeamRankData.TeamRankDataList item, int position) {
        holder.setText(R.id.tv_rank, String.valueOf(position + 1));
        holder.setText(R.id.tv_name, item.getSquadron_name());
        holder.setText(R.id.tv_point, item.getLevel_name());
        holder.getConvertView().setBackgroundColor(teamId != null && teamId.equals(item.getId()) ? 0x332A5CAA : 0);
    }
}
