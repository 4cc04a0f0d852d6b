package com.velletix.quanminsale.client.shadow.adapter;

import android.content.Context;
import com.velletix.quanminsale.client.shadow.model.InvitedKoJiBean;
import android.view.View;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

/**
 * 小二邀请排行的一行
 */
public class KojiRankAdapter extends ItemAdapter<InvitedKoJiBean.Data.DataList> {

    public KojiRankAdapter(Context context, View listView) {
        super(context, R.layout.item_koji_invited);
    }

    @Override
    protected void bindView(ViewHolder holder, InvitedKoJiBean.Data.DataList item, int position) {
        holder.setText(R.id.tv_koji_name, (position + 1) + ". " + item.getKoji_name());
        holder.setText(R.id.tv_koji_fw, item.getKoji_fw());
        holder.setText(R.id.tv_zh_score, item.getZh_score());
    }
}
