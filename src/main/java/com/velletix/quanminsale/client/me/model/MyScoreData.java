/*
 * Holds a score response: a CommState status plus a Data payload with two summary beans and a list
 * of DataBean records. All nested classes are static, so each can be built on its own. Values move
 * only through setters that store references and getters that return them unchanged, and every
 * field stays null until it is set.
 */
package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class MyScoreData {

    private Data data;

    private CommState state;

    /**
     * Declared with the qualified name MyScoreData.Data, which is the same nested Data class as
     * the field's type.
     */
    public MyScoreData.Data getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(MyScoreData.Data data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public static class Data {

        /**
         * ReputationBean and MajorBean declare the same two fields but are separate classes, so
         * one cannot be assigned where the other is expected without copying its values across.
         */
        private ReputationBean reputation;
        private MajorBean major;
        /**
         * List of records, null until setData runs; the getter returns the stored list itself.
         */
        private List<DataBean> data;

        public ReputationBean getReputation() {
            return reputation;
        }

        public void setReputation(ReputationBean reputation) {
            this.reputation = reputation;
        }

        public MajorBean getMajor() {
            return major;
        }

        public void setMajor(MajorBean major) {
            this.major = major;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class ReputationBean {

            private String score;

            private String type;

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        public static class MajorBean {

            private String score;

            private String type;

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * Record type that adds rule_type, created_at and rule_content to the score and type pair
         * carried by the summary beans.
         */
        public static class DataBean {

            private String score;

            private String type;

            private String rule_type;

            private String created_at;

            private String rule_content;

            /**
             * score is a String, so totals need parsing: for whole-number values,
             * Integer.parseInt("5") + Integer.parseInt("-2") gives 3, while joining the strings
             * would give "5-2".
             */
            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getRule_type() {
                return rule_type;
            }

            public void setRule_type(String rule_type) {
                this.rule_type = rule_type;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getRule_content() {
                return rule_content;
            }

            public void setRule_content(String rule_content) {
                this.rule_content = rule_content;
            }
        }
    }
}
