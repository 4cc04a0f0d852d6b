package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import com.velletix.quanminsale.client.shadow.model.ShadowTeamList;
import java.util.List;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 战队成员列表的一行
 */
public class ShadowTeamAdapter extends ItemAdapter<ShadowTeamList.ShadowTeamListData.ShadowTeamData> {

    public ShadowTeamAdapter(Context context, List<ShadowTeamList.ShadowTeamListData.ShadowTeamData> items) {
        super(context, R.layout.item_shadow_team_member, items);
    }

    @Override
    protected void bindView(ViewHolder holder, ShadowTeamList.ShadowTeamListData.ShadowTeamData item, int position) {
        holder.setText(R.id.tv_name, item.getOperate_name());
        holder.setText(R.id.tv_level, item.getLevel_name());
        holder.setText(R.id.tv_join_at, item.getJoin_at());
    }
}
