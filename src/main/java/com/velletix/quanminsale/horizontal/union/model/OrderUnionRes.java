/*
 * Models a paged list of order statistics per alliance. Data adds a list of OrderUnion rows to
 * what it inherits from CommPage, and the status is the shared CommState. Row values are strings,
 * e.g. history "0.00" and report "0" in the sample.
 */
package com.velletix.quanminsale.horizontal.union.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.List;

/**
 * Declares Serializable on the outer class only; the nested types do not declare it here.
 */
public class OrderUnionRes implements Serializable {

    /**
     * data : {"data":[{"alliance_id":"10","alliance_name":"模拟机","arrived":"0","history":"0.00","report":"0","take_up":"0","takeup_percent":"0.00"}],"page_info":{"total":1,"current_page":1,"total_page":1,"num":1}}
     * state : {"code":10200,"msg":"成功"}
     */

    private Data data;
    private CommState state;

    public Data getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public static class Data extends CommPage{
        /**
         * Null when the response has no list; check before iterating.
         */
        private List<OrderUnion> data;

        public List<OrderUnion> getData() {
            return data;
        }

        public void setData(List<OrderUnion> data) {
            this.data = data;
        }
    }

    /**
     * One alliance row keyed by alliance_id and alliance_name rather than squadron fields.
     */
    public static class OrderUnion {
        /**
         * alliance_id : 10
         * alliance_name : 模拟机
         * arrived : 0
         * history : 0.00
         * report : 0
         * take_up : 0
         * takeup_percent : 0.00
         */

        private String alliance_id;
        private String alliance_name;
        private String arrived;
        /**
         * Decimal text such as "0.00"; use decimal parsing.
         */
        private String history;
        private String report;
        private String take_up;
        /**
         * Spelled takeup_percent here, not take_up_percent as in OrderKoji; keep it matching the
         * key shown in the sample.
         */
        private String takeup_percent;

        public String getAlliance_id() {
            return alliance_id;
        }

        public String getAlliance_name() {
            return alliance_name;
        }

        public String getArrived() {
            return arrived;
        }

        public String getHistory() {
            return history;
        }

        public String getReport() {
            return report;
        }

        public String getTake_up() {
            return take_up;
        }

        public String getTakeup_percent() {
            return takeup_percent;
        }

        public void setAlliance_id(String alliance_id) {
            this.alliance_id = alliance_id;
        }

        public void setAlliance_name(String alliance_name) {
            this.alliance_name = alliance_name;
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

        public void setTake_up(String take_up) {
            this.take_up = take_up;
        }

        public void setTakeup_percent(String takeup_percent) {
            this.takeup_percent = takeup_percent;
        }
    }
}
