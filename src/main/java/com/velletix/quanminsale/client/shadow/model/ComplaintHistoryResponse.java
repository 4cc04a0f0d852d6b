/*
 * Models one page of complaint history together with a status block. The top level holds a
 * PageData and a nested State with an int code and a String msg; the other responses here use
 * CommState instead of their own State type. PageData carries six int paging counters and a list
 * of ComplaintHistory rows, each a flat bean of sixteen String fields. Every accessor is a plain
 * get or set with no checks, so keeping the counters consistent with the list length is left to
 * whoever fills the object.
 */
package com.velletix.quanminsale.client.shadow.model;

import java.util.List;

/**
 * 描述： 历史投诉列表返回的Response类
 */
public class ComplaintHistoryResponse {

    /**
     * Null until setData runs; the page and its row list are returned by reference.
     */
    private PageData data;
    private State state;

    public PageData getData() {
        return data;
    }

    public State getState() {
        return state;
    }

    public void setData(PageData data) {
        this.data = data;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * The paging counters default to 0 when unset, so a genuine zero cannot be told apart from a
     * missing value.
     */
    public static class PageData {

        /**
         * Nothing here checks that current_page is at most last_page or that from is at most to;
         * callers that compare them must guard against zeros left by missing data.
         */
        private int current_page;
        private int from;
        private int last_page;
        private int per_page;
        private int to;
        /**
         * total is an int, so it cannot hold counts beyond Integer.MAX_VALUE, and nothing ties it
         * to the size of data.
         */
        private int total;

        /**
         * The row list stays null, not empty, when never set.
         */
        private List<ComplaintHistory> data;

        public int getCurrent_page() {
            return current_page;
        }

        public List<ComplaintHistory> getData() {
            return data;
        }

        public int getFrom() {
            return from;
        }

        public int getLast_page() {
            return last_page;
        }

        public int getPer_page() {
            return per_page;
        }

        public int getTo() {
            return to;
        }

        public int getTotal() {
            return total;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public void setData(List<ComplaintHistory> data) {
            this.data = data;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public void setTo(int to) {
            this.to = to;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Static nested, so rows can be created without a PageData instance; all sixteen fields
         * start null.
         */
        public static class ComplaintHistory {

            private String id;
            private String agent_qmmf_user_id;
            private String agent_qmmf_user_name;
            private String qmmf_squadron_name;
            private String koji_qmmf_user_id;
            private String koji_qmmf_user_name;
            private String end_time;
            private String status;
            private String system_reply_type;
            private String system_reply_explan;
            /**
             * The head picture and mobile fields come in agent and koji pairs, and each is set and
             * read independently.
             */
            private String agent_qmmf_user_head_pic;
            private String koji_qmmf_user_head_pic;
            private String agent_qmmf_user_mobile;
            private String koji_qmmf_user_mobile;
            /**
             * created_at and end_time are kept as raw text with no format check.
             */
            private String created_at;
            private String agent_squadron_user_role;

            public String getAgent_qmmf_user_head_pic() {
                return agent_qmmf_user_head_pic;
            }

            public String getAgent_qmmf_user_id() {
                return agent_qmmf_user_id;
            }

            public String getAgent_qmmf_user_mobile() {
                return agent_qmmf_user_mobile;
            }

            public String getAgent_qmmf_user_name() {
                return agent_qmmf_user_name;
            }

            public String getAgent_squadron_user_role() {
                return agent_squadron_user_role;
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

            public String getKoji_qmmf_user_head_pic() {
                return koji_qmmf_user_head_pic;
            }

            public String getKoji_qmmf_user_id() {
                return koji_qmmf_user_id;
            }

            public String getKoji_qmmf_user_mobile() {
                return koji_qmmf_user_mobile;
            }

            public String getKoji_qmmf_user_name() {
                return koji_qmmf_user_name;
            }

            public String getQmmf_squadron_name() {
                return qmmf_squadron_name;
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

            public void setAgent_qmmf_user_head_pic(String agent_qmmf_user_head_pic) {
                this.agent_qmmf_user_head_pic = agent_qmmf_user_head_pic;
            }

            public void setAgent_qmmf_user_id(String agent_qmmf_user_id) {
                this.agent_qmmf_user_id = agent_qmmf_user_id;
            }

            public void setAgent_qmmf_user_mobile(String agent_qmmf_user_mobile) {
                this.agent_qmmf_user_mobile = agent_qmmf_user_mobile;
            }

            public void setAgent_qmmf_user_name(String agent_qmmf_user_name) {
                this.agent_qmmf_user_name = agent_qmmf_user_name;
            }

            public void setAgent_squadron_user_role(String agent_squadron_user_role) {
                this.agent_squadron_user_role = agent_squadron_user_role;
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

            public void setKoji_qmmf_user_head_pic(String koji_qmmf_user_head_pic) {
                this.koji_qmmf_user_head_pic = koji_qmmf_user_head_pic;
            }

            public void setKoji_qmmf_user_id(String koji_qmmf_user_id) {
                this.koji_qmmf_user_id = koji_qmmf_user_id;
            }

            public void setKoji_qmmf_user_mobile(String koji_qmmf_user_mobile) {
                this.koji_qmmf_user_mobile = koji_qmmf_user_mobile;
            }

            public void setKoji_qmmf_user_name(String koji_qmmf_user_name) {
                this.koji_qmmf_user_name = koji_qmmf_user_name;
            }

            public void setQmmf_squadron_name(String qmmf_squadron_name) {
                this.qmmf_squadron_name = qmmf_squadron_name;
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
        }
    }

    /**
     * Its own status holder with a primitive code that reads 0 when unset, so 0 cannot be told
     * apart from a missing code.
     */
    public static class State {
        private int code;
        /**
         * msg stays null when never set.
         */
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
