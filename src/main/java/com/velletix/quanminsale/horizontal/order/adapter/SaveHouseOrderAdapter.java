package com.velletix.quanminsale.horizontal.order.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.client.order.model.SaveHouseBean;

import java.util.List;

/**
 * 存房订单列表：小区、业主、经纪人、状态
 */
public class SaveHouseOrderAdapter extends OrderItemAdapter<SaveHouseBean.Data.DataList> {
    /** 与 SaveHouseOrderDetailActivity 的标题同 */
    private static final String[] CODES = {"0", "20", "40", "50", "100"};
    private static final String[] WORDS = {"已报备", "已到访", "已评估", "已签约", "无效房"};

    public SaveHouseOrderAdapter(Context context, int orderType, List<SaveHouseBean.Data.DataList> list, boolean showStatus) {
        super(context, R.layout.h_item_save_house_order, list, showStatus);
    }

    @Override
    void bind(ViewHolder holder, SaveHouseBean.Data.DataList item) {
        holder.setText(R.id.tv_order_house, item.getEstate_name() + " " + item.getHouse_address());
        holder.setText(R.id.tv_order_owner, item.getOwner_name() + "  " + item.getOwner_mobile());
        holder.setText(R.id.tv_order_team, item.getSend_squadron_name() + " " + item.getSend_qmmf_user_name());
        holder.setText(R.id.tv_order_status, statusWord(item.getStatus(), CODES, WORDS));
        holder.setText(R.id.tv_order_time, item.getUpdated_at());
    }
}
