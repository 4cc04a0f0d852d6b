/*
 * Holds a paged workspace list: the top level pairs a DataBean page with a CommState. DataBean
 * extends CommPage and adds a list of UnionWorkspace rows. Each row is a flat record of strings
 * keyed by project_id, with nothing computed here. The nested types are static, so they can be
 * created without an enclosing instance.
 */
package com.velletix.quanminsale.horizontal.union.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class UnionWorkspaceRes {

    /**
     * Payload; null until setData is called, so readers must check it before reaching the rows.
     */
    private DataBean data;
    private CommState state;

    public DataBean getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public static class DataBean extends CommPage {

        /**
         * Rows of this page, stored and returned by reference; they are reached from the top as
         * getData().getData().
         */
        private List<UnionWorkspace> data;

        public List<UnionWorkspace> getData() {
            return data;
        }

        public void setData(List<UnionWorkspace> data) {
            this.data = data;
        }

        public static class UnionWorkspace {
            private String project_name;
            /**
             * take_up_percent is stored as given, not derived from take_up or any other field; if
             * both are set, nothing here keeps them consistent.
             */
            private String take_up_percent;
            private String take_up;
            /**
             * report, arrived and history are Strings, so summing or comparing them needs parsing
             * by the caller, and a null value stays null.
             */
            private String report;
            private String arrived;
            private String city;
            private String history;
            private String project_id;

            public String getArrived() {
                return arrived;
            }

            public String getCity() {
                return city;
            }

            public String getHistory() {
                return history;
            }

            public String getProject_id() {
                return project_id;
            }

            public String getProject_name() {
                return project_name;
            }

            public String getReport() {
                return report;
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

            public void setCity(String city) {
                this.city = city;
            }

            public void setHistory(String history) {
                this.history = history;
            }

            public void setProject_id(String project_id) {
                this.project_id = project_id;
            }

            public void setProject_name(String project_name) {
                this.project_name = project_name;
            }

            public void setReport(String report) {
                this.report = report;
            }

            public void setTake_up(String take_up) {
                this.take_up = take_up;
            }

            public void setTake_up_percent(String take_up_percent) {
                this.take_up_percent = take_up_percent;
            }
        }
    }
}
