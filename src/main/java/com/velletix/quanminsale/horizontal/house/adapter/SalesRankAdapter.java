package com.velletix.quanminsale.horizontal.house.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.SalesRankData;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 楼盘销售排行：名次、名称（rankType 1 为战队名，2 为经纪人昵称）、认购数。
 */
public class SalesRankAdapter extends ItemAdapter<SalesRankData.Data> {
    private final int rankType;

    public SalesRankAdapter(Context context, int rankType) {
        super(context, R.layout.item_house_sales_rank);
        this.rankType = rankType;
    }

    @Override
    protected void bindView(ViewHolder holder, SalesRankData.Data item, int position) {
        holder.setText(R.id.tv_rank_no, item.getRank_no());
        holder.setText(R.id.tv_rank_name, rankType == 1 ? item.getSend_squadron_name() : item.getSend_qmmf_user_name());
        holder.setText(R.id.tv_rank_rengou, item.getRengou_number());
    }
}
