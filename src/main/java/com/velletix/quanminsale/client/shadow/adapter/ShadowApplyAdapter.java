package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.model.ShadowApplyData;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 入队申请列表的一行
 */
public class ShadowApplyAdapter extends ItemAdapter<ShadowApplyData.Data> {

    public ShadowApplyAdapter(Context context) {
        super(context, R.layout.item_shadow_apply);
    }

    @Override
    protected void bindView(ViewHolder holder, ShadowApplyData.Data item, int position) {
        holder.setText(R.id.tv_customer_desc, item.getCustomer_desc());
        holder.setText(R.id.tv_integral, item.getIntegral());
    }
}
