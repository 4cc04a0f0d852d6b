/*
 * Holds a parsed branch filter response: a list of branch rows plus a state block with a numeric
 * code and a message. Each DataBean carries a head picture, a count, an organization name and id,
 * and a user name, all as strings. The class has no logic beyond plain getters and setters. Every
 * field is null until it is set, so callers must check the list and its entries before use.
 */
package com.velletix.quanminsale.horizontal.organize.model;

import java.util.List;

public class BranchFliterData {


    /**
     * Null when the response has no list. Callers must null-check it before iterating.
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
     * One branch row. The values are kept exactly as received, with no parsing or validation.
     */
    public static class DataBean {

        private String head_pic;
        /**
         * The count is kept as a String, so any arithmetic needs an explicit parse that can fail
         * on an empty or non-numeric value.
         */
        private String num;
        private String organization_name;
        private String qmmf_organization_id;
        private String qmmf_user_name;

        public String getHead_pic() {
            return head_pic;
        }

        public String getNum() {
            return num;
        }

        public String getOrganization_name() {
            return organization_name;
        }

        public String getQmmf_organization_id() {
            return qmmf_organization_id;
        }

        public String getQmmf_user_name() {
            return qmmf_user_name;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setOrganization_name(String organization_name) {
            this.organization_name = organization_name;
        }

        public void setQmmf_organization_id(String qmmf_organization_id) {
            this.qmmf_organization_id = qmmf_organization_id;
        }

        public void setQmmf_user_name(String qmmf_user_name) {
            this.qmmf_user_name = qmmf_user_name;
        }
    }

    /**
     * Response status nested in this class. PersonFilterData declares its own separate StateBean
     * of the same shape, so the two are not interchangeable.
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
