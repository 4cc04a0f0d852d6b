/*
 * Models a paged list of rows together with a CommState. Each row holds province, city and
 * district fields, each paired with a code field. RankCityData extends CommPage and adds
 * RankCityDataList rows, reached as getData().getData().get(i). Both nested types are non-static
 * inner classes, so a row must be created through a RankCityData, which in turn needs a RankCity,
 * as in city.new RankCityData().
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class RankCity {
    private RankCityData data;
    private CommState state;

    public RankCityData getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(RankCityData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Inner rather than static, unlike PullRecode.Data, so it keeps a reference to its RankCity
     * and cannot be built on its own.
     */
    public class RankCityData extends CommPage {
        private List<RankCityDataList> data;

        /**
         * Returns the stored list, not a copy.
         */
        public List<RankCityDataList> getData() {
            return data;
        }

        public void setData(List<RankCityDataList> data) {
            this.data = data;
        }

        public class RankCityDataList {
            /**
             * Each level has a name field and a separate code field (city and city_code, district
             * and district_code, province and province_code), and nothing here keeps a name
             * matched to its code.
             */
            private String city;
            private String city_code;
            private String created_at;
            private String district;
            private String district_code;
            private String id;
            private String province;
            private String province_code;
            /**
             * Kept as a string, so matching it against other user ids needs equals(), not ==.
             */
            private String qmmf_user_id;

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
