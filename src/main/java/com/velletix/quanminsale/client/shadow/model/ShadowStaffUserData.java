/*
 * Holds a paged list of member records. The top level pairs a CommState with a Data that extends
 * CommPage and adds a List of MemberData, so the member list is reached as getData().getData().
 * Data and MemberData are non-static inner classes, so each needs an enclosing instance to be
 * created directly. All members only store and return values.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class ShadowStaffUserData {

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
     * Combines whatever CommPage declares with the member list. The two are set separately, so a
     * Data with a list but no CommPage values, or the reverse, is accepted.
     */
    public class Data extends CommPage {
        /**
         * Null until setData(List) runs. The list is stored and returned by reference.
         */
        private List<MemberData> data;

        public List<MemberData> getData() {
            return data;
        }

        public void setData(List<MemberData> data) {
            this.data = data;
        }

        public class MemberData {

            private String id;
            private String name;
            private String receive_num;
            /**
             * receive_success_lv and receive_num are kept as text, and nothing here parses them.
             */
            private String receive_success_lv;
            private String integral;
            private String mobile;
            private String project;
            private String show_id;
            /**
             * getService_district returns this same array, so writing into the returned array
             * changes this record. It is null when never set.
             */
            private String[] service_district;

            public String getId() {
                return id;
            }

            public String getIntegral() {
                return integral;
            }

            public String getMobile() {
                return mobile;
            }

            public String getName() {
                return name;
            }

            public String getProject() {
                return project;
            }

            public String getReceive_num() {
                return receive_num;
            }

            public String getReceive_success_lv() {
                return receive_success_lv;
            }

            public String[] getService_district() {
                return service_district;
            }

            public String getShow_id() {
                return show_id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProject(String project) {
                this.project = project;
            }

            public void setReceive_num(String receive_num) {
                this.receive_num = receive_num;
            }

            public void setReceive_success_lv(String receive_success_lv) {
                this.receive_success_lv = receive_success_lv;
            }

            public void setService_district(String[] service_district) {
                this.service_district = service_district;
            }

            public void setShow_id(String show_id) {
                this.show_id = show_id;
            }
        }
    }
}
