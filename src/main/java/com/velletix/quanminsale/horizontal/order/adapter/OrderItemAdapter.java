package com.velletix.quanminsale.horizontal.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velletix.quanminsale.R;

import java.util.List;

/**
 * 订单列表的共同部分：一种条目布局，状态可隐藏，各列表只填自己的文字
 */
abstract class OrderItemAdapter<T> extends BaseAdapter {

    private Context context;
    private List<T> list;
    private int layoutId;
    private boolean showStatus;

    OrderItemAdapter(Context context, int layoutId, List<T> list, boolean showStatus) {
        this.context = context;
        this.layoutId = layoutId;
        this.list = list;
        this.showStatus = showStatus;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        convertView.findViewById(R.id.tv_order_status).setVisibility(showStatus ? View.VISIBLE : View.GONE);
        bind(convertView, list.get(position));
        return convertView;
    }

    /** 填条目的房源/客户、人、战队、状态、时间 */
    abstract void bind(View view, T item);

    static void text(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }
}
