package com.velletix.quanminsale.test.data;

import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.test.cluster.ClusterItem;

import java.io.Serializable;
import java.util.List;

/**
 * 城市地图数据：各区及区内楼盘
 */
public class MapData {

    public static class District implements ClusterItem, Serializable {
        private String name;
        private double latitude;
        private double longitude;
        private List<Building> buildings;

        public String getName() {
            return name;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLocation(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public List<Building> getBuildings() {
            return buildings;
        }

        public int getBuildingCount() {
            return buildings == null ? 0 : buildings.size();
        }

        @Override
        public double[] getLocation() {
            return new double[]{latitude, longitude};
        }

        public static class Building implements ClusterItem, Serializable {
            private String lat;
            private String lng;

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            @Override
            public double[] getLocation() {
                return new double[]{StringUtils.toDouble(lat), StringUtils.toDouble(lng)};
            }
        }
    }
}
