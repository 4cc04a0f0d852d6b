package com.velletix.quanminsale.horizontal.main.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.MenuRankKoJiHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页小二历史排名：名次、周期
 */
public class KojiRankAdapter extends BaseAdapter {

    private Context context;
    private List<MenuRankKoJiHistory.DataBean.RankDataBean> list = new ArrayList<>();

    public KojiRankAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<MenuRankKoJiHistory.DataBean.RankDataBean> data) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.h_item_menu_koji_rank, parent, false);
        }
        MenuRankKoJiHistory.DataBean.RankDataBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_koji_rank_no)).setText(item.getRank_no());
        ((TextView) convertView.findViewById(R.id.tv_koji_rank_cycle)).setText(item.getCycle_start_time() + " - " + item.getCycle_end_time());
        return convertView;
    }
}
