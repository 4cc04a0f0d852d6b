/*
 * Holds two strings, house_id and yu_arrive_time, with plain get and set pairs. Both stay null
 * until set, and nothing here checks or parses their format.
 */
package com.velletix.quanminsale.horizontal.order.model;

public class AgainAppointMentData {

    private String house_id;
    private String yu_arrive_time;

    public String getHouse_id() {
        return house_id;
    }

    public String getYu_arrive_time() {
        return yu_arrive_time;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public void setYu_arrive_time(String yu_arrive_time) {
        this.yu_arrive_time = yu_arrive_time;
    }
}
