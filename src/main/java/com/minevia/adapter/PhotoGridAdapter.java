package com.minevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minevia.R;
import com.minevia.model.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The album grid. Selected photos show a check mark; the order of selection is kept.
 * The selection is not capped here: PhotoSelectActivity checks maxSelected on confirm.
 */
public class PhotoGridAdapter extends BaseAdapter {

    private final Context context;
    private final List<Photo> photos;
    private final boolean singleSelect;
    private final ArrayList<String> selectedPaths = new ArrayList<>();

    public PhotoGridAdapter(Context context, List<Photo> photos, boolean singleSelect, int maxSelected) {
        this.context = context;
        this.photos = photos;
        this.singleSelect = singleSelect;
    }

    /**
     * Selects or deselects the photo at position; in single-select mode a new pick replaces the
     * previous one.
     */
    public void toggleSelect(int position) {
        String path = photos.get(position).getPath();
        if (selectedPaths.contains(path)) {
            selectedPaths.remove(path);
        } else {
            if (singleSelect) {
                selectedPaths.clear();
            }
            selectedPaths.add(path);
        }
        notifyDataSetChanged();
    }

    public ArrayList<String> getSelectedPaths() {
        return new ArrayList<>(selectedPaths);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Photo getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.minevia_item_photo, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_photo);
        TextView check = (TextView) convertView.findViewById(R.id.tv_check);
        String path = photos.get(position).getPath();
        Glide.with(context).load(new File(path)).centerCrop().into(image);
        check.setVisibility(selectedPaths.contains(path) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
