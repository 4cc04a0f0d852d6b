/*
 * Holds house detail data as plain mutable beans: the top level pairs a Data payload with a
 * CommState. Data in turn joins an alliance agreement record of type UnionHandleHouse.Data with a
 * Detail record for the koji project. Detail carries location, commission, timing and status text,
 * plus a list of ProjectResource entries and a list of CommImgUrl images. No type here validates,
 * converts or derives anything: values are set and read through plain accessors, and any field not
 * set stays null.
 */
package com.velletix.quanminsale.horizontal.union.model;

import com.velletix.quanminsale.client.order.model.CommImgUrl;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class UnionHouseDetail {
    /**
     * Payload; null until setData is called, so readers must check it before walking into Data or
     * Detail.
     */
    private Data data;
    /**
     * Status part, kept apart from the payload; both can be set independently, so a non-null state
     * says nothing about whether data is present.
     */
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
     * Static nested class, so it can be created without a UnionHouseDetail instance. It only
     * groups the two records: neither is built from the other, and either may be null on its own.
     */
    public static class Data {
        /**
         * Reuses the Data type nested in UnionHandleHouse rather than a type of its own, so
         * changes to that class change what this field holds.
         */
        private UnionHandleHouse.Data alliance_project_agreement_data;
        /**
         * Typed as the sibling nested class Detail below, not as anything from UnionHandleHouse.
         */
        private Detail koji_project_data;

        public UnionHandleHouse.Data getAlliance_project_agreement_data() {
            return alliance_project_agreement_data;
        }

        public Detail getKoji_project_data() {
            return koji_project_data;
        }

        public void setAlliance_project_agreement_data(UnionHandleHouse.Data alliance_project_agreement_data) {
            this.alliance_project_agreement_data = alliance_project_agreement_data;
        }

        public void setKoji_project_data(Detail koji_project_data) {
            this.koji_project_data = koji_project_data;
        }

    }

    /**
     * Flat record of one project. Every scalar field is a String, including coordinates,
     * commission, times and status, so no parsing happens here. A value such as "30.5" for lat
     * stays text. Converting it to a number or date, and handling null or malformed text, is left
     * to whoever reads it.
     */
    public static class  Detail {
        private String address;
        private String city;
        private String city_code;
        private String commission;
        private String commission_explain;
        /**
         * created_at, start_time, end_time and status_updated_at are all raw strings. Ordering or
         * comparing them needs parsing by the caller, because string order matches time order only
         * when every value shares one fixed-width format.
         */
        private String created_at;
        private String district;
        private String district_code;
        private String end_time;
        private String id;
        /**
         * lat and lng are two independent strings; code that combines them must parse both and
         * handle either one being null on its own.
         */
        private String lat;
        private String lng;
        private String note;
        private String preferential_policy;
        private String price_scope;
        /**
         * Held as one String; any list structure inside it is not split into elements here and
         * must be handled by the reader.
         */
        private String project_commission_arr;
        private String project_intro;
        /**
         * The setter stores the caller's list and the getter hands back that same reference. Edits
         * made through either side therefore show up in this object, and null is kept distinct
         * from an empty list.
         */
        private List<ProjectResource> project_resource;
        private String project_type;
        private String province;
        private String province_code;
        /**
         * Kept as one String next to project_resource; nothing in this class links the two or
         * keeps them consistent.
         */
        private String qmmf_project_resource_ids;
        private String qmmf_user_id;
        private String qmmf_user_mobile;
        private String sale_company;
        private String sale_level;
        /**
         * Image entries of type CommImgUrl, stored and returned by reference like
         * project_resource. The field is null when not set, which callers must tell apart from an
         * empty list.
         */
        private List<CommImgUrl> shuffling_figure;
        private String start_time;
        private String status;
        private String status_updated_at;

        public String getAddress() {
            return address;
        }

        public String getCity() {
            return city;
        }

        public String getCity_code() {
            return city_code;
        }

        public String getCommission() {
            return commission;
        }

        public String getCommission_explain() {
            return commission_explain;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDistrict() {
            return district;
        }

        public String getDistrict_code() {
            return district_code;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getId() {
            return id;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getNote() {
            return note;
        }

        public String getPreferential_policy() {
            return preferential_policy;
        }

        public String getPrice_scope() {
            return price_scope;
        }

        public String getProject_commission_arr() {
            return project_commission_arr;
        }

        public String getProject_intro() {
            return project_intro;
        }

        public List<ProjectResource> getProject_resource() {
            return project_resource;
        }

        public String getProject_type() {
            return project_type;
        }

        public String getProvince() {
            return province;
        }

        public String getProvince_code() {
            return province_code;
        }

        public String getQmmf_project_resource_ids() {
            return qmmf_project_resource_ids;
        }

        public String getQmmf_user_id() {
            return qmmf_user_id;
        }

        public String getQmmf_user_mobile() {
            return qmmf_user_mobile;
        }

        public String getSale_company() {
            return sale_company;
        }

        public String getSale_level() {
            return sale_level;
        }

        public List<CommImgUrl> getShuffling_figure() {
            return shuffling_figure;
        }

        public String getStart_time() {
            return start_time;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_updated_at() {
            return status_updated_at;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public void setCommission_explain(String commission_explain) {
            this.commission_explain = commission_explain;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public void setDistrict_code(String district_code) {
            this.district_code = district_code;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setPreferential_policy(String preferential_policy) {
            this.preferential_policy = preferential_policy;
        }

        public void setPrice_scope(String price_scope) {
            this.price_scope = price_scope;
        }

        public void setProject_commission_arr(String project_commission_arr) {
            this.project_commission_arr = project_commission_arr;
        }

        public void setProject_intro(String project_intro) {
            this.project_intro = project_intro;
        }

        public void setProject_resource(List<ProjectResource> project_resource) {
            this.project_resource = project_resource;
        }

        public void setProject_type(String project_type) {
            this.project_type = project_type;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setProvince_code(String province_code) {
            this.province_code = province_code;
        }

        public void setQmmf_project_resource_ids(String qmmf_project_resource_ids) {
            this.qmmf_project_resource_ids = qmmf_project_resource_ids;
        }

        public void setQmmf_user_id(String qmmf_user_id) {
            this.qmmf_user_id = qmmf_user_id;
        }

        public void setQmmf_user_mobile(String qmmf_user_mobile) {
            this.qmmf_user_mobile = qmmf_user_mobile;
        }

        public void setSale_company(String sale_company) {
            this.sale_company = sale_company;
        }

        public void setSale_level(String sale_level) {
            this.sale_level = sale_level;
        }

        public void setShuffling_figure(List<CommImgUrl> shuffling_figure) {
            this.shuffling_figure = shuffling_figure;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatus_updated_at(String status_updated_at) {
            this.status_updated_at = status_updated_at;
        }

        /**
         * Static nested inside Detail, so it is referred to as Detail.ProjectResource. Each entry
         * has its own id and a project_id string; nothing here checks that project_id matches the
         * enclosing Detail's id.
         */
        public static class ProjectResource {
            private String created_at;
            private String file_name;
            private String id;
            private String path;
            private String project_id;

            public String getCreated_at() {
                return created_at;
            }

            public String getFile_name() {
                return file_name;
            }

            public String getId() {
                return id;
            }

            public String getPath() {
                return path;
            }

            public String getProject_id() {
                return project_id;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setFile_name(String file_name) {
                this.file_name = file_name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public void setProject_id(String project_id) {
                this.project_id = project_id;
            }
        }
    }
}
