/*
 * Holds a department list response: a list of Data rows and a shared CommState status. Each Data
 * row carries organization and user fields as strings. It also implements OptionItem, which lets
 * the rows go straight into an option picker without conversion. Through that interface a row
 * shows organization_name as its right-slide text and reports head_pic as its picture.
 * isShowHeadPic returns false for every row.
 */
package com.velletix.quanminsale.horizontal.organize.model;

import com.velletix.quanminsale.client.order.model.CommState;
import com.velletix.quanminsale.horizontal.union.dialog.OptionItem;

import java.util.List;

public class DepartmentData {
    /**
     * Null when the response has no list. Each element also serves as an OptionItem.
     */
    private List<Data> data;
    private CommState  state;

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

    public static class Data implements OptionItem {
        private String head_pic;
        /**
         * A deletion flag kept as a String. Nothing in this class filters rows by it.
         */
        private String is_del;
        private String organization_name;
        /**
         * Holds the id of another organization, kept alongside qmmf_organization_id. Any tree
         * built from the list has to be assembled by the caller.
         */
        private String parent_qmmf_organization_id;
        private String qmmf_organization_id;
        private String qmmf_user_id;
        private String qmmf_user_mobile;
        private String qmmf_user_name;

        public String getHead_pic() {
            return head_pic;
        }

        public String getIs_del() {
            return is_del;
        }

        public String getOrganization_name() {
            return organization_name;
        }

        public String getParent_qmmf_organization_id() {
            return parent_qmmf_organization_id;
        }

        public String getQmmf_organization_id() {
            return qmmf_organization_id;
        }

        public String getQmmf_user_id() {
            return qmmf_user_id;
        }

        public String getQmmf_user_mobile() {
            return qmmf_user_mobile;
        }

        public String getQmmf_user_name() {
            return qmmf_user_name;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setIs_del(String is_del) {
            this.is_del = is_del;
        }

        public void setOrganization_name(String organization_name) {
            this.organization_name = organization_name;
        }

        public void setParent_qmmf_organization_id(String parent_qmmf_organization_id) {
            this.parent_qmmf_organization_id = parent_qmmf_organization_id;
        }

        public void setQmmf_organization_id(String qmmf_organization_id) {
            this.qmmf_organization_id = qmmf_organization_id;
        }

        public void setQmmf_user_id(String qmmf_user_id) {
            this.qmmf_user_id = qmmf_user_id;
        }

        public void setQmmf_user_mobile(String qmmf_user_mobile) {
            this.qmmf_user_mobile = qmmf_user_mobile;
        }

        public void setQmmf_user_name(String qmmf_user_name) {
            this.qmmf_user_name = qmmf_user_name;
        }

        /**
         * Returns head_pic unchanged, which may be null or empty.
         */
        @Override
        public String getShowHeadPic() {
            return head_pic;
        }

        @Override
        public boolean isShowHeadPic() {
            // Returns false whatever head_pic holds, so the picture above is reported but flagged
            // as not to be shown.
            return false;
        }

        /**
         * The text an option picker shows for this row comes from organization_name, not from the
         * user name.
         */
        @Override
        public String getShowRightSlideTxt() {
            return organization_name;
        }
    }
}
