package com.velletix.quanminsale.client.shadow.helper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.LocationManager;
import com.velletix.quanminsale.client.workspace.model.AllCity;
import com.velletix.quanminsale.horizontal.house.activity.CityHActivity;

/**
 * 排位赛页的城市选择：点页面的 tv_area 打开 CityHActivity，选回的城市记下名称与代码，
 * 再通知页面刷新。未选过时名称取定位城市、代码由页面或服务器回填；选"海外"时 areaType 为 "abroad"，否则为 "city"。
 * 宿主须把 onActivityResult 转给这里。
 */
public class CityPicker {
    public static final int REQUEST_CODE_CITY = 0x3c1;

    public interface CityPickListener {
        void onCityPicked();
    }

    private final Activity activity;
    private CityPickListener listener;
    private String cityName;
    private String cityCode;
    private String areaType = "city";

    private CityPicker(Activity activity) {
        this.activity = activity;
        this.cityName = LocationManager.getInstance().getCityName();
        View areaView = activity.findViewById(R.id.tv_area);
        if (areaView != null) {
            areaView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.getInstance().onOtherClick();
                    CityPicker.this.activity.startActivityForResult(
                            new Intent(CityPicker.this.activity, CityHActivity.class), REQUEST_CODE_CITY);
                }
            });
        }
    }

    public static CityPicker with(Activity activity) {
        return new CityPicker(activity);
    }

    public CityPicker setOnCityPickListener(CityPickListener listener) {
        this.listener = listener;
        return this;
    }

    public CityPicker setCityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public CityPicker setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAreaType() {
        return areaType;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_CITY || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (data.getBooleanExtra("is_abroad", false)) {
            areaType = "abroad";
            cityName = "海外";
            cityCode = "";
        } else {
            AllCity.CityData.CityJson city = (AllCity.CityData.CityJson) data.getSerializableExtra("result");
            if (city == null) {
                return;
            }
            areaType = "city";
            cityName = city.getRegion_name();
            cityCode = city.getRegion_code();
        }
        if (listener != null) {
            listener.onCityPicked();
        }
    }
}
