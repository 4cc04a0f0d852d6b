package com.velletix.quanminsale.horizontal.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.SaveHouseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 存房订单列表：小区、业主、经纪人、状态
 */
public class SaveHouseOrderAdapter extends BaseAdapter {

    private Context context;
    private List<SaveHouseBean.Data.DataList> list;
    private int orderType;
    private boolean showStatus;

    public SaveHouseOrderAdapter(Context context, int orderType, List<SaveHouseBean.Data.DataList> list, boolean showStatus) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.h_item_save_house_order, parent, false);
        }
        SaveHouseBean.Data.DataList item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_order_house)).setText(item.getEstate_name() + " " + item.getHouse_address());
        ((TextView) convertView.findViewById(R.id.tv_order_owner)).setText(item.getOwner_name() + "  " + item.getOwner_mobile());
        ((TextView) convertView.findViewById(R.id.tv_order_team)).setText(item.getSend_squadron_name() + " " + item.getSend_qmmf_user_name());
        TextView status = (TextView) convertView.findViewById(R.id.tv_order_status);
        status.setVisibility(showStatus ? View.VISIBLE : View.GONE);
        status.setText(item.getStatus());
        ((TextView) convertView.findViewById(R.id.tv_order_time)).setText(item.getCreated_at());
        return convertView;
    }
}
