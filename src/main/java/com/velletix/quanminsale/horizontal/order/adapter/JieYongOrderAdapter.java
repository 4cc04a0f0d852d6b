package com.velletix.quanminsale.horizontal.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.order.model.JieYongWaitDealInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 结佣申请列表：战队、申请人、订单数、佣金和发票审核状态
 */
public class JieYongOrderAdapter extends BaseAdapter {

    private Context context;
    private List<JieYongWaitDealInfo.Data.JieYongWaitDealData> list;
    private boolean isRecord;

    public JieYongOrderAdapter(Context context, List<JieYongWaitDealInfo.Data.JieYongWaitDealData> list, boolean isRecord) {
        this.context = context;
        this.list = list == null ? new ArrayList<JieYongWaitDealInfo.Data.JieYongWaitDealData>() : list;
        this.isRecord = isRecord;
    }

    public void setData(List<JieYongWaitDealInfo.Data.JieYongWaitDealData> data) {
        list.clear();
        addData(data);
    }

    public void addData(List<JieYongWaitDealInfo.Data.JieYongWaitDealData> data) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.h_item_jieyong_order, parent, false);
        }
        JieYongWaitDealInfo.Data.JieYongWaitDealData item = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_order_team)).setText(item.getName());
        ((TextView) convertView.findViewById(R.id.tv_order_applicant)).setText(item.getCreated_user_name());
        ((TextView) convertView.findViewById(R.id.tv_order_total)).setText(item.getOrder_total());
        ((TextView) convertView.findViewById(R.id.tv_order_status)).setText(item.getCommission_status() + " / " + item.getBill_status());
        ((TextView) convertView.findViewById(R.id.tv_order_time)).setText(isRecord ? item.getComplete_at() : item.getCreated_at());
        return convertView;
    }
}
