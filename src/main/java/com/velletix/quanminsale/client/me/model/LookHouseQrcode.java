/*
 * Holds a house response as a state object and a DataBeanX payload, and the payload carries one
 * HouseInfoBean, three strings and a list of DataBean rows. Data moves only through setters that
 * store references and getters that return those same references, with nothing computed, checked
 * or copied. Every object field starts null until its setter runs, so a reader has to check each
 * level, data and then house_info or the list, before going deeper. All four nested classes are
 * static, so each can be created on its own without an enclosing instance.
 */
package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

/**
 * Top-level holder whose two fields are its only state, exposed through plain accessor pairs; with
 * only the implicit no-argument constructor, an instance starts empty and is filled by setters.
 */
public class LookHouseQrcode {

    /**
     * Payload object, null until setData runs; getData then hands back that same instance, so
     * edits made through the returned object change this holder too.
     */
    private DataBeanX data;
    /**
     * Status part typed as CommState from the order model package, the same status type most other
     * holders here use; null until setState runs.
     */
    private CommState state;

    public DataBeanX getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Static nested payload, so it can be created without a LookHouseQrcode instance; it pairs one
     * house_info object with a list of DataBean rows and three plain strings.
     */
    public static class DataBeanX {

        /**
         * A single HouseInfoBean, not a list; null if never set.
         */
        private HouseInfoBean house_info;
        /**
         * Separate from HouseInfoBean.type: the two share a name but are different fields, and
         * nothing here keeps them in step.
         */
        private String type;
        private String msg;
        /**
         * DataBean declares its own qmmf_rent_house_order_id; no code links this value to the one
         * in each row, so changing one does not change the other.
         */
        private String qmmf_rent_house_order_id;
        /**
         * Second level named data: LookHouseQrcode.getData returns this DataBeanX and this getData
         * returns the list, so reaching a row takes getData().getData().get(i), which throws
         * NullPointerException if either level is null.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Stores the given list reference as it is, with no copy and no null check, so a later
         * change to the caller's list shows up here.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public HouseInfoBean getHouse_info() {
            return house_info;
        }

        public void setHouse_info(HouseInfoBean house_info) {
            this.house_info = house_info;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getQmmf_rent_house_order_id() {
            return qmmf_rent_house_order_id;
        }

        public void setQmmf_rent_house_order_id(String qmmf_rent_house_order_id) {
            this.qmmf_rent_house_order_id = qmmf_rent_house_order_id;
        }

        /**
         * One row of the list; every field is a String and the class has only getters and setters,
         * so any numeric or time value has to be parsed by whoever reads it.
         */
        public static class DataBean {

            private String qmmf_rent_house_info_id;
            private String qmmf_rent_house_order_id;
            private String rent_name;
            private String rent_mobile;
            /**
             * The end and start values are separate strings, with no check that either is set or
             * that one comes before the other.
             */
            private String reserve_end_time;
            private String reserve_start_time;

            public String getQmmf_rent_house_info_id() {
                return qmmf_rent_house_info_id;
            }

            public void setQmmf_rent_house_info_id(String qmmf_rent_house_info_id) {
                this.qmmf_rent_house_info_id = qmmf_rent_house_info_id;
            }

            public String getQmmf_rent_house_order_id() {
                return qmmf_rent_house_order_id;
            }

            public void setQmmf_rent_house_order_id(String qmmf_rent_house_order_id) {
                this.qmmf_rent_house_order_id = qmmf_rent_house_order_id;
            }

            public String getRent_name() {
                return rent_name;
            }

            public void setRent_name(String rent_name) {
                this.rent_name = rent_name;
            }

            public String getRent_mobile() {
                return rent_mobile;
            }

            public void setRent_mobile(String rent_mobile) {
                this.rent_mobile = rent_mobile;
            }

            public String getReserve_end_time() {
                return reserve_end_time;
            }

            /**
             * Setters in this class take any string, including null, with no format check.
             */
            public void setReserve_end_time(String reserve_end_time) {
                this.reserve_end_time = reserve_end_time;
            }

            public String getReserve_start_time() {
                return reserve_start_time;
            }

            public void setReserve_start_time(String reserve_start_time) {
                this.reserve_start_time = reserve_start_time;
            }
        }

        /**
         * Static nested house record holding thirty String fields and one list of strings; like
         * the rest of the file, it only stores and returns values.
         */
        public static class HouseInfoBean {

            private String house_id;
            private String name;
            private String estate_id;
            private String title;
            private String intro;
            /**
             * The jianfang start and end values are two independent strings; nothing orders them
             * or checks their format.
             */
            private String jianfang_start_time;
            private String jianfang_end_time;
            /**
             * lat and lng are stored as text, so numeric use needs parsing:
             * Double.parseDouble("12.5") gives 12.5, while null throws NullPointerException and
             * non-numeric text throws NumberFormatException.
             */
            private String lat;
            private String lng;
            private String address;
            /**
             * month_money and money_type are separate strings; nothing here combines them or
             * checks that either holds a number.
             */
            private String month_money;
            private String orientation;
            private String house_situation;
            private String decoration;
            private String type;
            private String decade;
            private String building_room;
            /**
             * floor and area, like the other measures in this class, come in as strings and are
             * returned exactly as stored.
             */
            private String floor;
            private String area;
            private String money_type;
            private String rent_status;
            private String created_at;
            private String rent_user_end_time;
            private String house_configure;
            private String house_dool;
            private String note;
            /**
             * The four share_ fields are independent strings, so setting one leaves the others as
             * they were, null included.
             */
            private String share_title;
            private String share_desc;
            private String share_img;
            private String share_link;
            /**
             * The only field in the class that is not a String; null until setImages runs, and no
             * copy is made on either side.
             */
            private List<String> images;

            public String getHouse_id() {
                return house_id;
            }

            public void setHouse_id(String house_id) {
                this.house_id = house_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getEstate_id() {
                return estate_id;
            }

            public void setEstate_id(String estate_id) {
                this.estate_id = estate_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getJianfang_start_time() {
                return jianfang_start_time;
            }

            public void setJianfang_start_time(String jianfang_start_time) {
                this.jianfang_start_time = jianfang_start_time;
            }

            public String getJianfang_end_time() {
                return jianfang_end_time;
            }

            public void setJianfang_end_time(String jianfang_end_time) {
                this.jianfang_end_time = jianfang_end_time;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getMonth_money() {
                return month_money;
            }

            public void setMonth_money(String month_money) {
                this.month_money = month_money;
            }

            public String getOrientation() {
                return orientation;
            }

            public void setOrientation(String orientation) {
                this.orientation = orientation;
            }

            public String getHouse_situation() {
                return house_situation;
            }

            public void setHouse_situation(String house_situation) {
                this.house_situation = house_situation;
            }

            public String getDecoration() {
                return decoration;
            }

            public void setDecoration(String decoration) {
                this.decoration = decoration;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getDecade() {
                return decade;
            }

            public void setDecade(String decade) {
                this.decade = decade;
            }

            public String getBuilding_room() {
                return building_room;
            }

            public void setBuilding_room(String building_room) {
                this.building_room = building_room;
            }

            public String getFloor() {
                return floor;
            }

            public void setFloor(String floor) {
                this.floor = floor;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getMoney_type() {
                return money_type;
            }

            public void setMoney_type(String money_type) {
                this.money_type = money_type;
            }

            public String getRent_status() {
                return rent_status;
            }

            public void setRent_status(String rent_status) {
                this.rent_status = rent_status;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getRent_user_end_time() {
                return rent_user_end_time;
            }

            public void setRent_user_end_time(String rent_user_end_time) {
                this.rent_user_end_time = rent_user_end_time;
            }

            public String getHouse_configure() {
                return house_configure;
            }

            public void setHouse_configure(String house_configure) {
                this.house_configure = house_configure;
            }

            public String getHouse_dool() {
                return house_dool;
            }

            public void setHouse_dool(String house_dool) {
                this.house_dool = house_dool;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getShare_title() {
                return share_title;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
            }

            public String getShare_desc() {
                return share_desc;
            }

            public void setShare_desc(String share_desc) {
                this.share_desc = share_desc;
            }

            public String getShare_img() {
                return share_img;
            }

            public void setShare_img(String share_img) {
                this.share_img = share_img;
            }

            public String getShare_link() {
                return share_link;
            }

            public void setShare_link(String share_link) {
                this.share_link = share_link;
            }

            /**
             * Returns the stored list itself, so adding or removing entries through it changes
             * this object.
             */
            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }
        }
    }

    /**
     * Static holder of an int code and a message; code is 0 and msg is null when the object is
     * built by the implicit constructor and never set.
     */
    public static class StateBean {

        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        /**
         * Accepts any int, with no range check.
         */
        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
