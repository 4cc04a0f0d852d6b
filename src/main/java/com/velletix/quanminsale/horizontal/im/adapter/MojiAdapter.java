package com.velletix.quanminsale.horizontal.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * 表情面板：每一项是表情图的 drawable 名字
 */
public class MojiAdapter extends BaseAdapter {

    /** 表情图(res/drawable/im_moji_*.png)；消息里写作 [名字] */
    public static final String[] MOJI_NAMES = {"im_moji_01", "im_moji_02", "im_moji_03", "im_moji_04",
            "im_moji_05", "im_moji_06", "im_moji_07", "im_moji_08"};

    private final Context context;

    public MojiAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return MOJI_NAMES.length;
    }

    @Override
    public Object getItem(int position) {
        return MOJI_NAMES[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        image.setLayoutParams(new AbsListView.LayoutParams(size, size));
        image.setImageResource(context.getResources().getIdentifier(MOJI_NAMES[position], "drawable", context.getPackageName()));
        return image;
    }
}
