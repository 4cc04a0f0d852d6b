package com.velletix.quanminsale.horizontal.union.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.union.model.ManageKojiDataList;

/**
 * 小二数据列表（名称 + 订单数据）
 */
public class KojiDataAdapter extends ItemAdapter<ManageKojiDataList.DataBeanX.DataBean> {

    public KojiDataAdapter(Context context) {
        super(context, R.layout.h_item_koji_data);
    }

    @Override
    protected void bindView(ViewHolder holder, ManageKojiDataList.DataBeanX.DataBean item, int position) {
        holder.setText(R.id.tv_name, StringUtils.nullToEmpty(item.getName()));
        holder.setText(R.id.tv_report, StringUtils.nullToEmpty(item.getReport()));
        holder.setText(R.id.tv_arrived, StringUtils.nullToEmpty(item.getArrived()));
        holder.setText(R.id.tv_take_up, StringUtils.nullToEmpty(item.getTake_up()));
    }
}
