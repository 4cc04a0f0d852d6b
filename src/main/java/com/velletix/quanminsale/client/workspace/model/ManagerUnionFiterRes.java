/*
 * Returns a list of MUnion entries with a CommState result. Each entry carries an alliance name
 * and id, a user name and id, and a head_pic value, all as text. Nothing is parsed or validated.
 */
package com.velletix.quanminsale.client.workspace.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class ManagerUnionFiterRes {

    /**
     * Null until set; getData returns the same list object given to setData, so changes made
     * through it show in later calls.
     */
    private List<MUnion> data;
    private CommState state;

    public List<MUnion> getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(List<MUnion> data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Static nested, so MUnion entries can be built without a ManagerUnionFiterRes instance.
     */
    public static class MUnion{

        private String alliance_user_name;
        private String alliance_name;
        private String head_pic;
        /**
         * Ids are strings, so compare them with equals rather than ==; "7" and "07" count as
         * different.
         */
        private String alliance_user_id;
        private String alliance_id;

        public String getAlliance_user_name() {
            return alliance_user_name;
        }

        public String getAlliance_name() {
            return alliance_name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getAlliance_user_id() {
            return alliance_user_id;
        }

        public String getAlliance_id() {
            return alliance_id;
        }

        public void setAlliance_user_name(String alliance_user_name) {
            this.alliance_user_name = alliance_user_name;
        }

        public void setAlliance_name(String alliance_name) {
            this.alliance_name = alliance_name;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setAlliance_user_id(String alliance_user_id) {
            this.alliance_user_id = alliance_user_id;
        }

        public void setAlliance_id(String alliance_id) {
            this.alliance_id = alliance_id;
        }
    }
}
