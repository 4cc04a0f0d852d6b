// Not part of the Baidu SDK: the short table of places that the stand-ins SuggestionSearch and
// GeoCoder search instead of Baidu's server (which is out of reach). A row: name, address, BD09
// point, province, city, district, Baidu city code, district adcode.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public final class Places {
    public static final Place[] ALL = {
            new Place("天河城", "广州市天河区天河路208号", 23.1375, 113.3300, "广东省", "广州市", "天河区", 257, 440106),
            new Place("天河体育中心", "广州市天河区天河路299号", 23.1437, 113.3303, "广东省", "广州市", "天河区", 257, 440106),
            new Place("花城广场", "广州市天河区珠江新城花城大道", 23.1248, 113.3312, "广东省", "广州市", "天河区", 257, 440106),
            new Place("广州东站", "广州市天河区东站路1号", 23.1567, 113.3311, "广东省", "广州市", "天河区", 257, 440106),
            new Place("北京路步行街", "广州市越秀区北京路", 23.1309, 113.2755, "广东省", "广州市", "越秀区", 257, 440104),
            new Place("中山纪念堂", "广州市越秀区东风中路259号", 23.1393, 113.2711, "广东省", "广州市", "越秀区", 257, 440104),
            new Place("广州塔", "广州市海珠区阅江西路222号", 23.1125, 113.3308, "广东省", "广州市", "海珠区", 257, 440105),
            new Place("断桥残雪", "杭州市西湖区北山街", 30.2650, 120.1575, "浙江省", "杭州市", "西湖区", 179, 330106),
            new Place("西湖文化广场", "杭州市拱墅区中山北路", 30.2830, 120.1720, "浙江省", "杭州市", "拱墅区", 179, 330105),
    };

    private Places() {
    }

    public static final class Place {
        public final String name, address, province, city, district;
        public final LatLng point;
        public final int cityCode, adcode;

        Place(String name, String address, double lat, double lng, String province, String city, String district, int cityCode, int adcode) {
            this.name = name;
            this.address = address;
            this.point = new LatLng(lat, lng);
            this.province = province;
            this.city = city;
            this.district = district;
            this.cityCode = cityCode;
            this.adcode = adcode;
        }
    }
}
