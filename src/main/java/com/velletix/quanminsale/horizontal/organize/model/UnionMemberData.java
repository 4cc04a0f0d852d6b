/*
 * Holds a paged list of union members: an outer Data object with its CommState status. Data
 * extends CommPage and adds the member list, so the list and the paging fields arrive together in
 * one object. Data and ItemData implement Serializable, so a page or a single member can be passed
 * through Java serialization, for example in an Intent or a Bundle. The outer wrapper itself is
 * not Serializable.
 */
package com.velletix.quanminsale.horizontal.organize.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.List;

public class UnionMemberData {

    /**
     * The paged payload. It is null if the response had none, and its list can be null as well.
     */
    private Data       data;
    private CommState  state;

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
     * Inherits the paging fields from CommPage. Being Serializable lets this page object be stored
     * or passed on whole.
     */
    public static class Data extends CommPage implements Serializable{
        /**
         * The members of this page. It is replaced on each set, so combining pages is left to
         * whoever reads it.
         */
        private List<ItemData> data;

        public List<ItemData> getData() {
            return data;
        }

        public void setData(List<ItemData> data) {
            this.data = data;
        }

        /**
         * One member row. Being Serializable means the row can be handed to another screen on its
         * own, without the rest of the page.
         */
        public static class ItemData implements Serializable{
            private String head_pic;
            private String id;
            /**
             * is_head and is_master are String flags, so checks must compare strings rather than
             * read booleans.
             */
            private String is_head;
            private String is_master;
            private String mobile;
            private String name;
            private String organization_id;
            private String organization_name;
            /**
             * The member type is kept as the raw String from the response, so any mapping of its
             * values happens outside this class.
             */
            private String type;

            public String getHead_pic() {
                return head_pic;
            }

            public String getId() {
                return id;
            }

            public String getIs_head() {
                return is_head;
            }

            public String getIs_master() {
                return is_master;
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

            public String getType() {
                return type;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIs_head(String is_head) {
                this.is_head = is_head;
            }

            public void setIs_master(String is_master) {
                this.is_master = is_master;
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

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
