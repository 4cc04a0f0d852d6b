package com.velletix.quanminsale.horizontal.me.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.client.me.model.NoviceTaskData;
import com.velletix.quanminsale.horizontal.me.activity.NoviceRewardHActivity;

import java.util.List;

/**
 * 新手任务：标题、说明、奖励金额、完成状态（status "1" 已完成）
 */
public class NoviceTaskAdapter extends ItemAdapter<NoviceTaskData.TaskData.Data> {

    public NoviceTaskAdapter(NoviceRewardHActivity activity, List<NoviceTaskData.TaskData.Data> tasks) {
        super(activity, R.layout.h_item_novice_task, tasks);
    }

    @Override
    protected void bindView(ViewHolder holder, NoviceTaskData.TaskData.Data item, int position) {
        holder.setText(R.id.tv_task_title, StringUtils.nullToEmpty(item.getTitle()));
        holder.setText(R.id.tv_task_desc, StringUtils.nullToEmpty(item.getDesc()));
        holder.setText(R.id.tv_task_money, StringUtils.nullToEmpty(item.getMoney()));
        holder.setText(R.id.tv_task_status, "1".equals(item.getStatus()) ? "已完成" : "未完成");
    }
}
