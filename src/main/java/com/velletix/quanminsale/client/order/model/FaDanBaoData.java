/*
 * Wraps a Data payload and a CommState status behind plain accessors, both null until set.
 */
package com.velletix.quanminsale.client.order.model;

public class FaDanBaoData {
    private Data data;
    private CommState state;

    public Data getData() {
        return this.data;
    }

    public CommState getState() {
        return this.state;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * A non-static inner class, so each Data is tied to an enclosing FaDanBaoData instance and
     * code outside the class must create it as outer.new Data(). Its fields are Strings, including
     * start_time and end_time, which callers must parse themselves.
     */
    public class Data {
        private String direction;
        private String end_time;
        private String id;
        private String start_time;
        private String use_explain;

        public String getDirection() {
            return this.direction;
        }

        public String getEnd_time() {
            return this.end_time;
        }

        public String getId() {
            return this.id;
        }

        public String getStart_time() {
            return this.start_time;
        }

        public String getUse_explain() {
            return this.use_explain;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setUse_explain(String use_explain) {
            this.use_explain = use_explain;
        }
    }
}
