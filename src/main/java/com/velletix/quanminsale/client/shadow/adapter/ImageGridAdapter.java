package com.velletix.quanminsale.client.shadow.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
 * 上传图片的网格。路径为空的一格是“添加”格，点它打开选图（结果按 requestCode 回到 Activity）；
 * 其它格点图看大图，点角上的删除去掉这张。readOnly 时不能添加、删除。
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.PicHolder> {

    public interface OnPicItemClickListener {
        void onPicItemClick(View view, int position);
    }

    public interface OnPicCountChangeListener {
        void onPicCountChanged(int count);
    }

    private static final int DEFAULT_REQUEST_CODE = 500;
    private static final int DEFAULT_MAX_COUNT = 8;

    private final Activity activity;
    private final List<String> picList;
    private final boolean readOnly;
    private final int requestCode;
    private final int maxCount;
    private OnPicItemClickListener onPicItemClickListener;
    private OnPicCountChangeListener onPicCountChangeListener;

    public ImageGridAdapter(Activity activity, List<String> picList, boolean readOnly) {
        this(activity, picList, readOnly, DEFAULT_REQUEST_CODE);
    }

    public ImageGridAdapter(Activity activity, List<String> picList, boolean readOnly, int requestCode) {
        this(activity, picList, readOnly, requestCode, DEFAULT_MAX_COUNT);
    }

    public ImageGridAdapter(Activity activity, List<String> picList, boolean readOnly, int requestCode, int maxCount) {
        this.activity = activity;
        this.picList = picList != null ? picList : new ArrayList<String>();
        this.readOnly = readOnly;
        this.requestCode = requestCode;
        this.maxCount = maxCount;
    }

    public void setOnPicItemClickListener(OnPicItemClickListener listener) {
        this.onPicItemClickListener = listener;
    }

    public void setOnPicCountChangeListener(OnPicCountChangeListener listener) {
        this.onPicCountChangeListener = listener;
    }

    public List<String> getPicList() {
        return picList;
    }

    /** 追加图片；满 maxCount 张时去掉添加格 */
    public void addPics(List<String> pics) {
        if (pics != null) {
            picList.addAll(pics);
        }
        if (picCount() >= maxCount && !picList.isEmpty() && TextUtils.isEmpty(picList.get(0))) {
            picList.remove(0);
        }
        notifyDataSetChanged();
        countChanged();
    }

    /** 换成这些图片（如服务器的数据），不算数量变化 */
    public void setPaths(List<String> paths) {
        picList.clear();
        picList.addAll(paths);
        notifyDataSetChanged();
    }

    public void clear() {
        picList.clear();
        notifyDataSetChanged();
    }

    private int picCount() {
        int count = 0;
        for (String path : picList) {
            if (!TextUtils.isEmpty(path)) {
                count++;
            }
        }
        return count;
    }

    private void countChanged() {
        if (onPicCountChangeListener != null) {
            onPicCountChangeListener.onPicCountChanged(picCount());
        }
    }

    @Override
    public int getItemCount() {
        return picList.size();
    }

    @Override
    public PicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PicHolder(LayoutInflater.from(activity).inflate(R.layout.item_image_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(final PicHolder holder, int position) {
        final String path = picList.get(position);
        if (TextUtils.isEmpty(path)) {
            holder.picView.setImageResource(R.drawable.icon_add_pic);
            holder.deleteView.setVisibility(View.GONE);
            holder.picView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!readOnly) {
                        PictureSelector.create(activity).setCrop(false).setMaxCount(maxCount - picCount()).open(requestCode);
                    }
                }
            });
            return;
        }
        ImageLoader.getInstance().displayImage(path.startsWith("http") ? path : "file://" + path, holder.picView, ImageOptions.defaultOptions);
        holder.deleteView.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        holder.picView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPicItemClickListener != null) {
                    onPicItemClickListener.onPicItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                picList.remove(position);
                if (picList.isEmpty() || !TextUtils.isEmpty(picList.get(0))) {
                    picList.add(0, "");
                }
                notifyDataSetChanged();
                countChanged();
            }
        });
    }

    static class PicHolder extends RecyclerView.ViewHolder {
        final ImageView picView;
        final View deleteView;

        PicHolder(View itemView) {
            super(itemView);
            picView = (ImageView) itemView.findViewById(R.id.iv_pic);
            deleteView = itemView.findViewById(R.id.iv_delete_pic);
        }
    }
}
