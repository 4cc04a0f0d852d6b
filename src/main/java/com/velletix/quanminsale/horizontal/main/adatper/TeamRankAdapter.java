package com.velletix.quanminsale.horizontal.main.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.model.ShadowTeamList;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页战队排行榜：名次、战队名、积分
 */
public class TeamRankAdapter extends BaseAdapter {

    private Context context;
    private List<ShadowTeamList.ShadowTeamListData.ShadowTeamData> list = new ArrayList<>();

    public TeamRankAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ShadowTeamList.ShadowTeamListData.ShadowTeamData> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.h_item_menu_team_rank, parent, false);
        }
        ShadowTeamList.ShadowTeamListData.ShadowTeamData item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_team_rank_no)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.tv_team_rank_name)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_team_rank_integral)).setText(item.getIntegral());
        return convertView;
    }
}
