package com.velletix.quanminsale.horizontal.me.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.client.me.model.BagData;

/**
 * 背包里的券，选中的一行高亮
 */
public class BagTicketAdapter extends ItemAdapter<BagData.Data.ItemData> {
    private int selected = -1;

    public BagTicketAdapter(Context context) {
        super(context, R.layout.h_item_bag_ticket);
    }

    public void setSelected(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(ViewHolder holder, BagData.Data.ItemData item, int position) {
        holder.getConvertView().setSelected(position == selected);
        holder.setVisible(R.id.iv_selected, position == selected);
        holder.setText(R.id.tv_ticket_name, StringUtils.nullToEmpty(item.getType_name()));
        holder.setText(R.id.tv_ticket_project, StringUtils.nullToEmpty(item.getProject_name()));
        holder.setText(R.id.tv_ticket_status, StringUtils.nullToEmpty(item.getStatus_name()));
        holder.setText(R.id.tv_ticket_time, StringUtils.nullToEmpty(item.getGet_time()));
    }
}
