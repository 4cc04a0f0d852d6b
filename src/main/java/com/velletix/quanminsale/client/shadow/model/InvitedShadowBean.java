/*
 * Holds a page of invited squadron entries: a CommState status and a Data object that extends
 * CommPage for paging and adds a list of DataList rows. Each row stores eight strings: a leader
 * name, a province, city and district location, a squadron name and id, a role and a status. Every
 * member is a plain getter or setter with no validation, so all fields are null until set.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

/**
 * 描述：邀请好友--邀请影子
 */
public class InvitedShadowBean {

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

    public static class Data extends CommPage {
        /**
         * Null rather than empty when never set; it is returned by reference, so edits change this
         * page.
         */
        private List<DataList> data;

        public List<DataList> getData() {
            return data;
        }

        public void setData(List<DataList> data) {
            this.data = data;
        }

        public static class DataList {
            private String leader_name;
            /**
             * province, city and district are separate strings; joining them for display is left
             * to callers, which must handle any of them being null.
             */
            private String province;
            private String city;
            private String district;
            private String squadron_name;
            /**
             * role and status are free text, and no fixed set of values is enforced here.
             */
            private String role;
            /**
             * squadron_id is a String, so ids compare with equals rather than numerically.
             */
            private String squadron_id;
            private String status;

            public String getLeader_name() {
                return leader_name;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getSquadron_name() {
                return squadron_name;
            }

            public String getRole() {
                return role;
            }

            public String getSquadron_id() {
                return squadron_id;
            }

            public String getStatus() {
                return status;
            }

            public void setLeader_name(String leader_name) {
                this.leader_name = leader_name;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setDistrict(String district) {
                this.district = district;
            }

            public void setSquadron_name(String squadron_name) {
                this.squadron_name = squadron_name;
            }

            public void setRole(String role) {
                this.role = role;
            }

            public void setSquadron_id(String squadron_id) {
                this.squadron_id = squadron_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
