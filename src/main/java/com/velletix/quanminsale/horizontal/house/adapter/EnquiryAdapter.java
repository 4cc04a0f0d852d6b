package com.velletix.quanminsale.horizontal.house.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.PriceRecordBean;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

import java.util.List;

/**
 * 询价记录列表。type 0 为询价中，1 为已完成；已完成的行显示佣金。
 */
public class EnquiryAdapter extends ItemAdapter<PriceRecordBean.Data.DataList> {
    private final int type;

    public EnquiryAdapter(Context context, List<PriceRecordBean.Data.DataList> list, int type) {
        super(context, R.layout.item_house_enquiry);
        this.type = type;
        setData(list);
    }

    @Override
    protected void bindView(ViewHolder holder, PriceRecordBean.Data.DataList item, int position) {
        holder.setText(R.id.tv_enquiry_time, item.getCreated_at());
        holder.setText(R.id.tv_enquiry_customer, item.getCustomer_name() + " " + item.getCustomer_phone());
        holder.setText(R.id.tv_enquiry_note, item.getNote());
        holder.setText(R.id.tv_enquiry_status, type == 0 ? "询价中" : "已完成");
        holder.setText(R.id.tv_enquiry_commission, type == 0 ? "" : item.getShow_commission());
    }
}
