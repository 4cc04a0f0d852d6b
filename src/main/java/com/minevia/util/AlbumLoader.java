package com.minevia.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.minevia.model.Album;
import com.minevia.model.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the media store's images, newest first. The first album, "所有图片", holds every image;
 * one album per folder follows. allPhotos is filled with every image as well.
 */
public class AlbumLoader {

    public static List<Album> load(Context context, ArrayList<Photo> allPhotos) {
        List<Album> albums = new ArrayList<>();
        allPhotos.clear();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return albums;
        }
        Album all = new Album("所有图片");
        Map<String, Album> folders = new LinkedHashMap<>();
        try {
            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataColumn);
                if (path == null) {
                    continue;
                }
                Photo photo = new Photo();
                photo.setPath(path);
                allPhotos.add(photo);
                all.getPhotos().add(photo);
                File parent = new File(path).getParentFile();
                String folder = parent == null ? "/" : parent.getName();
                String key = parent == null ? "/" : parent.getPath();
                Album album = folders.get(key);
                if (album == null) {
                    album = new Album(folder);
                    folders.put(key, album);
                }
                album.getPhotos().add(photo);
            }
        } finally {
            cursor.close();
        }
        if (!all.getPhotos().isEmpty()) {
            albums.add(all);
            albums.addAll(folders.values());
        }
        return albums;
    }
}
