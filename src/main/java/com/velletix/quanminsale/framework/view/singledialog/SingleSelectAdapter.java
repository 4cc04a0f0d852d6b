/*
 * Binds a list of DictItem entries to ListView rows, showing each item's name in one TextView. The
 * row whose name matches the current selection is marked as selected. setSelect replaces that
 * selection and redraws the rows.
 */
package com.velletix.quanminsale.framework.view.singledialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velletix.quanminsale.R;

import java.util.List;

/**
 * 单项选择适配器
 */
public class SingleSelectAdapter extends BaseAdapter {
    private Context         context;
    private List<DictItem> list;

    /**
     * Item whose name is highlighted. Null means no row is marked.
     */
    private DictItem select;

    public SingleSelectAdapter(Context context, List<DictItem> list) {
        this.context = context;

        this.list = list;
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
        ViewHolder holder;
        // Only a new row is inflated and tagged with a ViewHolder. A recycled row reuses the
        // TextView stored in its tag, so findViewById is not repeated.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_single_select, null);
            holder.tvArea = (TextView) convertView.findViewById(R.id.tv_area);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String name = list.get(position).getName();
        holder.tvArea.setText(name);

        // The match is by name, not by reference, so if two items are both named "A", selecting
        // either highlights both. The else branch must clear the selected state that a recycled
        // row may still carry.
        if (select != null && name.equals(select.getName())) {
            holder.tvArea.setSelected(true);
        } else {
            holder.tvArea.setSelected(false);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tvArea;
    }

    /**
     * Notifying the list makes visible rows run getView again, so the highlighting follows the new
     * selection.
     */
    public void setSelect(DictItem select) {
        this.select = select;
        notifyDataSetChanged();
    }
}
