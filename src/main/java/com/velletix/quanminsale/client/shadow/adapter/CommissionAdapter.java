package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import com.velletix.quanminsale.client.shadow.model.CaptainCommission.CaptainCommissionData.CaptainCommissionDataList;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 队长佣金按月列表的一行：项目、贡献人、金额、时间
 */
public class CommissionAdapter extends ItemAdapter<CaptainCommissionDataList> {

    public CommissionAdapter(Context context) {
        super(context, R.layout.item_shadow_commission);
    }

    @Override
    protected void bindView(ViewHolder holder, CaptainCommissionDataList item, int position) {
        holder.setText(R.id.tv_project_name, item.getProject_name());
        holder.setText(R.id.tv_contributor, item.getContributor_user_name());
        holder.setText(R.id.tv_money, item.getMoney());
        holder.setText(R.id.tv_time, item.getCreated_at());
    }
}
