package com.velletix.quanminsale.horizontal.main.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传凭证的图片格子：已选图片，未到上限时最后一格是“添加”
 */
public class UploadPicAdapter extends BaseAdapter {

    private Context context;
    private List<String> pathList = new ArrayList<>();
    private int maxCount;

    public UploadPicAdapter(Context context, List<String> paths, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
        if (paths != null) {
            pathList.addAll(paths);
        }
    }

    public void addPath(String path) {
        pathList.add(path);
        notifyDataSetChanged();
    }

    public void addPaths(List<String> paths) {
        pathList.addAll(paths);
        notifyDataSetChanged();
    }

    public List<String> getPathList() {
        return pathList;
    }

    @Override
    public int getCount() {
        return pathList.size() < maxCount ? pathList.size() + 1 : pathList.size();
    }

    @Override
    public Object getItem(int position) {
        return position < pathList.size() ? pathList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.h_item_upload_pic, parent, false);
        }
        ImageView ivPic = (ImageView) convertView.findViewById(R.id.iv_upload_pic);
        if (position < pathList.size()) {
            ImageLoader.getInstance().displayImage("file://" + pathList.get(position), ivPic);
        } else {
            ivPic.setImageResource(R.drawable.h_icon_upload_add);
        }
        return convertView;
    }
}
