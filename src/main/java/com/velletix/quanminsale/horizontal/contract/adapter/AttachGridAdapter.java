package com.velletix.quanminsale.horizontal.contract.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.minevia.selector.PictureSelector;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.util.ImageOptions;

import java.util.List;

/**
 * 图片网格：可编辑时末尾是“添加”格，点它打开选图，结果以请求码 500 回到 Activity；
 * 每张图角上可删除（canRemove 为 true 才从列表中去掉）
 */
public abstract class AttachGridAdapter<T> extends RecyclerView.Adapter<AttachGridAdapter.Holder> {
    protected static final int REQUEST_PICK = 500;
    private static final int MAX_COUNT = 9;
    protected final Context context;
    protected final List<T> list;
    protected boolean editable;

    protected AttachGridAdapter(Context context, List<T> list, boolean editable) {
        this.context = context;
        this.list = list;
        this.editable = editable;
    }

    /** 图的网址，本机图为 "file://" + 路径 */
    protected abstract String uri(T item);

    protected boolean canRemove(T item) {
        return true;
    }

    private boolean showAdd() {
        return editable && list.size() < MAX_COUNT && context instanceof Activity;
    }

    @Override
    public int getItemCount() {
        return list.size() + (showAdd() ? 1 : 0);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.h_item_attach, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        if (position >= list.size()) {
            holder.image.setImageResource(R.drawable.h_btn_add_pic);
            holder.delete.setVisibility(View.GONE);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureSelector.create((Activity) context).setMaxCount(MAX_COUNT - list.size()).open(REQUEST_PICK);
                }
            });
            return;
        }
        final T item = list.get(position);
        ImageLoader.getInstance().displayImage(uri(item), holder.image, ImageOptions.defaultOptions);
        holder.image.setOnClickListener(null);
        holder.delete.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canRemove(item)) {
                    list.remove(position);
                    notifyDataSetChanged();
                }
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View delete;

        Holder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
