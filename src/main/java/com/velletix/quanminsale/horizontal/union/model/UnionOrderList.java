/*
 * Holds a paged order list: the top level pairs a Data page with a CommState. Data extends
 * CommPage and adds a list of Order rows. Data and Order are inner (non-static) classes, so each
 * instance belongs to an enclosing instance. Every value is a plain string that the accessors pass
 * through unchanged.
 */
package com.velletix.quanminsale.horizontal.union.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

/**
 * 工单列表
 */
public class UnionOrderList {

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

    /**
     * Non-static inner class. Creating one takes an enclosing UnionOrderList, as in outer.new
     * Data(), and every Data keeps a hidden reference to that outer object.
     */
    public class Data extends CommPage {
        /**
         * Rows of this page, stored and returned by reference; they are reached from the top as
         * getData().getData(), and either level may be null.
         */
        private List<Order> data;

        public List<Order> getData() {
            return data;
        }

        public void setData(List<Order> data) {
            this.data = data;
        }

        /**
         * Also non-static, so an Order needs an enclosing Data instance, which in turn needs a
         * UnionOrderList. Code building Order rows by hand must go through both.
         */
        public class Order {
            private String id;
            private String koji_name;
            private String qmmf_squadron_name;
            private String project_name;
            private String type;
            private String status;
            private String house_number;
            private String created_at;

            public String getCreated_at() {
                return created_at;
            }

            public String getHouse_number() {
                return house_number;
            }

            public String getId() {
                return id;
            }

            public String getKoji_name() {
                return koji_name;
            }

            public String getProject_name() {
                return project_name;
            }

            public String getQmmf_squadron_name() {
                return qmmf_squadron_name;
            }

            public String getStatus() {
                return status;
            }

            public String getType() {
                return type;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setHouse_number(String house_number) {
                this.house_number = house_number;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setKoji_name(String koji_name) {
                this.koji_name = koji_name;
            }

            public void setProject_name(String project_name) {
                this.project_name = project_name;
            }

            public void setQmmf_squadron_name(String qmmf_squadron_name) {
                this.qmmf_squadron_name = qmmf_squadron_name;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
