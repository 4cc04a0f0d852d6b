/*
 * Carries a complaint-detail response in two parts: a CommState in state and a DataBean in data,
 * each null until its setter runs. DataBean is a flat bean of nineteen String fields plus a list
 * of image id strings. Every getter returns its field as stored and every setter overwrites it,
 * with no parsing, validation or defaults. Times such as created_at, updated_at and end_time, and
 * codes such as status and system_reply_type, stay as raw strings, so callers must convert and
 * compare them. Nothing is copied: imgs_id is handed out and taken in by reference.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

/**
 * 描述： 投诉详情接口返回的数据
 */
public class ComplaintDetailReponse {

    /**
     * Null until setData is called; getData hands back the same DataBean instance, so edits
     * through it change this response.
     */
    private DataBean data;
    /**
     * The status part of the response; what it holds is defined by CommState.
     */
    private CommState state;

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public CommState getState() {
        return state;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested, so it can be created without an outer ComplaintDetailReponse instance; all
     * fields start null.
     */
    public static class DataBean {
        /**
         * The identifier is kept as a String, so ids compare with equals, not by numeric order.
         */
        private String id;
        private String qmmf_alliance_id;
        private String qmmf_alliance_name;
        private String agent_qmmf_user_id;
        private String agent_qmmf_user_name;
        private String agent_squadron_user_role;
        private String qmmf_squadron_id;
        private String qmmf_squadron_name;
        private String koji_qmmf_user_id;
        private String koji_qmmf_user_name;
        private String admin_user_id;
        /**
         * status and system_reply_type are free-form strings here; this class enforces no set of
         * allowed values.
         */
        private String status;
        private String system_reply_type;
        private String system_reply_explan;
        private String remark;
        private String content;
        /**
         * created_at, updated_at and end_time are stored as text with no format check, and each
         * stays null if never set.
         */
        private String created_at;
        private String updated_at;
        private String end_time;


        /**
         * Stored by reference; it is null, not empty, when never set, so callers should check
         * before iterating.
         */
        private List<String> imgs_id;

        public String getAdmin_user_id() {
            return admin_user_id;
        }

        public String getAgent_qmmf_user_id() {
            return agent_qmmf_user_id;
        }

        public String getAgent_qmmf_user_name() {
            return agent_qmmf_user_name;
        }

        public String getAgent_squadron_user_role() {
            return agent_squadron_user_role;
        }

        public String getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the live list, so adding or removing items changes this bean's state.
         */
        public List<String> getImgs_id() {
            return imgs_id;
        }

        public String getKoji_qmmf_user_id() {
            return koji_qmmf_user_id;
        }

        public String getKoji_qmmf_user_name() {
            return koji_qmmf_user_name;
        }

        public String getQmmf_alliance_id() {
            return qmmf_alliance_id;
        }

        public String getQmmf_alliance_name() {
            return qmmf_alliance_name;
        }

        public String getQmmf_squadron_id() {
            return qmmf_squadron_id;
        }

        public String getQmmf_squadron_name() {
            return qmmf_squadron_name;
        }

        public String getRemark() {
            return remark;
        }

        public String getStatus() {
            return status;
        }

        public String getSystem_reply_explan() {
            return system_reply_explan;
        }

        public String getSystem_reply_type() {
            return system_reply_type;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setAdmin_user_id(String admin_user_id) {
            this.admin_user_id = admin_user_id;
        }

        public void setAgent_qmmf_user_id(String agent_qmmf_user_id) {
            this.agent_qmmf_user_id = agent_qmmf_user_id;
        }

        public void setAgent_qmmf_user_name(String agent_qmmf_user_name) {
            this.agent_qmmf_user_name = agent_qmmf_user_name;
        }

        public void setAgent_squadron_user_role(String agent_squadron_user_role) {
            this.agent_squadron_user_role = agent_squadron_user_role;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Keeps the caller's list itself, so later changes to that list show through getImgs_id.
         */
        public void setImgs_id(List<String> imgs_id) {
            this.imgs_id = imgs_id;
        }

        public void setKoji_qmmf_user_id(String koji_qmmf_user_id) {
            this.koji_qmmf_user_id = koji_qmmf_user_id;
        }

        public void setKoji_qmmf_user_name(String koji_qmmf_user_name) {
            this.koji_qmmf_user_name = koji_qmmf_user_name;
        }

        public void setQmmf_alliance_id(String qmmf_alliance_id) {
            this.qmmf_alliance_id = qmmf_alliance_id;
        }

        public void setQmmf_alliance_name(String qmmf_alliance_name) {
            this.qmmf_alliance_name = qmmf_alliance_name;
        }

        public void setQmmf_squadron_id(String qmmf_squadron_id) {
            this.qmmf_squadron_id = qmmf_squadron_id;
        }

        public void setQmmf_squadron_name(String qmmf_squadron_name) {
            this.qmmf_squadron_name = qmmf_squadron_name;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSystem_reply_explan(String system_reply_explan) {
            this.system_reply_explan = system_reply_explan;
        }

        public void setSystem_reply_type(String system_reply_type) {
            this.system_reply_type = system_reply_type;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

    }
}
