/*
 * Holds a list result: a CommState status plus a Data page whose rows are DataList items. Data
 * extends CommPage and adds the row list; each DataList extends OrderDetailData.Data and adds its
 * own String fields. Reading the rows takes two steps, bean.getData().getData(), and either step
 * returns null if the matching setter was never called.
 */
package com.velletix.quanminsale.client.order.model;

import java.util.List;

public class OrderBean {
    /**
     * Outer payload; its own getData returns the Data page, not the row list.
     */
    private Data data;
    private CommState state;

    /**
     * Inherits everything CommPage provides and adds only the list of rows.
     */
    public static class Data extends CommPage {
        /**
         * Null until setData; both accessors pass the same List reference through, so adding or
         * removing rows via either side changes this page.
         */
        private List<DataList> data;

        /**
         * Extends OrderDetailData.Data, named in full, so each row carries that class's members in
         * addition to the fields below.
         */
        public static class DataList extends com.velletix.quanminsale.client.order.model.OrderDetailData.Data {
            /**
             * Fixed at 1; changing it stops earlier serialized rows from being read back.
             */
            private static final long serialVersionUID = 1;
            private String backed_guide_template;
            private String building_room;
            private String developer_name;
            private String estate_name;
            private String house_num;
            /**
             * These is_ flags are kept as text with no boolean helper, so callers compare the
             * strings themselves and must handle null.
             */
            private String is_backed_guide;
            private String is_psd_key;
            private String is_visited_guide;
            private String name;
            private String project_backed_guide;
            private String project_type;
            private String project_visited_guide;
            private String rent_mobile;
            private String rent_name;
            private String show_order_sn;
            private String squadron_name;
            private String star;
            private String status;
            private String success_lv;
            private String success_num;
            private String user_name;

            /**
             * Returns the literal 1 rather than reading the field, so the two must be changed
             * together to stay in step.
             */
            public static long getSerialVersionUID() {
                return 1;
            }

            /**
             * Getters return the stored String unchanged, null when unset; the setters below store
             * values exactly as passed, with no checks.
             */
            public String getBacked_guide_template() {
                return this.backed_guide_template;
            }

            public String getBuilding_room() {
                return this.building_room;
            }

            public String getDeveloper_name() {
                return this.developer_name;
            }

            public String getEstate_name() {
                return this.estate_name;
            }

            public String getHouse_num() {
                return this.house_num;
            }

            public String getIs_backed_guide() {
                return this.is_backed_guide;
            }

            public String getIs_psd_key() {
                return this.is_psd_key;
            }

            public String getIs_visited_guide() {
                return this.is_visited_guide;
            }

            public String getName() {
                return this.name;
            }

            public String getProject_backed_guide() {
                return this.project_backed_guide;
            }

            public String getProject_type() {
                return this.project_type;
            }

            public String getProject_visited_guide() {
                return this.project_visited_guide;
            }

            public String getRent_mobile() {
                return this.rent_mobile;
            }

            public String getRent_name() {
                return this.rent_name;
            }

            public String getShow_order_sn() {
                return this.show_order_sn;
            }

            public String getSquadron_name() {
                return this.squadron_name;
            }

            public String getStar() {
                return this.star;
            }

            public String getStatus() {
                return this.status;
            }

            public String getSuccess_lv() {
                return this.success_lv;
            }

            public String getSuccess_num() {
                return this.success_num;
            }

            public String getUser_name() {
                return this.user_name;
            }

            public void setBacked_guide_template(String backed_guide_template) {
                this.backed_guide_template = backed_guide_template;
            }

            public void setBuilding_room(String building_room) {
                this.building_room = building_room;
            }

            public void setDeveloper_name(String developer_name) {
                this.developer_name = developer_name;
            }

            public void setEstate_name(String estate_name) {
                this.estate_name = estate_name;
            }

            public void setHouse_num(String house_num) {
                this.house_num = house_num;
            }

            public void setIs_backed_guide(String is_backed_guide) {
                this.is_backed_guide = is_backed_guide;
            }

            public void setIs_psd_key(String is_psd_key) {
                this.is_psd_key = is_psd_key;
            }

            public void setIs_visited_guide(String is_visited_guide) {
                this.is_visited_guide = is_visited_guide;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProject_backed_guide(String project_backed_guide) {
                this.project_backed_guide = project_backed_guide;
            }

            public void setProject_type(String project_type) {
                this.project_type = project_type;
            }

            public void setProject_visited_guide(String project_visited_guide) {
                this.project_visited_guide = project_visited_guide;
            }

            public void setRent_mobile(String rent_mobile) {
                this.rent_mobile = rent_mobile;
            }

            public void setRent_name(String rent_name) {
                this.rent_name = rent_name;
            }

            public void setShow_order_sn(String show_order_sn) {
                this.show_order_sn = show_order_sn;
            }

            public void setSquadron_name(String squadron_name) {
                this.squadron_name = squadron_name;
            }

            public void setStar(String star) {
                this.star = star;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setSuccess_lv(String success_lv) {
                this.success_lv = success_lv;
            }

            public void setSuccess_num(String success_num) {
                this.success_num = success_num;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }
        }

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<DataList> getData() {
            return this.data;
        }

        public void setData(List<DataList> data) {
            this.data = data;
        }
    }

    /**
     * Returns the Data page; call getData on it again for the rows.
     */
    public Data getData() {
        return this.data;
    }

    /**
     * Status part of the result, null until setState.
     */
    public CommState getState() {
        return this.state;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }
}
