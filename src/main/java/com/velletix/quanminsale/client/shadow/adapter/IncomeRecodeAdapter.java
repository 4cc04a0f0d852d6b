package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import com.velletix.quanminsale.client.shadow.model.IncomeRecode;
import java.util.List;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 收入记录的一行；显示调用方持有的列表
 */
public class IncomeRecodeAdapter extends ItemAdapter<IncomeRecode.Data.DataList> {

    public IncomeRecodeAdapter(Context context, List<IncomeRecode.Data.DataList> items) {
        super(context, R.layout.item_shadow_income_recode, items);
    }

    @Override
    protected void bindView(ViewHolder holder, IncomeRecode.Data.DataList item, int position) {
        holder.setText(R.id.tv_msg, item.getDisplay_msg());
        holder.setText(R.id.tv_money, item.getMoney());
        holder.setText(R.id.tv_time, item.getCreated_at());
    }
}
