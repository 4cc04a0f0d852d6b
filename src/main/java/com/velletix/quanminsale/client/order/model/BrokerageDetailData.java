/*
 * Holds a two-part result: a Data payload and a CommState status, each stored and read through
 * plain accessors with no checks or conversion. Both stay null until their setters are called, so
 * readers must handle a missing part.
 */
package com.velletix.quanminsale.client.order.model;

public class BrokerageDetailData {
    /**
     * Null until setData; getData hands back this same reference, so changes made through it are
     * seen by every holder of this object.
     */
    private Data data;
    /**
     * Status part of the result; CommState carries an int code plus event and msg strings.
     */
    private CommState state;

    public Data getData() {
        return this.data;
    }

    public CommState getState() {
        return this.state;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * A static nested class, so it can be created without a BrokerageDetailData instance. Every
     * value is kept as a String, including ones that read as prices, ids or dates, so any numeric
     * or date use needs the caller to parse the text and handle null or non-numeric values.
     */
    public static class Data {
        private String average_price;
        private String commission_content;
        private String commission_note;
        private String commission_type;
        private String created_at;
        private String house_img;
        private String house_type;
        private String id;
        private String project_commission_show;
        private String project_id;
        private String project_name;
        private String project_note;
        private String project_type;
        private String proportion;
        private String show_commission;
        private String total_price;

        /**
         * Each getter returns the stored String as is, or null when the field was never set.
         */
        public String getAverage_price() {
            return this.average_price;
        }

        public String getCommission_content() {
            return this.commission_content;
        }

        public String getCommission_note() {
            return this.commission_note;
        }

        public String getCommission_type() {
            return this.commission_type;
        }

        public String getCreated_at() {
            return this.created_at;
        }

        public String getHouse_img() {
            return this.house_img;
        }

        public String getHouse_type() {
            return this.house_type;
        }

        public String getId() {
            return this.id;
        }

        public String getProject_commission_show() {
            return this.project_commission_show;
        }

        public String getProject_id() {
            return this.project_id;
        }

        public String getProject_name() {
            return this.project_name;
        }

        public String getProject_note() {
            return this.project_note;
        }

        public String getProject_type() {
            return this.project_type;
        }

        public String getProportion() {
            return this.proportion;
        }

        public String getShow_commission() {
            return this.show_commission;
        }

        public String getTotal_price() {
            return this.total_price;
        }

        /**
         * Each setter stores the value exactly as passed, with no trimming, parsing or validation;
         * null is accepted and simply clears the field.
         */
        public void setAverage_price(String average_price) {
            this.average_price = average_price;
        }

        public void setCommission_content(String commission_content) {
            this.commission_content = commission_content;
        }

        public void setCommission_note(String commission_note) {
            this.commission_note = commission_note;
        }

        public void setCommission_type(String commission_type) {
            this.commission_type = commission_type;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setHouse_img(String house_img) {
            this.house_img = house_img;
        }

        public void setHouse_type(String house_type) {
            this.house_type = house_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setProject_commission_show(String project_commission_show) {
            this.project_commission_show = project_commission_show;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public void setProject_note(String project_note) {
            this.project_note = project_note;
        }

        public void setProject_type(String project_type) {
            this.project_type = project_type;
        }

        public void setProportion(String proportion) {
            this.proportion = proportion;
        }

        public void setShow_commission(String show_commission) {
            this.show_commission = show_commission;
        }

        public void setTotal_price(String total_price) {
            this.total_price = total_price;
        }
    }
}
