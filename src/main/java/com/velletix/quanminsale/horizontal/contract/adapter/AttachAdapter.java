package com.velletix.quanminsale.horizontal.contract.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minevia.selector.PictureSelector;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件图片网格：列表里是本机路径或网址；可编辑时末尾是“添加”格（打开选图），
 * 每张图角上可删除（由 AttachListener.onRemove 决定能否删）
 */
public class AttachAdapter extends RecyclerView.Adapter<AttachAdapter.Holder> {

    public interface AttachListener {
        /** 返回 true 才从列表中去掉 */
        boolean onRemove(String path);

        /** 选图后加入了新图 */
        void onImageAdded(String path);
    }

    private static final int REQUEST_PICK = 500;
    private static final int MAX_COUNT = 9;
    private final Context context;
    private final List<String> images;
    private final boolean editable;
    private final AttachListener listener;

    public AttachAdapter(Context context, List<String> images, boolean editable, AttachListener listener) {
        this.context = context;
        this.images = images;
        this.editable = editable;
        this.listener = listener;
    }

    /** 选图结果（请求码 500，"pic_path_list"）加入列表 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra("pic_path_list");
        if (paths == null || paths.isEmpty()) {
            return;
        }
        String added = null;
        for (String path : paths) {
            if (!images.contains(path)) {
                images.add(path);
                added = path;
            }
        }
        notifyDataSetChanged();
        if (added != null && listener != null) {
            listener.onImageAdded(added);
        }
    }

    private boolean showAdd() {
        return editable && images.size() < MAX_COUNT && context instanceof Activity;
    }

    @Override
    public int getItemCount() {
        return images.size() + (showAdd() ? 1 : 0);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.h_item_attach, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        if (position >= images.size()) {
            holder.image.setImageResource(R.drawable.h_btn_add_pic);
            holder.delete.setVisibility(View.GONE);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureSelector.create((Activity) context).setMaxCount(MAX_COUNT - images.size()).open(REQUEST_PICK);
                }
            });
            return;
        }
        final String path = images.get(position);
        String uri = path.startsWith("http") || path.contains("://") ? path : "file://" + path;
        ImageLoader.getInstance().displayImage(uri, holder.image, ImageOptions.defaultOptions);
        holder.image.setOnClickListener(null);
        holder.delete.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null || listener.onRemove(path)) {
                    images.remove(path);
                    notifyDataSetChanged();
                }
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View delete;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
