package com.velletix.quanminsale.horizontal.me.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.me.model.LoginRewardResponse;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录有礼：每天一格（类型 1），大奖占两格（类型 2）；每行高度取列表高度的一半
 */
public class LoginRewardAdapter extends RecyclerView.Adapter<LoginRewardAdapter.Holder> {
    private final List<LoginRewardResponse.LoginReward> rewards = new ArrayList<>();
    private int parentHeight;

    public void setData(List<LoginRewardResponse.LoginReward> data) {
        rewards.clear();
        if (data != null) {
            rewards.addAll(data);
        }
        notifyDataSetChanged();
    }

    public boolean hasData() {
        return !rewards.isEmpty();
    }

    public void setParentHeight(int height) {
        parentHeight = height;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return "1".equals(rewards.get(position).getIs_big()) ? 2 : 1;
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.h_item_login_reward, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        LoginRewardResponse.LoginReward reward = rewards.get(position);
        if (parentHeight > 0) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            lp.height = parentHeight / 2;
            holder.itemView.setLayoutParams(lp);
        }
        holder.day.setText("第" + StringUtils.nullToEmpty(reward.getDay()) + "天");
        holder.name.setText(StringUtils.nullToEmpty(reward.getAward_name()));
        holder.got.setVisibility("1".equals(reward.getIs_get()) ? View.VISIBLE : View.GONE);
        ImageLoader.getInstance().displayImage(reward.getAward_logo(), holder.logo, ImageOptions.defaultOptions);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView day, name, got;
        final ImageView logo;

        Holder(View itemView) {
            super(itemView);
            day = (TextView) itemView.findViewById(R.id.tv_reward_day);
            name = (TextView) itemView.findViewById(R.id.tv_reward_name);
            got = (TextView) itemView.findViewById(R.id.tv_reward_got);
            logo = (ImageView) itemView.findViewById(R.id.iv_reward_logo);
        }
    }
}
