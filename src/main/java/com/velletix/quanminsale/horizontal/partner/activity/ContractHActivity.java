/*
 * Shows a swipeable set of contract pictures passed in through the launching Intent, with a page
 * counter and a title. onCreate builds the pager adapter from the EXTRA_PIC list and wires the
 * back button. It keeps the "current/total" label in step with page selection and scales pages
 * with a transformer as they scroll.
 */
package com.velletix.quanminsale.horizontal.partner.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.view.ImgViewPager;
import com.velletix.quanminsale.horizontal.partner.adapter.ContractVpHAdapter;

import java.util.List;

public class ContractHActivity extends BaseHorizontalActivity {

    /**
     * Intent key for the Serializable List handed to ContractVpHAdapter; if it is absent no
     * adapter is set and the counter label is not written here.
     */
    public static final String EXTRA_PIC = "KEY_PIC";
    /**
     * Intent key for the title string; the shown title is that string followed by "-合同".
     */
    public static final String EXTRA_TITLE = "KEY_TITLE";
    private ContractVpHAdapter adapter; // 合同adapter

    private ImgViewPager viewPager; // 合同vp
    private TextView indexText; // 下标text
    private TextView titleText; // title text

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_contract);
        hideTitle(true);
        viewPager = (ImgViewPager)findViewById(R.id.vp_contract);
        indexText = (TextView)findViewById(R.id.tv_contract_index);
        titleText = (TextView)findViewById(R.id.tv_contract_title);
        findViewById(R.id.iv_contract_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.getInstance().onBackClick();
                ContractHActivity.this.finish();
            }
        });
        List urls = (List)getIntent().getSerializableExtra(EXTRA_PIC);
        if (urls != null) {
            adapter = new ContractVpHAdapter(this, urls, viewPager);
            viewPager.setAdapter(adapter);
            // The total leaves out two of the adapter's pages: with a count of 5 the label starts
            // as "1/3".
            indexText.setText("1/" + (adapter.getCount() - 2));
        }
        titleText.setText(getIntent().getStringExtra(EXTRA_TITLE) + "-合同");
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so position 2 with a count of 5 shows "3/3".
                indexText.setText((position + 1) + "/" + (adapter.getCount() - 2));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Passing true reverses the order in which the pager draws its pages.
        viewPager.setPageTransformer(true, new ViewPager.PageTransformer() {

            @Override
            public void transformPage(View page, float position) {
                // The scale peaks at 1 when position is 0.33 and falls with the square of the
                // distance from it: position 0 gives 1 - 2*0.33² ≈ 0.78, and position 1 gives 1 -
                // 2*0.67² ≈ 0.10. Both axes get the same value.
                float y = Math.abs(position - 0.33f);
                y = 1f - y * y * 2;
                page.setScaleY(y);
                page.setScaleX(y);
            }
        });
    }
}
