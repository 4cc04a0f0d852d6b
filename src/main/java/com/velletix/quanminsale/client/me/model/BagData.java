/*
 * Describes a paged list of items. BagData pairs a CommState with a Data object, and Data extends
 * CommPage for paging values while holding a List of ItemData; BagDetail in this package reuses
 * ItemData for a single item. Every item value is a String reached through a plain getter and
 * setter, with nothing parsed or checked. ItemData declares Serializable on its own, while BagData
 * and Data do not.
 */
package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.List;

public class BagData {
    private CommState state;
    private Data      data;

    public CommState getState() {
        return state;
    }

    public Data getData() {
        return data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data and ItemData are static nested classes, so either can be created without an enclosing
     * instance, for example new BagData.Data.ItemData(). Data is final and cannot be subclassed.
     * Inside Data, the name data means its own item list, not BagData's data field.
     */
    public static final class Data extends CommPage {
        private List<ItemData> data;

        public List<ItemData> getData() {
            return data;
        }

        public void setData(List<ItemData> data) {
            this.data = data;
        }

        /**
         * ItemData is the shared shape for one item: BagDetail holds exactly one and Data holds a
         * list, so a change to its fields affects both responses. All sixteen fields are Strings,
         * so Java serialization of an ItemData needs nothing beyond the class itself.
         */
        public static final class ItemData implements Serializable {
            /**
             * Each code field has a separate text field beside it, type with type_name and status
             * with status_name. Setting one leaves the other as it was, so both must be set
             * together to stay in step.
             */
            private String type;
            private String type_name;
            /**
             * begin_timestamp, end_timestamp, get_time, unused_time and created_at are kept as raw
             * text. Any date maths or comparison must parse them first, and the caller must handle
             * a null or malformed value.
             */
            private String begin_timestamp;
            private String card_id;
            private String description;
            private String end_timestamp;
            private String get_time;
            private String hx_status;
            private String project_name;
            private String qrcode;
            private String status;
            private String status_name;
            private String url;
            private String unused_time;
            private String created_at;
            private String validity_type;

            public String getBegin_timestamp() {
                return begin_timestamp;
            }

            public String getCard_id() {
                return card_id;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getDescription() {
                return description;
            }

            public String getEnd_timestamp() {
                return end_timestamp;
            }

            public String getGet_time() {
                return get_time;
            }

            public String getHx_status() {
                return hx_status;
            }

            public String getProject_name() {
                return project_name;
            }

            public String getQrcode() {
                return qrcode;
            }

            public String getStatus() {
                return status;
            }

            public String getStatus_name() {
                return status_name;
            }

            public String getType() {
                return type;
            }

            public String getType_name() {
                return type_name;
            }

            public String getUnused_time() {
                return unused_time;
            }

            public String getUrl() {
                return url;
            }

            public String getValidity_type() {
                return validity_type;
            }

            public void setBegin_timestamp(String begin_timestamp) {
                this.begin_timestamp = begin_timestamp;
            }

            public void setCard_id(String card_id) {
                this.card_id = card_id;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setEnd_timestamp(String end_timestamp) {
                this.end_timestamp = end_timestamp;
            }

            public void setGet_time(String get_time) {
                this.get_time = get_time;
            }

            public void setHx_status(String hx_status) {
                this.hx_status = hx_status;
            }

            public void setProject_name(String project_name) {
                this.project_name = project_name;
            }

            public void setQrcode(String qrcode) {
                this.qrcode = qrcode;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setStatus_name(String status_name) {
                this.status_name = status_name;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public void setUnused_time(String unused_time) {
                this.unused_time = unused_time;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public void setValidity_type(String validity_type) {
                this.validity_type = validity_type;
            }
        }
    }
}
