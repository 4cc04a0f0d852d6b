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
import com.minevia.model.Album;

import java.io.File;
import java.util.List;

/**
 * The folder list: cover (the album's first photo), name and photo count.
 */
public class FolderAdapter extends BaseAdapter {

    private final Context context;
    private final List<Album> albums;

    public FolderAdapter(Context context, List<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Album getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.minevia_item_folder, parent, false);
        }
        Album album = albums.get(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.iv_folder_cover);
        ((TextView) convertView.findViewById(R.id.tv_folder_name)).setText(album.getName());
        ((TextView) convertView.findViewById(R.id.tv_folder_count)).setText(album.getPhotos().size() + "张");
        if (!album.getPhotos().isEmpty()) {
            Glide.with(context).load(new File(album.getPhotos().get(0).getPath())).centerCrop().into(cover);
        }
        return convertView;
    }
}
