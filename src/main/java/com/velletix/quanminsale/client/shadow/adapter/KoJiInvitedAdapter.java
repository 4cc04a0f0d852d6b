package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import com.velletix.quanminsale.client.shadow.model.KoJiInvitedBean;
import android.view.View;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 小二邀请列表的一行
 */
public class KoJiInvitedAdapter extends ItemAdapter<KoJiInvitedBean.Data.DataList> {

    public KoJiInvitedAdapter(Context context, View listView) {
        super(context, R.layout.item_koji_invited);
    }

    @Override
    protected void bindView(ViewHolder holder, KoJiInvitedBean.Data.DataList item, int position) {
        holder.setText(R.id.tv_koji_name, item.getKoji_name());
        holder.setText(R.id.tv_koji_fw, item.getKoji_fw());
        holder.setText(R.id.tv_zh_score, item.getZh_score());
    }
}
