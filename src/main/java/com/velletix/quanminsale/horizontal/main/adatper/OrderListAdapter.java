package com.velletix.quanminsale.horizontal.main.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.Order;

import java.util.ArrayList;
import java.util.List;

/**
 * 与合作伙伴的订单列表：客户、项目、状态、时间
 */
public class OrderListAdapter extends BaseAdapter {

    private Context context;
    private List<Order.OrderData.OrderDataList> list;

    public OrderListAdapter(Context context, List<Order.OrderData.OrderDataList> list) {
        this.context = context;
        this.list = list == null ? new ArrayList<Order.OrderData.OrderDataList>() : list;
    }

    public void setData(List<Order.OrderData.OrderDataList> data) {
        list.clear();
        addData(data);
    }

    public void addData(List<Order.OrderData.OrderDataList> data) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.h_item_relation_order, parent, false);
        }
        Order.OrderData.OrderDataList item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_order_customer)).setText(item.getCustomer_name());
        ((TextView) convertView.findViewById(R.id.tv_order_project)).setText(item.getProject_name());
        ((TextView) convertView.findViewById(R.id.tv_order_status)).setText(item.getStatus_name());
        ((TextView) convertView.findViewById(R.id.tv_order_time)).setText(item.getCreated_at());
        return convertView;
    }
}
