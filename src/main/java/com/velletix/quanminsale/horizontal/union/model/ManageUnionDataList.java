/*
 * Models a paged list of alliance statistics. DataBeanX adds a list of DataBean rows to what it
 * inherits from CommPage, and StateBean carries the response code and message. It has the same
 * layout as ManageTeamDataList, but its nested types are its own and are not interchangeable with
 * that class's. Row values are strings; the state code is an int.
 */
package com.velletix.quanminsale.horizontal.union.model;

import com.velletix.quanminsale.client.order.model.CommPage;

import java.util.List;

public class ManageUnionDataList {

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

    public static class DataBeanX extends CommPage {
        /**
         * Null when the response has no list; check before iterating.
         */
        private List<DataBean> data;








        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * One alliance row with active count and percentage, id, name, deal, num and open values,
         * all kept as strings.
         */
        public static class DataBean {

            private String active;
            /**
             * A percentage kept as text; parse it as a decimal if arithmetic is needed.
             */
            private String active_percent;
            private String alliance_id;
            private String alliance_name;
            private String deal;
            private String num;
            private String open;

            public String getActive() {
                return active;
            }

            public String getActive_percent() {
                return active_percent;
            }

            public String getAlliance_id() {
                return alliance_id;
            }

            public String getAlliance_name() {
                return alliance_name;
            }

            public String getDeal() {
                return deal;
            }

            public String getNum() {
                return num;
            }

            public String getOpen() {
                return open;
            }

            public void setActive(String active) {
                this.active = active;
            }

            public void setActive_percent(String active_percent) {
                this.active_percent = active_percent;
            }

            public void setAlliance_id(String alliance_id) {
                this.alliance_id = alliance_id;
            }

            public void setAlliance_name(String alliance_name) {
                this.alliance_name = alliance_name;
            }

            public void setDeal(String deal) {
                this.deal = deal;
            }

            public void setNum(String num) {
                this.num = num;
            }

            public void setOpen(String open) {
                this.open = open;
            }
        }
    }

    /**
     * Same fields as ManageTeamDataList.StateBean, but a distinct type; code is 0 when the key is
     * absent.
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
