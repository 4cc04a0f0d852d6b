package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import com.velletix.quanminsale.client.shadow.model.RankRes;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 赛区战队排行的一行；自己的战队标出
 */
public class RankListAdapter extends ItemAdapter<RankRes.RankData.RankListBean> {

    private String myTeamId;

    public RankListAdapter(Context context) {
        super(context, R.layout.item_rank_team);
    }

    public void setMyTeamId(String myTeamId) {
        this.myTeamId = myTeamId;
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(ViewHolder holder, RankRes.RankData.RankListBean item, int position) {
        holder.setText(R.id.tv_rank, String.valueOf(position + 1));
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_point, item.getPoint());
        holder.getConvertView().setBackgroundColor(myTeamId != null && myTeamId.equals(item.getSquadron_id()) ? 0x332A5CAA : 0);
    }
}
