/*
 * Pairs a CommState with one SituationInfoData holding an id, a name, an operator id and name, and
 * a content array of strings. Only content holds several values, and it is a plain array rather
 * than a List.
 */
package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommState;

/**
 * 活动情况
 */

public class SituationInfo {

    private SituationInfoData data;
    private CommState state;

    public SituationInfoData getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(SituationInfoData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }


    /**
     * Non-static inner class, created by hand through an instance, as outer.new
     * SituationInfoData().
     */
    public class SituationInfoData {

        private String operate_name;
        private String name;
        /**
         * getContent returns the same array, so element writes made through it change this object.
         * Its length is fixed, so adding entries means building a new array and passing it to
         * setContent. null and a zero-length array are distinct cases.
         */
        private String[] content;
        private String operate_id;
        private String id;

        public String[] getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOperate_id() {
            return operate_id;
        }

        public String getOperate_name() {
            return operate_name;
        }

        public void setContent(String[] content) {
            this.content = content;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOperate_id(String operate_id) {
            this.operate_id = operate_id;
        }

        public void setOperate_name(String operate_name) {
            this.operate_name = operate_name;
        }
    }
}
