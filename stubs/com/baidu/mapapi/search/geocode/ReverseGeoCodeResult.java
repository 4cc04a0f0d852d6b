// Plain stand-in for the Baidu map SDK's ReverseGeoCodeResult (SDK not served): an address for a point.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
    LatLng location;
    String address;
    int cityCode;
    int adcode;
    AddressComponent addressDetail;

    public LatLng getLocation() { return location; }

    public String getAddress() { return address; }

    public int getCityCode() { return cityCode; }

    public int getAdcode() { return adcode; }

    public AddressComponent getAddressDetail() { return addressDetail; }

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
        public String street;
        public int adcode;
    }
}
