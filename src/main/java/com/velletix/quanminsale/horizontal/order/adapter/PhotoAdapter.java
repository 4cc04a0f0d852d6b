package com.velletix.quanminsale.horizontal.order.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minevia.selector.PictureSelector;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传页的照片列表：本地路径或网络地址，空路径显示占位图；可编辑时点空格打开选图（结果按 PICK_REQUEST 回到 Activity），
 * 其它点击交给 OnPhotoClickListener
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {

    private static final int PICK_REQUEST = 500;
    private static final int MAX_PICK = 9;

    public interface OnPhotoClickListener {
        void onPhotoClick(View view, int position);
    }

    private Context context;
    private List<String> photos;
    private boolean editable;
    private OnPhotoClickListener listener;

    public PhotoAdapter(Context context, List<String> photos) {
        this(context, photos, false);
    }

    public PhotoAdapter(Context context, List<String> photos, boolean editable) {
        this.context = context;
        this.photos = photos == null ? new ArrayList<String>() : photos;
        this.editable = editable;
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        List<String> copy = photos == null ? null : new ArrayList<String>(photos);
        this.photos.clear();
        addPhotos(copy);
    }

    public void addPhotos(List<String> more) {
        if (more != null) {
            photos.addAll(more);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.h_item_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final String path = photos.get(position);
        if (TextUtils.isEmpty(path)) {
            holder.image.setImageResource(editable ? R.drawable.velletix_om_photo_add : R.drawable.velletix_om_placeholder);
        } else {
            ImageLoader.getInstance().displayImage(path.startsWith("http") ? path : "file://" + path, holder.image);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editable && TextUtils.isEmpty(path)) {
                    PictureSelector.create((Activity) context).setCrop(false).setMaxCount(MAX_PICK).open(PICK_REQUEST);
                } else if (listener != null) {
                    listener.onPhotoClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
}
