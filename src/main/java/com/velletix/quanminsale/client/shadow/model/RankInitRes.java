/*
 * Holds a ranking-init result as a mutable data graph. The top-level object pairs a CommState with
 * a RankInitBean, and that bean carries one DisplayRankBean and one SquadronDataBean. Every class
 * here only stores values through plain getters and setters, with no validation, defaults or
 * derived values, so each field stays null until its setter runs. The nested classes are static,
 * so each can be created and filled on its own before it is attached to its parent through the
 * setter.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class RankInitRes {

    /**
     * Payload part of the result, null until setData is called, so a caller reading getData must
     * handle a missing payload.
     */
    private RankInitBean data;
    /**
     * Status part of the result, stored apart from the payload, so the two can be set in either
     * order and either can be absent.
     */
    private CommState state;

    public RankInitBean getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(RankInitBean data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }


    /**
     * Static nested holder for the two sub-objects. Either one may be null on its own, because the
     * setters accept any value and nothing checks them.
     */
    public static class RankInitBean {

        /**
         * The field names keep the underscore style of their accessors (getDisplay_rank,
         * getSquadron_data), so the field name and the accessor suffix match exactly.
         */
        private DisplayRankBean display_rank;
        private SquadronDataBean squadron_data;


        public DisplayRankBean getDisplay_rank() {
            return display_rank;
        }

        public SquadronDataBean getSquadron_data() {
            return squadron_data;
        }

        public void setDisplay_rank(DisplayRankBean display_rank) {
            this.display_rank = display_rank;
        }

        public void setSquadron_data(SquadronDataBean squadron_data) {
            this.squadron_data = squadron_data;
        }


        /**
         * Four strings kept verbatim. Nothing here parses, trims or checks them, so reading their
         * content is left to callers.
         */
        public static class DisplayRankBean {

            private String baobei;
            private String daikan;
            private String rengou;
            private String zonghe;


            public String getBaobei() {
                return baobei;
            }

            public String getDaikan() {
                return daikan;
            }

            public String getRengou() {
                return rengou;
            }

            public String getZonghe() {
                return zonghe;
            }

            public void setBaobei(String baobei) {
                this.baobei = baobei;
            }

            public void setDaikan(String daikan) {
                this.daikan = daikan;
            }

            public void setRengou(String rengou) {
                this.rengou = rengou;
            }

            public void setZonghe(String zonghe) {
                this.zonghe = zonghe;
            }

        }


        /**
         * Squadron record that gives location both as names (province, city, area) and as codes
         * (province_code, city_code). The two forms are stored independently and never
         * cross-checked, so they can disagree.
         */
        public static class SquadronDataBean {

            private String area;
            private String city;
            private String city_code;
            /**
             * The timestamps and the id are plain strings, not parsed dates or numbers, so any
             * comparison of them done here would be textual only.
             */
            private String created_at;
            private String id;
            private String name;
            private String province;
            private String province_code;
            private String updated_at;


            public String getArea() {
                return area;
            }

            public String getCity() {
                return city;
            }

            public String getCity_code() {
                return city_code;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getProvince() {
                return province;
            }

            public String getProvince_code() {
                return province_code;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setCity_code(String city_code) {
                this.city_code = city_code;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setProvince_code(String province_code) {
                this.province_code = province_code;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

        }

    }
}
