package com.velletix.quanminsale.framework.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一条目布局的列表适配器：setData 替换、addData 追加，子类在 bindView 里填一行
 */
public abstract class ItemAdapter<T> extends BaseAdapter {

    protected final Context context;
    private final int layoutRes;
    protected final List<T> items;

    public ItemAdapter(Context context, int layoutRes) {
        this(context, layoutRes, null);
    }

    /** items 不为空时直接显示这个列表，调用方改了它再 notifyDataSetChanged 即可 */
    public ItemAdapter(Context context, int layoutRes, List<T> items) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.items = items != null ? items : new ArrayList<T>();
    }

    public void setData(List<T> data) {
        if (data == items) {
            notifyDataSetChanged();
            return;
        }
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = convertView == null
                ? new ViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false))
                : (ViewHolder) convertView.getTag();
        bindView(holder, getItem(position), position);
        return holder.getConvertView();
    }

    protected abstract void bindView(ViewHolder holder, T item, int position);
}
