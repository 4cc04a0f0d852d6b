/*
 * Holds share and navigation values as twelve plain String fields with a getter and setter each,
 * doing no parsing, checks or defaults. It does not implement Serializable, so writing an instance
 * through Java serialization throws NotSerializableException.
 */
package com.velletix.quanminsale.client.main.model;

public class WebShareData {
    private String share_desc;
    private String share_title;
    private String share_link;
    private String share_url;
    private String qr_code;
    /**
     * show_bottom_bar is kept as text, not a boolean. Callers decide which strings count as on and
     * must handle null.
     */
    private String show_bottom_bar;
    private String action;
    /**
     * url sits beside share_url and share_link as three independent fields, and setting one never
     * fills the others.
     */
    private String url;
    private String share_img;
    /**
     * project_id, ad_id and squadron_id are ids kept as strings, so leading zeros or non-numeric
     * values pass through unchanged. Comparing them needs equals, not ==.
     */
    private String project_id;
    private String ad_id;
    private String squadron_id;

    public String getAction() {
        return action;
    }

    public String getAd_id() {
        return ad_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public String getQr_code() {
        return qr_code;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public String getShare_img() {
        return share_img;
    }

    public String getShare_link() {
        return share_link;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShow_bottom_bar() {
        return show_bottom_bar;
    }

    public String getSquadron_id() {
        return squadron_id;
    }

    public String getUrl() {
        return url;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public void setQr_code(String qr_code) {
        this.qr_code = qr_code;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public void setShow_bottom_bar(String show_bottom_bar) {
        this.show_bottom_bar = show_bottom_bar;
    }

    public void setSquadron_id(String squadron_id) {
        this.squadron_id = squadron_id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
