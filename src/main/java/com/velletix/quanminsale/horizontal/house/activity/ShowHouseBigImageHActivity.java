/*
 * Pages through property pictures passed as an ArrayList of strings under KEY_FIGURE, with an
 * optional title under KEY_TITLE. The adapter and the "1/n" counter are set only when the list is
 * non-empty. The page-change listener then rewrites the counter as the current position plus one
 * over the size. A page transformer scales each page by its distance from the center, down to
 * minScale.
 */
package com.velletix.quanminsale.horizontal.house.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.view.TextButton;
import com.velletix.quanminsale.horizontal.house.adapter.HouseDetailPreviewPageAdapter;

import java.util.ArrayList;

/**
 * 查看楼盘图片
 */
public class ShowHouseBigImageHActivity extends BaseHorizontalActivity {

    /**
     * Extra keys: the picture list is read as a Serializable, the title as a string.
     */
    public static final String KEY_FIGURE = "figure";
    public static final String KEY_TITLE = "key_title";

    private ViewPager viewPager;
    private ArrayList<String> pictures;
    private HouseDetailPreviewPageAdapter pageAdapter;
    private TextButton indexButton;
    /**
     * Smallest scale any page is drawn at. Pages more than one page width from the center stay at
     * this size.
     */
    private float minScale = 0.7f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_house_detail_preview);
        initViews();
    }

    private void initViews() {
        hideTitle(true);
        indexButton = (TextButton) findViewById(R.id.tb_house_preview_index);
        viewPager = (ViewPager) findViewById(R.id.hor_house_detail_vp);
        // A 30-pixel gap between neighbouring pages.
        viewPager.setPageMargin(30);
        // Keeps three pages on each side of the current one attached.
        viewPager.setOffscreenPageLimit(3);
        // Null when the extra is absent; then no adapter is set and the counter keeps its layout
        // text.
        pictures = (ArrayList<String>) getIntent().getSerializableExtra(KEY_FIGURE);
        String title = getIntent().getStringExtra(KEY_TITLE);
        if (!StringUtils.isEmpty(title)) {
            ((TextView) findViewById(R.id.tv_house_pic_title)).setText(title);
        }
        if (pictures != null && pictures.size() > 0) {
            pageAdapter = new HouseDetailPreviewPageAdapter(this, pictures);
            viewPager.setAdapter(pageAdapter);
            indexButton.setText("1/" + pictures.size());
        }
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                if (position < -1) {    // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    page.setScaleX(minScale);
                    page.setScaleY(minScale);
                } else if (position <= 1) { // [-1,1]
                    // Modify the default slide transition to shrink the page as well
                    float scaleFactor = Math.max(minScale, 1 - Math.abs(position));

                    // Position 0.2 gives max(0.7, 0.8) = 0.8, while 0.5 gives max(0.7, 0.5) = 0.7,
                    // so the shrink stops at minScale well before a full page away.
                    page.setScaleX(scaleFactor);

                    page.setScaleY(scaleFactor);

                } else {  // (1,+Infinity]
                    // This page is way off-screen to the right.
                    page.setScaleX(minScale);
                    page.setScaleY(minScale);
                }

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (pictures != null && pictures.size() > 0) {
                    // Position is 0-based, so the third of five pictures shows "3/5".
                    indexButton.setText((position + 1) + "/" + pictures.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        findViewById(R.id.iv_house_preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
