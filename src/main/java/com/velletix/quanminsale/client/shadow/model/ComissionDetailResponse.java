/*
 * Models the detail reply for one record: a CommState plus a ComissionDetail whose bill_* and
 * commission_* fields track two parallel review flows, each with a status code, remark, picture,
 * delay count and countdowns. The attached orders come as a list of static OrderData entries,
 * which CommissionUploadPicReq also uses for its orderList. No field is parsed here: statuses,
 * counts, second counts and money all stay strings, so any arithmetic or comparison happens in the
 * caller.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.List;

public class ComissionDetailResponse implements Serializable{

    private ComissionDetail data;
    private CommState state;

    public ComissionDetail getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(ComissionDetail data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Static nested, so it can exist without an outer ComissionDetailResponse, as in
     * CommissionUploadPicReq's orderList. Each entry is five plain strings, set only by setters.
     */
    public static class OrderData implements Serializable {

        private String created_at;
        private String house_number;
        private String project_name;
        private String qmmf_order_id;
        private String user_name;

        public String getCreated_at() {
            return created_at;
        }

        public String getHouse_number() {
            return house_number;
        }

        public String getProject_name() {
            return project_name;
        }

        public String getQmmf_order_id() {
            return qmmf_order_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setHouse_number(String house_number) {
            this.house_number = house_number;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public void setQmmf_order_id(String qmmf_order_id) {
            this.qmmf_order_id = qmmf_order_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }
    }

    /**
     * Inner and non-static, unlike OrderData, so new instances need an enclosing
     * ComissionDetailResponse. The bill group and the commission group mirror each other field for
     * field, and nothing here keeps the two in step.
     */
    public class ComissionDetail implements Serializable{

        private String alliance_id;
        private String bill_delayed_count;//账单延迟次数
        private String bill_delayed_time;//最后可申请账单延迟时间
        private String bill_last_second;//距账单延时结束秒数，如果为负数，表示延期结束。
        private String bill_last_time;//距离账单结束时间
        private String bill_pic;//图片
        private String bill_remark;//审核意见
        private String bill_status;//0：无；1：审核中；2：审核通过；3：审核未通过；
        private String commission_delayed_count;//佣金延期次数
        private String commission_delayed_time;//佣金延期时间
        private String commission_last_second;//距佣金延时结束秒数
        private String commission_last_time;//距离佣金结束天数
        private String commission_pic;//图片
        private String commission_remark;//审核意见
        private String commission_status;//0：无；1：审核中；2：审核通过；3：审核未通过；
        private String complete_at;
        private String could_bill_delay_time;//可申请账单延期时间
        private String could_commission_delay_time;//可申请徒弟佣金延期时间
        private String created_at;
        private String created_user_id;//提交人id（中队队长id）
        private String created_user_mobile;//提交人手机号
        private String created_user_name;//提交人昵称
        private String head_pic;//提交人头像
        private String id;
        private List<OrderData> order_list;//对应的order信息列表
        private String order_total;//应缴中间费
        private String qmmf_squadron_id;//中队id
        private String squadron_name;//中队名
        private String updated_at;

        public String getAlliance_id() {
            return alliance_id;
        }

        public String getBill_delayed_count() {
            return bill_delayed_count;
        }

        public String getBill_delayed_time() {
            return bill_delayed_time;
        }

        /**
         * Returns the raw text, so a caller checking for the end must parse it first. Per the
         * field comment, "-30" means the delay is over while "3600" still has an hour left; null
         * or non-numeric text needs its own handling.
         */
        public String getBill_last_second() {
            return bill_last_second;
        }

        public String getBill_last_time() {
            return bill_last_time;
        }

        public String getBill_pic() {
            return bill_pic;
        }

        public String getBill_remark() {
            return bill_remark;
        }

        /**
         * Returns the code string as stored, "0" to "3" per the field comment. Comparisons must
         * use string equality, since "2" here is a String, not an int.
         */
        public String getBill_status() {
            return bill_status;
        }

        public String getCommission_delayed_count() {
            return commission_delayed_count;
        }

        public String getCommission_delayed_time() {
            return commission_delayed_time;
        }

        /**
         * Seconds as text, like getBill_last_second; no code here interprets its sign.
         */
        public String getCommission_last_second() {
            return commission_last_second;
        }

        public String getCommission_last_time() {
            return commission_last_time;
        }

        public String getCommission_pic() {
            return commission_pic;
        }

        public String getCommission_remark() {
            return commission_remark;
        }

        /**
         * Same "0" to "3" string codes as getBill_status, but for the commission flow.
         */
        public String getCommission_status() {
            return commission_status;
        }

        public String getComplete_at() {
            return complete_at;
        }

        public String getCould_bill_delay_time() {
            return could_bill_delay_time;
        }

        public String getCould_commission_delay_time() {
            return could_commission_delay_time;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getCreated_user_id() {
            return created_user_id;
        }

        public String getCreated_user_mobile() {
            return created_user_mobile;
        }

        public String getCreated_user_name() {
            return created_user_name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the list held in the field, null until setOrder_list runs; entries are OrderData
         * rows.
         */
        public List<OrderData> getOrder_list() {
            return order_list;
        }

        /**
         * Amount as text; nothing here checks it against the orders in order_list.
         */
        public String getOrder_total() {
            return order_total;
        }

        public String getQmmf_squadron_id() {
            return qmmf_squadron_id;
        }

        public String getSquadron_name() {
            return squadron_name;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setAlliance_id(String alliance_id) {
            this.alliance_id = alliance_id;
        }

        public void setBill_delayed_count(String bill_delayed_count) {
            this.bill_delayed_count = bill_delayed_count;
        }

        public void setBill_delayed_time(String bill_delayed_time) {
            this.bill_delayed_time = bill_delayed_time;
        }

        public void setBill_last_second(String bill_last_second) {
            this.bill_last_second = bill_last_second;
        }

        public void setBill_last_time(String bill_last_time) {
            this.bill_last_time = bill_last_time;
        }

        public void setBill_pic(String bill_pic) {
            this.bill_pic = bill_pic;
        }

        public void setBill_remark(String bill_remark) {
            this.bill_remark = bill_remark;
        }

        public void setBill_status(String bill_status) {
            this.bill_status = bill_status;
        }

        public void setCommission_delayed_count(String commission_delayed_count) {
            this.commission_delayed_count = commission_delayed_count;
        }

        public void setCommission_delayed_time(String commission_delayed_time) {
            this.commission_delayed_time = commission_delayed_time;
        }

        public void setCommission_last_second(String commission_last_second) {
            this.commission_last_second = commission_last_second;
        }

        public void setCommission_last_time(String commission_last_time) {
            this.commission_last_time = commission_last_time;
        }

        public void setCommission_pic(String commission_pic) {
            this.commission_pic = commission_pic;
        }

        public void setCommission_remark(String commission_remark) {
            this.commission_remark = commission_remark;
        }

        public void setCommission_status(String commission_status) {
            this.commission_status = commission_status;
        }

        public void setComplete_at(String complete_at) {
            this.complete_at = complete_at;
        }

        public void setCould_bill_delay_time(String could_bill_delay_time) {
            this.could_bill_delay_time = could_bill_delay_time;
        }

        public void setCould_commission_delay_time(String could_commission_delay_time) {
            this.could_commission_delay_time = could_commission_delay_time;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setCreated_user_id(String created_user_id) {
            this.created_user_id = created_user_id;
        }

        public void setCreated_user_mobile(String created_user_mobile) {
            this.created_user_mobile = created_user_mobile;
        }

        public void setCreated_user_name(String created_user_name) {
            this.created_user_name = created_user_name;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Stores the given list as is, without copying, so later changes to it show through
         * getOrder_list.
         */
        public void setOrder_list(List<OrderData> order_list) {
            this.order_list = order_list;
        }

        public void setOrder_total(String order_total) {
            this.order_total = order_total;
        }

        public void setQmmf_squadron_id(String qmmf_squadron_id) {
            this.qmmf_squadron_id = qmmf_squadron_id;
        }

        public void setSquadron_name(String squadron_name) {
            this.squadron_name = squadron_name;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }
}
