package com.velletix.quanminsale.horizontal.union.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.union.model.ManageTeamDataList;

/**
 * 战队数据列表
 */
public class TeamDataAdapter extends ItemAdapter<ManageTeamDataList.DataBeanX.DataBean> {

    public TeamDataAdapter(Context context) {
        super(context, R.layout.h_item_team_data);
    }

    @Override
    protected void bindView(ViewHolder holder, ManageTeamDataList.DataBeanX.DataBean item, int position) {
        holder.setText(R.id.tv_name, StringUtils.nullToEmpty(item.getSquadron_name()));
        holder.setText(R.id.tv_report, StringUtils.nullToEmpty(item.getReport()));
        holder.setText(R.id.tv_arrived, StringUtils.nullToEmpty(item.getArrived()));
        holder.setText(R.id.tv_take_up, StringUtils.nullToEmpty(item.getTake_up()));
        holder.setText(R.id.tv_percent, StringUtils.nullToEmpty(item.getTake_up_percent()));
    }
}
