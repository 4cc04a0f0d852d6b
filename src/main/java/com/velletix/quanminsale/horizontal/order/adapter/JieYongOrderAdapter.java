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
    /** 佣金与发票的审核状态(与 CommissionRecordDetailActivity 同) */
    private static final String[] CODES = {"0", "10", "20", "30", "40", "50"};
    private static final String[] WORDS = {"待上传", "待审核", "小二审核不通过", "财务审核不通过", "小二审核通过", "财务审核通过"};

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
        ((TextView) convertView.findViewById(R.id.tv_order_status)).setText(OrderItemAdapter.statusWord(item.getCommission_status(), CODES, WORDS)
                + " / " + OrderItemAdapter.statusWord(item.getBill_status(), CODES, WORDS));
        ((TextView) convertView.findViewById(R.id.tv_order_time)).setText(secondTime ? item.getComplete_at() : item.getCreated_at());
        return convertView;
    }
}
