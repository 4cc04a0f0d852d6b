package com.velletix.quanminsale.horizontal.order.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

import java.util.Arrays;
import java.util.List;

/**
 * 订单列表的共同部分：一种条目布局，状态可隐藏，各列表只填自己的文字
 */
public abstract class OrderItemAdapter<T> extends ItemAdapter<T> {

    private final boolean showStatus;

    OrderItemAdapter(Context context, int layoutId, List<T> list, boolean showStatus) {
        super(context, layoutId, list);
        this.showStatus = showStatus;
    }

    @Override
    protected void bindView(ViewHolder holder, T item, int position) {
        holder.setVisible(R.id.tv_order_status, showStatus);
        bind(holder, item);
    }

    /** 状态码的文字：codes 与 words 一一对应(取自该订单的详情页)，不认识的码原样显示 */
    public static String statusWord(String status, String[] codes, String[] words) {
        int i = Arrays.asList(codes).indexOf(status);
        return i < 0 ? status : words[i];
    }

    /** 填条目的房源/客户、人、战队、状态、时间 */
    abstract void bind(ViewHolder holder, T item);
}
