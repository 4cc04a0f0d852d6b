/*
 * Describes one page of invited entries: a CommState status and a Data object. Data extends
 * CommPage for its inherited paging fields and adds a cycle_time string plus a list of DataList
 * rows. Each row has nine String fields, including several score fields, all stored and returned
 * as raw text without checks. Its rows share most field names with KoJiInvitedBean.DataList, but
 * they identify an entry by koji_id instead of by id and qmmf_koji_id.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

/**
 * 描述： 邀请好友 --邀请番号
 */
public class InvitedKoJiBean {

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

    public static class Data extends CommPage {
        /**
         * cycle_time is plain text with no format check, and it is null when never set.
         */
        private String cycle_time;
        /**
         * The row list is null, not empty, when never set, and it is returned by reference, so
         * edits change this page.
         */
        private List<DataList> data;

        public String getCycle_time() {
            return cycle_time;
        }

        public List<DataList> getData() {
            return data;
        }

        public void setCycle_time(String cycle_time) {
            this.cycle_time = cycle_time;
        }

        public void setData(List<DataList> data) {
            this.data = data;
        }

        public static class DataList {
            private String koji_id;
            private String koji_name;
            private String koji_head_pic;
            private String status;
            /**
             * service_performance, service_attitude, service_credit and zh_score are Strings, so
             * ranking rows by them needs numeric parsing; compared as text, "4.5" sorts after
             * "10".
             */
            private String service_performance;
            private String service_attitude;
            private String service_credit;
            private String zh_score;
            /**
             * koji_fw is stored as given, and no allowed values are enforced.
             */
            private String koji_fw;

            public String getKoji_id() {
                return koji_id;
            }

            public String getKoji_name() {
                return koji_name;
            }

            public String getKoji_head_pic() {
                return koji_head_pic;
            }

            public String getStatus() {
                return status;
            }

            public String getService_performance() {
                return service_performance;
            }

            public String getService_attitude() {
                return service_attitude;
            }

            public String getService_credit() {
                return service_credit;
            }

            public String getZh_score() {
                return zh_score;
            }

            public String getKoji_fw() {
                return koji_fw;
            }

            public void setKoji_fw(String koji_fw) {
                this.koji_fw = koji_fw;
            }

            public void setKoji_id(String koji_id) {
                this.koji_id = koji_id;
            }

            public void setKoji_name(String koji_name) {
                this.koji_name = koji_name;
            }

            public void setKoji_head_pic(String koji_head_pic) {
                this.koji_head_pic = koji_head_pic;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setService_performance(String service_performance) {
                this.service_performance = service_performance;
            }

            public void setService_attitude(String service_attitude) {
                this.service_attitude = service_attitude;
            }

            public void setService_credit(String service_credit) {
                this.service_credit = service_credit;
            }

            public void setZh_score(String zh_score) {
                this.zh_score = zh_score;
            }
        }
    }
}
