package com.velletix.quanminsale.horizontal.partner.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.velletix.quanminsale.client.partner.model.Partner;
import com.velletix.quanminsale.horizontal.partner.activity.PartnerDataDetailHActivity;

import java.util.List;

/**
 * 点合伙人的一个项目，打开它的挂盘详情
 */
public class PartnerItemClickListener implements AdapterView.OnItemClickListener {
    private final Context context;
    private final List<Partner.PartnerDataList> items;

    public PartnerItemClickListener(Context context, List<Partner.PartnerDataList> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Partner.PartnerDataList item = items.get(position);
        Intent intent = new Intent(context, PartnerDataDetailHActivity.class);
        intent.putExtra(PartnerDataDetailHActivity.EXTRA_PARTNER_ID, item.getId());
        intent.putExtra(PartnerDataDetailHActivity.EXTRA_PARTNER_MOBILE, item.getMobile());
        intent.putExtra(PartnerDataDetailHActivity.EXTRA_PARTNER_TITLE, item.getProject_name());
        intent.putExtra(PartnerDataDetailHActivity.EXTRA_PARTNER_STATUS, item.getStatus());
        context.startActivity(intent);
    }
}
