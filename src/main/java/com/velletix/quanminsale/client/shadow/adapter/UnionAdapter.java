package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import com.velletix.quanminsale.client.shadow.model.UnionListResp;
import java.util.List;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 联盟内战队列表的一行
 */
public class UnionAdapter extends ItemAdapter<UnionListResp.Union> {

    public UnionAdapter(Context context, List<UnionListResp.Union> items) {
        super(context, R.layout.item_shadow_union, items);
    }

    @Override
    protected void bindView(ViewHolder holder, UnionListResp.Union item, int position) {
        holder.setText(R.id.tv_squadron_name, item.getSquadron_name());
        holder.setText(R.id.tv_lead_name, item.getLead_name());
        holder.setText(R.id.tv_level, item.getLevel_name());
    }
}
