package com.velletix.quanminsale.horizontal.main.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.model.MenuRankKojiList;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜（小二）：名次、战队数、认购数、到访数、报备数
 */
public class MenuRankKojiAdapter extends BaseAdapter {

    private Context context;
    private List<MenuRankKojiList.DataBean> list = new ArrayList<>();

    public MenuRankKojiAdapter(Context context) {
        this.context = context;

    }

    public void setData(List<MenuRankKojiList.DataBean> data) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.h_item_menu_rank_koji, parent, false);
        }
        MenuRankKojiList.DataBean item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_rank_koji_no)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.tv_rank_koji_numbers)).setText("战队数：" + item.getSquadron_number() + "  认购数：" + item.getRengou_number()
                + "  到访数：" + item.getDaofang_number() + "  报备数：" + item.getBaobei_number());
        return convertView;
    }
}
