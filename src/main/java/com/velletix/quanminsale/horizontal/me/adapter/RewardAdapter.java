package com.velletix.quanminsale.horizontal.me.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.client.me.model.RewardHistoryResponse;

/**
 * 签到奖励记录
 */
public class RewardAdapter extends ItemAdapter<RewardHistoryResponse.RewardHistory> {

    public RewardAdapter(Context context) {
        super(context, R.layout.h_item_reward_history);
    }

    @Override
    protected void bindView(ViewHolder holder, RewardHistoryResponse.RewardHistory item, int position) {
        holder.setText(R.id.tv_award_name, StringUtils.nullToEmpty(item.getAward_name()));
        holder.setText(R.id.tv_award_days, "连续签到" + StringUtils.nullToEmpty(item.getContinuous_day()) + "天");
        holder.setText(R.id.tv_award_time, StringUtils.nullToEmpty(item.getCreated_at()));
    }
}
