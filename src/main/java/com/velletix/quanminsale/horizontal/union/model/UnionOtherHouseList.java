/*
 * Holds a paged house list: the top level pairs a Data page with a CommState. Data extends
 * CommPage and adds a list of House rows, and each House is a Serializable flat record of strings.
 * Compared with UnionHouseList.House, this House adds project_id, alliance_commission,
 * qmmf_alliance_id and updated_at. The accessors only store and return values.
 */
package com.velletix.quanminsale.horizontal.union.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 盟友楼盘
 */
public class UnionOtherHouseList {

    /**
     * Page payload; null until set, so getData().getData() needs a null check at each step.
     */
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

    /**
     * Static and final, so it needs no enclosing UnionOtherHouseList. Paging state is inherited
     * from CommPage; only the row list is added here.
     */
    public static final class Data extends CommPage {

        /**
         * Rows of the current page, kept by reference: the getter returns the stored list itself,
         * so edits to it change this page.
         */
        private List<House> data;

        public List<House> getData() {
            return data;
        }

        public void setData(List<House> data) {
            this.data = data;
        }

        /**
         * All sixteen fields are Strings, so default Java serialization covers a row without
         * custom handling.
         */
        public static final class House implements Serializable {
            /**
             * Commission kept as text. Any number in it must be parsed by the reader, and null
             * means it was never set.
             */
            private String alliance_commission;
            private String alliance_project_status;
            private String city;
            private String created_at;
            private String district;
            private String end_time;
            private String id;
            private String is_share;
            private String koji_project_status;
            /**
             * project_id, id, qmmf_alliance_id and qmmf_koji_project_id are independent strings;
             * this class does not relate them or check them against each other.
             */
            private String project_id;
            private String project_name;
            private String province;
            private String qmmf_alliance_id;

            public String getAlliance_commission() {
                return alliance_commission;
            }

            public String getAlliance_project_status() {
                return alliance_project_status;
            }

            public String getCity() {
                return city;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getDistrict() {
                return district;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getId() {
                return id;
            }

            public String getIs_share() {
                return is_share;
            }

            public String getKoji_project_status() {
                return koji_project_status;
            }

            public String getProject_id() {
                return project_id;
            }

            public String getProject_name() {
                return project_name;
            }

            public String getProvince() {
                return province;
            }

            public String getQmmf_alliance_id() {
                return qmmf_alliance_id;
            }

            public String getQmmf_koji_project_id() {
                return qmmf_koji_project_id;
            }

            public String getStatus_name() {
                return status_name;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setAlliance_commission(String alliance_commission) {
                this.alliance_commission = alliance_commission;
            }

            public void setAlliance_project_status(String alliance_project_status) {
                this.alliance_project_status = alliance_project_status;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_share(String is_share) {
                this.is_share = is_share;
            }

            public void setKoji_project_status(String koji_project_status) {
                this.koji_project_status = koji_project_status;
            }

            public void setProject_id(String project_id) {
                this.project_id = project_id;
            }

            public void setProject_name(String project_name) {
                this.project_name = project_name;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setQmmf_alliance_id(String qmmf_alliance_id) {
                this.qmmf_alliance_id = qmmf_alliance_id;
            }

            public void setQmmf_koji_project_id(String qmmf_koji_project_id) {
                this.qmmf_koji_project_id = qmmf_koji_project_id;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            /**
             * These three fields are declared after the accessors that use them. Java resolves
             * fields across the whole class body, so the position changes nothing and they behave
             * like the fields above.
             */
            private String qmmf_koji_project_id;
            private String status_name;
            /**
             * updated_at sits beside created_at as another raw timestamp string; comparing the two
             * needs parsing by the caller.
             */
            private String updated_at;

        }
    }
}
