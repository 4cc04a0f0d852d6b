/*
 * Holds the fields of one project record as Strings and can be passed between components through
 * Java serialization. Two members add logic on top of plain storage: getProjectName picks between
 * two name fields, and the is_abroad flag has a boolean reader and a boolean writer that map to
 * the text "1" and "0".
 */
package com.velletix.quanminsale.client.order.model;

import android.text.TextUtils;

import java.io.Serializable;

public class CommHouseData implements Serializable {
    /**
     * Fixed at 1; changing it makes instances serialized under the old value fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 1;
    private String across_logo;
    private String alliance_commission;
    private String city;
    private String city_code;
    private String commission_note;
    private String created_at;
    private String developer_name;
    private String district;
    private String district_code;
    /**
     * Kept as text; is_abroad() treats only the exact string "1" as true.
     */
    private String is_abroad;
    private String is_collaborate;
    /**
     * Has no getter of its own and is read only through getProjectName.
     */
    private String name;
    private String poster_type;
    private String project_id;
    private String project_name;
    private String province;
    private String province_code;
    private String show_commission;
    private String with_customer_type;

    public String getAcross_logo() {
        return this.across_logo;
    }

    public String getAlliance_commission() {
        return this.alliance_commission;
    }

    public String getCity() {
        return this.city;
    }

    public String getCity_code() {
        return this.city_code;
    }

    public String getCommission_note() {
        return this.commission_note;
    }

    public String getCreated_at() {
        return this.created_at;
    }

    public String getDeveloper_name() {
        return this.developer_name;
    }

    public String getDistrict() {
        return this.district;
    }

    public String getDistrict_code() {
        return this.district_code;
    }

    public String getIs_abroad() {
        return this.is_abroad;
    }

    public String getIs_collaborate() {
        return this.is_collaborate;
    }

    public String getPoster_type() {
        return this.poster_type;
    }

    /**
     * Prefers name and falls back to project_name when name is null or empty; e.g. name "" and
     * project_name "A" returns "A", while name "B" returns "B" whatever project_name holds.
     */
    public String getProjectName() {
        if (TextUtils.isEmpty(this.name)) {
            return this.project_name;
        }
        return this.name;
    }

    public String getProject_id() {
        return this.project_id;
    }

    public String getProvince() {
        return this.province;
    }

    public String getProvince_code() {
        return this.province_code;
    }

    public String getShow_commission() {
        return this.show_commission;
    }

    public String getWith_customer_type() {
        return this.with_customer_type;
    }

    /**
     * True only for the exact text "1"; null, "0", "true" or " 1" all give false.
     */
    public boolean is_abroad() {
        return "1".equals(this.is_abroad);
    }

    public void setAcross_logo(String across_logo) {
        this.across_logo = across_logo;
    }

    public void setAlliance_commission(String alliance_commission) {
        this.alliance_commission = alliance_commission;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_code(String city_code) {
        this.city_code = city_code;
    }

    public void setCommission_note(String commission_note) {
        this.commission_note = commission_note;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setDeveloper_name(String developer_name) {
        this.developer_name = developer_name;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrict_code(String district_code) {
        this.district_code = district_code;
    }

    /**
     * Stores the text as given, so any value other than "1" will later read as false from
     * is_abroad().
     */
    public void setIs_abroad(String is_abroad) {
        this.is_abroad = is_abroad;
    }

    /**
     * Writes "1" for true and "0" for false, which round-trips through is_abroad().
     */
    public void setIs_abroad(boolean abroad) {
        this.is_abroad = abroad ? "1" : "0";
    }

    public void setIs_collaborate(String is_collaborate) {
        this.is_collaborate = is_collaborate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPoster_type(String poster_type) {
        this.poster_type = poster_type;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvince_code(String province_code) {
        this.province_code = province_code;
    }

    public void setShow_commission(String show_commission) {
        this.show_commission = show_commission;
    }

    public void setWith_customer_type(String with_customer_type) {
        this.with_customer_type = with_customer_type;
    }
}
