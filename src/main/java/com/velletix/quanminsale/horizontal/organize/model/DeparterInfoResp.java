/*
 * Wraps the detail record of a single member inside a CommonData response. The DeparterInfo fields
 * cover identity, contact and organization, a head flag and the head user id. Positions reuse
 * PostListResp.Post from the order package rather than a type of their own. There is no logic
 * beyond getters and setters, and any field may be null.
 */
package com.velletix.quanminsale.horizontal.organize.model;

import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.horizontal.order.model.PostListResp;

import java.util.List;

public class DeparterInfoResp extends CommonData {


    /**
     * The payload of the response. It is null if the response carried no data object, so callers
     * must check it before use.
     */
    private DeparterInfo data;

    public DeparterInfo getData() {
        return data;
    }

    public void setData(DeparterInfo data) {
        this.data = data;
    }

    /**
     * One member's details. Its flags and ids are all Strings, so comparisons must be string
     * comparisons.
     */
    public static class DeparterInfo {

        private String id;
        private String name;
        private String head_pic;
        private String mobile;
        private String organization_id;
        private String organization_name;
        /**
         * Kept as a String, so testing it means comparing it against a string value rather than
         * reading a boolean.
         */
        private String is_head;
        private String head_user_id;
        /**
         * Reuses the post type from the order package. Any change to PostListResp.Post changes the
         * shape of this list too.
         */
        private List<PostListResp.Post> positions;

        public String getHead_pic() {
            return head_pic;
        }

        public String getHead_user_id() {
            return head_user_id;
        }

        public String getId() {
            return id;
        }

        public String getIs_head() {
            return is_head;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getOrganization_id() {
            return organization_id;
        }

        public String getOrganization_name() {
            return organization_name;
        }

        public List<PostListResp.Post> getPositions() {
            return positions;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setHead_user_id(String head_user_id) {
            this.head_user_id = head_user_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_head(String is_head) {
            this.is_head = is_head;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrganization_id(String organization_id) {
            this.organization_id = organization_id;
        }

        public void setOrganization_name(String organization_name) {
            this.organization_name = organization_name;
        }

        public void setPositions(List<PostListResp.Post> positions) {
            this.positions = positions;
        }
    }
}
