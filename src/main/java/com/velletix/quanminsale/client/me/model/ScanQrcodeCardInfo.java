/*
 * Carries one card's details after a scan: a CommState beside a single Data object whose fields
 * are all strings with plain accessors. A caller reads the card through getData() and then a field
 * getter. getData() returns null until set, so that null must be checked before reading any card
 * field. Timestamps, type and status stay text, with no parsing or validation in this class.
 */
package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommState;

/**
 * 扫码后获取券卡信息
 */

public class ScanQrcodeCardInfo {


    /**
     * A single object rather than a list, and null until setData is called.
     */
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
     * Being non-static, each Data belongs to a ScanQrcodeCardInfo instance, so code that builds
     * one by hand needs outer.new Data().
     */
    public class Data {

        /**
         * begin_timestamp and end_timestamp are plain strings and no order between them is
         * checked, so any range test must parse and compare them elsewhere.
         */
        private String begin_timestamp;
        private String sub_title;
        private String hx_status;
        private String end_timestamp;
        private String id;
        private String type;
        private String admin_id;
        private String uid;
        private String name;

        public String getAdmin_id() {
            return admin_id;
        }

        public String getBegin_timestamp() {
            return begin_timestamp;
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

        public String getSub_title() {
            return sub_title;
        }

        public String getType() {
            return type;
        }

        public String getUid() {
            return uid;
        }

        public void setAdmin_id(String admin_id) {
            this.admin_id = admin_id;
        }

        public void setBegin_timestamp(String begin_timestamp) {
            this.begin_timestamp = begin_timestamp;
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

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
