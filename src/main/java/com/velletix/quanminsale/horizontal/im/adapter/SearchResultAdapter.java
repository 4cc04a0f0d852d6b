package com.velletix.quanminsale.horizontal.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.db.module.ImSearchList;
import com.velletix.quanminsale.framework.util.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人搜索结果
 */
public class SearchResultAdapter extends BaseAdapter {

    public interface SearchResultClickListener {
        void onResultClick(ImSearchList.Data data, int position);
    }

    private final Context context;
    private final List<ImSearchList.Data> dataList = new ArrayList<>();
    private SearchResultClickListener listener;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ImSearchList.Data> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void setOnResultClickListener(SearchResultClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public ImSearchList.Data getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.h_item_im_search, parent, false);
        }
        final ImSearchList.Data data = dataList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_im_search_name)).setText(data.getName());
        ((TextView) convertView.findViewById(R.id.tv_im_search_mobile)).setText(data.getMobile());
        ImageLoader.getInstance().displayImage(data.getHead_pic(), (ImageView) convertView.findViewById(R.id.iv_im_search_head), ImageOptions.AVATAR_OPTIONS);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onResultClick(data, position);
                }
            }
        });
        return convertView;
    }
}
