package com.velletix.quanminsale.horizontal.organize.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.organize.model.TeamFliterData;

/**
 * 服务战队筛选列表
 */
public class TeamAdapter extends FilterAdapter<TeamFliterData.Data.DataBean> {

    public TeamAdapter(Context context) {
        super(context, R.layout.h_item_filter_team);
    }

    @Override
    public String keyOf(TeamFliterData.Data.DataBean item) {
        return item.getId();
    }

    @Override
    protected void bindItem(ViewHolder holder, TeamFliterData.Data.DataBean item, int position) {
        holder.setChecked(R.id.cb_fiter, isSelected(item));
        holder.setText(R.id.tv_name, StringUtils.nullToEmpty(item.getName()));
        holder.setText(R.id.tv_leader, "队长：" + StringUtils.nullToEmpty(item.getCaptain_name()));
        holder.setText(R.id.tv_num, StringUtils.nullToEmpty(item.getUser_num()) + "人");
        ImageLoader.getInstance().displayImage(item.getLogo(), (ImageView) holder.getView(R.id.iv_header), ImageOptions.defaultOptions);
    }
}
