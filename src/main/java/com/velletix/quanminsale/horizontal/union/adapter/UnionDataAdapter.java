package com.velletix.quanminsale.horizontal.union.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.union.model.ManageUnionDataList;

/**
 * 联盟数据列表
 */
public class UnionDataAdapter extends ItemAdapter<ManageUnionDataList.DataBeanX.DataBean> {

    public UnionDataAdapter(Context context) {
        super(context, R.layout.h_item_union_data);
    }

    @Override
    protected void bindView(ViewHolder holder, ManageUnionDataList.DataBeanX.DataBean item, int position) {
        holder.setText(R.id.tv_name, StringUtils.nullToEmpty(item.getAlliance_name()));
        holder.setText(R.id.tv_num, StringUtils.nullToEmpty(item.getNum()));
        holder.setText(R.id.tv_open, StringUtils.nullToEmpty(item.getOpen()));
        holder.setText(R.id.tv_active, StringUtils.nullToEmpty(item.getActive()));
        holder.setText(R.id.tv_percent, StringUtils.nullToEmpty(item.getActive_percent()));
        holder.setText(R.id.tv_deal, StringUtils.nullToEmpty(item.getDeal()));
    }
}
