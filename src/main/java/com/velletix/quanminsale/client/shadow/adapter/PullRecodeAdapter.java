package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import com.velletix.quanminsale.client.shadow.model.PullRecode;
import java.util.List;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 提现记录的一行；显示调用方持有的列表
 */
public class PullRecodeAdapter extends ItemAdapter<PullRecode.Data.DataList> {

    public PullRecodeAdapter(Context context, List<PullRecode.Data.DataList> items) {
        super(context, R.layout.item_shadow_pull_recode, items);
    }

    @Override
    protected void bindView(ViewHolder holder, PullRecode.Data.DataList item, int position) {
        holder.setText(R.id.tv_order_no, item.getOrder_no());
        holder.setText(R.id.tv_money, item.getMoney());
        holder.setText(R.id.tv_status, "1".equals(item.getStatus()) ? "已到账" : "处理中");
        holder.setText(R.id.tv_time, item.getCreated_at());
    }
}
