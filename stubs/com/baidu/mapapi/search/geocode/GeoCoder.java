// Plain stand-in for the Baidu map SDK's GeoCoder (SDK not served; geocoding is Baidu's server, out
// of reach): reverse geocoding answers, on the main looper, the asked point with the address,
// province/city/district and codes of the nearest place in the stand-ins' table (search.core.Places).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option.location == null) return false;
        LatLng at = option.location;
        Places.Place nearest = null;
        double best = Double.MAX_VALUE;
        for (Places.Place p : Places.ALL) {
            double dy = p.point.latitude - at.latitude;
            double dx = (p.point.longitude - at.longitude) * Math.cos(Math.toRadians(at.latitude));
            if (dx * dx + dy * dy < best) {
                best = dx * dx + dy * dy;
                nearest = p;
            }
        }
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.location = at;
        result.address = nearest.address;
        result.cityCode = nearest.cityCode;
        result.adcode = nearest.adcode;
        result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
        result.addressDetail.province = nearest.province;
        result.addressDetail.city = nearest.city;
        result.addressDetail.district = nearest.district;
        result.addressDetail.adcode = nearest.adcode;
        handler.post(() -> {
            if (listener != null) listener.onGetReverseGeoCodeResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
