/*
 * Models a paged list of order statistics per squadron, each row also naming its koji. Data adds a
 * list of OrderKoji rows to what it inherits from CommPage, and the response status is the shared
 * CommState. Every row value is a string.
 */
package com.velletix.quanminsale.horizontal.union.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.List;

/**
 * Declares Serializable on the outer class; the nested Data and OrderKoji types do not declare it
 * themselves.
 */
public class OrderKojiRes implements Serializable {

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
        private List<OrderKoji> data;

        public List<OrderKoji> getData() {
            return data;
        }

        public void setData(List<OrderKoji> data) {
            this.data = data;
        }
    }

    /**
     * Has the same fields as the ManageTeamDataList row, plus koji_name.
     */
    public static class OrderKoji {

        private String arrived;
        /**
         * An amount as text, which may hold decimals; parse it as a decimal.
         */
        private String history;
        private String koji_name;
        private String report;
        private String squadron_id;
        private String squadron_name;
        private String take_up;
        /**
         * A formatted percentage string, separate from the raw take_up count.
         */
        private String take_up_percent;

        public String getArrived() {
            return arrived;
        }

        public String getHistory() {
            return history;
        }

        public String getKoji_name() {
            return koji_name;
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

        public void setKoji_name(String koji_name) {
            this.koji_name = koji_name;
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
