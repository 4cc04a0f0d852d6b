/*
 * Provides a generic serializable response wrapper and the row types it can carry.
 * FiterResponse<data> pairs a paging block Data, whose row list takes the wrapper's type argument,
 * with a CommState status. For example, with FiterResponse<MUnion>, getData().getData() is a
 * List<MUnion>. The nested rows repeat the row shapes of the separate Fiter* holders in this
 * package and add project, shadow-member and shadow entries. Data, WorkSpaceFiter, KojiFiter and
 * ShadowFiter are non-static inner classes that need an enclosing FiterResponse instance; the
 * other five nested classes are static.
 */
package com.velletix.quanminsale.client.workspace.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.List;

/**
 * The type parameter is named data, the same as the field and the nested list. Java keeps type
 * names and variable names apart, so this compiles. Outside Data, every bare data in a type
 * position means this type argument.
 */
public class FiterResponse<data> implements Serializable {

    /**
     * Declared as Data<data>, which binds the inner class's own type parameter to this wrapper's
     * argument, so the list inside has the same element type as the wrapper.
     */
    private Data<data> data;
    /**
     * Status uses CommState from the order model package rather than a nested status class like
     * the sibling holders.
     */
    private CommState state;

    public Data<data> getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    /**
     * Data is a non-static inner class, so a value built in code for this setter must come from an
     * existing wrapper, as in outer.new Data<>().
     */
    public void setData(Data<data> data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * 通用 data
     */
    public class Data<data> implements Serializable {

        /**
         * Paging block: an inner class whose own type parameter, also named data, hides the outer
         * one within its body. Unlike the page blocks of the Fiter* holders, from and to here are
         * ints, while per_page and total stay Strings. All ints default to 0 and all references to
         * null.
         */
        private int current_page;
        private int last_page;
        private String per_page;
        private int from;
        private int to;
        private String total;
        /**
         * Java serialization writes each element, so every element type used here must itself be
         * Serializable; every row class below declares it.
         */
        private List<data> data;

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public String getPer_page() {
            return per_page;
        }

        /**
         * from and to are plain ints, so arithmetic needs no parsing; for from 11 and to 20, to -
         * from + 1 = 10.
         */
        public int getFrom() {
            return from;
        }

        public int getTo() {
            return to;
        }

        /**
         * total stays a String even though from and to are ints here, so it needs
         * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
         */
        public String getTotal() {
            return total;
        }

        public List<data> getData() {
            return data;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        public void setTo(int to) {
            this.to = to;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setData(List<data> data) {
            this.data = data;
        }
    }

    /**
     * Static row with the same five alliance fields as FiterMUnion's row, usable as the wrapper's
     * type argument without an enclosing instance.
     */
    public static class MUnion implements Serializable{

        private String alliance_id;
        private String alliance_user_name;
        private String alliance_name;
        private String alliance_user_id;
        private String head_pic;

        public String getAlliance_id() {
            return alliance_id;
        }

        public String getAlliance_user_name() {
            return alliance_user_name;
        }

        public String getAlliance_name() {
            return alliance_name;
        }

        public String getAlliance_user_id() {
            return alliance_user_id;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public void setAlliance_id(String alliance_id) {
            this.alliance_id = alliance_id;
        }

        public void setAlliance_user_name(String alliance_user_name) {
            this.alliance_user_name = alliance_user_name;
        }

        public void setAlliance_name(String alliance_name) {
            this.alliance_name = alliance_name;
        }

        public void setAlliance_user_id(String alliance_user_id) {
            this.alliance_user_id = alliance_user_id;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }
    }

    /**
     * Static row with the name, alliance name, head picture and user id fields of
     * FiterMUnionKoji's row.
     */
    public static class MUnionKoji implements Serializable{

        private String name;
        private String alliance_name;
        private String head_pic;
        private String qmmf_user_id;

        public String getName() {
            return name;
        }

        public String getAlliance_name() {
            return alliance_name;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getQmmf_user_id() {
            return qmmf_user_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setAlliance_name(String alliance_name) {
            this.alliance_name = alliance_name;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setQmmf_user_id(String qmmf_user_id) {
            this.qmmf_user_id = qmmf_user_id;
        }
    }

    /**
     * Static row holding only a project id and name, both Strings that stay null until set.
     */
    public static class MWorkspace implements Serializable {

        private String project_id;
        private String project_name;

        public String getProject_id() {
            return project_id;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }
    }

    /**
     * Static row of eleven Strings. lat, lng and created_at are text too, so numeric or date use
     * needs parsing; for example, Double.parseDouble on lat throws NullPointerException on null
     * and NumberFormatException on malformed text.
     */
    public static class ShadowMember implements Serializable{

        private String id;
        private String name;
        private String mobile;
        private String head_pic;
        private String role;
        private String status;
        private String qmmf_user_id;
        private String qmmf_squadron_id;
        private String lat;
        private String lng;
        private String created_at;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getRole() {
            return role;
        }

        public String getStatus() {
            return status;
        }

        public String getQmmf_user_id() {
            return qmmf_user_id;
        }

        public String getQmmf_squadron_id() {
            return qmmf_squadron_id;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setHead_pic(String head_pic) {
            this.head_pic = head_pic;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setQmmf_user_id(String qmmf_user_id) {
            this.qmmf_user_id = qmmf_user_id;
        }

        public void setQmmf_squadron_id(String qmmf_squadron_id) {
            this.qmmf_squadron_id = qmmf_squadron_id;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }


    /**
     * Non-static inner class: each instance keeps a hidden reference to its enclosing
     * FiterResponse, so it cannot be created on its own, and serializing it also writes that
     * enclosing wrapper. commission is a String, so any amount calculation needs parsing first.
     */
    public class WorkSpaceFiter implements Serializable {

        private String project_id;
        private String commission;
        private String project_name;

        public String getProject_id() {
            return project_id;
        }

        public String getCommission() {
            return commission;
        }

        public String getProject_name() {
            return project_name;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public void setCommission(String commission) {
            this.commission = commission;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }
    }

    /**
     * Static row with the same eight fields, constructor order and factory as FiterMember's row;
     * it has no no-argument constructor.
     */
    public static class MemberFiter implements Serializable {

        private String squadron_user_name;
        private String squadron_name;
        private String squadron_user_head_pic;
        private String squadron_leader_name;
        private String squadron_leader_head_pic;
        private String qmmf_user_id;
        private String koji_name;
        private String koji_head_pic;

        /**
         * Takes qmmf_user_id first and then the remaining values in an order unlike the field
         * declarations. Because all eight are String, a misplaced argument compiles and lands in
         * the wrong field.
         */
        public MemberFiter(String qmmf_user_id, String squadron_user_name, String squadron_user_head_pic, String squadron_name, String squadron_leader_name, String squadron_leader_head_pic, String koji_name, String koji_head_pic) {
            this.qmmf_user_id = qmmf_user_id;
            this.squadron_user_name = squadron_user_name;
            this.squadron_user_head_pic = squadron_user_head_pic;

            this.squadron_name = squadron_name;

            this.squadron_leader_name = squadron_leader_name;
            this.squadron_leader_head_pic = squadron_leader_head_pic;

            this.koji_name = koji_name;
            this.koji_head_pic = koji_head_pic;
        }

        /**
         * Forwards to the constructor unchanged; nothing is defaulted or validated.
         */
        public static MemberFiter getInstance(String qmmf_user_id, String squadron_user_name, String squadron_user_head_pic, String squadron_name, String squadron_leader_name, String squadron_leader_head_pic, String koji_name, String koji_head_pic) {
            return new MemberFiter(qmmf_user_id, squadron_user_name, squadron_user_head_pic, squadron_name, squadron_leader_name, squadron_leader_head_pic, koji_name, koji_head_pic);
        }

        public String getSquadron_user_name() {
            return squadron_user_name;
        }

        public String getSquadron_name() {
            return squadron_name;
        }

        public String getSquadron_user_head_pic() {
            return squadron_user_head_pic;
        }

        public String getSquadron_leader_name() {
            return squadron_leader_name;
        }

        public String getSquadron_leader_head_pic() {
            return squadron_leader_head_pic;
        }

        public String getQmmf_user_id() {
            return qmmf_user_id;
        }

        public String getKoji_name() {
            return koji_name;
        }

        public String getKoji_head_pic() {
            return koji_head_pic;
        }

        public void setSquadron_user_name(String squadron_user_name) {
            this.squadron_user_name = squadron_user_name;
        }

        public void setSquadron_name(String squadron_name) {
            this.squadron_name = squadron_name;
        }

        public void setSquadron_user_head_pic(String squadron_user_head_pic) {
            this.squadron_user_head_pic = squadron_user_head_pic;
        }

        public void setSquadron_leader_name(String squadron_leader_name) {
            this.squadron_leader_name = squadron_leader_name;
        }

        public void setSquadron_leader_head_pic(String squadron_leader_head_pic) {
            this.squadron_leader_head_pic = squadron_leader_head_pic;
        }

        public void setQmmf_user_id(String qmmf_user_id) {
            this.qmmf_user_id = qmmf_user_id;
        }

        public void setKoji_name(String koji_name) {
            this.koji_name = koji_name;
        }

        public void setKoji_head_pic(String koji_head_pic) {
            this.koji_head_pic = koji_head_pic;
        }
    }

    /**
     * Inner row with the same four fields as FiterKojiFiter's row, declared in another order. Like
     * WorkSpaceFiter, it needs an enclosing FiterResponse, unlike the static rows above.
     */
    public class KojiFiter implements Serializable {
        private String qmmf_user_id;
        private String koji_head_pic;
        private String menmber_num;
        private String koji_name;

        public String getQmmf_user_id() {
            return qmmf_user_id;
        }

        public String getKoji_head_pic() {
            return koji_head_pic;
        }

        public String getMenmber_num() {
            return menmber_num;
        }

        public String getKoji_name() {
            return koji_name;
        }

        public void setQmmf_user_id(String qmmf_user_id) {
            this.qmmf_user_id = qmmf_user_id;
        }

        public void setKoji_head_pic(String koji_head_pic) {
            this.koji_head_pic = koji_head_pic;
        }

        public void setMenmber_num(String menmber_num) {
            this.menmber_num = menmber_num;
        }

        public void setKoji_name(String koji_name) {
            this.koji_name = koji_name;
        }
    }

    /**
     * Inner row combining squadron, leader and koji fields with an id and menmber_num. As an inner
     * class it can only be created through an enclosing wrapper, and it carries that wrapper along
     * when serialized.
     */
    public class ShadowFiter implements Serializable {
        private String id;
        private String squadron_name;
        private String koji_name;
        private String koji_head_pic;
        private String menmber_num;
        private String squadron_leader_name;
        private String squadron_leader_head_pic;

        public String getId() {
            return id;
        }

        public String getSquadron_name() {
            return squadron_name;
        }

        public String getKoji_name() {
            return koji_name;
        }

        public String getKoji_head_pic() {
            return koji_head_pic;
        }

        public String getMenmber_num() {
            return menmber_num;
        }

        public String getSquadron_leader_name() {
            return squadron_leader_name;
        }

        public String getSquadron_leader_head_pic() {
            return squadron_leader_head_pic;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setSquadron_name(String squadron_name) {
            this.squadron_name = squadron_name;
        }

        public void setKoji_name(String koji_name) {
            this.koji_name = koji_name;
        }

        public void setKoji_head_pic(String koji_head_pic) {
            this.koji_head_pic = koji_head_pic;
        }

        public void setMenmber_num(String menmber_num) {
            this.menmber_num = menmber_num;
        }

        public void setSquadron_leader_name(String squadron_leader_name) {
            this.squadron_leader_name = squadron_leader_name;
        }

        public void setSquadron_leader_head_pic(String squadron_leader_head_pic) {
            this.squadron_leader_head_pic = squadron_leader_head_pic;
        }
    }

}
