package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import com.velletix.quanminsale.client.shadow.model.TeamRankResponse;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 赛区战队排行的一行；自己的战队标出
 */
public class TeamRankAdapter2 extends ItemAdapter<TeamRankResponse.TRItem> {

    private String myTeamId;

    public TeamRankAdapter2(Context context) {
        super(context, R.layout.item_rank_team);
    }

    public void setMyTeamId(String myTeamId) {
        this.myTeamId = myTeamId;
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(ViewHolder holder, TeamRankResponse.TRItem item, int position) {
        holder.setText(R.id.tv_rank, String.valueOf(position + 1));
        holder.setText(R.id.tv_name, item.getSquadron_name());
        holder.setText(R.id.tv_point, item.getSquadron_integral());
        holder.getConvertView().setBackgroundColor(myTeamId != null && myTeamId.equals(item.getId()) ? 0x332A5CAA : 0);
    }
}
