package com.velletix.quanminsale.horizontal.union.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.velletix.quanminsale.framework.base.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 筛选列表的适配器：保存数据与选中项（按 keyOf 识别），单选时只保留一项
 */
public abstract class FilterListAdapter<T> extends BaseAdapter {
    protected final Context context;
    private final int layoutRes;
    private final List<T> data = new ArrayList<>();
    private final Map<String, T> selected = new LinkedHashMap<>();
    private final List<String> pendingKeys = new ArrayList<>();

    public FilterListAdapter(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    /** 单选模式 */
    protected boolean isSingleMode() {
        return false;
    }

    /** 一项的唯一键 */
    public String keyOf(T item) {
        return String.valueOf(item);
    }

    /** 绑定一行 */
    protected void bindItem(ViewHolder holder, T item, int position) {
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        selectPending();
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        selectPending();
        notifyDataSetChanged();
    }

    /** 按键选中；列表里还没有的键等数据到了再选 */
    public void select(List<String> keys) {
        pendingKeys.addAll(keys);
        selectPending();
    }

    private void selectPending() {
        for (T item : data) {
            String key = keyOf(item);
            if (pendingKeys.remove(key)) {
                if (isSingleMode()) {
                    selected.clear();
                }
                selected.put(key, item);
            }
        }
    }

    public void toggleSelect(T item) {
        String key = keyOf(item);
        if (selected.containsKey(key)) {
            selected.remove(key);
        } else {
            if (isSingleMode()) {
                selected.clear();
            }
            selected.put(key, item);
        }
    }

    public boolean isSelected(T item) {
        return selected.containsKey(keyOf(item));
    }

    public void selectAll() {
        for (T item : data) {
            selected.put(keyOf(item), item);
        }
    }

    public void reverseSelect() {
        for (T item : data) {
            String key = keyOf(item);
            if (selected.containsKey(key)) {
                selected.remove(key);
            } else {
                selected.put(key, item);
            }
        }
    }

    public void clearSelection() {
        selected.clear();
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public List<T> getSelectedItems() {
        return new ArrayList<>(selected.values());
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindItem(holder, getItem(position), position);
        return convertView;
    }
}
