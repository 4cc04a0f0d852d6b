package com.velletix.quanminsale.horizontal.main.adatper;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.model.ShadowTeamList;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 首页战队排行榜：名次、战队名、积分
 */
public class TeamRankAdapter extends ItemAdapter<ShadowTeamList.ShadowTeamListData.ShadowTeamData> {

    public TeamRankAdapter(Context context) {
        super(context, R.layout.h_item_menu_team_rank);
    }

    @Override
    protected void bindView(ViewHolder holder, ShadowTeamList.ShadowTeamListData.ShadowTeamData item, int position) {
        holder.setText(R.id.tv_team_rank_no, String.valueOf(position + 1));
        holder.setText(R.id.tv_team_rank_name, item.getName());
        holder.setText(R.id.tv_team_rank_integral, item.getIntegral());
    }
}
