package com.velletix.quanminsale.horizontal.me.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.client.me.model.ServiceAreaData;

import java.util.List;

/**
 * 我的服务区域（省 市 区）
 */
public class ServiceAreaAdapter2 extends ItemAdapter<ServiceAreaData.Data.ListData> {
    private final boolean editable;

    public ServiceAreaAdapter2(Context context, List<ServiceAreaData.Data.ListData> areas, boolean editable) {
        super(context, R.layout.h_item_service_area, areas);
        this.editable = editable;
    }

    @Override
    protected void bindView(ViewHolder holder, ServiceAreaData.Data.ListData item, int position) {
        holder.setText(R.id.tv_area, StringUtils.nullToEmpty(item.getProvince()) + " "
                + StringUtils.nullToEmpty(item.getCity()) + " " + StringUtils.nullToEmpty(item.getDistrict()));
        holder.setVisible(R.id.iv_area_edit, editable);
    }
}
