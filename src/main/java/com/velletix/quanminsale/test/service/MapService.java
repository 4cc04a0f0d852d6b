package com.velletix.quanminsale.test.service;

import com.velletix.quanminsale.framework.callback.ResultCallback;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.test.data.MapData;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图数据
 */
public class MapService {

    /** /app/map/region-buildings 的回应 */
    private static class RegionBuildings {
        private List<MapData.District> data;
    }

    /** 地区(region_id)下各区及其楼盘 */
    public void getBuildings(String regionId, final ResultCallback callback) {
        RequestParams params = new RequestParams();
        params.put("region_id", regionId);
        HttpClient.request(HttpClient.GET, "/app/map/region-buildings", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(((RegionBuildings) data).data);
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onError(msg);
            }
        }, RegionBuildings.class);
    }

    /** 各区的位置取其楼盘位置的平均；没有楼盘的区不显示 */
    public void getDistricts(String city, List<MapData.District> districts, ResultCallback callback) {
        List<MapData.District> located = new ArrayList<>();
        for (MapData.District district : districts) {
            if (district.getBuildingCount() == 0) {
                continue;
            }
            double lat = 0, lng = 0;
            for (MapData.District.Building building : district.getBuildings()) {
                lat += StringUtils.toDouble(building.getLat());
                lng += StringUtils.toDouble(building.getLng());
            }
            district.setLocation(lat / district.getBuildingCount(), lng / district.getBuildingCount());
            located.add(district);
        }
        callback.onSuccess(located);
    }
}
