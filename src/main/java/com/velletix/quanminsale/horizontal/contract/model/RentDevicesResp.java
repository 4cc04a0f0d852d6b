/*
 * Describes devices grouped under RentHouse entries keyed by live_id, beside a CommState status.
 * The top DataBean holds a status string and a list of RentHouse entries. Each RentHouse holds an
 * id, a name and a list of RentDevice items. Each RentDevice carries its own string fields plus a
 * local isAdded flag, so data is reached top-down through two nested lists.
 */
package com.velletix.quanminsale.horizontal.contract.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class RentDevicesResp {

    private DataBean data;
    private CommState state;

    public DataBean getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public static class DataBean {
        private String status;
        /**
         * Returned by reference with no copy; null until setList runs, so loops over it need a
         * null check.
         */
        private List<RentHouse> list;

        public String getStatus() {
            return status;
        }

        public List<RentHouse> getList() {
            return list;
        }

        public void setList(List<RentHouse> list) {
            this.list = list;
        }

        public void setStatus(String status) {
            this.status = status;
        }


    }

    /**
     * live_id here is stored separately from each RentDevice's own live_id; nothing ties them, so
     * a device in info may carry a different or null live_id.
     */
    public static class RentHouse {

        private String live_id;
        private String live_name;
        private List<RentDevice> info;

        public String getLive_id() {
            return live_id;
        }

        public String getLive_name() {
            return live_name;
        }

        public List<RentDevice> getInfo() {
            return info;
        }

        public void setInfo(List<RentDevice> info) {
            this.info = info;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public void setLive_name(String live_name) {
            this.live_name = live_name;
        }

    }


    public static class RentDevice {

        private String id;
        private String house_id;
        private String live_id;
        /**
         * num is a string, not a number; a caller counting devices must parse it and handle null
         * or non-numeric text.
         */
        private String num;
        private String note;
        private String name;
        private String brand;
        private String created_at;
        /**
         * Primitive boolean, false until setAdded(true). With accessors isAdded() and setAdded,
         * bean-style tools see a property named added, while tools that read fields directly see
         * isAdded, so renaming either side changes which name appears.
         */
        private boolean isAdded;

        public String getId() {
            return id;
        }

        public String getHouse_id() {
            return house_id;
        }

        public String getLive_id() {
            return live_id;
        }

        public String getNum() {
            return num;
        }

        public String getNote() {
            return note;
        }

        public String getName() {
            return name;
        }

        public String getBrand() {
            return brand;
        }

        public String getCreated_at() {
            return created_at;
        }

        public boolean isAdded() {
            return isAdded;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setHouse_id(String house_id) {
            this.house_id = house_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setAdded(boolean added) {
            isAdded = added;
        }
    }


}
