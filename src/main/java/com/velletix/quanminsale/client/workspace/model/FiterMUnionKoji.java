/*
 * Models a paged list response whose rows pair a name with an alliance name, a head picture and a
 * user id. The top-level object carries a page block and a status block, and the page block keeps
 * the paging counters and the row list. FiterResponse.MUnionKoji holds the same four row fields
 * for the generic wrapper. Every member only stores or returns a field, so nothing is validated
 * and unset fields stay null or 0.
 */
package com.velletix.quanminsale.client.workspace.model;

import java.io.Serializable;
import java.util.List;

public class FiterMUnionKoji {

    private DataBeanX data;
    private StateBean state;

    public DataBeanX getData() {
        return data;
    }

    public StateBean getState() {
        return state;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public void setState(StateBean state) {
        this.state = state;
    }

    /**
     * per_page, from, to and total are Strings and must be parsed before arithmetic. With from
     * "11" and to "20", Integer.parseInt on each gives 11 and 20, and 20 - 11 + 1 gives a span of
     * 10.
     */
    public static class DataBeanX {

        private int current_page;
        private int last_page;
        private String per_page;
        private String from;
        private String to;
        private String total;
        private List<DataBean> data;

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public String getPer_page() {
            return per_page;
        }

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }

        public String getTotal() {
            return total;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * Stores the list reference unchanged, so the holder and the caller share one list.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Serializable row; its four fields are all Strings, which are serializable, so a row
         * serializes without extra handling.
         */
        public static class DataBean implements Serializable{

            private String name;
            private String alliance_name;
            private String head_pic;
            private String qmmf_user_id;

            public String getName() {
                return name;
            }

            public String getAlliance_name() {
                return alliance_name;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public String getQmmf_user_id() {
                return qmmf_user_id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setAlliance_name(String alliance_name) {
                this.alliance_name = alliance_name;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public void setQmmf_user_id(String qmmf_user_id) {
                this.qmmf_user_id = qmmf_user_id;
            }
        }
    }

    /**
     * Status pair of an int code and a String msg, which stay 0 and null until set.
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
