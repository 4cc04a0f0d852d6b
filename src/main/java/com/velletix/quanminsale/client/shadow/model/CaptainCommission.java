/*
 * Models a paged list of commission records: a CommState plus a CaptainCommissionData page that
 * holds paging counters, a running total and a list of CaptainCommissionDataList rows. Every
 * value, including page numbers and money, is a String, so callers must parse before doing
 * arithmetic. Both data levels are inner, non-static classes, so each row instance belongs to a
 * page object and each page to a CaptainCommission.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class CaptainCommission {

    private CaptainCommissionData data;
    private CommState state;

    public CaptainCommissionData getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(CaptainCommissionData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Inner class. Its own field named data is the row list and hides the outer
     * CaptainCommission.data inside this class, so getData here returns the list, not the page.
     */
    public class CaptainCommissionData{

        /**
         * Paging values here and below (current_page, from, to, last_page, per_page, total) are
         * plain strings that are never parsed in this class; a blank or null value is passed
         * through as is.
         */
        private String current_page;

        private String total_money;//累计佣金

        public String getCurrent_page() {
            return current_page;
        }

        /**
         * Returns the stored list itself; it stays null until setData runs.
         */
        public List<CaptainCommissionDataList> getData() {
            return data;
        }

        public String getFrom() {
            return from;
        }

        public String getLast_page() {
            return last_page;
        }

        public String getMouth() {
            return mouth;
        }

        public String getPer_page() {
            return per_page;
        }

        public String getTo() {
            return to;
        }

        public String getTotal() {
            return total;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setCurrent_page(String current_page) {
            this.current_page = current_page;
        }

        public void setData(List<CaptainCommissionDataList> data) {
            this.data = data;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setLast_page(String last_page) {
            this.last_page = last_page;
        }

        public void setMouth(String mouth) {
            this.mouth = mouth;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        private String from;

        /**
         * The row list read by getData; it shadows the outer class's data field of type
         * CaptainCommissionData.
         */
        private List<CaptainCommissionDataList> data;

        private String last_page;

        /**
         * Stored and returned unchanged; no format is enforced.
         */
        private String mouth;

        private String per_page;

        private String to;

        private String total;

        /**
         * One commission record, inner to CaptainCommissionData, so constructing one with new
         * needs a page instance. Its total_money is separate from the page's total_money, and the
         * two are never compared or summed here.
         */
        public class CaptainCommissionDataList{

            private String contributor_user_id;//中队队长id
            private String contributor_user_name;
            private String created_at;//发放时间
            private String id;
            /**
             * Amount as text, with no numeric parsing or validation; money and total_money are
             * independent values.
             */
            private String money;
            private String note;
            private String project_city;
            private String project_district;
            private String project_id;
            private String project_info;
            private String project_name;
            /**
             * Order reference as text; nothing here links it to an order object.
             */
            private String qmmf_order_id;
            private String qmmf_squadron_id;//中队id
            private String qmmf_user_id;//中队队长userid
            private String total_money;

            public String getContributor_user_id() {
                return contributor_user_id;
            }

            public String getContributor_user_name() {
                return contributor_user_name;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getId() {
                return id;
            }

            public String getMoney() {
                return money;
            }

            public String getNote() {
                return note;
            }

            public String getProject_city() {
                return project_city;
            }

            public String getProject_district() {
                return project_district;
            }

            public String getProject_id() {
                return project_id;
            }

            public String getProject_info() {
                return project_info;
            }

            public String getProject_name() {
                return project_name;
            }

            public String getQmmf_order_id() {
                return qmmf_order_id;
            }

            public String getQmmf_squadron_id() {
                return qmmf_squadron_id;
            }

            public String getQmmf_user_id() {
                return qmmf_user_id;
            }

            public String getTotal_money() {
                return total_money;
            }

            public void setContributor_user_id(String contributor_user_id) {
                this.contributor_user_id = contributor_user_id;
            }

            public void setContributor_user_name(String contributor_user_name) {
                this.contributor_user_name = contributor_user_name;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setProject_city(String project_city) {
                this.project_city = project_city;
            }

            public void setProject_district(String project_district) {
                this.project_district = project_district;
            }

            public void setProject_id(String project_id) {
                this.project_id = project_id;
            }

            public void setProject_info(String project_info) {
                this.project_info = project_info;
            }

            public void setProject_name(String project_name) {
                this.project_name = project_name;
            }

            public void setQmmf_order_id(String qmmf_order_id) {
                this.qmmf_order_id = qmmf_order_id;
            }

            public void setQmmf_squadron_id(String qmmf_squadron_id) {
                this.qmmf_squadron_id = qmmf_squadron_id;
            }

            public void setQmmf_user_id(String qmmf_user_id) {
                this.qmmf_user_id = qmmf_user_id;
            }

            public void setTotal_money(String total_money) {
                this.total_money = total_money;
            }
        }

    }
}
