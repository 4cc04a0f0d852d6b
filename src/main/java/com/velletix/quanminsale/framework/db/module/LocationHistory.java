/*
 * Keeps one location record entirely as strings: an id, a time, latitude and longitude, a user id,
 * an address, a signing step and a rent-house order id. It implements Serializable, so instances
 * can go through Java serialization. Because the coordinates are stored as text, any numeric
 * parsing or validation is left to the code that reads them.
 */
package com.velletix.quanminsale.framework.db.module;

import java.io.Serializable;

public class LocationHistory implements Serializable{

    private String     id;
    private String     time;
    private String     latitude;
    private String     longitude;
    private String     user_id;
    private String     adress;
    private String     signing_step;
    private String     qmmf_rent_house_order_id;


    /**
     * Assigns all eight fields in the order given. Every parameter is a String, so a swapped pair
     * such as latitude and longitude still compiles; callers must match the order exactly.
     */
    public LocationHistory(String id, String time, String latitude, String longitude, String user_id, String adress, String signing_step, String qmmf_rent_house_order_id) {
        this.id = id;
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.user_id = user_id;
        this.adress = adress;
        this.signing_step = signing_step;
        this.qmmf_rent_house_order_id = qmmf_rent_house_order_id;
    }

    /**
     * Leaves every field null for callers that fill the object through its setters; super() only
     * runs Object's constructor.
     */
    public LocationHistory() {
        super();
    }

    public String getAdress() {
        return adress;
    }

    public String getId() {
        return id;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getQmmf_rent_house_order_id() {
        return qmmf_rent_house_order_id;
    }

    public String getSigning_step() {
        return signing_step;
    }

    public String getTime() {
        return time;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAdress( String adress ) {
        this.adress = adress;
    }

    public void setId( String id ) {
        this.id = id;
    }

    public void setLatitude( String latitude ) {
        this.latitude = latitude;
    }

    public void setLongitude( String longitude ) {
        this.longitude = longitude;
    }

    public void setQmmf_rent_house_order_id( String qmmf_rent_house_order_id ) {
        this.qmmf_rent_house_order_id = qmmf_rent_house_order_id;
    }

    public void setSigning_step( String signing_step ) {
        this.signing_step = signing_step;
    }

    public void setTime( String time ) {
        this.time = time;
    }

    public void setUser_id( String user_id ) {
        this.user_id = user_id;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes. A null field prints as the text null inside them, for
        // example id='null'.
        return "LocationHistory{" + "id='" + id + '\'' + ", time='" + time + '\'' + ", latitude='" + latitude + '\'' + ", longitude='" + longitude + '\'' + ", user_id='" + user_id + '\'' + ", adress='" + adress + '\'' + ", signing_step='" + signing_step + '\'' + ", qmmf_rent_house_order_id='" + qmmf_rent_house_order_id + '\'' + '}';
    }
}
