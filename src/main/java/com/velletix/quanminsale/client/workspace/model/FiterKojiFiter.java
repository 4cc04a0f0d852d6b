/*
 * Holds one paged list response as plain mutable objects. The top-level object pairs a page block
 * (DataBeanX) with a status block (StateBean), and the page block carries paging counters plus a
 * list of rows, each naming a koji by name, head picture, menmber_num and qmmf_user_id. No method
 * computes or checks anything; each getter returns the field as last set. Unset fields keep Java
 * defaults (null for references, 0 for int), so readers must handle a null data, a null state and
 * a null row list.
 */
package com.velletix.quanminsale.client.workspace.model;

import java.io.Serializable;
import java.util.List;

public class FiterKojiFiter {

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
     * Page block: current_page and last_page are int, while per_page, from, to and total are kept
     * as String, so any numeric use needs parsing. For example, Integer.parseInt("40") yields 40,
     * but a null or non-numeric total throws NumberFormatException.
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
         * Stores the caller's list reference as is, so later changes to that list show through
         * getData.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Only this row type implements Serializable, so rows can be serialized on their own while
         * the enclosing page and status blocks cannot.
         */
        public static class DataBean implements Serializable {

            private String koji_name;
            private String menmber_num;
            private String koji_head_pic;
            private String qmmf_user_id;

            public String getKoji_name() {
                return koji_name;
            }

            public String getMenmber_num() {
                return menmber_num;
            }

            public String getKoji_head_pic() {
                return koji_head_pic;
            }

            public String getQmmf_user_id() {
                return qmmf_user_id;
            }

            public void setKoji_name(String koji_name) {
                this.koji_name = koji_name;
            }

            public void setMenmber_num(String menmber_num) {
                this.menmber_num = menmber_num;
            }

            public void setKoji_head_pic(String koji_head_pic) {
                this.koji_head_pic = koji_head_pic;
            }

            public void setQmmf_user_id(String qmmf_user_id) {
                this.qmmf_user_id = qmmf_user_id;
            }
        }
    }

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
