/*
 * Holds one paged response: a DataBeanX page of DataBean entries and a StateBean with a numeric
 * code and a message. Values are only stored and returned, with no checks, parsing or copying, so
 * the list from getData is the same object the setter received. A caller reads getState for the
 * result code and getData().getData() for the entries, checking each step for null because fields
 * that were never set stay null.
 */
package com.velletix.quanminsale.client.workspace.model;

import java.io.Serializable;
import java.util.List;

public class FiterShadow {

    /**
     * Both fields stay null until their setters run; nothing here fills in defaults.
     */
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
     * Page envelope: current_page and last_page are int, but from, per_page, to and total are
     * String, so the caller must parse those before any arithmetic (a total of "42" has to become
     * 42 first).
     */
    public static class DataBeanX {

        private int current_page;
        private String from;
        private int last_page;
        private String per_page;
        private String to;
        private String total;
        /**
         * Entries of this page: null if never set, and an empty list is kept as is.
         */
        private List<DataBean> data;

        public int getCurrent_page() {
            return current_page;
        }

        public String getFrom() {
            return from;
        }

        public int getLast_page() {
            return last_page;
        }

        public String getPer_page() {
            return per_page;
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

        public void setFrom(String from) {
            this.from = from;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Only this entry type implements Serializable, so one entry can go through Java
         * serialization by itself while DataBeanX, StateBean and FiterShadow cannot. With no
         * serialVersionUID declared, the JVM computes one from the class shape, and changing the
         * fields changes it.
         */
        public static class DataBean implements Serializable{

            private String id;
            private String koji_head_pic;
            private String koji_name;
            /**
             * menmber_num is a String, so parse it before comparing by size; as text, "10" sorts
             * before "9".
             */
            private String menmber_num;
            private String squadron_leader_head_pic;
            private String squadron_leader_name;
            private String squadron_name;

            public String getId() {
                return id;
            }

            public String getKoji_head_pic() {
                return koji_head_pic;
            }

            public String getKoji_name() {
                return koji_name;
            }

            public String getMenmber_num() {
                return menmber_num;
            }

            public String getSquadron_leader_head_pic() {
                return squadron_leader_head_pic;
            }

            public String getSquadron_leader_name() {
                return squadron_leader_name;
            }

            public String getSquadron_name() {
                return squadron_name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setKoji_head_pic(String koji_head_pic) {
                this.koji_head_pic = koji_head_pic;
            }

            public void setKoji_name(String koji_name) {
                this.koji_name = koji_name;
            }

            public void setMenmber_num(String menmber_num) {
                this.menmber_num = menmber_num;
            }

            public void setSquadron_leader_head_pic(String squadron_leader_head_pic) {
                this.squadron_leader_head_pic = squadron_leader_head_pic;
            }

            public void setSquadron_leader_name(String squadron_leader_name) {
                this.squadron_leader_name = squadron_leader_name;
            }

            public void setSquadron_name(String squadron_name) {
                this.squadron_name = squadron_name;
            }
        }
    }

    public static class StateBean {

        /**
         * An int, so a code that was never set reads as 0 rather than null.
         */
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
