/*
 * Models a series of dated counts: the outer object pairs a CommState with TeamHistogramData,
 * which holds a list of date and num points plus a separate total_count string. Every value stays
 * text, so a chart or sum has to parse it first.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class TeamHistogram {
    private TeamHistogramData data;
    private CommState state;

    public TeamHistogramData getData() {
        return this.data;
    }

    public CommState getState() {
        return this.state;
    }

    public void setData(TeamHistogramData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public class TeamHistogramData {
        private List<TeamHistogramList> list;
        /**
         * Stored independently of list; nothing here checks it against list.size(), so the two can
         * differ.
         */
        private String total_count;

        public List<TeamHistogramList> getList() {
            return this.list;
        }

        public String getTotal_count() {
            return this.total_count;
        }

        public void setList(List<TeamHistogramList> list) {
            this.list = list;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }

        /**
         * Each point keeps date and num as text; sorting by num as strings puts "10" before "9",
         * so parse before ordering.
         */
        public class TeamHistogramList {
            private String date;
            private String num;

            public String getDate() {
                return this.date;
            }

            public String getNum() {
                return this.num;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setNum(String num) {
                this.num = num;
            }
        }
    }
}
