/*
 * Holds one member profile as a payload-plus-status pair: the outer object carries a CommState and
 * a nested Data record, and Data keeps every attribute as a String with one getter and one setter
 * per field. No method converts, validates or derives anything, so each value leaves exactly as it
 * was stored. A reader calls getData() on the outer object and then a Data getter; either step can
 * return null when nothing was set.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

/**
 * Mutable and unsynchronized: both fields start null and any caller can replace them at any time,
 * so a reader sees whatever the most recent setters stored.
 */
public class ShadowTeamMemberData {
    /**
     * Null until setData runs; a chained call such as getData().getName() throws
     * NullPointerException while it is unset, so check it first.
     */
    private ShadowTeamMemberData.Data data;
    /**
     * Set independently of data; nothing in this class ties the status value to whether a payload
     * is present.
     */
    private CommState state;

    /**
     * Returns the stored reference itself, so changes made through the returned Data are visible
     * through this object too.
     */
    public ShadowTeamMemberData.Data getData() {
        return this.data;
    }

    /**
     * Returns the stored CommState as is, or null if setState was never called.
     */
    public CommState getState() {
        return this.state;
    }

    /**
     * Stores the reference without copying or checking it; passing null clears the payload.
     */
    public void setData(ShadowTeamMemberData.Data data) {
        this.data = data;
    }

    /**
     * Overwrites the previous status; null is accepted.
     */
    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Non-static inner class: creating one with new needs an enclosing instance, as in outer.new
     * Data(), and each Data keeps a hidden reference to that outer object. Because every field is
     * a String, counts, flags, money and times all need parsing by the caller before use.
     */
    public class Data {
        /**
         * all_award, all_commission and all_score are three independent text totals; to add them a
         * caller must parse each, for example "85" becomes 85 with Integer.parseInt, while an
         * unset field is null and makes Integer.parseInt throw NumberFormatException.
         */
        private String all_award;
        private String all_commission;
        private String all_score;
        /**
         * Kept as text, so the stored digits survive exactly: for "10.50", new BigDecimal keeps a
         * scale of 2, while Double.parseDouble yields 10.5 and drops the trailing zero.
         */
        private String balance;
        private String code;
        /**
         * First of five base, _explain and _num triplets in this class, alongside customer_desc,
         * service_quality, service_rate and skill_embody; each triplet is three separate fields,
         * and setting one member never changes the other two.
         */
        private String coordinate;
        private String coordinate_explain;
        private String coordinate_num;
        /**
         * created_at and last_login_time are plain strings with no enforced format; a caller
         * needing a time value must parse them with the pattern the stored text actually uses.
         */
        private String created_at;
        /**
         * custome_success_orders, service_success_orders and success_orders are three separate
         * counts; none is computed from the others here, so they can disagree.
         */
        private String custome_success_orders;
        private String customer_credit;
        private String customer_desc;
        private String customer_desc_explain;
        private String customer_desc_num;
        /**
         * customer_evaluate_times and service_evaluate_times are separate counters held as text,
         * each parsed on its own.
         */
        private String customer_evaluate_times;
        private String customer_quality;
        private String default_integral;
        private String exploit_squadron_num;
        private String head_pic;
        /**
         * id and show_id are distinct fields; nothing here requires them to match or derives one
         * from the other.
         */
        private String id;
        /**
         * Status values such as identity_status are compared as strings; put the constant on the
         * left, as in EXPECTED.equals(getIdentity_status()), so an unset field gives false instead
         * of a NullPointerException.
         */
        private String identity_status;
        private String integral;
        /**
         * The is_ fields are flags typed as String rather than boolean, so there is no default of
         * false: an unset flag reads null, and any truth test is a string comparison.
         */
        private String is_alliance;
        private String is_b_koji;
        private String is_duty;
        private String is_lock;
        private String is_s_koji;
        private String koji_type;
        private String last_login_time;
        /**
         * master_id and parent_id hold other records only as text ids; nothing here resolves them
         * to objects.
         */
        private String master_id;
        private String mobile;
        private String name;
        private String note;
        private String open_id;
        private String open_jieyunbao;
        private String parent_id;
        private String password;
        private String quality_score;
        /**
         * receive_num and send_num are separate text counts; their sum must be computed by the
         * caller after parsing both.
         */
        private String receive_num;
        private String send_num;
        private String seniority;
        private String service_attitude;
        /**
         * service_city and service_city_id, like service_province and service_province_id, sit
         * side by side with no link, so changing a name leaves its id untouched.
         */
        private String service_city;
        private String service_city_id;
        private String service_credit;
        private String service_evaluate_times;
        private String service_major;
        private String service_performance;
        private String service_project_type;
        private String service_project_type_num;
        private String service_province;
        private String service_province_id;
        private String service_quality;
        private String service_quality_explain;
        private String service_quality_num;
        private String service_rate;
        private String service_rate_explain;
        private String service_rate_num;
        private String service_reputation;
        private String service_site_num;
        private String service_success_orders;
        private String sex;
        private String show_id;
        private String skill_embody;
        private String skill_embody_explain;
        private String skill_embody_num;
        private String squadron_name;
        private String squadron_role;
        private String squadron_score;
        /**
         * star and success_lv are text; ordering them as strings puts "10" before "9", so parse
         * them before any numeric sort or comparison.
         */
        private String star;
        private String success_lv;
        private String success_orders;
        private String token;
        private String type;
        private String user_identity;

        /**
         * Leaves every field null; there are no defaults.
         */
        public Data() {
        }

        /**
         * Each getter in Data returns its field directly, null when unset, with no trimming,
         * conversion or fallback value.
         */
        public String getAll_award() {
            return this.all_award;
        }

        public String getAll_commission() {
            return this.all_commission;
        }

        public String getAll_score() {
            return this.all_score;
        }

        public String getBalance() {
            return this.balance;
        }

        public String getCode() {
            return this.code;
        }

        public String getCoordinate() {
            return this.coordinate;
        }

        public String getCoordinate_explain() {
            return this.coordinate_explain;
        }

        public String getCoordinate_num() {
            return this.coordinate_num;
        }

        public String getCreated_at() {
            return this.created_at;
        }

        public String getCustome_success_orders() {
            return this.custome_success_orders;
        }

        public String getCustomer_credit() {
            return this.customer_credit;
        }

        public String getCustomer_desc() {
            return this.customer_desc;
        }

        public String getCustomer_desc_explain() {
            return this.customer_desc_explain;
        }

        public String getCustomer_desc_num() {
            return this.customer_desc_num;
        }

        public String getCustomer_evaluate_times() {
            return this.customer_evaluate_times;
        }

        public String getCustomer_quality() {
            return this.customer_quality;
        }

        public String getDefault_integral() {
            return this.default_integral;
        }

        public String getExploit_squadron_num() {
            return this.exploit_squadron_num;
        }

        public String getHead_pic() {
            return this.head_pic;
        }

        /**
         * Returns only id; show_id has its own getter and is not consulted here.
         */
        public String getId() {
            return this.id;
        }

        public String getIdentity_status() {
            return this.identity_status;
        }

        public String getIntegral() {
            return this.integral;
        }

        public String getIs_alliance() {
            return this.is_alliance;
        }

        public String getIs_b_koji() {
            return this.is_b_koji;
        }

        public String getIs_duty() {
            return this.is_duty;
        }

        public String getIs_lock() {
            return this.is_lock;
        }

        public String getIs_s_koji() {
            return this.is_s_koji;
        }

        public String getKoji_type() {
            return this.koji_type;
        }

        public String getLast_login_time() {
            return this.last_login_time;
        }

        public String getMaster_id() {
            return this.master_id;
        }

        public String getMobile() {
            return this.mobile;
        }

        public String getName() {
            return this.name;
        }

        public String getNote() {
            return this.note;
        }

        public String getOpen_id() {
            return this.open_id;
        }

        public String getOpen_jieyunbao() {
            return this.open_jieyunbao;
        }

        public String getParent_id() {
            return this.parent_id;
        }

        public String getPassword() {
            return this.password;
        }

        public String getQuality_score() {
            return this.quality_score;
        }

        public String getReceive_num() {
            return this.receive_num;
        }

        public String getSend_num() {
            return this.send_num;
        }

        public String getSeniority() {
            return this.seniority;
        }

        public String getService_attitude() {
            return this.service_attitude;
        }

        /**
         * Returns the city text alone; the matching id comes from getService_city_id.
         */
        public String getService_city() {
            return this.service_city;
        }

        public String getService_city_id() {
            return this.service_city_id;
        }

        public String getService_credit() {
            return this.service_credit;
        }

        public String getService_evaluate_times() {
            return this.service_evaluate_times;
        }

        public String getService_major() {
            return this.service_major;
        }

        public String getService_performance() {
            return this.service_performance;
        }

        public String getService_project_type() {
            return this.service_project_type;
        }

        public String getService_project_type_num() {
            return this.service_project_type_num;
        }

        public String getService_province() {
            return this.service_province;
        }

        public String getService_province_id() {
            return this.service_province_id;
        }

        public String getService_quality() {
            return this.service_quality;
        }

        public String getService_quality_explain() {
            return this.service_quality_explain;
        }

        public String getService_quality_num() {
            return this.service_quality_num;
        }

        public String getService_rate() {
            return this.service_rate;
        }

        public String getService_rate_explain() {
            return this.service_rate_explain;
        }

        public String getService_rate_num() {
            return this.service_rate_num;
        }

        public String getService_reputation() {
            return this.service_reputation;
        }

        public String getService_site_num() {
            return this.service_site_num;
        }

        public String getService_success_orders() {
            return this.service_success_orders;
        }

        public String getSex() {
            return this.sex;
        }

        public String getShow_id() {
            return this.show_id;
        }

        public String getSkill_embody() {
            return this.skill_embody;
        }

        public String getSkill_embody_explain() {
            return this.skill_embody_explain;
        }

        public String getSkill_embody_num() {
            return this.skill_embody_num;
        }

        public String getSquadron_name() {
            return this.squadron_name;
        }

        public String getSquadron_role() {
            return this.squadron_role;
        }

        public String getSquadron_score() {
            return this.squadron_score;
        }

        public String getStar() {
            return this.star;
        }

        /**
         * Returns the raw text, so callers comparing values must parse first.
         */
        public String getSuccess_lv() {
            return this.success_lv;
        }

        public String getSuccess_orders() {
            return this.success_orders;
        }

        public String getToken() {
            return this.token;
        }

        public String getType() {
            return this.type;
        }

        public String getUser_identity() {
            return this.user_identity;
        }

        /**
         * Each setter in Data stores its argument unchecked, accepting null or empty text, and
         * overwrites any earlier value.
         */
        public void setAll_award(String all_award) {
            this.all_award = all_award;
        }

        public void setAll_commission(String all_commission) {
            this.all_commission = all_commission;
        }

        public void setAll_score(String all_score) {
            this.all_score = all_score;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setCoordinate(String coordinate) {
            this.coordinate = coordinate;
        }

        public void setCoordinate_explain(String coordinate_explain) {
            this.coordinate_explain = coordinate_explain;
        }

        public void setCoordinate_num(String coordinate_num) {
            this.coordinate_num = coordinate_num;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setCustome_success_orders(String custome_success_orders) {
            this.custome_success_orders = custome_success_orders;
        }

        public void setCustomer_credit(String customer_credit) {
            this.customer_credit = customer_credit;
        }

        public void setCustomer_desc(String customer_desc) {
            this.customer_desc = customer_desc;
        }

        public void setCustomer_desc_explain(String customer_desc_explain) {
            this.customer_desc_explain = customer_desc_explain;
        }

        public void setCustomer_desc_num(String customer_desc_num) {
            this.customer_desc_num = customer_desc_num;
        }

        public void setCustomer_evaluate_times(String customer_evaluate_times) {
            this.customer_evaluate_times = customer_evaluate_times;
        }

        public void setCustomer_quality(String customer_quality) {
            this.customer_quality = customer_quality;
        }

        public void setDefault_integral(String default_integral) {
            this.default_integral = default_integral;
        }

        public void setExploit_squadron_num(String exploit_squadron_num) {
            this.exploit_squadron_num = exploit_squadron_num;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        /**
         * Does not touch show_id; when both ids are used, the caller must keep them consistent.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setIdentity_status(String identity_status) {
            this.identity_status = identity_status;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setIs_alliance(String is_alliance) {
            this.is_alliance = is_alliance;
        }

        public void setIs_b_koji(String is_b_koji) {
            this.is_b_koji = is_b_koji;
        }

        public void setIs_duty(String is_duty) {
            this.is_duty = is_duty;
        }

        public void setIs_lock(String is_lock) {
            this.is_lock = is_lock;
        }

        public void setIs_s_koji(String is_s_koji) {
            this.is_s_koji = is_s_koji;
        }

        public void setKoji_type(String koji_type) {
            this.koji_type = koji_type;
        }

        public void setLast_login_time(String last_login_time) {
            this.last_login_time = last_login_time;
        }

        public void setMaster_id(String master_id) {
            this.master_id = master_id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setOpen_id(String open_id) {
            this.open_id = open_id;
        }

        public void setOpen_jieyunbao(String open_jieyunbao) {
            this.open_jieyunbao = open_jieyunbao;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setQuality_score(String quality_score) {
            this.quality_score = quality_score;
        }

        public void setReceive_num(String receive_num) {
            this.receive_num = receive_num;
        }

        public void setSend_num(String send_num) {
            this.send_num = send_num;
        }

        public void setSeniority(String seniority) {
            this.seniority = seniority;
        }

        public void setService_attitude(String service_attitude) {
            this.service_attitude = service_attitude;
        }

        /**
         * Does not update service_city_id; set both when the city changes so readers do not pair a
         * new name with an old id.
         */
        public void setService_city(String service_city) {
            this.service_city = service_city;
        }

        public void setService_city_id(String service_city_id) {
            this.service_city_id = service_city_id;
        }

        public void setService_credit(String service_credit) {
            this.service_credit = service_credit;
        }

        public void setService_evaluate_times(String service_evaluate_times) {
            this.service_evaluate_times = service_evaluate_times;
        }

        public void setService_major(String service_major) {
            this.service_major = service_major;
        }

        public void setService_performance(String service_performance) {
            this.service_performance = service_performance;
        }

        public void setService_project_type(String service_project_type) {
            this.service_project_type = service_project_type;
        }

        public void setService_project_type_num(String service_project_type_num) {
            this.service_project_type_num = service_project_type_num;
        }

        /**
         * Likewise leaves service_province_id as it was.
         */
        public void setService_province(String service_province) {
            this.service_province = service_province;
        }

        public void setService_province_id(String service_province_id) {
            this.service_province_id = service_province_id;
        }

        public void setService_quality(String service_quality) {
            this.service_quality = service_quality;
        }

        public void setService_quality_explain(String service_quality_explain) {
            this.service_quality_explain = service_quality_explain;
        }

        public void setService_quality_num(String service_quality_num) {
            this.service_quality_num = service_quality_num;
        }

        public void setService_rate(String service_rate) {
            this.service_rate = service_rate;
        }

        public void setService_rate_explain(String service_rate_explain) {
            this.service_rate_explain = service_rate_explain;
        }

        public void setService_rate_num(String service_rate_num) {
            this.service_rate_num = service_rate_num;
        }

        public void setService_reputation(String service_reputation) {
            this.service_reputation = service_reputation;
        }

        public void setService_site_num(String service_site_num) {
            this.service_site_num = service_site_num;
        }

        public void setService_success_orders(String service_success_orders) {
            this.service_success_orders = service_success_orders;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setShow_id(String show_id) {
            this.show_id = show_id;
        }

        public void setSkill_embody(String skill_embody) {
            this.skill_embody = skill_embody;
        }

        public void setSkill_embody_explain(String skill_embody_explain) {
            this.skill_embody_explain = skill_embody_explain;
        }

        public void setSkill_embody_num(String skill_embody_num) {
            this.skill_embody_num = skill_embody_num;
        }

        public void setSquadron_name(String squadron_name) {
            this.squadron_name = squadron_name;
        }

        public void setSquadron_role(String squadron_role) {
            this.squadron_role = squadron_role;
        }

        public void setSquadron_score(String squadron_score) {
            this.squadron_score = squadron_score;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public void setSuccess_lv(String success_lv) {
            this.success_lv = success_lv;
        }

        public void setSuccess_orders(String success_orders) {
            this.success_orders = success_orders;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * No setter in Data checks its value against the others, so a record can hold any mix of
         * set and null fields.
         */
        public void setUser_identity(String user_identity) {
            this.user_identity = user_identity;
        }
    }
}
