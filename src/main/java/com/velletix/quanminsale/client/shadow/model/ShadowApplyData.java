/*
 * Holds a list of Data records together with a CommState. Each record carries identity fields such
 * as id, show_id, name, sex and head_pic, counts and rates kept as strings, and a nested Level
 * with level, min, max and name. Data and Level are non-static inner classes, so each needs an
 * enclosing instance to be created directly: a Data needs a ShadowApplyData, and a Level needs a
 * Data. No member computes or checks anything, and every value stays null until its setter runs.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class ShadowApplyData {

    /**
     * List of entries returned by reference from getData, null until set.
     */
    private List<Data> data;
    private CommState state;

    public List<Data> getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Non-static inner class, so creating one directly takes an enclosing ShadowApplyData, written
     * outer.new Data().
     */
    public class Data {

        private String coordinate;
        private String customer_desc;
        private String head_pic;
        private String id;
        /**
         * Fields such as integral, receive_num and send_num are strings. Any arithmetic or sorting
         * on them needs parsing by the caller, and a value that is not a number passes through
         * unchanged.
         */
        private String integral;
        private String job;
        private String join_at;
        /**
         * Declared with the fully qualified name of the nested Level type. It is the same type
         * that getLevel returns and setLevel accepts.
         */
        private com.velletix.quanminsale.client.shadow.model.ShadowApplyData.Data.Level level;
        private String name;
        /**
         * Stored apart from id and show_id. Nothing here links or compares the three identifiers.
         */
        private String qmmf_squadron_user_id;
        private String receive_lv;
        private String receive_num;
        private String send_lv;
        private String send_num;
        /**
         * service_quality and service_rate are independent strings with no format enforced here.
         */
        private String service_quality;
        private String service_rate;
        private String sex;
        private String show_id;

        public String getCoordinate() {
            return coordinate;
        }

        public String getCustomer_desc() {
            return customer_desc;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getId() {
            return id;
        }

        public String getIntegral() {
            return integral;
        }

        public String getJob() {
            return job;
        }

        public String getJoin_at() {
            return join_at;
        }

        public Level getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getQmmf_squadron_user_id() {
            return qmmf_squadron_user_id;
        }

        public String getReceive_lv() {
            return receive_lv;
        }

        public String getReceive_num() {
            return receive_num;
        }

        public String getSend_lv() {
            return send_lv;
        }

        public String getSend_num() {
            return send_num;
        }

        public String getService_quality() {
            return service_quality;
        }

        public String getService_rate() {
            return service_rate;
        }

        public String getSex() {
            return sex;
        }

        public String getShow_id() {
            return show_id;
        }

        public void setCoordinate(String coordinate) {
            this.coordinate = coordinate;
        }

        public void setCustomer_desc(String customer_desc) {
            this.customer_desc = customer_desc;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public void setJoin_at(String join_at) {
            this.join_at = join_at;
        }

        public void setLevel(com.velletix.quanminsale.client.shadow.model.ShadowApplyData.Data.Level level) {
            this.level = level;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setQmmf_squadron_user_id(String qmmf_squadron_user_id) {
            this.qmmf_squadron_user_id = qmmf_squadron_user_id;
        }

        public void setReceive_lv(String receive_lv) {
            this.receive_lv = receive_lv;
        }

        public void setReceive_num(String receive_num) {
            this.receive_num = receive_num;
        }

        public void setSend_lv(String send_lv) {
            this.send_lv = send_lv;
        }

        public void setSend_num(String send_num) {
            this.send_num = send_num;
        }

        public void setService_quality(String service_quality) {
            this.service_quality = service_quality;
        }

        public void setService_rate(String service_rate) {
            this.service_rate = service_rate;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setShow_id(String show_id) {
            this.show_id = show_id;
        }

        /**
         * Inner class of Data holding a level with min and max values as strings. Because it is
         * non-static, building one directly needs a Data instance, written data.new Level().
         * Nothing checks that min is not above max.
         */
        public class Level {

            private String level;
            private String max;
            private String min;
            private String name;

            public String getLevel() {
                return level;
            }

            public String getMax() {
                return max;
            }

            public String getMin() {
                return min;
            }

            public String getName() {
                return name;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public void setMax(String max) {
                this.max = max;
            }

            public void setMin(String min) {
                this.min = min;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

}
