/*
 * Pairs a record id with its is_share flag. Both strings are given to the only constructor, and
 * the setters can change them later.
 */
package com.velletix.quanminsale.horizontal.union.model;

public class ShareHouse {
    private String id;
    private String is_share;

    public ShareHouse(String id, String is_share) {
        this.id = id;
        this.is_share = is_share;
    }

    public String getId() {
        return id;
    }

    public String getIs_share() {
        return is_share;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }
}
