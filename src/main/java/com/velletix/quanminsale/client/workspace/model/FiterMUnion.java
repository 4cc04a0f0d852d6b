/*
 * Models a paged list response whose rows describe alliance entries. The top-level object joins a
 * page block with a status block, and the page block holds paging counters and a list of rows
 * carrying alliance id, name, user id, user name and head picture. The shape matches the other
 * paged holders in this package and only the row fields differ; FiterResponse.MUnion declares the
 * same five row fields for use with the generic wrapper. All members are bare accessors with no
 * checks, so unset references read back as null and unset ints as 0.
 */
package com.velletix.quanminsale.client.workspace.model;

import java.io.Serializable;
import java.util.List;

public class FiterMUnion {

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
     * current_page and last_page default to 0 when never set, so a reader cannot tell an absent
     * counter from a real zero. The remaining counters are Strings and read back null when unset.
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
         * Keeps the given list itself rather than a copy; passing null leaves getData returning
         * null rather than an empty list.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Implements Serializable while DataBeanX and StateBean do not, so only individual rows,
         * not the whole response, can go through Java serialization.
         */
        public static class DataBean implements Serializable {

            private String alliance_id;
            private String alliance_user_name;
            private String alliance_name;
            private String alliance_user_id;
            private String head_pic;

            public String getAlliance_id() {
                return alliance_id;
            }

            public String getAlliance_user_name() {
                return alliance_user_name;
            }

            public String getAlliance_name() {
                return alliance_name;
            }

            public String getAlliance_user_id() {
                return alliance_user_id;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public void setAlliance_id(String alliance_id) {
                this.alliance_id = alliance_id;
            }

            public void setAlliance_user_name(String alliance_user_name) {
                this.alliance_user_name = alliance_user_name;
            }

            public void setAlliance_name(String alliance_name) {
                this.alliance_name = alliance_name;
            }

            public void setAlliance_user_id(String alliance_user_id) {
                this.alliance_user_id = alliance_user_id;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }
        }
    }

    /**
     * Status block with an int code and a text message; nothing here interprets code, so callers
     * decide what counts as success.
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
