/*
 * Holds a page of invited entries: a CommState status and a Data object that extends CommPage and
 * adds a list of DataList rows. Each row keeps ten strings: an id, a separate qmmf_koji_id, a
 * name, koji_fw, a head picture, a status and four score fields. These rows carry both id and
 * qmmf_koji_id where InvitedKoJiBean rows carry koji_id, so the two row types are not
 * interchangeable. All members are plain accessors without checks.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

/**
 * 描述：邀请好友--邀请番号
 */
public class KoJiInvitedBean {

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
         * Null rather than empty when never set, and handed out by reference.
         */
        private List<DataList> data;

        public List<DataList> getData() {
            return data;
        }

        public void setData(List<DataList> data) {
            this.data = data;
        }

        public static class DataList {
            /**
             * id and qmmf_koji_id are stored independently and nothing here keeps them in step, so
             * callers must pick the one their request expects.
             */
            private String id;
            private String koji_name;
            private String koji_fw;
            /**
             * The head picture stays null when unset, so display code should allow for a missing
             * value.
             */
            private String koji_head_pic;
            private String status;
            /**
             * The four score fields are Strings, so sorting needs numeric parsing; as text, "9"
             * orders after "10".
             */
            private String service_performance;
            private String service_attitude;
            private String service_credit;
            private String zh_score;
            private String qmmf_koji_id;

            public String getId() {
                return id;
            }

            public String getQmmf_koji_id() {
                return qmmf_koji_id;
            }

            public void setQmmf_koji_id(String qmmf_koji_id) {
                this.qmmf_koji_id = qmmf_koji_id;
            }

            public String getKoji_name() {
                return koji_name;
            }

            public String getKoji_fw() {
                return koji_fw;
            }

            public void setKoji_fw(String koji_fw) {
                this.koji_fw = koji_fw;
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

            public void setId(String id) {
                this.id = id;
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
