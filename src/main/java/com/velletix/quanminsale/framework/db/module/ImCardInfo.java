/*
 * Message model extending ImBase whose payload is one nested Data object. Data holds a card id, an
 * owner uid, the user's province, city, district, street address and coordinates, all as strings.
 */
package com.velletix.quanminsale.framework.db.module;

public class ImCardInfo extends ImBase {
    /**
     * Null until setData is called; callers must check it before reading the card fields.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is an inner, non-static class, so every instance belongs to an enclosing ImCardInfo,
     * and creating one in code needs an outer instance, as in outer.new Data().
     */
    public class Data {
        private String user_city;
        private String user_province;
        private String user_district;
        private String user_address;
        private String card_id;
        private String uid;
        /**
         * Longitude and latitude are kept as text, so callers parse them to numbers themselves,
         * and no range is checked here.
         */
        private String user_lng;
        private String user_lat;

        public String getCard_id() {
            return card_id;
        }

        public String getUid() {
            return uid;
        }

        public String getUser_address() {
            return user_address;
        }

        public String getUser_city() {
            return user_city;
        }

        public String getUser_district() {
            return user_district;
        }

        public String getUser_lat() {
            return user_lat;
        }

        public String getUser_lng() {
            return user_lng;
        }

        public String getUser_province() {
            return user_province;
        }

        public void setCard_id(String card_id) {
            this.card_id = card_id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUser_address(String user_address) {
            this.user_address = user_address;
        }

        public void setUser_city(String user_city) {
            this.user_city = user_city;
        }

        public void setUser_district(String user_district) {
            this.user_district = user_district;
        }

        public void setUser_lat(String user_lat) {
            this.user_lat = user_lat;
        }

        public void setUser_lng(String user_lng) {
            this.user_lng = user_lng;
        }

        public void setUser_province(String user_province) {
            this.user_province = user_province;
        }
    }
}
