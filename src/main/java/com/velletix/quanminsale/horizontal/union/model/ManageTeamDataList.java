/*
 * Models a paged list of squadron statistics. DataBeanX adds a list of DataBean rows to what it
 * inherits from CommPage. StateBean carries the response code and message. Every row value is a
 * string, while the state code is an int.
 */
package com.velletix.quanminsale.horizontal.union.model;

import com.velletix.quanminsale.client.order.model.CommPage;

import java.util.List;

public class ManageTeamDataList {


    /**
     * data : {"data":[{"arrived":"4","history":"583207.41","report":"25","squadron_id":"1","squadron_name":"一小队","take_up":"0","take_up_percent":"0.00"}],"page_info":{"total":1,"current_page":1,"total_page":1,"num":1}}
     * state : {"code":10200,"msg":"成功"}
     */

    private DataBeanX data;
    /**
     * Uses its own StateBean rather than the shared CommState, so it is not interchangeable with
     * the other responses' state.
     */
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
     * Shares the name DataBeanX with ManageUnionDataList, but the two are separate nested types
     * and cannot be assigned to each other.
     */
    public static class DataBeanX extends CommPage{
        /**
         * Null when the response has no list, so check it before iterating.
         */
        private List<DataBean> data;




        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One squadron row; the counts and amounts come as strings and must be parsed by the
         * caller.
         */
        public static class DataBean {
            /**
             * arrived : 4
             * history : 583207.41
             * report : 25
             * squadron_id : 1
             * squadron_name : 一小队
             * take_up : 0
             * take_up_percent : 0.00
             */

            private String arrived;
            /**
             * A decimal amount, "583207.41" in the sample, so use decimal parsing, not integer
             * parsing.
             */
            private String history;
            private String report;
            private String squadron_id;
            private String squadron_name;
            private String take_up;
            /**
             * A two-decimal percentage string such as "0.00", kept apart from the raw take_up
             * count.
             */
            private String take_up_percent;

            public String getArrived() {
                return arrived;
            }

            public String getHistory() {
                return history;
            }

            public String getReport() {
                return report;
            }

            public String getSquadron_id() {
                return squadron_id;
            }

            public String getSquadron_name() {
                return squadron_name;
            }

            public String getTake_up() {
                return take_up;
            }

            public String getTake_up_percent() {
                return take_up_percent;
            }

            public void setArrived(String arrived) {
                this.arrived = arrived;
            }

            public void setHistory(String history) {
                this.history = history;
            }

            public void setReport(String report) {
                this.report = report;
            }

            public void setSquadron_id(String squadron_id) {
                this.squadron_id = squadron_id;
            }

            public void setSquadron_name(String squadron_name) {
                this.squadron_name = squadron_name;
            }

            public void setTake_up(String take_up) {
                this.take_up = take_up;
            }

            public void setTake_up_percent(String take_up_percent) {
                this.take_up_percent = take_up_percent;
            }
        }
    }

    /**
     * The sample's success code is 10200; if the key is absent, code stays at the int default of
     * 0.
     */
    public static class StateBean {
        /**
         * code : 10200
         * msg : 成功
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
