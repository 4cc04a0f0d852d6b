package com.velletix.quanminsale.horizontal.partner.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.partner.model.Partner;
import com.velletix.quanminsale.client.partner.model.PartnerStatisticsData;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.StringUtils;

import java.util.List;

/**
 * 合伙人的项目（Partner.PartnerDataList）或某一状态下的挂盘（PartnerStatisticsData.Data.OrderData）
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class PartnerAdapter extends ItemAdapter {

    public PartnerAdapter(Context context, List items) {
        super(context, R.layout.h_item_partner, items);
    }

    @Override
    protected void bindView(ViewHolder holder, Object item, int position) {
        if (item instanceof Partner.PartnerDataList) {
            Partner.PartnerDataList project = (Partner.PartnerDataList) item;
            holder.setText(R.id.tv_partner_name, StringUtils.nullToEmpty(project.getProject_name()));
            holder.setText(R.id.tv_partner_num, StringUtils.nullToEmpty(project.getNum()));
            holder.setText(R.id.tv_partner_status, StringUtils.nullToEmpty(project.getStatus_name()));
        } else {
            PartnerStatisticsData.Data.OrderData order = (PartnerStatisticsData.Data.OrderData) item;
            holder.setText(R.id.tv_partner_name, StringUtils.nullToEmpty(order.getProject_name()));
            holder.setText(R.id.tv_partner_num, StringUtils.nullToEmpty(order.getCreated_at()));
            holder.setText(R.id.tv_partner_status, StringUtils.nullToEmpty(order.getStatus_name()));
        }
    }
}
