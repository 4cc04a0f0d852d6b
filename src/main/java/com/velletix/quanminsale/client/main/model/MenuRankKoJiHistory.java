/*
 * Holds a StateBean (code and msg) and a DataBean that carries two cycle strings and a list of
 * RankDataBean rows. Unlike the other models in this package, every nested class here is static,
 * so each can be created on its own with new, without an enclosing instance. All values are plain
 * mutable fields with no checks; ranks and times stay as text and any ordering or arithmetic on
 * them is left to callers.
 */
package com.velletix.quanminsale.client.main.model;

import java.util.List;

public class MenuRankKoJiHistory {

    private StateBean state;
    private DataBean data;

    public StateBean getState() {
        return state;
    }

    public void setState(StateBean state) {
        this.state = state;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so new MenuRankKoJiHistory.StateBean() works without first creating a
     * MenuRankKoJiHistory.
     */
    public static class StateBean {

        private int code;

        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public static class DataBean {
        /**
         * The accessors follow the same spelling (getNext_sycle, getCurrent_sycle), so callers
         * must use the names exactly as written.
         */
        private String next_sycle;
        private String current_sycle;

        /**
         * Null until set; the getter returns the stored list itself rather than a copy.
         */
        private List<RankDataBean> rank_data;

        public String getNext_sycle() {
            return next_sycle;
        }

        public void setNext_sycle(String next_sycle) {
            this.next_sycle = next_sycle;
        }

        public String getCurrent_sycle() {
            return current_sycle;
        }

        public void setCurrent_sycle(String current_sycle) {
            this.current_sycle = current_sycle;
        }

        public List<RankDataBean> getRank_data() {
            return rank_data;
        }

        public void setRank_data(List<RankDataBean> rank_data) {
            this.rank_data = rank_data;
        }

        /**
         * Five string fields per row; the class is static, so rows can be built directly with new
         * DataBean.RankDataBean().
         */
        public static class RankDataBean {
            private String id;
            private String koji_qmmf_user_id;
            /**
             * Kept as a String, so sorting rows by this field compares text: "10" sorts before
             * "9", and numeric order needs Integer.parseInt first.
             */
            private String rank_no;
            /**
             * Start and end are separate strings with no check that end comes after start.
             */
            private String cycle_start_time;
            private String cycle_end_time;


            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getKoji_qmmf_user_id() {
                return koji_qmmf_user_id;
            }

            public void setKoji_qmmf_user_id(String koji_qmmf_user_id) {
                this.koji_qmmf_user_id = koji_qmmf_user_id;
            }

            public String getRank_no() {
                return rank_no;
            }

            public void setRank_no(String rank_no) {
                this.rank_no = rank_no;
            }

            public String getCycle_start_time() {
                return cycle_start_time;
            }

            public void setCycle_start_time(String cycle_start_time) {
                this.cycle_start_time = cycle_start_time;
            }

            public String getCycle_end_time() {
                return cycle_end_time;
            }

            public void setCycle_end_time(String cycle_end_time) {
                this.cycle_end_time = cycle_end_time;
            }
        }
    }
}
