package com.velletix.quanminsale.horizontal.main.adatper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;

import java.util.List;

/**
 * 横向图片列表（投诉详情的图片），列表由调用方持有
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.Holder> {

    private Context context;
    private List<String> urls;

    public ImageAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.h_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageLoader.getInstance().displayImage(urls.get(position), holder.ivImage);
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivImage;

        Holder(View itemView) {
            super(itemView);
            ivImage = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }
}
