package com.velletix.quanminsale.client.shadow.view;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.OrderDetailData;
import com.velletix.quanminsale.horizontal.main.listener.OrderDetailListener;

/**
 * 战队订单详情的内容：建出时把订单的各项写进详情页的 ll_order_detail。
 * hangStatus 1 为挂起的订单；分成比例与佣金比例一并显示。
 */
public class ShadowOrderActionDialog {

    private final OrderDetailListener listener;

    public ShadowOrderActionDialog(Activity activity, int hangStatus, OrderDetailData detail,
                                   OrderDetailListener listener, String shareRatio, String commissionRatio) {
        this.listener = listener;
        LinearLayout container = (LinearLayout) activity.findViewById(R.id.ll_order_detail);
        container.removeAllViews();
        OrderDetailData.Data data = detail.getData();
        addRow(container, "订单编号", data.getOrder_sn());
        addRow(container, "客户姓名", data.getCustomer_name());
        addRow(container, "客户电话", data.getCustomer_mobile_Show_Txt());
        addRow(container, "意向项目", data.getProject_name());
        addRow(container, "报备时间", data.getCreated_at());
        addRow(container, "到访时间", data.getArrive_time());
        addRow(container, "成交时间", data.getChengjiao_time());
        addRow(container, "佣金", data.getCommission());
        addRow(container, "分成比例", shareRatio);
        addRow(container, "佣金比例", commissionRatio);
        if (hangStatus == 1) {
            addRow(container, "订单状态", "已挂起");
        }
    }

    private void addRow(LinearLayout container, String label, String value) {
        TextView row = new TextView(container.getContext());
        row.setText(label + "：" + (value == null ? "" : value));
        row.setPadding(0, 8, 0, 8);
        container.addView(row);
    }
}
