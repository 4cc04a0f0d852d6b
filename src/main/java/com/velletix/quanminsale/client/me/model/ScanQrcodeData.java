/*
 * Models a scan result in three levels. The outer object pairs a CommState with Data, Data pairs a
 * type string with an ItemData, and ItemData holds the item's fields as strings. Reaching a field
 * takes getData().getData() and then the getter, and any level may be null, so each step needs a
 * check. ItemData has its own type field beside the one in Data; the two are stored apart and
 * nothing here ties them together. ItemData carries every field of ScanQrcodeCardInfo.Data, plus
 * act, type_name, activity_id, project_name and card_id.
 */
package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class ScanQrcodeData {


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
     * ItemData is an inner class of Data, which is itself inner to ScanQrcodeData. Building an
     * ItemData by hand therefore takes a Data first, as data.new ItemData().
     */
    public class Data {

        private ItemData data;
        /**
         * Kept as raw text. Nothing here checks it against a fixed set of values or against
         * ItemData.type, so any branching on it happens in the caller.
         */
        private String type;

        public ItemData getData() {
            return data;
        }

        public String getType() {
            return type;
        }

        public void setData(ItemData data) {
            this.data = data;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Has no defaults or constructor logic, so a fresh instance returns null from every getter
         * until its setters run.
         */
        public class ItemData {

            /**
             * Times are held as strings, the same as in the card info model; they must be parsed
             * before any comparison or arithmetic.
             */
            private String begin_timestamp;
            private String sub_title;
            private String hx_status;
            private String end_timestamp;
            private String type_name;
            private String uid;
            private String act;
            private String name;
            private String activity_id;
            private String project_name;
            private String type;
            private String id;
            private String admin_id;
            /**
             * card_id is kept apart from id; both are strings, and neither is derived from the
             * other here.
             */
            private String card_id;

            public String getAct() {
                return act;
            }

            public String getActivity_id() {
                return activity_id;
            }

            public String getAdmin_id() {
                return admin_id;
            }

            public String getBegin_timestamp() {
                return begin_timestamp;
            }

            public String getCard_id() {
                return card_id;
            }

            public String getEnd_timestamp() {
                return end_timestamp;
            }

            public String getHx_status() {
                return hx_status;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getProject_name() {
                return project_name;
            }

            public String getSub_title() {
                return sub_title;
            }

            public String getType() {
                return type;
            }

            public String getType_name() {
                return type_name;
            }

            public String getUid() {
                return uid;
            }

            public void setAct(String act) {
                this.act = act;
            }

            public void setActivity_id(String activity_id) {
                this.activity_id = activity_id;
            }

            public void setAdmin_id(String admin_id) {
                this.admin_id = admin_id;
            }

            public void setBegin_timestamp(String begin_timestamp) {
                this.begin_timestamp = begin_timestamp;
            }

            public void setCard_id(String card_id) {
                this.card_id = card_id;
            }

            public void setEnd_timestamp(String end_timestamp) {
                this.end_timestamp = end_timestamp;
            }

            public void setHx_status(String hx_status) {
                this.hx_status = hx_status;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProject_name(String project_name) {
                this.project_name = project_name;
            }

            public void setSub_title(String sub_title) {
                this.sub_title = sub_title;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }
}
