/*
 * Models a paged member-list response and also lets code build rows directly. As in the sibling
 * holders, the top-level object pairs a page block with a status block, and the page block carries
 * paging counters plus a row list. Here each row holds eight Strings covering a squadron user, the
 * squadron, its leader and a koji. Rows can be created through a positional constructor or the
 * static getInstance factory, and FiterResponse.MemberFiter repeats this row shape with the same
 * constructor order. Apart from those two, members only store or return fields, without checks.
 */
package com.velletix.quanminsale.client.workspace.model;

import java.io.Serializable;
import java.util.List;

public class FiterMember {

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
     * current_page and last_page are ints that default to 0, while the other four counters are
     * Strings that default to null, so an unset page block reads back differently by type.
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
         * Replaces the row list with the given reference without copying or checking it.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean implements Serializable{

            /**
             * Field order here differs from the constructor's parameter order, which begins with
             * qmmf_user_id, so match values to parameters by name, not by this declaration order.
             */
            private String squadron_user_name;
            private String squadron_name;
            private String squadron_user_head_pic;
            private String squadron_leader_name;
            private String squadron_leader_head_pic;
            private String qmmf_user_id;
            private String koji_name;
            private String koji_head_pic;

            /**
             * Parameters run user id, user name, user head picture, squadron name, leader name,
             * leader head picture, koji name, koji head picture. Since all eight are String,
             * swapping two still compiles and silently stores values in the wrong fields.
             * Declaring this constructor removes the implicit no-argument one, so new DataBean()
             * does not compile and a row cannot be created without these eight values.
             */
            public DataBean(String qmmf_user_id,String squadron_user_name , String squadron_user_head_pic, String squadron_name, String squadron_leader_name,String squadron_leader_head_pic ,String koji_name,String koji_head_pic ) {
                this.qmmf_user_id = qmmf_user_id;
                this.squadron_user_name = squadron_user_name;
                this.squadron_user_head_pic = squadron_user_head_pic;

                this.squadron_name = squadron_name;

                this.squadron_leader_name = squadron_leader_name;
                this.squadron_leader_head_pic = squadron_leader_head_pic;

                this.koji_name = koji_name;
                this.koji_head_pic = koji_head_pic;
            }

            /**
             * Static factory that forwards its eight arguments in the same order to the
             * constructor and returns the new row. It adds no defaults or checks, so null
             * arguments are stored as null.
             */
            public static DataBean getInstance(String qmmf_user_id,String squadron_user_name , String squadron_user_head_pic, String squadron_name, String squadron_leader_name,String squadron_leader_head_pic ,String koji_name,String koji_head_pic) {
                return new DataBean(qmmf_user_id,squadron_user_name,squadron_user_head_pic,squadron_name, squadron_leader_name,squadron_leader_head_pic , koji_name, koji_head_pic);
            }

            public String getSquadron_user_name() {
                return squadron_user_name;
            }

            public String getSquadron_name() {
                return squadron_name;
            }

            public String getSquadron_user_head_pic() {
                return squadron_user_head_pic;
            }

            public String getSquadron_leader_name() {
                return squadron_leader_name;
            }

            public String getSquadron_leader_head_pic() {
                return squadron_leader_head_pic;
            }

            public String getQmmf_user_id() {
                return qmmf_user_id;
            }

            public String getKoji_name() {
                return koji_name;
            }

            public String getKoji_head_pic() {
                return koji_head_pic;
            }

            public void setSquadron_user_name(String squadron_user_name) {
                this.squadron_user_name = squadron_user_name;
            }

            public void setSquadron_name(String squadron_name) {
                this.squadron_name = squadron_name;
            }

            public void setSquadron_user_head_pic(String squadron_user_head_pic) {
                this.squadron_user_head_pic = squadron_user_head_pic;
            }

            public void setSquadron_leader_name(String squadron_leader_name) {
                this.squadron_leader_name = squadron_leader_name;
            }

            public void setSquadron_leader_head_pic(String squadron_leader_head_pic) {
                this.squadron_leader_head_pic = squadron_leader_head_pic;
            }

            public void setQmmf_user_id(String qmmf_user_id) {
                this.qmmf_user_id = qmmf_user_id;
            }

            public void setKoji_name(String koji_name) {
                this.koji_name = koji_name;
            }

            public void setKoji_head_pic(String koji_head_pic) {
                this.koji_head_pic = koji_head_pic;
            }
        }
    }

    /**
     * Status block with code and msg; no method here reads them, so their meaning is left to
     * callers.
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
