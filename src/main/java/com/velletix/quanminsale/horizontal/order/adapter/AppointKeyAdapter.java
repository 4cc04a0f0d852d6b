package com.velletix.quanminsale.horizontal.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.order.model.AppointKeyData;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约看房钥匙列表：房源、预约人、预约到达时间
 */
public class AppointKeyAdapter extends BaseAdapter {

    private Context context;
    private List<AppointKeyData.Data.AppointKeyItemData> list;
    private boolean waiting;

    public AppointKeyAdapter(Context context, List<AppointKeyData.Data.AppointKeyItemData> list, boolean waiting) {
        this.context = context;
        this.list = list == null ? new ArrayList<AppointKeyData.Data.AppointKeyItemData>() : list;
        this.waiting = waiting;
    }

    public void setData(List<AppointKeyData.Data.AppointKeyItemData> data) {
        list.clear();
        addData(data);
    }

    public void addData(List<AppointKeyData.Data.AppointKeyItemData> data) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.h_item_appoint_key, parent, false);
        }
        AppointKeyData.Data.AppointKeyItemData item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_order_house)).setText(item.getEstate_name() + " " + item.getBuilding_room());
        ((TextView) convertView.findViewById(R.id.tv_order_renter)).setText(item.getYuyue_qmmf_user_name() + " " + item.getSquadron_name());
        ((TextView) convertView.findViewById(R.id.tv_order_time)).setText(waiting ? item.getYu_arrive_time() : item.getUpdated_at());
        return convertView;
    }
}
