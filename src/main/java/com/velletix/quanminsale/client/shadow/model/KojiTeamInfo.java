/*
 * Holds one payload of team details beside a CommState, with no logic beyond plain getters and
 * setters. The outer class only pairs the two values. The static nested Data keeps every detail
 * field, all of them Strings except three lists. Nothing here validates, converts or defaults a
 * value, so every field stays null until its setter runs. The state and the payload are read
 * independently of each other.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;
import com.velletix.quanminsale.horizontal.order.model.ReuploadRengouInfo;

import java.util.List;

public class KojiTeamInfo {

    /**
     * Null until setData is called, since no constructor or initializer fills it, so every reader
     * of getData must handle that case.
     */
    private Data data;
    /**
     * Kept apart from data, so a non-null state says nothing about whether data is set, and the
     * reverse.
     */
    private CommState state;

    public Data getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Static nested, so it can be built on its own with new KojiTeamInfo.Data() and needs no outer
     * instance. Its accessors keep the underscore field names, so renaming a field means renaming
     * its getter and setter to match.
     */
    public static class Data {

        private String squadron_type;
        private String name;
        private String logo;
        private String business_type;
        private String mobile;
        /**
         * city_code, province_code and district_code are stored separately from the city, province
         * and district text fields. Nothing keeps a code and its name in step, so setting one
         * leaves the other unchanged.
         */
        private String city_code;
        private String province;
        private String city;
        private String qmmf_user_id;
        private String district;
        /**
         * Both cooperation fields are plain Strings. Nothing parses them or checks that the start
         * comes before the end, so any date or ordering check belongs to the caller.
         */
        private String cooperation_start;
        private String cooperation_end;
        private String address;
        /**
         * The lng/lat pair and the open_lng/open_lat pair are independent Strings. To use either
         * pair as numbers, a caller must parse both values and handle null or text that is not a
         * number, since nothing here does.
         */
        private String lng;
        private String lat;
        private String open_lng;
        private String open_lat;
        private String province_code;
        private String district_code;
        private String squadron_user_name;
        /**
         * business_license_pic and door_pic hold ReuploadRengouInfo.RengouData.ImageId objects,
         * while deal_pic holds plain Strings. Code that walks all three lists therefore cannot
         * treat them alike without converting one form.
         */
        private List<ReuploadRengouInfo.RengouData.ImageId> business_license_pic;
        private List<ReuploadRengouInfo.RengouData.ImageId> door_pic;
        private List<String> deal_pic;

        public String getSquadron_type() {
            return squadron_type;
        }

        public void setSquadron_type(String squadron_type) {
            this.squadron_type = squadron_type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(String business_type) {
            this.business_type = business_type;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCity_code() {
            return city_code;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getQmmf_user_id() {
            return qmmf_user_id;
        }

        public void setQmmf_user_id(String qmmf_user_id) {
            this.qmmf_user_id = qmmf_user_id;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getCooperation_start() {
            return cooperation_start;
        }

        public void setCooperation_start(String cooperation_start) {
            this.cooperation_start = cooperation_start;
        }

        public String getCooperation_end() {
            return cooperation_end;
        }

        public void setCooperation_end(String cooperation_end) {
            this.cooperation_end = cooperation_end;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getOpen_lng() {
            return open_lng;
        }

        public void setOpen_lng(String open_lng) {
            this.open_lng = open_lng;
        }

        public String getOpen_lat() {
            return open_lat;
        }

        public void setOpen_lat(String open_lat) {
            this.open_lat = open_lat;
        }

        public String getProvince_code() {
            return province_code;
        }

        public void setProvince_code(String province_code) {
            this.province_code = province_code;
        }

        public String getDistrict_code() {
            return district_code;
        }

        public void setDistrict_code(String district_code) {
            this.district_code = district_code;
        }

        public String getSquadron_user_name() {
            return squadron_user_name;
        }

        public void setSquadron_user_name(String squadron_user_name) {
            this.squadron_user_name = squadron_user_name;
        }

        public List<ReuploadRengouInfo.RengouData.ImageId> getBusiness_license_pic() {
            return business_license_pic;
        }

        /**
         * Stores the caller's list itself, not a copy. Later changes made through that list, or
         * through the list returned by the getter, show up in this object.
         */
        public void setBusiness_license_pic(List<ReuploadRengouInfo.RengouData.ImageId> business_license_pic) {
            this.business_license_pic = business_license_pic;
        }

        public List<ReuploadRengouInfo.RengouData.ImageId> getDoor_pic() {
            return door_pic;
        }

        public void setDoor_pic(List<ReuploadRengouInfo.RengouData.ImageId> door_pic) {
            this.door_pic = door_pic;
        }

        public List<String> getDeal_pic() {
            return deal_pic;
        }

        public void setDeal_pic(List<String> deal_pic) {
            this.deal_pic = deal_pic;
        }


    }

}
