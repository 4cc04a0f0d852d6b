/*
 * Wraps an alliance settings response: a CommState status and a Data payload of images,
 * descriptions, a name, flag strings and a permission list. The flags are kept as raw strings;
 * is_app_permission is the only one read inside this class. checkPermissions uses it as a switch
 * over the permissions list: "0" turns every check off, and otherwise a check passes when the list
 * holds the given name.
 */
package com.velletix.quanminsale.horizontal.union.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class UnionData {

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
     * Non-static inner class, so building one directly needs an enclosing instance, as in
     * outer.new Data().
     */
    public
    class Data {

        private String background_img;
        /**
         * Kept beside background_img; the two fields are stored and returned independently.
         */
        private String background_img_url;
        private String distribution_desc;
        private String email_sender;
        /**
         * Read by checkPermissions: exactly "0" makes every check fail; null or any other value
         * leaves the list in charge.
         */
        private String is_app_permission;
        private String is_sale_other;
        private String name;
        private String start_up_img;
        /**
         * Kept beside start_up_img; the two fields are stored independently.
         */
        private String start_up_img_url;
        private String is_save_house;
        private String is_new_house;
        private String msg_title;
        private String is_captain_look_other_koji;
        private String is_koji_look_other;
        private String is_look_commission;
        /**
         * Like the other is_ flags here, it is stored as text and not interpreted by this class.
         */
        private String is_rent_house;

        /**
         * May be null, which checkPermissions treats as granting nothing.
         */
        private List<String> permissions; //permissions Array


        /**
         * 检查是否由字符串提示的权限
         */
        public boolean checkPermissions(String permission) {
            // Example: with permissions ["a"], is_app_permission "0" gives false for "a", while
            // "1" or null gives true, since "0".equals(null) is false.
            if (permissions == null || "0".equals(is_app_permission)) return false;
            // contains compares with equals, so the name must match an entry exactly, case
            // included.
            return permissions.contains(permission);
        }

        public String getBackground_img() {
            return background_img;
        }

        public String getBackground_img_url() {
            return background_img_url;
        }

        public String getDistribution_desc() {
            return distribution_desc;
        }

        public String getEmail_sender() {
            return email_sender;
        }

        public String getIs_app_permission() {
            return is_app_permission;
        }

        public String getIs_captain_look_other_koji() {
            return is_captain_look_other_koji;
        }

        public String getIs_custom_start_up() {
            return is_custom_start_up;
        }

        public String getIs_koji_look_other() {
            return is_koji_look_other;
        }

        public String getIs_look_commission() {
            return is_look_commission;
        }

        public String getIs_new_house() {
            return is_new_house;
        }

        public String getIs_rent_house() {
            return is_rent_house;
        }

        public String getIs_sale_other() {
            return is_sale_other;
        }

        public String getIs_save_house() {
            return is_save_house;
        }

        public String getMsg_title() {
            return msg_title;
        }

        /**
         * Declared after the getters, but it is still an instance field, and getIs_custom_start_up
         * above returns it.
         */
        private String is_custom_start_up;//自定义启动页

        public String getName() {
            return name;
        }

        public List<String> getPermissions() {
            return permissions;
        }

        public String getStart_up_img() {
            return start_up_img;
        }

        public String getStart_up_img_url() {
            return start_up_img_url;
        }

        public void setBackground_img(String background_img) {
            this.background_img = background_img;
        }

        public void setBackground_img_url(String background_img_url) {
            this.background_img_url = background_img_url;
        }

        public void setDistribution_desc(String distribution_desc) {
            this.distribution_desc = distribution_desc;
        }

        public void setEmail_sender(String email_sender) {
            this.email_sender = email_sender;
        }

        public void setIs_app_permission(String is_app_permission) {
            this.is_app_permission = is_app_permission;
        }

        public void setIs_captain_look_other_koji(String is_captain_look_other_koji) {
            this.is_captain_look_other_koji = is_captain_look_other_koji;
        }

        public void setIs_custom_start_up(String is_custom_start_up) {
            this.is_custom_start_up = is_custom_start_up;
        }

        public void setIs_koji_look_other(String is_koji_look_other) {
            this.is_koji_look_other = is_koji_look_other;
        }

        public void setIs_look_commission(String is_look_commission) {
            this.is_look_commission = is_look_commission;
        }

        public void setIs_new_house(String is_new_house) {
            this.is_new_house = is_new_house;
        }

        public void setIs_rent_house(String is_rent_house) {
            this.is_rent_house = is_rent_house;
        }

        public void setIs_sale_other(String is_sale_other) {
            this.is_sale_other = is_sale_other;
        }

        public void setIs_save_house(String is_save_house) {
            this.is_save_house = is_save_house;
        }

        public void setMsg_title(String msg_title) {
            this.msg_title = msg_title;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPermissions(List<String> permissions) {
            this.permissions = permissions;
        }

        public void setStart_up_img(String start_up_img) {
            this.start_up_img = start_up_img;
        }

        public void setStart_up_img_url(String start_up_img_url) {
            this.start_up_img_url = start_up_img_url;
        }
    }
}
