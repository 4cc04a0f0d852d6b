package com.velletix.quanminsale.horizontal.house.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.AdvHouse;
import com.velletix.quanminsale.client.workspace.model.AgentCard;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

import java.util.List;

/**
 * 楼盘的驻场经纪人列表；setHouseData 给每行带上所属楼盘名。
 */
public class AgentAdapter extends ItemAdapter<AgentCard.Data> {
    private AdvHouse.AdvHouseData houseData;

    public AgentAdapter(Context context, List<AgentCard.Data> agents) {
        super(context, R.layout.item_house_agent);
        setData(agents);
    }

    public void setHouseData(AdvHouse.AdvHouseData houseData) {
        this.houseData = houseData;
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(ViewHolder holder, AgentCard.Data item, int position) {
        holder.setText(R.id.tv_agent_index, String.valueOf(position + 1));
        holder.setText(R.id.tv_agent_project, houseData == null ? "" : houseData.getProjectName());
    }
}
