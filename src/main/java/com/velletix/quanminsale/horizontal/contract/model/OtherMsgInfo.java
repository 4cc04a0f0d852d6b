/*
 * Wraps a DataBean holding a contract id and an html_file string, alongside a CommState status. It
 * also declares a nested StateBean of an int code and a message, which the outer state field does
 * not use because that field is typed CommState.
 */
package com.velletix.quanminsale.horizontal.contract.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class OtherMsgInfo {

    private DataBean data;
    private CommState state;

    public DataBean getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public static class DataBean {

        private String contract_id;
        /**
         * Kept as a plain string; nothing here loads or checks it.
         */
        private String html_file;

        public String getContract_id() {
            return contract_id;
        }

        public String getHtml_file() {
            return html_file;
        }

        public void setContract_id(String contract_id) {
            this.contract_id = contract_id;
        }

        public void setHtml_file(String html_file) {
            this.html_file = html_file;
        }
    }

    /**
     * code is a primitive int, so it reads 0 until setCode runs, while msg reads null.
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
