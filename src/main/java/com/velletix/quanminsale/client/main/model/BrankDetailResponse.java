/*
 * Response model for branch detail. Unlike the CommonData-based responses, it holds its own
 * CommState next to the data object. BrankDetail implements Serializable, but the outer response
 * does not, so only the detail object can pass through Java serialization. Every detail field
 * except one image list is a String.
 */
package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.List;

/**
 * 分行详情
 */
public class BrankDetailResponse {

    /**
     * Null when the response has no detail object.
     */
    private BrankDetail data;
    /**
     * Carried alongside the data instead of through a shared base class.
     */
    private CommState state;

    public BrankDetail getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(BrankDetail data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Plain holder with one getter and setter per field. There is no validation or conversion, so
     * values keep whatever form the response gave them.
     */
    public static class BrankDetail implements Serializable {
        private String address;
        /**
         * A single image string, separate from the branch image fields below.
         */
        private String bank_img;
        private String bank_name;
        /**
         * List form of the branch images; it is null, not empty, when absent.
         */
        private List<String> branch_bank_img;
        /**
         * String form kept beside the list; the two are stored independently and never derived
         * from each other.
         */
        private String branch_bank_imgs;
        private String branch_bank_name;
        /**
         * Region names and codes come in pairs such as city and city_code; each pair is stored as
         * two independent fields.
         */
        private String city;
        private String city_code;
        private String commission_note;
        private String created_at;
        private String district;
        private String district_code;
        private String housing_standard;
        private String id;
        private String img_id;
        /**
         * Contact name and mobile for the person in charge, both kept as text.
         */
        private String in_charge_mobile;
        private String in_charge_name;
        private String intro;
        /**
         * Coordinates are strings; parsing them fails on null or empty values.
         */
        private String lat;
        private String lng;
        private String province;
        private String province_code;

        public String getAddress() {
            return address;
        }

        public String getBank_img() {
            return bank_img;
        }

        public String getBank_name() {
            return bank_name;
        }

        /**
         * Returns the stored list reference itself, so a caller's changes to it are visible
         * through this object.
         */
        public List<String> getBranch_bank_img() {
            return branch_bank_img;
        }

        public String getBranch_bank_imgs() {
            return branch_bank_imgs;
        }

        public String getBranch_bank_name() {
            return branch_bank_name;
        }

        public String getCity() {
            return city;
        }

        public String getCity_code() {
            return city_code;
        }

        public String getCommission_note() {
            return commission_note;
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

        public String getHousing_standard() {
            return housing_standard;
        }

        public String getId() {
            return id;
        }

        public String getImg_id() {
            return img_id;
        }

        public String getIn_charge_mobile() {
            return in_charge_mobile;
        }

        public String getIn_charge_name() {
            return in_charge_name;
        }

        public String getIntro() {
            return intro;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getProvince() {
            return province;
        }

        public String getProvince_code() {
            return province_code;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBank_img(String bank_img) {
            this.bank_img = bank_img;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public void setBranch_bank_img(List<String> branch_bank_img) {
            this.branch_bank_img = branch_bank_img;
        }

        public void setBranch_bank_imgs(String branch_bank_imgs) {
            this.branch_bank_imgs = branch_bank_imgs;
        }

        public void setBranch_bank_name(String branch_bank_name) {
            this.branch_bank_name = branch_bank_name;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public void setCommission_note(String commission_note) {
            this.commission_note = commission_note;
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

        public void setHousing_standard(String housing_standard) {
            this.housing_standard = housing_standard;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setImg_id(String img_id) {
            this.img_id = img_id;
        }

        public void setIn_charge_mobile(String in_charge_mobile) {
            this.in_charge_mobile = in_charge_mobile;
        }

        public void setIn_charge_name(String in_charge_name) {
            this.in_charge_name = in_charge_name;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvince_code(String province_code) {
            this.province_code = province_code;
        }
    }
}
