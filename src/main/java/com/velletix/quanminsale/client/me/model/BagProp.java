/*
 * Holds a CommState with a list of Data entries. Each entry describes one prop by id, description,
 * logo, type, type name and count, all kept as Strings stored through setters with no checks.
 */
package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class BagProp {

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
     * Data is a non-static inner class, so Java code needs a BagProp instance to create one, as in
     * prop.new Data(). It is a separate type from BagSendProp.Data, even though both use the
     * prop_desc, prop_logo, prop_type and prop_type_name field names.
     */
    public class Data {
        private String qmmf_prop_id;
        private String prop_desc;
        private String prop_logo;
        private String prop_type;
        private String prop_type_name;
        /**
         * num is text, not an int. Code doing arithmetic with it must parse it and handle null or
         * non-numeric values.
         */
        private String num;

        public String getNum() {
            return num;
        }

        public String getProp_desc() {
            return prop_desc;
        }

        public String getProp_logo() {
            return prop_logo;
        }

        public String getProp_type() {
            return prop_type;
        }

        public String getProp_type_name() {
            return prop_type_name;
        }

        public String getQmmf_prop_id() {
            return qmmf_prop_id;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setProp_desc(String prop_desc) {
            this.prop_desc = prop_desc;
        }

        public void setProp_logo(String prop_logo) {
            this.prop_logo = prop_logo;
        }

        public void setProp_type(String prop_type) {
            this.prop_type = prop_type;
        }

        public void setProp_type_name(String prop_type_name) {
            this.prop_type_name = prop_type_name;
        }

        public void setQmmf_prop_id(String qmmf_prop_id) {
            this.qmmf_prop_id = qmmf_prop_id;
        }
    }
}
