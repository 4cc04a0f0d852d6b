package com.velletix.quanminsale.horizontal.union.adapter;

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
import com.velletix.quanminsale.client.order.model.CommImgUrl;
import com.velletix.quanminsale.framework.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 楼盘合作协议图片：本机选的图（_path）要逐张上传，传完记下 img_id 与 url。
 * 可编辑时末尾一格是“添加”，点它打开选图，结果以请求码 500 回到 Activity。
 */
public class AgreementImageAdapter extends RecyclerView.Adapter<AgreementImageAdapter.Holder> {
    private static final int REQUEST_PICK = 500;
    private static final int MAX_COUNT = 9;
    private final Context context;
    private final List<CommImgUrl> list = new ArrayList<>();
    private boolean editable = true;

    public AgreementImageAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<CommImgUrl> images) {
        list.clear();
        if (images != null) {
            list.addAll(images);
        }
        notifyDataSetChanged();
    }

    public void addAll(ArrayList<CommImgUrl> images) {
        list.addAll(images);
        notifyDataSetChanged();
    }

    public List<CommImgUrl> getList() {
        return list;
    }

    /** 已上传图片的 id，逗号分隔 */
    public String getImgIds() {
        StringBuilder ids = new StringBuilder();
        for (CommImgUrl img : list) {
            if (!TextUtils.isEmpty(img.getImg_id())) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(img.getImg_id());
            }
        }
        return ids.toString();
    }

    /** 下一张待上传图片的本机路径；都传完了返回 null */
    public String getNextUploadPath() {
        for (CommImgUrl img : list) {
            if (TextUtils.isEmpty(img.getImg_id()) && !TextUtils.isEmpty(img.get_path())) {
                return img.get_path();
            }
        }
        return null;
    }

    public void setUploaded(String path, String imgId, String url) {
        for (CommImgUrl img : list) {
            if (path.equals(img.get_path()) && TextUtils.isEmpty(img.getImg_id())) {
                img.setImg_id(imgId);
                img.setUrl(url);
                break;
            }
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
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
        return new Holder(LayoutInflater.from(context).inflate(R.layout.h_item_agreement_image, parent, false));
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
        CommImgUrl img = list.get(position);
        String uri = !TextUtils.isEmpty(img.getUrl()) ? img.getUrl() : "file://" + img.get_path();
        ImageLoader.getInstance().displayImage(uri, holder.image, ImageOptions.defaultOptions);
        holder.image.setOnClickListener(null);
        holder.delete.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list.remove(position);
                notifyDataSetChanged();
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
