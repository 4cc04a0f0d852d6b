/*
 * Holds a parsed person filter response: a list of people plus a state block with a numeric code
 * and a message. Each DataBean carries a user's id, name, mobile, head picture and organization id
 * as strings. The types are plain getters and setters with no logic. Every field starts null, so
 * the list and each value need checking before use.
 */
package com.velletix.quanminsale.horizontal.organize.model;

import java.util.List;

public class PersonFilterData {


    /**
     * Null when the response has no list. Callers must check it before reading rows.
     */
    private List<DataBean> data;
    private StateBean state;

    public List<DataBean> getData() {
        return data;
    }

    public StateBean getState() {
        return state;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setState(StateBean state) {
        this.state = state;
    }

    /**
     * One person row. qmmf_organization_id ties the person to an organization id of the same kind
     * as in the branch and department rows.
     */
    public static class DataBean {

        private String head_pic;
        private String qmmf_organization_id;
        private String qmmf_user_id;
        /**
         * The mobile number is kept as a String, so leading zeros or a plus sign survive
         * unchanged.
         */
        private String qmmf_user_mobile;
        private String qmmf_user_name;

        public String getHead_pic() {
            return head_pic;
        }

        public String getQmmf_organization_id() {
            return qmmf_organization_id;
        }

        public String getQmmf_user_id() {
            return qmmf_user_id;
        }

        public String getQmmf_user_mobile() {
            return qmmf_user_mobile;
        }

        public String getQmmf_user_name() {
            return qmmf_user_name;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setQmmf_organization_id(String qmmf_organization_id) {
            this.qmmf_organization_id = qmmf_organization_id;
        }

        public void setQmmf_user_id(String qmmf_user_id) {
            this.qmmf_user_id = qmmf_user_id;
        }

        public void setQmmf_user_mobile(String qmmf_user_mobile) {
            this.qmmf_user_mobile = qmmf_user_mobile;
        }

        public void setQmmf_user_name(String qmmf_user_name) {
            this.qmmf_user_name = qmmf_user_name;
        }
    }

    /**
     * The status of this response. BranchFliterData declares a separate class of the same shape,
     * so the two types cannot be assigned to each other.
     */
    public static class StateBean {

        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
