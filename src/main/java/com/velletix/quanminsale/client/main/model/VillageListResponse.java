/*
 * Holds a paged list of places: VillageListResponse pairs a CommState with a VillageList, which
 * extends CommPage for paging values and carries a List of Village records. Every value is a plain
 * String or object reference stored through setters, with no parsing or checks, so a caller reads
 * state and data separately and must handle either being null. All three classes declare
 * Serializable.
 */
package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.List;

public class VillageListResponse implements Serializable {
    private VillageList data;
    private CommState   state;

    public VillageList getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(VillageList data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * VillageList is a non-static inner class, so Java code can only create one through an
     * enclosing instance, as in response.new VillageList(), and serializing it also writes that
     * enclosing response. Inside it, the name data refers to its own List of Village, not the
     * outer response's data field.
     */
    public class VillageList extends CommPage implements Serializable {
        private List<Village> data;

        public List<Village> getData() {
            return data;
        }

        public void setData(List<Village> data) {
            this.data = data;
        }
    }

    /**
     * Village is static, so it can be built without a response instance. Its thirteen fields,
     * including lat, lng and each _code value, stay Strings, so code that needs numbers must parse
     * them and handle null or malformed text itself.
     */
    public static class Village implements Serializable {
        private String id;
        private String name;
        private String province;
        private String province_code;
        private String city;
        private String city_code;
        private String district;
        private String district_code;
        private String address;
        private String lat;
        private String lng;
        private String updated_at;
        private String created_at;

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getCity_code() {
            return city_code;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDistrict() {
            return district;
        }

        public String getDistrict_code() {
            return district_code;
        }

        public String getId() {
            return id;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getName() {
            return name;
        }

        public String getProvince() {
            return province;
        }

        public String getProvince_code() {
            return province_code;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setDistrict_code(String district_code) {
            this.district_code = district_code;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvince_code(String province_code) {
            this.province_code = province_code;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        /**
         * Builds a text with a fixed prefix and all thirteen fields in declaration order, each
         * wrapped in single quotes. A field that was never set prints as the word null, for
         * example id='null'.
         */
        @Override
        public String toString() {
            return "House{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", province='" + province + '\'' +
                    ", province_code='" + province_code + '\'' +
                    ", city='" + city + '\'' +
                    ", city_code='" + city_code + '\'' +
                    ", district='" + district + '\'' +
                    ", district_code='" + district_code + '\'' +
                    ", address='" + address + '\'' +
                    ", lat='" + lat + '\'' +
                    ", lng='" + lng + '\'' +
                    ", updated_at='" + updated_at + '\'' +
                    ", created_at='" + created_at + '\'' +
                    '}';
        }
    }
}
