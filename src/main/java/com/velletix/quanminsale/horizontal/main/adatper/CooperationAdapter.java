package com.velletix.quanminsale.horizontal.main.adatper;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.CooperationData;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

import java.util.List;

/**
 * 合作伙伴列表：姓名、战队、各状态订单数、最近报备时间
 */
public class CooperationAdapter extends ItemAdapter<CooperationData.Data.ItemData> {

    public CooperationAdapter(Context context, List<CooperationData.Data.ItemData> data) {
        super(context, R.layout.h_item_cooperation);
        addData(data);
    }

    public void clearData() {
        clear();
    }

    @Override
    protected void bindView(ViewHolder holder, CooperationData.Data.ItemData item, int position) {
        holder.setText(R.id.tv_cooperation_name, item.getName() + "  " + item.getMobile());
        holder.setText(R.id.tv_cooperation_team, item.getSquadron_name());
        holder.setText(R.id.tv_cooperation_count, "受理 " + item.getReceive_order_count() + "  到访 " + item.getArrive_viste_order_count()
                + "  认购 " + item.getRengou_order_count() + "  待结佣 " + item.getWait_jieyong_order_count() + "  已结佣 " + item.getJieyong_order_count());
        holder.setText(R.id.tv_cooperation_time, item.getOrder_created_at());
    }
}
