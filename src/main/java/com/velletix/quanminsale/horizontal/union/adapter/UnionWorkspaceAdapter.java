package com.velletix.quanminsale.horizontal.union.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.union.model.UnionWorkspaceRes;

/**
 * 联盟楼盘订单统计列表
 */
public class UnionWorkspaceAdapter extends ItemAdapter<UnionWorkspaceRes.DataBean.UnionWorkspace> {

    public UnionWorkspaceAdapter(Context context) {
        super(context, R.layout.h_item_union_workspace);
    }

    @Override
    protected void bindView(ViewHolder holder, UnionWorkspaceRes.DataBean.UnionWorkspace item, int position) {
        holder.setText(R.id.tv_name, StringUtils.nullToEmpty(item.getProject_name()));
        holder.setText(R.id.tv_city, StringUtils.nullToEmpty(item.getCity()));
        holder.setText(R.id.tv_report, StringUtils.nullToEmpty(item.getReport()));
        holder.setText(R.id.tv_arrived, StringUtils.nullToEmpty(item.getArrived()));
        holder.setText(R.id.tv_take_up, StringUtils.nullToEmpty(item.getTake_up()));
        holder.setText(R.id.tv_percent, StringUtils.nullToEmpty(item.getTake_up_percent()));
    }
}
