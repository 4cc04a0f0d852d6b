/*
 * Feeds a ViewPager with image pages loaded through Universal Image Loader, with one blank page
 * added at each end. All page views are built up front by reloadPages and kept in pageViews, and
 * instantiateItem and destroyItem only attach and detach those stored views. A page-change
 * listener keeps drag enabled on at most one page, the one after the selected position. Every page
 * reports its movement to the pager passed in.
 */
package com.velletix.quanminsale.horizontal.partner.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.client.common.util.DensityUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.framework.view.DragImageView;
import com.velletix.quanminsale.framework.view.ImgViewPager;

import java.util.ArrayList;
import java.util.List;

public class ContractVpHAdapter extends PagerAdapter {
    private Context context;
    /**
     * Image i sits at index i + 1 because of the leading blank page.
     */
    private List<DragImageView> pageViews;
    private List<String> imageUrls;
    private DisplayImageOptions displayOptions;
    private ImgViewPager viewPager;

    public ContractVpHAdapter(Context context, List<String> imageUrls, ImgViewPager viewPager) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.viewPager = viewPager;
        pageViews = new ArrayList<>();
        // RGB_565 decoding uses two bytes per pixel instead of four.
        displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        reloadPages();

        this.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                for (int i = 0; i < pageViews.size(); i++) {
                    if(pageViews.get(i)!=null) {
                        pageViews.get(i).setCanDrag(false);
                    }
                }
                // Only the page following the selected one can be dragged
                int p = position + 1;
                // Selecting the last page makes p equal the size, so no page is left draggable.
                if(p<pageViews.size()){
                    pageViews.get(p).setCanDrag(true);
                }


            }
        });
    }

    private void loadPage(int position) {
        DragImageView iv = createPageView();
        ImageLoader.getInstance().displayImage(imageUrls.get(position), iv, displayOptions);
        pageViews.add(iv);
        // Image 0 is page 1, the page the listener would enable for position 0, so the starting
        // state already matches before any page is selected.
        if (position == 0) {
            iv.setCanDrag(true);
        }
    }


    private DragImageView createPageView() {
        DragImageView iv = new DragImageView(context);
        iv.setOnMovingListener(viewPager);
        iv.setCanDrag(false);
        iv.setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        iv.setPadding(DensityUtils.dp2px(context, 12.0F), 0, DensityUtils.dp2px(context, 12.0F), 0);
        return iv;
    }

    public View addPageView(ViewGroup container, int position) {
        // Reusing the stored view keeps its loaded image across detach and reattach.
        View view=pageViews.get(position);
        ((ViewPager) container).addView(view);
        return view;
    }

    public void reloadPages() {
        pageViews.clear();
        // No URLs gives zero pages, because the blank end pages appear only when there is at least
        // one image.
        if (imageUrls.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        // An empty page is placed before the first and after the last image
        pageViews.add(createPageView());
        for (int i = 0; i < imageUrls.size(); i++) {
            loadPage(i);
        }
        pageViews.add(createPageView());
        notifyDataSetChanged();
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // The base class returns POSITION_UNCHANGED, so notifyDataSetChanged keeps the items the
        // pager already holds.
        return super.getItemPosition(object);
    }

    @Override
    public float getPageWidth(int position) {//设置页面宽度
        // Each page is a third of the pager width, so three show at once and the page after the
        // selected one sits in the middle.
        return 0.33f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return addPageView(container, position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
