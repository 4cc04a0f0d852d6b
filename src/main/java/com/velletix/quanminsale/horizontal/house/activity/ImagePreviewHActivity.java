/*
 * A pager of floor-plan images for a list of house types, showing type, area and reference prices
 * for the current page. The pager adapter draws the images, while this activity keeps the caption,
 * the one-based "n/total" counter and the arrow buttons in step with the selected page. The
 * starting page from EXTRA_CURRENT is applied only after the page listener is attached, so the
 * listener fills in the caption and counter for it.
 */
package com.velletix.quanminsale.horizontal.house.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.AdvHouse;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.view.TextButton;
import com.velletix.quanminsale.horizontal.house.adapter.HouseDetailOnSalePageAdapter;

import java.util.List;

/**
 * 户型图片预览页
 */
public class ImagePreviewHActivity extends BaseHorizontalActivity implements View.OnClickListener {
    /**
     * EXTRA_DATA must hold a serializable List of ProjectDoor. EXTRA_CURRENT is a zero-based page
     * index that defaults to 0.
     */
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_CURRENT = "current";
    private ViewPager viewPager;
    private TextView houseTypeView, areaView, averagePriceView, totalPriceView;
    private TextButton indexButton;
    private ImageView leftArrow, rightArrow;
    private List<AdvHouse.AdvHouseData.ProjectDoor> doors;
    private int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_house_detail_on_sale);
        initViews();
    }

    private void initViews() {
        // Unchecked cast of the intent extra to a list of ProjectDoor.
        doors = (List<AdvHouse.AdvHouseData.ProjectDoor>) getIntent().getSerializableExtra(EXTRA_DATA);
        currentIndex = getIntent().getIntExtra(EXTRA_CURRENT, 0);
        hideTitle(true);
        findViewById(R.id.iv_house_detail_on_sale_back).setOnClickListener(this);
        leftArrow = (ImageView) findViewById(R.id.iv_on_sale_house_left);
        leftArrow.setOnClickListener(this);
        rightArrow = (ImageView) findViewById(R.id.iv_on_sale_house_right);
        rightArrow.setOnClickListener(this);
        indexButton = (TextButton) findViewById(R.id.tb_house_index);
        houseTypeView = (TextView) findViewById(R.id.tv_on_sale_house_type);
        areaView = (TextView) findViewById(R.id.tv_on_sale_house_area);
        averagePriceView = (TextView) findViewById(R.id.tv_on_sale_house_average_price);
        totalPriceView = (TextView) findViewById(R.id.tv_on_sale_house_all_price);
        viewPager = (ViewPager) findViewById(R.id.vp_on_sale_house);
        HouseDetailOnSalePageAdapter pagerAdapter = new HouseDetailOnSalePageAdapter(this, doors);

        // The counter starts at "1/total" for a non-empty list and is hidden otherwise. Both
        // arrows are hidden with zero or one item, since there is nowhere to page.
        if (doors.size() > 0) {
            indexButton.setText("1/" + doors.size());
        } else {
            indexButton.setVisibility(View.GONE);
        }
        if (doors.size() <= 1) {
            leftArrow.setVisibility(View.GONE);
            rightArrow.setVisibility(View.GONE);
        }
        viewPager.setAdapter(pagerAdapter);
        // Draws the first item's caption here, so page 0 has one even if no selection event
        // arrives for it.
        if (doors != null && doors.size() > 0) {
            showDoorInfo(doors.get(0));
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The guard keeps position inside the list. The counter is one-based, so position
                // 2 of 5 items shows "3/5".
                if (doors != null && doors.size() > position) {
                    showDoorInfo(doors.get(position));
                    indexButton.setText((position + 1) + "/" + doors.size());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Jumps to the requested page only after the listener is registered, so a non-zero start
        // index also updates the caption and counter.
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * Each line is a label plus a value. The colour span starts right after the colon, so the
     * label keeps the view's own colour while the space and value turn opaque white. The two price
     * labels are longer, hence the later start index.
     */
    private void showDoorInfo(AdvHouse.AdvHouseData.ProjectDoor o) {
        SpannableString type = new SpannableString("户型: " + o.getHouse_type());
        type.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 3, type.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        houseTypeView.setText(type);
        SpannableString area = new SpannableString("面积: " + o.getProportion());
        area.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 3, area.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        areaView.setText(area);
        SpannableString average = new SpannableString("参考均价: " + o.getAverage_price());
        average.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 5, average.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        averagePriceView.setText(average);
        SpannableString total = new SpannableString("参考总价: " + o.getTotal_price());
        total.setSpan(new ForegroundColorSpan(0xFFFFFFFF), 5, total.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        totalPriceView.setText(total);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_house_detail_on_sale_back:
                finish();
                break;
            case R.id.iv_on_sale_house_left:
                // The arrows step one page at a time and stop at the first and last item instead
                // of wrapping.
                if (viewPager.getCurrentItem() > 0) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
                break;
            case R.id.iv_on_sale_house_right:
                // Upper bound is the last index, size minus one.
                if (viewPager.getCurrentItem() < doors.size() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
                break;
        }
    }
}
