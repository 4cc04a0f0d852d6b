/*
 * Holds a paged house list: the top level pairs a Data page with a CommState. Data extends
 * CommPage and adds a list of House rows. House is a Serializable flat record of strings, so
 * single rows can go through Java serialization on their own. Values are only stored and returned
 * by the accessors; nothing here filters, sorts or converts them.
 */
package com.velletix.quanminsale.horizontal.union.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.List;

public class UnionHouseList {

    /**
     * Page payload; null until set, so the rows must be reached through a null check on this
     * first.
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
     * Static and final, so it needs no enclosing UnionHouseList and cannot be subclassed. Paging
     * state comes from CommPage, and this class only adds the row list. That list is also named
     * data, the same as the outer field, so the rows are reached as getData().getData().
     */
    public static final class Data extends CommPage {

        /**
         * Rows of the current page, stored and returned by reference. The field is null when not
         * set, which is distinct from an empty page.
         */
        private List<House> data;

        public List<House> getData() {
            return data;
        }

        public void setData(List<House> data) {
            this.data = data;
        }

        /**
         * Every field is a String, so default Java serialization covers the whole row without
         * extra handling.
         */
        public static final class House implements Serializable {
            private String id;
            /**
             * The row holds both id and qmmf_koji_project_id; nothing here relates the two, so
             * code must pick the one its caller expects.
             */
            private String qmmf_koji_project_id;
            private String project_name;
            private String is_share;
            private String province;
            private String city;
            private String district;
            private String end_time;
            /**
             * There are two separate status strings plus status_name; this class does not derive
             * one from another or keep them in step.
             */
            private String alliance_project_status;
            private String koji_project_status;
            private String status_name;
            private String created_at;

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

            public String getProject_name() {
                return project_name;
            }

            public String getProvince() {
                return province;
            }

            public String getQmmf_koji_project_id() {
                return qmmf_koji_project_id;
            }

            public String getStatus_name() {
                return status_name;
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

            public void setProject_name(String project_name) {
                this.project_name = project_name;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setQmmf_koji_project_id(String qmmf_koji_project_id) {
                this.qmmf_koji_project_id = qmmf_koji_project_id;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }
        }
    }
}
