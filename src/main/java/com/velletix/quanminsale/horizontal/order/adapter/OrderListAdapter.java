package com.velletix.quanminsale.horizontal.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.OrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房订单列表：客户、项目、战队和状态
 */
public class OrderListAdapter extends BaseAdapter {

    private Context context;
    private List<OrderBean.Data.DataList> list;
    private String orderType;
    private boolean showStatus;

    public OrderListAdapter(Context context, String orderType, List<OrderBean.Data.DataList> list, boolean showStatus) {
        this.context = context;
        this.orderType = orderType;
        this.list = list;
        this.showStatus = showStatus;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.h_item_new_house_order, parent, false);
        }
        OrderBean.Data.DataList item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_order_customer)).setText(item.getCustomer_name() + "  " + item.getCustomer_mobile_Show_Txt());
        ((TextView) convertView.findViewById(R.id.tv_order_project)).setText(item.getProject_name());
        ((TextView) convertView.findViewById(R.id.tv_order_team)).setText("1".equals(orderType) ? item.getSquadron_name() : item.getUser_name());
        TextView status = (TextView) convertView.findViewById(R.id.tv_order_status);
        status.setVisibility(showStatus ? View.VISIBLE : View.GONE);
        status.setText(item.getStatus());
        ((TextView) convertView.findViewById(R.id.tv_order_time)).setText(item.getCreated_at());
        return convertView;
    }
}
