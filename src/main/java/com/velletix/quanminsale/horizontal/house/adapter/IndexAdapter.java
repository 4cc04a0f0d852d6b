package com.velletix.quanminsale.horizontal.house.adapter;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

import java.util.List;

/**
 * 项目列表底部的页码条：标签如 "1".."4"、"..."，与当前页相同的标签高亮。
 */
public class IndexAdapter extends ItemAdapter<String> {
    private int pageCount;
    private int selectedPage = 1;

    public IndexAdapter(Context context, List<String> labels) {
        super(context, R.layout.item_house_index);
        setData(labels);
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /** 高亮第 page 页的标签，并把它滚进页码条 */
    public void setSelectedPage(int page, AdapterView<?> indexView) {
        selectedPage = page;
        notifyDataSetChanged();
        int index = getItems().indexOf(String.valueOf(page));
        if (index >= 0 && indexView != null) {
            indexView.setSelection(index);
        }
    }

    @Override
    protected void bindView(ViewHolder holder, String item, int position) {
        holder.setText(R.id.tv_index, item);
        ((TextView) holder.getView(R.id.tv_index)).setSelected(String.valueOf(selectedPage).equals(item));
    }
}
