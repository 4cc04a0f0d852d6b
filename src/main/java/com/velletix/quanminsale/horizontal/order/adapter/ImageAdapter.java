package com.velletix.quanminsale.horizontal.order.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.view.recycler.OnItemClickListener;
import com.velletix.quanminsale.framework.view.recycler.RecyclerHolder;
import com.velletix.quanminsale.horizontal.order.model.RentCommissionDetailData;

import java.util.ArrayList;
import java.util.List;

/**
 * 一类结佣资料的图片列表；可编辑时第 0 格是“添加”，新选的图片插在最前面
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerHolder> {

    private Context context;
    private boolean editable;
    private List<RentCommissionDetailData.Data.ImgBean> list = new ArrayList<>();
    private OnItemClickListener listener;

    public ImageAdapter(Context context, boolean editable, List<RentCommissionDetailData.Data.ImgBean> data) {
        this.context = context;
        this.editable = editable;
        if (data != null) {
            list.addAll(data);
        }
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    /** 这一类资料还没有图片 */
    public boolean isMissingImages() {
        return list.isEmpty();
    }

    public List<RentCommissionDetailData.Data.ImgBean> getList() {
        return list;
    }

    public RentCommissionDetailData.Data.ImgBean getItem(int position) {
        return list.get(editable ? position - 1 : position);
    }

    public void addHead(RentCommissionDetailData.Data.ImgBean bean) {
        list.add(0, bean);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerHolder(LayoutInflater.from(context).inflate(R.layout.h_item_commission_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerHolder holder, int position) {
        ImageView ivImage = (ImageView) holder.itemView.findViewById(R.id.iv_commission_image);
        if (editable && position == 0) {
            ivImage.setImageResource(R.drawable.h_icon_upload_add);
        } else {
            RentCommissionDetailData.Data.ImgBean bean = getItem(position);
            ImageLoader.getInstance().displayImage(TextUtils.isEmpty(bean.getUrl()) ? "file://" + bean.get_local() : bean.getUrl(), ivImage);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(holder, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return editable ? list.size() + 1 : list.size();
    }
}
