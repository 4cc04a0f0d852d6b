package com.velletix.quanminsale.horizontal.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.order.model.JieYongWaitDealInfo;

import java.util.List;

/**
 * 结佣申请列表：战队、申请人、订单数、佣金和发票审核状态
 */
public class JieYongOrderAdapter extends AppointKeyAdapter<JieYongWaitDealInfo.Data.JieYongWaitDealData> {

    public JieYongOrderAdapter(Context context, List<JieYongWaitDealInfo.Data.JieYongWaitDealData> list, boolean isRecord) {
        super(context, list, isRecord);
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
        ((TextView) convertView.findViewById(R.id.tv_order_time)).setText(secondTime ? item.getComplete_at() : item.getCreated_at());
        return convertView;
    }
}
