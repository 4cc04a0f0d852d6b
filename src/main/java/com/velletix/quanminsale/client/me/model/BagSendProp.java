/*
 * Holds a CommState with a list of Data entries, each a record of twenty-one String fields
 * covering a prop's timing, description, type, grant settings, notes and record values. Each field
 * has a setter followed by its getter, and neither side validates, converts or defaults anything,
 * so an unset field reads back as null.
 */
package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class BagSendProp {

    private CommState state;

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Data is a non-static inner class, so Java code must create it through a BagSendProp
     * instance, for example sendProp.new Data(). Its prop_desc, prop_logo, prop_type and
     * prop_type_name share names with BagProp.Data, but the two classes are separate and neither
     * converts to the other.
     */
    public class Data {
        private String id;
        /**
         * start_time and end_time are raw strings. validity_type is a separate field, and no
         * method here relates it to the two times, so a caller works out any period itself.
         */
        private String start_time;
        private String end_time;
        private String validity_type;
        private String prop_desc;
        private String prop_logo;
        private String prop_type;
        private String prop_type_name;
        private String koji_to_captain_desc;
        /**
         * other_conf holds whatever text it is given and stores it unchanged. If that text carries
         * structured content, the caller must parse it.
         */
        private String other_conf;
        /**
         * is_system_grant and is_koji_grant are flags stored as strings, not booleans. Checks must
         * compare their text and cover null when a value was never set.
         */
        private String is_system_grant;
        /**
         * system_grant_time, day_system_to_koji and day_koji_to_captain are also text. Reading a
         * day count from them needs Integer.parseInt or similar, which throws
         * NumberFormatException on null or non-numeric input.
         */
        private String system_grant_time;
        private String is_koji_grant;
        private String day_system_to_koji;
        private String day_koji_to_captain;
        private String note;
        /**
         * msg_time, created_at and updated_at are timestamps kept as text with no format enforced,
         * so parsing or ordering them is left to the caller.
         */
        private String msg_time;
        private String created_at;
        private String updated_at;
        /**
         * admin_id and admin_name are independent fields, and setting one never updates the other.
         */
        private String admin_id;
        private String admin_name;

        public void setId(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setValidity_type(String validity_type) {
            this.validity_type = validity_type;
        }

        public String getValidity_type() {
            return validity_type;
        }

        public void setProp_desc(String prop_desc) {
            this.prop_desc = prop_desc;
        }

        public String getProp_desc() {
            return prop_desc;
        }

        public void setProp_logo(String prop_logo) {
            this.prop_logo = prop_logo;
        }

        public String getProp_logo() {
            return prop_logo;
        }

        public void setProp_type(String prop_type) {
            this.prop_type = prop_type;
        }

        public String getProp_type() {
            return prop_type;
        }

        public void setProp_type_name(String prop_type_name) {
            this.prop_type_name = prop_type_name;
        }

        public String getProp_type_name() {
            return prop_type_name;
        }

        public void setKoji_to_captain_desc(String koji_to_captain_desc) {
            this.koji_to_captain_desc = koji_to_captain_desc;
        }

        public String getKoji_to_captain_desc() {
            return koji_to_captain_desc;
        }

        public void setOther_conf(String other_conf) {
            this.other_conf = other_conf;
        }

        public String getOther_conf() {
            return other_conf;
        }

        public void setIs_system_grant(String is_system_grant) {
            this.is_system_grant = is_system_grant;
        }

        public String getIs_system_grant() {
            return is_system_grant;
        }

        public void setSystem_grant_time(String system_grant_time) {
            this.system_grant_time = system_grant_time;
        }

        public String getSystem_grant_time() {
            return system_grant_time;
        }

        public void setIs_koji_grant(String is_koji_grant) {
            this.is_koji_grant = is_koji_grant;
        }

        public String getIs_koji_grant() {
            return is_koji_grant;
        }

        public void setDay_system_to_koji(String day_system_to_koji) {
            this.day_system_to_koji = day_system_to_koji;
        }

        public String getDay_system_to_koji() {
            return day_system_to_koji;
        }

        public void setDay_koji_to_captain(String day_koji_to_captain) {
            this.day_koji_to_captain = day_koji_to_captain;
        }

        public String getDay_koji_to_captain() {
            return day_koji_to_captain;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getNote() {
            return note;
        }

        public void setMsg_time(String msg_time) {
            this.msg_time = msg_time;
        }

        public String getMsg_time() {
            return msg_time;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setAdmin_id(String admin_id) {
            this.admin_id = admin_id;
        }

        public String getAdmin_id() {
            return admin_id;
        }

        public void setAdmin_name(String admin_name) {
            this.admin_name = admin_name;
        }

        public String getAdmin_name() {
            return admin_name;
        }

    }
}
