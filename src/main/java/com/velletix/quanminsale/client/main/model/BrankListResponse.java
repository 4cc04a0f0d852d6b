package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.List;

/**
 * 存房银行网点列表：/house/save-bank/bank-list
 */
public class BrankListResponse implements Serializable {
    private CommState state;
    private BrankList data;

    public CommState getState() {
        return state;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public BrankList getData() {
        return data;
    }

    public void setData(BrankList data) {
        this.data = data;
    }

    public static class BrankList implements Serializable {
        private List<Brank> data;

        public List<Brank> getData() {
            return data;
        }

        public void setData(List<Brank> data) {
            this.data = data;
        }

        public static class Brank implements Serializable {
            private String id;
            private String bank_name;
            private String branch_bank_name;
            private String address;
            private String lat;
            private String lng;
            private String province;
            private String province_code;
            private String city;
            private String city_code;
            private String district;
            private String district_code;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getBank_name() {
                return bank_name;
            }

            public void setBank_name(String bank_name) {
                this.bank_name = bank_name;
            }

            public String getBranch_bank_name() {
                return branch_bank_name;
            }

            public void setBranch_bank_name(String branch_bank_name) {
                this.branch_bank_name = branch_bank_name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getProvince_code() {
                return province_code;
            }

            public void setProvince_code(String province_code) {
                this.province_code = province_code;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCity_code() {
                return city_code;
            }

            public void setCity_code(String city_code) {
                this.city_code = city_code;
            }

            public String getDistrict() {
                return district;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public String getDistrict_code() {
                return district_code;
            }

            public void setDistrict_code(String district_code) {
                this.district_code = district_code;
            }
        }
    }
}
