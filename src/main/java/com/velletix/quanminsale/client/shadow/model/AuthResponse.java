/*
 * Holds an authorization reply: a CommState paired with an Auth payload whose string flags and
 * permission list are turned into booleans and a millisecond count by its helper methods. Flags
 * are kept as raw strings, and the boolean getters compare them against fixed codes, so any other
 * value, including null, reads as false. All four permission checks go through
 * qmmf_permission_info and return false while that list is null.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.List;

public class AuthResponse implements Serializable{

    private Auth data;
    private CommState state;

    public AuthResponse(CommState state, Auth data) {
        this.state = state;
        this.data = data;
    }

    public Auth getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(Auth data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Inner, non-static class, so creating one with new from outside needs an AuthResponse
     * instance. Its only constructor takes the two invite flags and leaves every other field null
     * until its setter runs.
     */
    public class Auth implements Serializable{

        private String is_invite_squadron;//能不能从分站邀请中队
        private String is_invite_koji;//能不能从分站邀请匠人

        /**
         * Raw seconds as text; getMap_second converts it to milliseconds.
         */
        private String map_second;
        /**
         * Read as true by is_skyeye only when it equals "1".
         */
        private String is_skyeye;
        private String authority_name;
        private String is_have_my_team;
        private String is_have_alliance_admin;
        private String is_kaoqin;
        private String is_new_house;//是否新房源
        private String is_rent_house;//是否租赁房源
        private String is_save_house;//是否保客房源

        public Auth(String is_invite_squadron, String is_invite_koji) {
            this.is_invite_squadron = is_invite_squadron;
            this.is_invite_koji = is_invite_koji;
        }

        /**
         * 是否有权限，兼容全权限
         * @param permission 单个权限
         * @return 有权限时为 true
         */

        public boolean checkPermission(Permission permission) {
            // A missing list means no permission at all, even for the global one.
            if(null == qmmf_permission_info) {
                return false;
            }

            // Holding the global permission grants everything: with a list of only
            // Permission.Global.value(), this returns true for any argument, whereas hasPermission
            // would return false unless the argument is Global.
            if(qmmf_permission_info.contains(Permission.Global.value())) {
                return true;
            }

            return qmmf_permission_info.contains(permission.value());
        }

        /**
         * 是否有某个权限
         */
        public boolean checkPermission(String permissionName) {
            // Matches the name exactly, with no global fallback, so a user holding only the global
            // permission gets false here unless permissionName is that value itself.
            if(null == qmmf_permission_info) {
                return false;
            }
            return qmmf_permission_info.contains(permissionName);
        }

        public String getAuthority_name() {
            return authority_name;
        }

        public String getIs_have_alliance_admin() {
            return is_have_alliance_admin;
        }

        public String getIs_have_my_team() {
            return is_have_my_team;
        }

        public String getIs_invite_koji() {
            return is_invite_koji;
        }

        public String getIs_invite_squadron() {
            return is_invite_squadron;
        }

        public String getIs_kaoqin() {
            return is_kaoqin;
        }

        /**
         * True only for the string "2"; "1", "0", null or anything else gives false. The two
         * getters below follow the same rule.
         */
        public boolean getIs_new_house() {
            return "2".equals(is_new_house);
        }

        public boolean getIs_rent_house() {
            return "2".equals(is_rent_house);
        }

        public boolean getIs_save_house() {
            return "2".equals(is_save_house);
        }

        public String getIs_skyeye() {
            return is_skyeye;
        }

        /**
         * Returns milliseconds: "30" parses to 30 and yields 30000, and "-5" yields -5000. A null
         * or non-numeric map_second gives -1 instead of throwing, since parseInt throws
         * NumberFormatException for both. A parsed value above 2147483 overflows int in the
         * multiplication.
         */
        public int getMap_second() {
            int seconds;
            try {
                seconds = Integer.parseInt(map_second);
            } catch (NumberFormatException e) {
                return -1;
            }

            return seconds * 1000;
        }

        /**
         * Raw permission codes. The check methods test membership with List.contains, so matching
         * is exact and case-sensitive, and the getter hands out this same list object.
         */
        private List<String> qmmf_permission_info;//权限数组

        public List<String> getQmmf_permission_info() {
            return qmmf_permission_info;
        }

        /**
         * 是否有权限，不兼容全权限
         */

        public boolean hasPermission(Permission permission) {
            // Unlike checkPermission(Permission), the global permission grants nothing here; only
            // the exact value counts.
            if(null == qmmf_permission_info) {
                return false;
            }
            return qmmf_permission_info.contains(permission.value());
        }

        /**
         * 是否能从分站邀请匠人
         */
        public boolean isInviteKoji() {
            // Only "1" means yes, unlike the house flags, which use "2".
            return "1".equals(is_invite_koji);
        }

        /**
         * 是否能从分站邀请中队
         */
        public boolean isInviteSquadron() {
            return "1".equals(is_invite_squadron);
        }

        /**
         * Same "1" rule as the invite checks; null or any other text gives false.
         */
        public boolean is_skyeye() {
            return "1".equals(is_skyeye);
        }

        public void setAuthority_name(String authority_name) {
            this.authority_name = authority_name;
        }

        public void setIs_have_alliance_admin(String is_have_alliance_admin) {
            this.is_have_alliance_admin = is_have_alliance_admin;
        }

        public void setIs_have_my_team(String is_have_my_team) {
            this.is_have_my_team = is_have_my_team;
        }

        public void setIs_invite_koji(String is_invite_koji) {
            this.is_invite_koji = is_invite_koji;
        }

        public void setIs_invite_squadron(String is_invite_squadron) {
            this.is_invite_squadron = is_invite_squadron;
        }

        public void setIs_kaoqin(String is_kaoqin) {
            this.is_kaoqin = is_kaoqin;
        }

        public void setIs_new_house(String is_new_house) {
            this.is_new_house = is_new_house;
        }

        public void setIs_rent_house(String is_rent_house) {
            this.is_rent_house = is_rent_house;
        }

        public void setIs_save_house(String is_save_house) {
            this.is_save_house = is_save_house;
        }

        public void setIs_skyeye(String is_skyeye) {
            this.is_skyeye = is_skyeye;
        }

        public void setMap_second(String map_second) {
            this.map_second = map_second;
        }

        public void setQmmf_permission_info(List<String> qmmf_permission_info) {
            this.qmmf_permission_info = qmmf_permission_info;
        }

        @Override
        public String toString() {
            // Prints the raw string values, not the boolean readings of the getters; the three
            // house flags are not included.
            return "Auth{" +
                "is_invite_squadron='" + is_invite_squadron + '\'' +
                ", is_invite_koji='" + is_invite_koji + '\'' +
                ", map_second='" + map_second + '\'' +
                ", is_skyeye='" + is_skyeye + '\'' +
                ", authority_name='" + authority_name + '\'' +
                ", is_have_my_team='" + is_have_my_team + '\'' +
                ", is_have_alliance_admin='" + is_have_alliance_admin + '\'' +
                ", is_kaoqin='" + is_kaoqin + '\'' +
                ", qmmf_permission_info=" + qmmf_permission_info +
                '}';
        }
    }
}
