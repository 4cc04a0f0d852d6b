/*
 * Holds a sales ranking result: a State with an int code and a msg, and a list of Data rows. Each
 * row holds project and rank identifiers plus name and count fields, all as Strings. The holders
 * only store and return references; no sorting or validation happens here.
 */
package com.velletix.quanminsale.client.workspace.model;

import java.util.List;

public class SalesRankData {

    /**
     * Rows keep the order of the list they were set with; rank_no is a separate String, and
     * nothing here checks that it matches the row's position.
     */
    private List<Data> data;
    private State state;

    public List<Data> getData() {
        return data;
    }

    public State getState() {
        return state;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * Static nested, so rows can be created with new SalesRankData.Data() without a SalesRankData
     * instance.
     */
    public static class Data {

        private String project_id;
        private String rank_no;
        private String send_qmmf_user_name;
        private String rengou_number;
        private String send_squadron_name;

        public String getProject_id() {
            return project_id;
        }

        public String getRank_no() {
            return rank_no;
        }

        public String getRengou_number() {
            return rengou_number;
        }

        public String getSend_qmmf_user_name() {
            return send_qmmf_user_name;
        }

        public String getSend_squadron_name() {
            return send_squadron_name;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public void setRank_no(String rank_no) {
            this.rank_no = rank_no;
        }

        public void setRengou_number(String rengou_number) {
            this.rengou_number = rengou_number;
        }

        public void setSend_qmmf_user_name(String send_qmmf_user_name) {
            this.send_qmmf_user_name = send_qmmf_user_name;
        }

        public void setSend_squadron_name(String send_squadron_name) {
            this.send_squadron_name = send_squadron_name;
        }
    }

    /**
     * Unlike Data, this is an inner class, so creating one requires an existing SalesRankData;
     * code defaults to 0 when unset.
     */
    public class State {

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
