/*
 * Holds the detail of one order as plain values. An outer object pairs a CommState with a Data
 * record, and Data carries dozens of string fields plus two lists of nested records. The fields
 * cover the customer, location, the parties on the send and receive sides, commissions, ratings
 * and flags. Nearly every member is a bare getter or setter, so values pass through unchanged and
 * nothing is validated, parsed or defaulted. Only two methods derive anything: is_abroad() turns a
 * string flag into a boolean, and getCustomer_mobile_Show_Txt() chooses between the raw mobile
 * number and a masked form from StringUtils.maskMobile. Both read the current field values on
 * every call, so setters may run in any order.
 */
package com.velletix.quanminsale.client.order.model;

import com.velletix.quanminsale.client.me.model.PopupCardData;
import com.velletix.quanminsale.framework.util.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level holder with no constructor, so both fields start null and callers of getData() or
 * getState() must handle null until the matching setter has run. It does not itself implement
 * Serializable, unlike its nested Data.
 */
public class OrderDetailData {
    /**
     * The order record itself; every detail accessor lives on this nested type rather than on the
     * wrapper.
     */
    private Data data;
    private CommState state;

    /**
     * Returns null until setData runs; no Data is created on demand.
     */
    public Data getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    /**
     * Replaces the whole record; nothing from a previous Data is merged into the new one.
     */
    public void setData(Data data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Static nested record, so it can be created without a wrapper instance; it adds Serializable
     * to whatever PopupCardData declares. Apart from is_abroad() and
     * getCustomer_mobile_Show_Txt(), every getter returns its field exactly as last set, or null
     * (false for the boolean) when it was never set.
     */
    public static class Data extends PopupCardData implements Serializable{

        /**
         * Three separate identifier strings are kept: id, order_sn and qmmf_order_id. None is
         * derived from or checked against another here, so each must be set on its own.
         */
        private String id;
        /**
         * type and order_type are distinct fields; neither setter touches the other.
         */
        private String type;
        private String friend_id;
        /**
         * Commission and money amounts in this record are held as text, not numbers. Nothing here
         * parses them, so any caller doing arithmetic must handle null, empty or non-numeric
         * strings itself.
         */
        private String commission_type;
        private String customer_name;
        private String customer_mobile;
        private String customer_jobs;
        private String customer_note;
        private String customer_age;
        /**
         * Place names and their codes are stored side by side with no link between them. Setting a
         * name does not update its code, so the two can disagree if only one is changed.
         */
        private String province;
        private String city;
        private String district;
        private String province_code;
        private String city_code;
        private String district_code;
        private String commission;
        /**
         * List of nested Images; null until setBuy_pic runs. The getter returns the stored list
         * itself, so changes made to it show through this record.
         */
        private List<Images> buy_pic;
        private String order_type;
        private String created_at;
        private String updated_at;
        private String order_confirm_time;
        private String budget;
        private String service_major;
        private String service_remarks;
        private String door_model;
        private String house_type;
        private String house_areas;
        private String project_id;
        private String project_name;
        private String have_house_to_sale;
        private String daikan_jiang;
        private String note;
        private String system_note;
        /**
         * The send-side and receive-side parties each have their own name, mobile and id strings.
         * Only customer_mobile has a masking helper, so these numbers are always returned exactly
         * as stored.
         */
        private String send_qmmf_user_name;
        private String send_qmmf_user_mobile;
        private String send_qmmf_user_id;
        private String s_ratio;
        private String send_commission;
        private String send_squadron_id;
        private String send_squadron_name;
        private String linkage_co_name;
        private String co_commission_ratio;
        private String qmmf_squadron_name;
        private String send_squadron_status;
        private String settle_commission;
        private String arrive_time;
        private String with_customer_type;
        private String send_customer_desc;
        private String receive_qmmf_user_name;
        private String receive_qmmf_user_mobile;
        private String receive_qmmf_user_id;
        private String receive_commission;
        private String order_sn;
        private String house_number; // :楼号
        private String receive_customer_desc;
        private String receive_service_rate;
        private String receive_service_quality;
        private String send_service_rate;
        private String send_service_quality;
        /**
         * Star ratings and service scores are strings too; no numeric range is enforced on them.
         */
        private String send_star;
        private String receive_star;
        private String fail_type;
        private String customer_remarks;
        private String lost_time;
        private String service_reputation;
        private String skill_embody;
        /**
         * remain_second and has_countdown are independent strings; nothing here ties the flag to
         * the remaining value or counts it down.
         */
        private String remain_second;

        private String has_countdown;
        private String order_money_type;
        private String order_money_num;
        /**
         * The before and after tax amounts for each side are four unrelated strings; no total or
         * difference is computed in this class.
         */
        private String receive_tax_before_before;
        private String receive_tax_before_after;
        private String send_tax_before_before;
        private String send_tax_before_after;
        private String receive_user_commission;
        private String send_user_commission;
        private String receive_is_apply_cash;
        private String receive_success_num;
        private String receive_success_lv;
        private String send_is_apply_cash;
        private String send_success_num;
        private String send_success_lv;
        private String send_integral;
        private String receive_integral;
        /**
         * Flag-style fields like these are raw strings with no range enforced. Only
         * is_order_hide_mobile and is_abroad are interpreted inside this class, each by an exact
         * comparison with "1".
         */
        private String is_reset_upload_rengou_image;
        private String is_image_check;


        private String chengjiao_time;

        private String chengjiao_commission;
        /**
         * Settled, pre-settlement, post-settlement and outstanding commission are separate
         * strings; the class does not check that they add up.
         */
        private String settle_after_commission;

        private String is_before_commission;

        private String  settle_before_commission;
        private String outstanding_commission;


        /**
         * The to_ rating and note fields are stored apart from send_star and receive_star; setting
         * one group does not change the other.
         */
        private String to_send_star;
        private String to_send_note;
        private String to_receive_star;
        private String to_receive_note;
        private String is_show_lock_house;
        private String is_collaborate;
        private String send_is_evaluate;
        private String receive_is_evaluate;
        private String qmmf_order_id;

        private String is_me;
        private String is_koji_transfer;
        /**
         * Read by getCustomer_mobile_Show_Txt on every call. Exactly "1" turns masking on, while
         * null or any other text leaves the number shown in full.
         */
        private String is_order_hide_mobile;
        /**
         * Kept as a string but exposed only as a boolean through is_abroad(); no getter returns
         * the raw value.
         */
        private String is_abroad;

        private String receive_is_b_koji;

        /**
         * Coordinates are opaque strings; no format, precision or split into parts is assumed
         * here.
         */
        private String send_coordinate;
        private String receive_coordinate;
        /**
         * Status steps as nested TimeLineData, in whatever order the setter received them, since
         * nothing here sorts them.
         */
        private List<TimeLineData> status_time_line;
        /**
         * The only boolean field; it starts false and changes only through setHasExplainGuide,
         * independent of every string flag.
         */
        private boolean hasExplainGuide;


        public String getArrive_time() {
            return arrive_time;
        }

        public String getBudget() {
            return budget;
        }

        public List<Images> getBuy_pic() {
            return buy_pic;
        }

        public String getChengjiao_commission() {
            return chengjiao_commission;
        }

        public String getChengjiao_time() {
            return chengjiao_time;
        }

        public String getCity() {
            return city;
        }

        public String getCity_code() {
            return city_code;
        }

        public String getCo_commission_ratio() {
            return co_commission_ratio;
        }

        public String getCommission() {
            return commission;
        }

        public String getCommission_type() {
            return commission_type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getCustomer_age() {
            return customer_age;
        }

        public String getCustomer_jobs() {
            return customer_jobs;
        }

        /**
         * Always the unmasked value, whatever is_order_hide_mobile holds.
         */
        public String getCustomer_mobile() {
            return customer_mobile;
        }
        /**
         * Derives the display text for the customer's mobile number at call time instead of
         * caching it. With a stored number and a flag of "0" or null, the raw string comes back
         * unchanged. With the flag "1", the result is whatever StringUtils.maskMobile returns for
         * that number.
         */
        public String getCustomer_mobile_Show_Txt() {
            // Starts from the raw value, so any flag other than "1", including null, falls through
            // to the unmasked number.
            String detailTxt = customer_mobile;
            // Calling equals on the literal keeps a null flag from throwing. The match is exact,
            // so values like "1 " or "true" do not mask.
            if ("1".equals(is_order_hide_mobile)) {
                detailTxt = StringUtils.maskMobile(customer_mobile);
            }
            return detailTxt;
        }
        public String getCustomer_name() {
            return customer_name;
        }

        public String getCustomer_note() {
            return customer_note;
        }

        public String getCustomer_remarks() {
            return customer_remarks;
        }

        public String getDaikan_jiang() {
            return daikan_jiang;
        }

        public String getDistrict() {
            return district;
        }

        public String getDistrict_code() {
            return district_code;
        }

        public String getDoor_model() {
            return door_model;
        }

        public String getFail_type() {
            return fail_type;
        }

        public String getFriend_id() {
            return friend_id;
        }

        public String getHas_countdown() {
            return has_countdown;
        }

        public String getHave_house_to_sale() {
            return have_house_to_sale;
        }

        public String getHouse_areas() {
            return house_areas;
        }

        public String getHouse_number() {
            return house_number;
        }

        public String getHouse_type() {
            return house_type;
        }

        public String getId() {
            return id;
        }

        public String getIs_before_commission() {
            return is_before_commission;
        }

        public String getIs_collaborate() {
            return is_collaborate;
        }

        public String getIs_image_check() {
            return is_image_check;
        }

        public String getIs_koji_transfer() {
            return is_koji_transfer;
        }

        public String getIs_me() {
            return is_me;
        }

        /**
         * Returns the raw flag, not the masking decision; text meant for display comes from
         * getCustomer_mobile_Show_Txt.
         */
        public String getIs_order_hide_mobile() {
            return is_order_hide_mobile;
        }

        public String getIs_reset_upload_rengou_image() {
            return is_reset_upload_rengou_image;
        }

        public String getIs_show_lock_house() {
            return is_show_lock_house;
        }

        public String getLinkage_co_name() {
            return linkage_co_name;
        }

        public String getLost_time() {
            return lost_time;
        }

        public String getNote() {
            return note;
        }

        public String getOrder_confirm_time() {
            return order_confirm_time;
        }

        public String getOrder_money_num() {
            return order_money_num;
        }

        public String getOrder_money_type() {
            return order_money_type;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getOutstanding_commission() {
            return outstanding_commission;
        }

        public String getProject_id() {
            return project_id;
        }

        public String getProject_name() {
            return project_name;
        }

        public String getProvince() {
            return province;
        }

        public String getProvince_code() {
            return province_code;
        }

        public String getQmmf_order_id() {
            return qmmf_order_id;
        }

        public String getQmmf_squadron_name() {
            return qmmf_squadron_name;
        }

        public String getReceive_commission() {
            return receive_commission;
        }

        public String getReceive_coordinate() {
            return receive_coordinate;
        }

        public String getReceive_customer_desc() {
            return receive_customer_desc;
        }

        public String getReceive_integral() {
            return receive_integral;
        }

        public String getReceive_is_apply_cash() {
            return receive_is_apply_cash;
        }

        public String getReceive_is_b_koji() {
            return receive_is_b_koji;
        }

        public String getReceive_is_evaluate() {
            return receive_is_evaluate;
        }

        public String getReceive_qmmf_user_id() {
            return receive_qmmf_user_id;
        }

        public String getReceive_qmmf_user_mobile() {
            return receive_qmmf_user_mobile;
        }

        public String getReceive_qmmf_user_name() {
            return receive_qmmf_user_name;
        }

        public String getReceive_service_quality() {
            return receive_service_quality;
        }

        public String getReceive_service_rate() {
            return receive_service_rate;
        }

        public String getReceive_star() {
            return receive_star;
        }

        public String getReceive_success_lv() {
            return receive_success_lv;
        }

        public String getReceive_success_num() {
            return receive_success_num;
        }

        public String getReceive_tax_before_after() {
            return receive_tax_before_after;
        }

        public String getReceive_tax_before_before() {
            return receive_tax_before_before;
        }

        public String getReceive_user_commission() {
            return receive_user_commission;
        }

        /**
         * Returns the stored text only; it does not change over time, so it reflects the value at
         * the moment it was set.
         */
        public String getRemain_second() {
            return remain_second;
        }

        public String getS_ratio() {
            return s_ratio;
        }

        public String getSend_commission() {
            return send_commission;
        }

        public String getSend_coordinate() {
            return send_coordinate;
        }

        public String getSend_customer_desc() {
            return send_customer_desc;
        }

        public String getSend_integral() {
            return send_integral;
        }

        public String getSend_is_apply_cash() {
            return send_is_apply_cash;
        }

        public String getSend_is_evaluate() {
            return send_is_evaluate;
        }

        public String getSend_qmmf_user_id() {
            return send_qmmf_user_id;
        }

        public String getSend_qmmf_user_mobile() {
            return send_qmmf_user_mobile;
        }

        public String getSend_qmmf_user_name() {
            return send_qmmf_user_name;
        }

        public String getSend_service_quality() {
            return send_service_quality;
        }

        public String getSend_service_rate() {
            return send_service_rate;
        }

        public String getSend_squadron_id() {
            return send_squadron_id;
        }

        public String getSend_squadron_name() {
            return send_squadron_name;
        }

        public String getSend_squadron_status() {
            return send_squadron_status;
        }

        public String getSend_star() {
            return send_star;
        }

        public String getSend_success_lv() {
            return send_success_lv;
        }

        public String getSend_success_num() {
            return send_success_num;
        }

        public String getSend_tax_before_after() {
            return send_tax_before_after;
        }

        public String getSend_tax_before_before() {
            return send_tax_before_before;
        }

        public String getSend_user_commission() {
            return send_user_commission;
        }

        public String getService_major() {
            return service_major;
        }

        public String getService_remarks() {
            return service_remarks;
        }

        public String getService_reputation() {
            return service_reputation;
        }

        public String getSettle_after_commission() {
            return settle_after_commission;
        }

        public String getSettle_before_commission() {
            return settle_before_commission;
        }

        public String getSettle_commission() {
            return settle_commission;
        }

        public String getSkill_embody() {
            return skill_embody;
        }

        public List<TimeLineData> getStatus_time_line() {
            return status_time_line;
        }

        public String getSystem_note() {
            return system_note;
        }

        public String getTo_receive_note() {
            return to_receive_note;
        }

        public String getTo_receive_star() {
            return to_receive_star;
        }

        public String getTo_send_note() {
            return to_send_note;
        }

        public String getTo_send_star() {
            return to_send_star;
        }

        public String getType() {
            return type;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public String getWith_customer_type() {
            return with_customer_type;
        }

        /**
         * Plain read of the boolean field; false unless setHasExplainGuide(true) has run.
         */
        public boolean isHasExplainGuide() {
            return hasExplainGuide;
        }

        /**
         * True only when the stored string is exactly "1". Null, "0", "true" or " 1" all give
         * false, so an unset flag reads as not abroad.
         */
        public boolean is_abroad() {
            return "1".equals(is_abroad) ? true : false;
        }

        public void setArrive_time(String arrive_time) {
            this.arrive_time = arrive_time;
        }

        public void setBudget(String budget) {
            this.budget = budget;
        }

        /**
         * Stores the caller's list reference as is, so later edits by the caller alter this
         * record.
         */
        public void setBuy_pic(List<Images> buy_pic) {
            this.buy_pic = buy_pic;
        }

        public void setChengjiao_commission(String chengjiao_commission) {
            this.chengjiao_commission = chengjiao_commission;
        }

        public void setChengjiao_time(String chengjiao_time) {
            this.chengjiao_time = chengjiao_time;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public void setCo_commission_ratio(String co_commission_ratio) {
            this.co_commission_ratio = co_commission_ratio;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public void setCommission_type(String commission_type) {
            this.commission_type = commission_type;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setCustomer_age(String customer_age) {
            this.customer_age = customer_age;
        }

        public void setCustomer_jobs(String customer_jobs) {
            this.customer_jobs = customer_jobs;
        }

        /**
         * A new number shows up in the display text at its next call, because that text is
         * computed from the current field.
         */
        public void setCustomer_mobile(String customer_mobile) {
            this.customer_mobile = customer_mobile;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public void setCustomer_note(String customer_note) {
            this.customer_note = customer_note;
        }

        public void setCustomer_remarks(String customer_remarks) {
            this.customer_remarks = customer_remarks;
        }

        public void setDaikan_jiang(String daikan_jiang) {
            this.daikan_jiang = daikan_jiang;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setDistrict_code(String district_code) {
            this.district_code = district_code;
        }

        public void setDoor_model(String door_model) {
            this.door_model = door_model;
        }

        public void setFail_type(String fail_type) {
            this.fail_type = fail_type;
        }

        public void setFriend_id(String friend_id) {
            this.friend_id = friend_id;
        }

        public void setHasExplainGuide(boolean hasExplainGuide) {
            this.hasExplainGuide = hasExplainGuide;
        }

        public void setHas_countdown(String has_countdown) {
            this.has_countdown = has_countdown;
        }

        public void setHave_house_to_sale(String have_house_to_sale) {
            this.have_house_to_sale = have_house_to_sale;
        }

        public void setHouse_areas(String house_areas) {
            this.house_areas = house_areas;
        }

        public void setHouse_number(String house_number) {
            this.house_number = house_number;
        }

        public void setHouse_type(String house_type) {
            this.house_type = house_type;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Stores the raw string; it is read back only through is_abroad(), which reduces it to a
         * boolean.
         */
        public void setIs_abroad(String is_abroad) {
            this.is_abroad = is_abroad;
        }

        public void setIs_before_commission(String is_before_commission) {
            this.is_before_commission = is_before_commission;
        }

        public void setIs_collaborate(String is_collaborate) {
            this.is_collaborate = is_collaborate;
        }

        public void setIs_image_check(String is_image_check) {
            this.is_image_check = is_image_check;
        }

        public void setIs_koji_transfer(String is_koji_transfer) {
            this.is_koji_transfer = is_koji_transfer;
        }

        public void setIs_me(String is_me) {
            this.is_me = is_me;
        }

        /**
         * Takes effect at the next getCustomer_mobile_Show_Txt call, so set it before reading the
         * display text when masking depends on it.
         */
        public void setIs_order_hide_mobile(String is_order_hide_mobile) {
            this.is_order_hide_mobile = is_order_hide_mobile;
        }

        public void setIs_reset_upload_rengou_image(String is_reset_upload_rengou_image) {
            this.is_reset_upload_rengou_image = is_reset_upload_rengou_image;
        }

        public void setIs_show_lock_house(String is_show_lock_house) {
            this.is_show_lock_house = is_show_lock_house;
        }

        public void setLinkage_co_name(String linkage_co_name) {
            this.linkage_co_name = linkage_co_name;
        }

        public void setLost_time(String lost_time) {
            this.lost_time = lost_time;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setOrder_confirm_time(String order_confirm_time) {
            this.order_confirm_time = order_confirm_time;
        }

        public void setOrder_money_num(String order_money_num) {
            this.order_money_num = order_money_num;
        }

        public void setOrder_money_type(String order_money_type) {
            this.order_money_type = order_money_type;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public void setOutstanding_commission(String outstanding_commission) {
            this.outstanding_commission = outstanding_commission;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvince_code(String province_code) {
            this.province_code = province_code;
        }

        public void setQmmf_order_id(String qmmf_order_id) {
            this.qmmf_order_id = qmmf_order_id;
        }

        public void setQmmf_squadron_name(String qmmf_squadron_name) {
            this.qmmf_squadron_name = qmmf_squadron_name;
        }

        public void setReceive_commission(String receive_commission) {
            this.receive_commission = receive_commission;
        }

        public void setReceive_coordinate(String receive_coordinate) {
            this.receive_coordinate = receive_coordinate;
        }

        public void setReceive_customer_desc(String receive_customer_desc) {
            this.receive_customer_desc = receive_customer_desc;
        }

        public void setReceive_integral(String receive_integral) {
            this.receive_integral = receive_integral;
        }

        public void setReceive_is_apply_cash(String receive_is_apply_cash) {
            this.receive_is_apply_cash = receive_is_apply_cash;
        }

        public void setReceive_is_b_koji(String receive_is_b_koji) {
            this.receive_is_b_koji = receive_is_b_koji;
        }

        public void setReceive_is_evaluate(String receive_is_evaluate) {
            this.receive_is_evaluate = receive_is_evaluate;
        }

        public void setReceive_qmmf_user_id(String receive_qmmf_user_id) {
            this.receive_qmmf_user_id = receive_qmmf_user_id;
        }

        public void setReceive_qmmf_user_mobile(String receive_qmmf_user_mobile) {
            this.receive_qmmf_user_mobile = receive_qmmf_user_mobile;
        }

        public void setReceive_qmmf_user_name(String receive_qmmf_user_name) {
            this.receive_qmmf_user_name = receive_qmmf_user_name;
        }

        public void setReceive_service_quality(String receive_service_quality) {
            this.receive_service_quality = receive_service_quality;
        }

        public void setReceive_service_rate(String receive_service_rate) {
            this.receive_service_rate = receive_service_rate;
        }

        public void setReceive_star(String receive_star) {
            this.receive_star = receive_star;
        }

        public void setReceive_success_lv(String receive_success_lv) {
            this.receive_success_lv = receive_success_lv;
        }

        public void setReceive_success_num(String receive_success_num) {
            this.receive_success_num = receive_success_num;
        }

        public void setReceive_tax_before_after(String receive_tax_before_after) {
            this.receive_tax_before_after = receive_tax_before_after;
        }

        public void setReceive_tax_before_before(String receive_tax_before_before) {
            this.receive_tax_before_before = receive_tax_before_before;
        }

        public void setReceive_user_commission(String receive_user_commission) {
            this.receive_user_commission = receive_user_commission;
        }

        public void setRemain_second(String remain_second) {
            this.remain_second = remain_second;
        }

        public void setS_ratio(String s_ratio) {
            this.s_ratio = s_ratio;
        }

        public void setSend_commission(String send_commission) {
            this.send_commission = send_commission;
        }

        public void setSend_coordinate(String send_coordinate) {
            this.send_coordinate = send_coordinate;
        }

        public void setSend_customer_desc(String send_customer_desc) {
            this.send_customer_desc = send_customer_desc;
        }

        public void setSend_integral(String send_integral) {
            this.send_integral = send_integral;
        }

        public void setSend_is_apply_cash(String send_is_apply_cash) {
            this.send_is_apply_cash = send_is_apply_cash;
        }

        public void setSend_is_evaluate(String send_is_evaluate) {
            this.send_is_evaluate = send_is_evaluate;
        }

        public void setSend_qmmf_user_id(String send_qmmf_user_id) {
            this.send_qmmf_user_id = send_qmmf_user_id;
        }

        public void setSend_qmmf_user_mobile(String send_qmmf_user_mobile) {
            this.send_qmmf_user_mobile = send_qmmf_user_mobile;
        }

        public void setSend_qmmf_user_name(String send_qmmf_user_name) {
            this.send_qmmf_user_name = send_qmmf_user_name;
        }

        public void setSend_service_quality(String send_service_quality) {
            this.send_service_quality = send_service_quality;
        }

        public void setSend_service_rate(String send_service_rate) {
            this.send_service_rate = send_service_rate;
        }

        public void setSend_squadron_id(String send_squadron_id) {
            this.send_squadron_id = send_squadron_id;
        }

        public void setSend_squadron_name(String send_squadron_name) {
            this.send_squadron_name = send_squadron_name;
        }

        public void setSend_squadron_status(String send_squadron_status) {
            this.send_squadron_status = send_squadron_status;
        }

        public void setSend_star(String send_star) {
            this.send_star = send_star;
        }

        public void setSend_success_lv(String send_success_lv) {
            this.send_success_lv = send_success_lv;
        }

        public void setSend_success_num(String send_success_num) {
            this.send_success_num = send_success_num;
        }

        public void setSend_tax_before_after(String send_tax_before_after) {
            this.send_tax_before_after = send_tax_before_after;
        }

        public void setSend_tax_before_before(String send_tax_before_before) {
            this.send_tax_before_before = send_tax_before_before;
        }

        public void setSend_user_commission(String send_user_commission) {
            this.send_user_commission = send_user_commission;
        }

        public void setService_major(String service_major) {
            this.service_major = service_major;
        }

        public void setService_remarks(String service_remarks) {
            this.service_remarks = service_remarks;
        }

        public void setService_reputation(String service_reputation) {
            this.service_reputation = service_reputation;
        }

        public void setSettle_after_commission(String settle_after_commission) {
            this.settle_after_commission = settle_after_commission;
        }

        public void setSettle_before_commission(String settle_before_commission) {
            this.settle_before_commission = settle_before_commission;
        }

        public void setSettle_commission(String settle_commission) {
            this.settle_commission = settle_commission;
        }

        public void setSkill_embody(String skill_embody) {
            this.skill_embody = skill_embody;
        }

        /**
         * Stores the list reference as given. Passing null clears the timeline, and no sort
         * happens.
         */
        public void setStatus_time_line(List<TimeLineData> status_time_line) {
            this.status_time_line = status_time_line;
        }

        public void setSystem_note(String system_note) {
            this.system_note = system_note;
        }

        public void setTo_receive_note(String to_receive_note) {
            this.to_receive_note = to_receive_note;
        }

        public void setTo_receive_star(String to_receive_star) {
            this.to_receive_star = to_receive_star;
        }

        public void setTo_send_note(String to_send_note) {
            this.to_send_note = to_send_note;
        }

        public void setTo_send_star(String to_send_star) {
            this.to_send_star = to_send_star;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public void setWith_customer_type(String with_customer_type) {
            this.with_customer_type = with_customer_type;
        }

        /**
         * Inner, non-static class, so creating one with new needs an enclosing Data instance, as
         * in data.new Images(). It holds one image's id and url as strings, both null until set.
         */
        public class Images implements Serializable {
            private String image_id;
            private String url;

            public String getImage_id() {
                return image_id;
            }

            public String getUrl() {
                return url;
            }

            public void setImage_id(String image_id) {
                this.image_id = image_id;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Inner, non-static class for one step of the status timeline; like Images, it needs an
         * enclosing Data instance when created with new. Its string fields default to null and its
         * int fields to 0.
         */
        public class TimeLineData implements Serializable {
            private String created_at;
            /**
             * An unset status reads as 0, which callers cannot tell apart from a real status of 0.
             */
            private int status;
            private String status_name;
            /**
             * Time text kept apart from created_at; neither is parsed or checked for order.
             */
            private String order_status_time;
            /**
             * A separate int from status, also 0 when unset; nothing here compares the two.
             */
            private int now_status;

            public String getCreated_at() {
                return created_at;
            }

            public int getNow_status() {
                return now_status;
            }

            public String getOrder_status_time() {
                return order_status_time;
            }

            public int getStatus() {
                return status;
            }

            /**
             * The name text is independent of the int status; nothing here maps one to the other.
             */
            public String getStatus_name() {
                return status_name;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setNow_status(int now_status) {
                this.now_status = now_status;
            }

            public void setOrder_status_time(String order_status_time) {
                this.order_status_time = order_status_time;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }
        }
    }
}
