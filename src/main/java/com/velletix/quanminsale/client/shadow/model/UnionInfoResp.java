/*
 * Wraps one union record as a CommState plus a UnionInfo holder; every UnionInfo field is a String
 * stored and returned as given, with no parsing or checks. The getters and setters are the only
 * behaviour, so the meaning of flags such as is_look_commission is left to callers.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class UnionInfoResp {

    /**
     * Null until setData is called; nothing here creates a default UnionInfo.
     */
    private UnionInfo data;
    private CommState state;

    public UnionInfo getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(UnionInfo data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Non-static inner class, so Java code creating one needs an outer instance, as in resp.new
     * UnionInfo().
     */
    public class UnionInfo {

        /**
         * alliance_koji_qmmf_user_id, koji_qmmf_user_id and qmmf_user_id are three separate id
         * fields; each is set and read on its own, with no link between them.
         */
        private String alliance_koji_qmmf_user_id;
        private String created_at;
        private String id;
        /**
         * Raw text with no boolean accessor, unlike UnionListResp.Union.is_own(); callers compare
         * the String themselves, putting the literal first so a null field gives false rather than
         * an exception.
         */
        private String is_look_commission;
        private String koji_qmmf_user_id;
        private String name;
        private String note;
        private String operate_id;
        private String operate_name;
        private String qmmf_user_id;
        /**
         * Text; parse it before any arithmetic, and expect null when it was never set.
         */
        private String squadron_num;
        private String type;
        private String updated_at;

        public String getAlliance_koji_qmmf_user_id() {
            return alliance_koji_qmmf_user_id;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getId() {
            return id;
        }

        public String getIs_look_commission() {
            return is_look_commission;
        }

        public String getKoji_qmmf_user_id() {
            return koji_qmmf_user_id;
        }

        public String getName() {
            return name;
        }

        public String getNote() {
            return note;
        }

        public String getOperate_id() {
            return operate_id;
        }

        public String getOperate_name() {
            return operate_name;
        }

        public String getQmmf_user_id() {
            return qmmf_user_id;
        }

        public String getSquadron_num() {
            return squadron_num;
        }

        public String getType() {
            return type;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setAlliance_koji_qmmf_user_id(String alliance_koji_qmmf_user_id) {
            this.alliance_koji_qmmf_user_id = alliance_koji_qmmf_user_id;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_look_commission(String is_look_commission) {
            this.is_look_commission = is_look_commission;
        }

        public void setKoji_qmmf_user_id(String koji_qmmf_user_id) {
            this.koji_qmmf_user_id = koji_qmmf_user_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setOperate_id(String operate_id) {
            this.operate_id = operate_id;
        }

        public void setOperate_name(String operate_name) {
            this.operate_name = operate_name;
        }

        public void setQmmf_user_id(String qmmf_user_id) {
            this.qmmf_user_id = qmmf_user_id;
        }

        public void setSquadron_num(String squadron_num) {
            this.squadron_num = squadron_num;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }
}
