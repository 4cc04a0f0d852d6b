package com.velletix.quanminsale.horizontal.order.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.OrderDetailData;
import com.velletix.quanminsale.horizontal.main.listener.OrderDetailListener;

/**
 * 新房订单详情内容：把订单数据填入详情页(h_activity_order_detail)，返回时由 listener 关闭详情页
 */
public class OrderDetailView {

    public OrderDetailView(Activity activity, int hangStatus, OrderDetailData orderData, final OrderDetailListener listener,
                           String sellerRatio, String coCommissionRatio) {
        OrderDetailData.Data data = orderData.getData();
        ((TextView) activity.findViewById(R.id.tv_detail_order_sn)).setText(data.getOrder_sn());
        ((TextView) activity.findViewById(R.id.tv_detail_customer)).setText(data.getCustomer_name() + "  " + data.getCustomer_mobile_Show_Txt());
        ((TextView) activity.findViewById(R.id.tv_detail_project)).setText(data.getProject_name());
        ((TextView) activity.findViewById(R.id.tv_detail_house)).setText(data.getHouse_number());
        ((TextView) activity.findViewById(R.id.tv_detail_commission)).setText(data.getCommission());
        ((TextView) activity.findViewById(R.id.tv_detail_ratio)).setText(sellerRatio + " / " + coCommissionRatio);
        ((TextView) activity.findViewById(R.id.tv_detail_time)).setText(data.getCreated_at());
        LinearLayout timeLine = (LinearLayout) activity.findViewById(R.id.ll_detail_time_line);
        timeLine.removeAllViews();
        if (data.getStatus_time_line() != null) {
            for (OrderDetailData.Data.TimeLineData item : data.getStatus_time_line()) {
                TextView text = new TextView(activity);
                text.setText(item.getStatus_name() + "  " + (item.getCreated_at() == null ? "" : item.getCreated_at()));
                timeLine.addView(text);
            }
        }
        activity.findViewById(R.id.tv_detail_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.finishWithResult();
            }
        });
    }
}
