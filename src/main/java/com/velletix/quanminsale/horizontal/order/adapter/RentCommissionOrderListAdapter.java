package com.velletix.quanminsale.horizontal.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.RentCommissionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 租房佣金订单列表：房源、申请人、战队、状态
 */
public class RentCommissionOrderListAdapter extends BaseAdapter {

    private Context context;
    private List<RentCommissionBean.Data.DataList> list;

    public RentCommissionOrderListAdapter(Context context, List<RentCommissionBean.Data.DataList> list) {
        this.context = context;
        this.list = list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.h_item_rent_commission, parent, false);
        }
        RentCommissionBean.Data.DataList item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_order_house)).setText(item.getEstate_name() + " " + item.getBuilding_room());
        ((TextView) convertView.findViewById(R.id.tv_order_renter)).setText(item.getName() + " " + item.getApply_name());
        ((TextView) convertView.findViewById(R.id.tv_order_team)).setText(item.getSquadron_name());
        ((TextView) convertView.findViewById(R.id.tv_order_status)).setText(item.getStatus());
        ((TextView) convertView.findViewById(R.id.tv_order_time)).setText(item.getCreated_at());
        return convertView;
    }
}
