/*
 * Holds one record beside a CommState, with only plain getters and setters. MasterInfoData is an
 * inner class, so it is created from an existing MasterInfo instance and keeps a hidden reference
 * to it. Its fields largely match MasterChild's MasterChildList: it adds integral_explain and
 * mobile and lacks reward and level. The two types share no code, so each change must be made in
 * both by hand.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class MasterInfo {

    /**
     * Null until setData runs. state is set separately, so neither value implies that the other is
     * present.
     */
    private MasterInfoData data;
    private CommState state;

    public MasterInfoData getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(MasterInfoData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Non-static, so code outside MasterInfo must write info.new MasterInfoData() with an existing
     * MasterInfo. Writing new MasterInfo.MasterInfoData() from another class does not compile.
     */
    public class MasterInfoData {
        /**
         * Every field is a String, including numeric-looking ones such as star, service_rate,
         * balance and integral. Any arithmetic or comparison must parse them and decide what to do
         * with null or text that is not a number.
         */
        private String id;
        private String master_id;
        private String is_lock;
        private String code;
        private String type;
        /**
         * parent_id and master_id are plain Strings with no link to any other object here. Nothing
         * checks them for presence or format.
         */
        private String parent_id;
        private String name;
        private String sex;
        private String default_integral;
        private String head_pic;
        private String success_lv;
        private String service_rate;
        private String star;
        private String service_quality;
        private String all_award;
        /**
         * coordinate is one String, unlike the separate lng and lat fields of the team models, so
         * splitting or parsing it falls to the caller.
         */
        private String coordinate;
        private String service_city;
        private String service_province;
        private String token;
        private String note;
        private String service_project_type;
        private String last_login_time;
        private String open_jieyunbao;
        private String created_at;
        private String show_id;
        /**
         * service_province_id and service_city_id are stored separately from service_province and
         * service_city. Setting one never updates its partner.
         */
        private String service_province_id;
        private String service_city_id;
        private String customer_desc;
        private String password;
        /**
         * integral_explain and mobile exist only in this type and not in MasterChildList. Code
         * that copies between the two types must leave them out or fill them from elsewhere.
         */
        private String integral_explain;
        private String mobile;
        private String balance;
        private String all_commission;
        /**
         * integral and default_integral are stored separately, and neither is derived from the
         * other.
         */
        private String integral;

        /**
         * Getters come first and setters after them. Adding a field means adding to both groups
         * and keeping the underscore name, so getter, setter and field still match.
         */
        public String getId() {
            return id;
        }

        public String getMaster_id() {
            return master_id;
        }

        public String getIs_lock() {
            return is_lock;
        }

        public String getCode() {
            return code;
        }

        public String getType() {
            return type;
        }

        public String getParent_id() {
            return parent_id;
        }

        public String getName() {
            return name;
        }

        public String getSex() {
            return sex;
        }

        public String getDefault_integral() {
            return default_integral;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getSuccess_lv() {
            return success_lv;
        }

        public String getService_rate() {
            return service_rate;
        }

        public String getStar() {
            return star;
        }

        public String getService_quality() {
            return service_quality;
        }

        public String getAll_award() {
            return all_award;
        }

        public String getCoordinate() {
            return coordinate;
        }

        public String getService_city() {
            return service_city;
        }

        public String getService_province() {
            return service_province;
        }

        public String getToken() {
            return token;
        }

        public String getNote() {
            return note;
        }

        public String getService_project_type() {
            return service_project_type;
        }

        public String getLast_login_time() {
            return last_login_time;
        }

        public String getOpen_jieyunbao() {
            return open_jieyunbao;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getShow_id() {
            return show_id;
        }

        public String getService_province_id() {
            return service_province_id;
        }

        public String getService_city_id() {
            return service_city_id;
        }

        public String getCustomer_desc() {
            return customer_desc;
        }

        public String getPassword() {
            return password;
        }

        /**
         * Returns null until setIntegral_explain runs, since no default text is provided.
         */
        public String getIntegral_explain() {
            return integral_explain;
        }

        public String getMobile() {
            return mobile;
        }

        public String getBalance() {
            return balance;
        }

        public String getAll_commission() {
            return all_commission;
        }

        public String getIntegral() {
            return integral;
        }

        /**
         * Each setter assigns its argument directly, with no trimming, null check or parsing.
         * Whatever text is passed in is exactly what the matching getter later returns.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setMaster_id(String master_id) {
            this.master_id = master_id;
        }

        public void setIs_lock(String is_lock) {
            this.is_lock = is_lock;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setDefault_integral(String default_integral) {
            this.default_integral = default_integral;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setSuccess_lv(String success_lv) {
            this.success_lv = success_lv;
        }

        public void setService_rate(String service_rate) {
            this.service_rate = service_rate;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public void setService_quality(String service_quality) {
            this.service_quality = service_quality;
        }

        public void setAll_award(String all_award) {
            this.all_award = all_award;
        }

        public void setCoordinate(String coordinate) {
            this.coordinate = coordinate;
        }

        public void setService_city(String service_city) {
            this.service_city = service_city;
        }

        public void setService_province(String service_province) {
            this.service_province = service_province;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setService_project_type(String service_project_type) {
            this.service_project_type = service_project_type;
        }

        public void setLast_login_time(String last_login_time) {
            this.last_login_time = last_login_time;
        }

        public void setOpen_jieyunbao(String open_jieyunbao) {
            this.open_jieyunbao = open_jieyunbao;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setShow_id(String show_id) {
            this.show_id = show_id;
        }

        public void setService_province_id(String service_province_id) {
            this.service_province_id = service_province_id;
        }

        public void setService_city_id(String service_city_id) {
            this.service_city_id = service_city_id;
        }

        public void setCustomer_desc(String customer_desc) {
            this.customer_desc = customer_desc;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setIntegral_explain(String integral_explain) {
            this.integral_explain = integral_explain;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setAll_commission(String all_commission) {
            this.all_commission = all_commission;
        }

        /**
         * Like every other setter here, it accepts null and simply overwrites the previous value.
         */
        public void setIntegral(String integral) {
            this.integral = integral;
        }
    }
}
