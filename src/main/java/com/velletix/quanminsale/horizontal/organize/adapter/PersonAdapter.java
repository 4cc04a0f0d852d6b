package com.velletix.quanminsale.horizontal.organize.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.organize.model.PersonFilterData;

/**
 * 成员筛选列表
 */
public class PersonAdapter extends FilterAdapter<PersonFilterData.DataBean> {

    public PersonAdapter(Context context) {
        super(context, R.layout.h_item_filter_person);
    }

    @Override
    public String keyOf(PersonFilterData.DataBean item) {
        return item.getQmmf_user_id();
    }

    @Override
    protected void bindItem(ViewHolder holder, PersonFilterData.DataBean item, int position) {
        holder.setChecked(R.id.cb_fiter, isSelected(item));
        holder.setText(R.id.tv_name, StringUtils.nullToEmpty(item.getQmmf_user_name()));
        holder.setText(R.id.tv_mobile, StringUtils.nullToEmpty(item.getQmmf_user_mobile()));
        ImageLoader.getInstance().displayImage(item.getHead_pic(), (ImageView) holder.getView(R.id.iv_header), ImageOptions.defaultOptions);
    }
}
