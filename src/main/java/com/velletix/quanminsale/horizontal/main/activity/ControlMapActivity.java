package com.velletix.quanminsale.horizontal.main.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.LocationManager;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;

/**
 * 测试环境：查看当前定位（经纬度、城市、地址）
 */
public class ControlMapActivity extends BaseHorizontalActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_control_map);
        LocationManager location = LocationManager.getInstance();
        ((TextView) findViewById(R.id.tv_control_map_location)).setText(location.getLatitude() + ", " + location.getLongitude()
                + "\n" + location.getCityName() + " " + location.getDistrict() + "\n" + location.getAddress());
    }
}
