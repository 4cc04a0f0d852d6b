/*
 * Wraps a paged list of records together with a CommState object. Each record has ids, names and
 * timestamps. A caller first calls getData() to reach the inner Data, then that Data's getData()
 * to reach the list, then the getters of each AppointKeyItemData; both levels name their member
 * data. The inner Data extends CommPage, so whatever that base class holds sits beside the list.
 * Both nested classes are inner (non-static), so every instance is tied to an enclosing object and
 * is created through one.
 */
package com.velletix.quanminsale.horizontal.order.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class AppointKeyData {

    /**
     * Null until setData is called, so callers check it before walking down to the list.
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
     * Non-static, so creating one needs an AppointKeyData instance, as appointKeyData.new Data();
     * a bare new AppointKeyData.Data() from outside will not compile.
     */
    public class Data extends CommPage {

        /**
         * Null, not empty, when never set. The getter returns this same list object, so changes
         * made through it show up in this Data.
         */
        private List<AppointKeyItemData> data;

        public List<AppointKeyItemData> getData() {
            return data;
        }

        public void setData(List<AppointKeyItemData> data) {
            this.data = data;
        }

        /**
         * Also an inner class, nested two deep. Building one needs a Data, which itself needs an
         * AppointKeyData, as data.new AppointKeyItemData().
         */
        public class AppointKeyItemData {
            /**
             * id : 预约ID
             * estate_id : 楼盘ID
             * house_id : 房源ID
             * yuyue_qmmf_user_name : 预约人昵称
             * yu_arrive_time : 预约时间
             * estate_name : 楼盘名称
             * squadron_name : 预约人圈子名称
             * building_room : 房源名称
             * created_at : 创建日期
             * updated_at : 更新日期
             */

            private String id;
            /**
             * Every field, ids and timestamps alike, is a String stored exactly as given. No
             * number or date parsing happens here, so callers convert the values themselves and
             * compare them with equals rather than ==.
             */
            private String estate_id;
            private String house_id;
            private String yuyue_qmmf_user_name;
            private String yu_arrive_time;
            private String estate_name;
            private String squadron_name;
            private String building_room;
            private String created_at;
            private String updated_at;

            public String getId() {
                return id;
            }

            public String getEstate_id() {
                return estate_id;
            }

            public String getHouse_id() {
                return house_id;
            }

            public String getYuyue_qmmf_user_name() {
                return yuyue_qmmf_user_name;
            }

            public String getYu_arrive_time() {
                return yu_arrive_time;
            }

            public String getEstate_name() {
                return estate_name;
            }

            public String getSquadron_name() {
                return squadron_name;
            }

            public String getBuilding_room() {
                return building_room;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setEstate_id(String estate_id) {
                this.estate_id = estate_id;
            }

            public void setHouse_id(String house_id) {
                this.house_id = house_id;
            }

            public void setYuyue_qmmf_user_name(String yuyue_qmmf_user_name) {
                this.yuyue_qmmf_user_name = yuyue_qmmf_user_name;
            }

            public void setYu_arrive_time(String yu_arrive_time) {
                this.yu_arrive_time = yu_arrive_time;
            }

            public void setEstate_name(String estate_name) {
                this.estate_name = estate_name;
            }

            public void setSquadron_name(String squadron_name) {
                this.squadron_name = squadron_name;
            }

            public void setBuilding_room(String building_room) {
                this.building_room = building_room;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }
        }
    }
}
