/*
 * Describes one region entry that can be shown in a ListItemAdapter list: the adapter reads its
 * text through getLabel and matches entries through isEquals. All other members are plain
 * accessors that store and return values unchanged.
 */
package com.velletix.quanminsale.client.order.model;

import com.velletix.quanminsale.horizontal.main.adatper.ListItemAdapter;

public class CityArea implements ListItemAdapter.LabelItem<CityArea> {
    /**
     * areacode, pinyin and zipcode are typed Object, so they can hold any value type and callers
     * must check or cast before use.
     */
    private Object areacode;
    private String id;
    private String lat;
    private String level;
    private String lng;
    private String parent_id;
    private Object pinyin;
    private String position;
    private String region_id;
    private String region_name;
    private String shortname;
    private String sort;
    private Object zipcode;

    public Object getAreacode() {
        return this.areacode;
    }

    public String getId() {
        return this.id;
    }

    @Override
    public String getLabel() {
        // The label is region_name alone, so a null region_name yields a null label.
        return getRegion_name();
    }

    public String getLat() {
        return this.lat;
    }

    public String getLevel() {
        return this.level;
    }

    public String getLng() {
        return this.lng;
    }

    public String getParent_id() {
        return this.parent_id;
    }

    public Object getPinyin() {
        return this.pinyin;
    }

    public String getPosition() {
        return this.position;
    }

    public String getRegion_id() {
        return this.region_id;
    }

    public String getRegion_name() {
        return this.region_name;
    }

    public String getShortname() {
        return this.shortname;
    }

    public String getSort() {
        return this.sort;
    }

    public Object getZipcode() {
        return this.zipcode;
    }

    @Override
    public boolean isEquals(CityArea lhs, CityArea rhs) {
        if (lhs == null || rhs == null) {
            return false;
        }
        // Returns false when either argument is null; otherwise lhs must have a non-null id, while
        // a null id on rhs just gives false.
        return lhs.getId().equals(rhs.getId());
    }

    public void setAreacode(Object areacode) {
        this.areacode = areacode;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setPinyin(Object pinyin) {
        this.pinyin = pinyin;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setZipcode(Object zipcode) {
        this.zipcode = zipcode;
    }
}
