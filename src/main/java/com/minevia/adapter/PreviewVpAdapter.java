package com.minevia.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.minevia.widget.zoomview.ZoomImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * One zoomable page per path. Pages are rebuilt on notifyDataSetChanged, so a cropped
 * replacement shows at once.
 */
public class PreviewVpAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<String> paths;

    public PreviewVpAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ZoomImageView page = new ZoomImageView(context);
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(context).load(new File(paths.get(position))).fitCenter().into(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
