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
 * 预约看房钥匙列表：房源、预约人、预约到达时间。
 * The row list handling (set, append, clear) is shared with JieYongOrderAdapter, which shows rows of type T.
 */
public class AppointKeyAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> list;
    /** The row's time column: keys show the appointed arrival instead of the update, applications the completion instead of the creation. */
    protected boolean secondTime;

    public AppointKeyAdapter(Context context, List<T> list, boolean secondTime) {
        this.context = context;
        this.list = list == null ? new ArrayList<T>() : list;
        this.secondTime = secondTime;
    }

    public void setData(List<T> data) {
        list.clear();
        addData(data);
    }

    public void addData(List<T> data) {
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
        AppointKeyData.Data.AppointKeyItemData item = (AppointKeyData.Data.AppointKeyItemData) list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_order_house)).setText(item.getEstate_name() + " " + item.getBuilding_room());
        ((TextView) convertView.findViewById(R.id.tv_order_renter)).setText(item.getYuyue_qmmf_user_name() + " " + item.getSquadron_name());
        ((TextView) convertView.findViewById(R.id.tv_order_time)).setText(secondTime ? item.getYu_arrive_time() : item.getUpdated_at());
        return convertView;
    }
}
