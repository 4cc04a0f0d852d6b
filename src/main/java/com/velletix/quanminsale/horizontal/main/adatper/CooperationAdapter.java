package com.velletix.quanminsale.horizontal.main.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.CooperationData;

import java.util.ArrayList;
import java.util.List;

/**
 * 合作伙伴列表：姓名、战队、各状态订单数、最近报备时间
 */
public class CooperationAdapter extends BaseAdapter {

    private Context context;
    private List<CooperationData.Data.ItemData> list = new ArrayList<>();

    public CooperationAdapter(Context context, List<CooperationData.Data.ItemData> data) {
        this.context = context;
        if (data != null) {
            list.addAll(data);
        }
    }

    public void addData(List<CooperationData.Data.ItemData> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.h_item_cooperation, parent, false);
        }
        CooperationData.Data.ItemData item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_cooperation_name)).setText(item.getName() + "  " + item.getMobile());
        ((TextView) convertView.findViewById(R.id.tv_cooperation_team)).setText(item.getSquadron_name());
        ((TextView) convertView.findViewById(R.id.tv_cooperation_count)).setText("受理 " + item.getReceive_order_count() + "  到访 " + item.getArrive_viste_order_count()
                + "  认购 " + item.getRengou_order_count() + "  待结佣 " + item.getWait_jieyong_order_count() + "  已结佣 " + item.getJieyong_order_count());
        ((TextView) convertView.findViewById(R.id.tv_cooperation_time)).setText(item.getOrder_created_at());
        return convertView;
    }
}
