/*
 * Wraps a paged list of service area rows: a CommState beside a Data that extends CommPage and
 * adds a list of ListData rows. Each row stores province, city and district both as a name and as
 * a code, all strings, plus the row id, user id and creation time. Data inherits whatever CommPage
 * declares, so paging details and rows come from the same object. Nothing here checks that a name
 * matches its code or that the three levels agree.
 */
package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class ServiceAreaData {


    private Data data;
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

    public class Data extends CommPage {

        /**
         * This field shares the name data with the outer field, so outer.getData().getData()
         * reaches the row list; the getter returns the list itself, not a copy.
         */
        private List<ListData> data;

        public List<ListData> getData() {
            return data;
        }

        public void setData(List<ListData> data) {
            this.data = data;
        }

        /**
         * ListData is nested in Data, which is itself inner, so a row built by hand needs a Data
         * instance, as data.new ListData().
         */
        public class ListData {

            private String id;
            private String qmmf_user_id;
            private String province;
            /**
             * Each place level has a name field and a *_code field, and the two are set
             * independently. Changing one never updates the other, so an edit must set both to
             * keep them consistent.
             */
            private String province_code;
            private String city;
            private String city_code;
            private String district;
            private String district_code;
            private String created_at;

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

            public String getProvince() {
                return province;
            }

            public String getProvince_code() {
                return province_code;
            }

            public String getQmmf_user_id() {
                return qmmf_user_id;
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

            public void setProvince(String province) {
                this.province = province;
            }

            public void setProvince_code(String province_code) {
                this.province_code = province_code;
            }

            public void setQmmf_user_id(String qmmf_user_id) {
                this.qmmf_user_id = qmmf_user_id;
            }
        }
    }
}
