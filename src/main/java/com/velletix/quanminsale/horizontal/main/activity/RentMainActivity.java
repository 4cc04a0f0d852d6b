/*
 * Shows the long-rent entry screen with a back button and three image buttons, and on the first
 * visit shows a three-page guide dialog once, recording that in preferences. The centre button's
 * image and its action both depend on the user's is_open_save_order value, while the left button
 * only needs a login to open SaveHouseMapActivity.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.LoginChecker;
import com.velletix.quanminsale.client.workspace.guide.GuideDialog;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.util.PreferenceUtils;

public class RentMainActivity extends BaseHorizontalActivity implements View.OnClickListener {

    private ImageView iv_left_choose;
    private ImageView iv_center_choose;
    private ImageView iv_right_choose;
    private double latitude;
    private double longitude;

    @Override
    protected String getAnalyseName() {
        return "LongRentList";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_rent_main);
        hideTitle(true);
        initView();
    }

    private void initView() {
        TextView tv_choose = (TextView) findViewById(R.id.tv_choose);
        tv_choose.setText("长租房");
        findViewById(R.id.iv_choose_back).setOnClickListener(this);

        iv_left_choose = (ImageView) findViewById(R.id.iv_left_choose);
        iv_left_choose.setImageResource(R.drawable.img_saveroom);
        iv_left_choose.setOnClickListener(this);

        iv_center_choose = (ImageView) findViewById(R.id.iv_center_choose);
        // The same value is read again on click, so the image and the click check agree only while
        // the user info stays unchanged.
        boolean isOpenSave = "1".equals(BaseApplication.getUserInfo().getIs_open_save_order());
        iv_center_choose.setImageResource(isOpenSave ? R.drawable.img_renting_open : R.drawable.img_renting);
        iv_center_choose.setOnClickListener(this);

        iv_right_choose = (ImageView) findViewById(R.id.iv_right_choose);
        iv_right_choose.setImageResource(R.drawable.img_more1);
        iv_right_choose.setOnClickListener(this);

        //首次进入时弹出引导
        if (!PreferenceUtils.getInstance().getBoolean(GuideDialog.KEY_RENT_GUIDE, false)) {
            int[] resources = new int[]{R.drawable.h_guide_partner_rent_1, R.drawable.h_guide_partner_rent_2, R.drawable.h_guide_partner_rent_3};
            new GuideDialog(this, resources).show();
            // The flag is written right after show(), so the guide appears only on the first entry
            // even if it is closed early.
            PreferenceUtils.getInstance().putBoolean(GuideDialog.KEY_RENT_GUIDE, true);
        }
    }

    /**
     * Reports the click to ClickTracker first and then acts by id; the right button gets only the
     * tracking call.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_choose_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_choose_back: {
                finish();
                break;
            }
            case R.id.iv_left_choose: {
                // When checkLogin returns false the click is dropped.
                if (!LoginChecker.checkLogin(this)) {
                    return;
                }
                intent = new Intent(this, SaveHouseMapActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.iv_center_choose: {
                // Opens RentMapActivity only for a logged-in user whose is_open_save_order is "1";
                // otherwise the click does nothing more.
                if (LoginChecker.checkLogin(this)
                        && "1".equals(BaseApplication.getUserInfo().getIs_open_save_order())) {
                    intent = new Intent(this, RentMapActivity.class);
                    startActivity(intent);
                }
                break;
            }
            default: {
                break;
            }
        }
    }
}
