/*
 * Shows a swipeable introduction built from a picture list stored in preferences, with one dot per
 * page and a close button that appears on the last page. On creation it loads the list for the
 * current orientation mode. A missing or empty list clears IntroduceState and finishes at once;
 * otherwise the layout is built, portrait is forced outside horizontal mode, and IntroduceState is
 * cleared as well. Key presses are swallowed, so the back key does not close the screen. Tapping
 * the button lowers a stored counter when it is positive, then finishes.
 */
package com.velletix.quanminsale.client.main.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.helper.IntroduceState;
import com.velletix.quanminsale.client.main.adapter.IntroduceVpAdapter;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.log.Logger;
import com.velletix.quanminsale.framework.util.PreferenceUtils;

import java.util.List;

/**
 * 功能描述: 欢迎页
 */
public class IntroduceActivity extends BaseHorizontalActivity {

    private IntroduceVpAdapter vpAdapter;
    private List<String> pics;
    private TextView introduceButton;
    private ViewGroup pointContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Which stored list is read depends on whether horizontal mode is on.
        pics = PreferenceUtils.getDefault().getList(PreferenceUtils.isHorizontal());
        if (pics == null || pics.isEmpty()) {
            Logger.log("IntroduceHelper", "IntroduceActivity listPics: null", new Object[0]);
            IntroduceState.clear();
            finish();
        } else {
            setContentView(R.layout.activity_introduce);
            hideTitle(true);
            initViews();
            if (!PreferenceUtils.isHorizontal()) {
                // 非横屏模式时固定竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            IntroduceState.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key press, not only back, so the default back handling
        // never finishes the activity.
        return true;
        //去除用户返回键关闭事件
    }

    private void initViews() {
        introduceButton = (TextView) findViewById(R.id.btn_introduce);
        introduceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The -1 default leaves a missing counter unwritten; a stored 1 becomes 0, and a
                // stored 0 stays 0.
                int count = PreferenceUtils.getDefault().getInt(IntroduceState.KEY_COUNT, -1);
                Logger.log("IntroduceHelper", "count:" + count,
                        new Object[0]);
                if (count > 0) {
                    PreferenceUtils.getDefault().put(IntroduceState.KEY_COUNT, count - 1);
                }
                IntroduceActivity.this.finish();
            }
        });


        vpAdapter = new IntroduceVpAdapter(this, pics);
        ViewPager vpIntroduce = (ViewPager) findViewById(R.id.vp_introduce);
        vpIntroduce.setAdapter(vpAdapter);
        int count = vpAdapter.getCount();
        // With zero or one page the last page is already showing, so the button is shown now; with
        // two or more it stays hidden until onPageSelected reaches the last page.
        if (count >= 2) {
            introduceButton.setVisibility(View.GONE);
        } else {
            introduceButton.setVisibility(View.VISIBLE);
        }

        pointContainer = (ViewGroup) findViewById(R.id.ll_introduce);
        for (int i = 0; i < count; i++) {
            View point = new View(this);
            // Example at density 2.0: 5 * 2 + 0.5 = 10.5, truncated to 10 px, used for the dot's
            // width, height and left gap.
            int d = dpToPx(5);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(d, d);
            layoutParams.leftMargin = d;
            point.setBackgroundResource(R.drawable.introduce_vp_point);
            point.setLayoutParams(layoutParams);
            point.setEnabled(false);
            pointContainer.addView(point);

            // Only the first dot starts enabled, matching the pager's initial page 0.
            if (i == 0) {
                point.setEnabled(true);
            }
        }

        vpIntroduce.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Every dot is disabled first, so exactly the selected one ends up enabled.
                for (int i = 0; i < pointContainer.getChildCount(); i++) {
                    if (pointContainer.getChildAt(i) != null) {
                        pointContainer.getChildAt(i).setEnabled(false);
                    }
                }

                if (pointContainer.getChildCount() > position && pointContainer.getChildAt(position) != null) {
                    pointContainer.getChildAt(position).setEnabled(true);
                }
                // Example with 3 pictures: position 2 shows the button, and swiping back to 1
                // hides it again.
                if (position == (pointContainer.getChildCount() - 1)) {
                    introduceButton.setVisibility(View.VISIBLE);
                } else {
                    introduceButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (dp * density + 0.5f);
    }


}
