package com.velletix.quanminsale.horizontal.partner.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.partner.model.FinanceDetail;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.StringUtils;

/**
 * 垫佣明细
 */
public class FinanceDetailAdapter extends ItemAdapter<FinanceDetail.Data.Item> {

    public FinanceDetailAdapter(Context context) {
        super(context, R.layout.h_item_finance_detail);
    }

    @Override
    protected void bindView(ViewHolder holder, FinanceDetail.Data.Item item, int position) {
        holder.setText(R.id.tv_finance_project, StringUtils.nullToEmpty(item.getProject_name()));
        holder.setText(R.id.tv_finance_money, "¥" + StringUtils.nullToEmpty(item.getMoney()));
        holder.setText(R.id.tv_finance_status, StringUtils.nullToEmpty(item.getStatus_name()));
        holder.setText(R.id.tv_finance_time, StringUtils.nullToEmpty(item.getCreated_at()));
    }
}
