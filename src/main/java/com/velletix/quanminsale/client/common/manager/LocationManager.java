package com.velletix.quanminsale.client.common.manager;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.velletix.quanminsale.client.order.model.CityArea;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位：保存最近一次定位结果，并转发给登记的监听
 */
public class LocationManager {

    public interface LocationCallback {
        /** 查不到时为 null */
        void onResult(CityArea cityArea);
    }

    /** /common/search/search-area 按名称查到的地区 */
    private static class CityAreaResponse {
        private List<CityArea> data;
    }

    private static LocationManager instance;

    private final LocationClient client;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private BDLocation location;
    private boolean continuous;

    public static synchronized LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    private LocationManager() {
        client = new LocationClient(BaseApplication.appContext);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        client.setLocOption(option);
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation == null) {
                    return;
                }
                location = bdLocation;
                if (!continuous) {
                    client.stop();
                }
                for (BDAbstractLocationListener l : new ArrayList<>(listeners)) {
                    l.onReceiveLocation(bdLocation);
                }
            }
        });
    }

    public void registerListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    /** 开始定位；continuous 为 false 时取到一次结果即停止 */
    public void requestLocation(boolean continuous) {
        this.continuous = continuous;
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    /** 系统定位服务(GPS 或网络)是否开启 */
    public boolean isLocationEnabled() {
        android.location.LocationManager lm = (android.location.LocationManager)
                BaseApplication.appContext.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)
                || lm.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER));
    }

    public boolean isLocated() {
        return location != null;
    }

    public double getLatitude() {
        return location == null ? 0 : location.getLatitude();
    }

    public double getLongitude() {
        return location == null ? 0 : location.getLongitude();
    }

    public String getAddress() {
        return location == null || location.getAddress() == null ? "" : location.getAddrStr();
    }

    public String getLocationDescribe() {
        return location == null ? "" : location.getLocationDescribe();
    }

    public String getProvince() {
        return location == null || location.getAddress() == null ? "" : location.getProvince();
    }

    public String getCityName() {
        return location == null || location.getAddress() == null ? "" : location.getCity();
    }

    public String getCityCode() {
        return location == null || location.getAddress() == null ? "" : location.getCityCode();
    }

    public String getDistrict() {
        return location == null || location.getAddress() == null ? "" : location.getDistrict();
    }

    /** 按城市名查地区(region_id、经纬度) */
    public void queryCityArea(String cityName, final LocationCallback callback) {
        RequestParams params = new RequestParams();
        params.put("region_name", cityName == null ? "" : cityName);
        HttpClient.request(HttpClient.GET, "/common/search/search-area", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                CityAreaResponse response = (CityAreaResponse) data;
                callback.onResult(response == null || response.data == null || response.data.isEmpty()
                        ? null : response.data.get(0));
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onResult(null);
            }
        }, CityAreaResponse.class);
    }
}
