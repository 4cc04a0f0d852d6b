package com.velletix.quanminsale.horizontal.me.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条考勤所附的图片
 */
public class AttendancePicAdapter extends RecyclerView.Adapter<AttendancePicAdapter.Holder> {
    private final List<String> pics = new ArrayList<>();

    public void setData(List<String> data) {
        pics.clear();
        if (data != null) {
            pics.addAll(data);
        }
    }

    @Override
    public int getItemCount() {
        return pics.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.h_item_attendance_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageLoader.getInstance().displayImage(pics.get(position), holder.image, ImageOptions.defaultOptions);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }
}
