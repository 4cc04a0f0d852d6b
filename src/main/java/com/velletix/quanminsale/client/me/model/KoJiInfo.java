package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;

/**
 * 客服(小二)资料：/app/workspace/qmmf-koji-info
 */
public class KoJiInfo implements Serializable {
    private CommState state;
    private Data data;

    public CommState getState() {
        return state;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private String qmmf_user_id;
        private String qmmf_user_name;
        private String mobile;
        private String head_pic;
        private String sex;
        private String seniority;
        private String service_reputation;
        private String service_major;
        private String all_score;
        private String service_success_orders;
        private String wechat;
        private String is_duty;
        private String is_koji;
        private String introduction;

        public String getQmmf_user_id() {
            return qmmf_user_id;
        }

        public void setQmmf_user_id(String qmmf_user_id) {
            this.qmmf_user_id = qmmf_user_id;
        }

        public String getQmmf_user_name() {
            return qmmf_user_name;
        }

        public void setQmmf_user_name(String qmmf_user_name) {
            this.qmmf_user_name = qmmf_user_name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSeniority() {
            return seniority;
        }

        public void setSeniority(String seniority) {
            this.seniority = seniority;
        }

        public String getService_reputation() {
            return service_reputation;
        }

        public void setService_reputation(String service_reputation) {
            this.service_reputation = service_reputation;
        }

        public String getService_major() {
            return service_major;
        }

        public void setService_major(String service_major) {
            this.service_major = service_major;
        }

        public String getAll_score() {
            return all_score;
        }

        public void setAll_score(String all_score) {
            this.all_score = all_score;
        }

        public String getService_success_orders() {
            return service_success_orders;
        }

        public void setService_success_orders(String service_success_orders) {
            this.service_success_orders = service_success_orders;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public String getIs_duty() {
            return is_duty;
        }

        public void setIs_duty(String is_duty) {
            this.is_duty = is_duty;
        }

        public String getIs_koji() {
            return is_koji;
        }

        public void setIs_koji(String is_koji) {
            this.is_koji = is_koji;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }
    }
}
