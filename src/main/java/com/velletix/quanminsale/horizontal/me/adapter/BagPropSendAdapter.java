package com.velletix.quanminsale.horizontal.me.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.client.me.model.BagSendProp;

/**
 * 可赠送给战队的道具（网格），选中的一格高亮
 */
public class BagPropSendAdapter extends ItemAdapter<BagSendProp.Data> {
    private int selection = -1;

    public BagPropSendAdapter(Context context) {
        super(context, R.layout.h_item_bag_prop);
    }

    public void setSelection(int position) {
        selection = position;
        notifyDataSetChanged();
    }

    @Override
    protected void bindView(ViewHolder holder, BagSendProp.Data item, int position) {
        holder.getConvertView().setSelected(position == selection);
        holder.setVisible(R.id.iv_selected, position == selection);
        holder.setText(R.id.tv_prop_name, StringUtils.nullToEmpty(item.getProp_type_name()));
        holder.setText(R.id.tv_prop_num, StringUtils.nullToEmpty(item.getEnd_time()));
        ImageLoader.getInstance().displayImage(item.getProp_logo(), (ImageView) holder.getView(R.id.iv_prop_logo), ImageOptions.defaultOptions);
    }
}
