package com.velletix.quanminsale.horizontal.contract.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件图片网格：列表里是本机路径或网址；能否删一张由 AttachListener.onRemove 决定
 */
public class AttachAdapter extends AttachGridAdapter<String> {

    public interface AttachListener {
        /** 返回 true 才从列表中去掉 */
        boolean onRemove(String path);

        /** 选图后加入了新图 */
        void onImageAdded(String path);
    }

    private final AttachListener listener;

    public AttachAdapter(Context context, List<String> images, boolean editable, AttachListener listener) {
        super(context, images, editable);
        this.listener = listener;
    }

    /** 选图结果（请求码 500，"pic_path_list"）加入列表 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        ArrayList<String> paths = data.getStringArrayListExtra("pic_path_list");
        if (paths == null || paths.isEmpty()) {
            return;
        }
        String added = null;
        for (String path : paths) {
            if (!list.contains(path)) {
                list.add(path);
                added = path;
            }
        }
        notifyDataSetChanged();
        if (added != null && listener != null) {
            listener.onImageAdded(added);
        }
    }

    @Override
    protected String uri(String path) {
        return path.startsWith("http") || path.contains("://") ? path : "file://" + path;
    }

    @Override
    protected boolean canRemove(String path) {
        return listener == null || listener.onRemove(path);
    }
}
