package com.velletix.quanminsale.horizontal.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.HouseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 新房项目横向卡片。列表先放满空占位，再由页面按页 setItem 填入；空占位的卡片不显示内容。
 * showCommission 为 false 时佣金处显示服务器给的原因。
 */
public class HouseAdapter extends RecyclerView.Adapter<HouseAdapter.HouseHolder> {

    public interface OnHouseClickListener {
        void onItemClick2(View view, int position);
    }

    private final Context context;
    private final List<HouseData.HouseList.HouseInfo> items = new ArrayList<>();
    private final OnHouseClickListener listener;
    private boolean showCommission = true;
    private String reason;

    public HouseAdapter(Context context, List<HouseData.HouseList.HouseInfo> data, OnHouseClickListener listener) {
        this.context = context;
        this.listener = listener;
        if (data != null) {
            items.addAll(data);
        }
    }

    public void setData(List<HouseData.HouseList.HouseInfo> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setItem(int position, HouseData.HouseList.HouseInfo item) {
        if (position >= 0 && position < items.size()) {
            items.set(position, item);
        }
    }

    public HouseData.HouseList.HouseInfo getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void setCommissionInfo(boolean showCommission, String reason) {
        this.showCommission = showCommission;
        this.reason = reason;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public HouseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HouseHolder(LayoutInflater.from(context).inflate(R.layout.item_house_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final HouseHolder holder, int position) {
        HouseData.HouseList.HouseInfo item = items.get(position);
        boolean placeholder = item.getProject_id() == null;
        holder.nameView.setText(placeholder ? "" : item.getProjectName());
        holder.areaView.setText(placeholder ? "" : (item.getCity() == null ? "" : item.getCity())
                + (item.getDistrict() == null ? "" : item.getDistrict()));
        holder.commissionView.setText(placeholder ? "" : showCommission ? item.getShow_commission() : reason);
        holder.logoView.setImageResource(R.drawable.velletix_sh_placeholder);
        if (!placeholder && item.getLogo() != null) {
            ImageLoader.getInstance().displayImage(item.getLogo(), holder.logoView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick2(v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class HouseHolder extends RecyclerView.ViewHolder {
        final ImageView logoView;
        final TextView nameView;
        final TextView areaView;
        final TextView commissionView;

        HouseHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.iv_house_logo);
            nameView = (TextView) itemView.findViewById(R.id.tv_house_name);
            areaView = (TextView) itemView.findViewById(R.id.tv_house_area);
            commissionView = (TextView) itemView.findViewById(R.id.tv_house_commission);
        }
    }
}
