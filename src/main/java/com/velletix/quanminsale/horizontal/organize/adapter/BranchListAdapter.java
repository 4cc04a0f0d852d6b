package com.velletix.quanminsale.horizontal.organize.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.organize.model.BranchFliterData;

/**
 * 部门筛选列表
 */
public class BranchListAdapter extends FilterAdapter<BranchFliterData.DataBean> {

    public BranchListAdapter(Context context) {
        super(context, R.layout.h_item_filter_branch);
    }

    @Override
    public String keyOf(BranchFliterData.DataBean item) {
        return item.getQmmf_organization_id();
    }

    @Override
    protected void bindItem(ViewHolder holder, BranchFliterData.DataBean item, int position) {
        holder.setChecked(R.id.cb_fiter, isSelected(item));
        holder.setText(R.id.tv_name, StringUtils.nullToEmpty(item.getOrganization_name()));
        holder.setText(R.id.tv_leader, StringUtils.nullToEmpty(item.getQmmf_user_name()));
        holder.setText(R.id.tv_num, StringUtils.nullToEmpty(item.getNum()) + "人");
        ImageLoader.getInstance().displayImage(item.getHead_pic(), (ImageView) holder.getView(R.id.iv_header), ImageOptions.defaultOptions);
    }
}
