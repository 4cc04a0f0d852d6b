/*
 * Shows two image choices under the title "房源": the left one opens a web sales map, the right one
 * starts RentMainActivity, and the back icon finishes. Each tap is first reported to ClickTracker,
 * and the map URL uses coordinates read from LocationManager at the moment of the tap.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.LocationManager;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;

/**
 * 房源 选择
 */
public class HouseResActivity extends BaseHorizontalActivity implements View.OnClickListener {
    private ImageView iv_left_choose;
    private ImageView iv_right_choose;
    private double latitude;
    private double longitude;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_quick_opion);
        hideTitle(true);
        initView();
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_choose)).setText("房源");
        findViewById(R.id.iv_choose_back).setOnClickListener(this);

        iv_left_choose = (ImageView) findViewById(R.id.iv_left_choose);
        iv_left_choose.setImageResource(R.drawable.img_newroom);
        iv_left_choose.setOnClickListener(this);


        iv_right_choose = (ImageView) findViewById(R.id.iv_right_choose);
        iv_right_choose.setImageResource(R.drawable.img_renting);
        iv_right_choose.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        // Tracking happens before dispatch: the back icon counts as a back click and every other
        // view as an other click.
        if (view.getId() == R.id.iv_choose_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (view.getId()) {
            case R.id.iv_choose_back:
                finish();
                break;
            case R.id.iv_left_choose:
                initLocation();
                String url = "";
                // Coordinates are appended as longitude,latitude only when both are positive, e.g.
                // latitude 30.5 and longitude 114.3 give user_pos=114.3,30.5; zero or negative
                // values give the plain URL.
                if (latitude > 0 && longitude > 0) {
                    url = BaseApplication.baseUrl + "/assets/salesMap-v1.3/index.html?user_pos=" + longitude + "," + latitude;
                } else {
                    url = BaseApplication.baseUrl + "/assets/salesMap-v1.3/index.html";
                }
                HarvestActivity.openWeb(this, url);
                break;
            case R.id.iv_right_choose:
                startActivity(new Intent(this, RentMainActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Read fresh on every left tap, not cached at creation.
     */
    private void initLocation() {
        latitude = LocationManager.getInstance().getLatitude();
        longitude = LocationManager.getInstance().getLongitude();
    }
}
