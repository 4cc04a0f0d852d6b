/*
 * Serializable pair of a CommState and one RentHouseDetail, a flat bean of thirty-one fields where
 * each field has one getter and one setter. Every field is a String except images, which is a List
 * of Strings, so numbers, coordinates, times and statuses all stay as text until a caller parses
 * them. The detail class is inner, so serializing it also writes its enclosing
 * RentHouseDetailResponse, and it needs that instance to be created. Nothing here validates,
 * converts or relates fields to each other; unset fields stay null.
 */
package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.List;

public class RentHouseDetailResponse implements Serializable{
    private CommState state;
    private RentHouseDetail data;

    public RentHouseDetail getData (){
        return data;
    }

    public CommState getState (){
        return state;
    }

    public void setData ( RentHouseDetail data ){
        this.data = data;
    }

    public void setState ( CommState state ){
        this.state = state;
    }

    /**
     * Built as response.new RentHouseDetail(); all fields start null and are filled only through
     * the setters below.
     */
    public class RentHouseDetail implements Serializable{
        private String address;
        private String area;
        private String building_room;
        private String type;
        /**
         * The field type is the List interface, so Java serialization of this object succeeds only
         * if the actual list object is serializable (ArrayList is, for example).
         */
        private List<String> images;
        /**
         * Start and end times are separate strings with no check that the end falls after the
         * start.
         */
        private String jianfang_start_time;
        private String title;
        private String money_type;
        private String house_configure;
        private String decade;
        private String orientation;
        private String decoration;
        /**
         * share_title, share_link, share_img and share_desc are four independent strings; nothing
         * here builds one from the others.
         */
        private String share_title;
        private String note;
        private String share_link;
        private String jianfang_end_time;
        /**
         * lat and lng are text; using them as coordinates needs Double.parseDouble, which throws
         * NumberFormatException on non-numeric text.
         */
        private String lng;
        private String house_situation;
        private String intro;
        private String house_dool;
        private String floor;
        private String estate_id;
        /**
         * Held as text, so arithmetic needs parsing first: "1500" gives 1500 through
         * Integer.parseInt, while "1500.5" would throw and needs Double.parseDouble instead.
         */
        private String month_money;
        private String lat;
        private String name;
        private String share_img;
        private String share_desc;
        /**
         * Time stored as text with no parsing, so comparing it with other times is left to the
         * caller.
         */
        private String rent_user_end_time;
        /**
         * Status kept as a String; callers compare text values rather than an enum.
         */
        private String rent_status;
        /**
         * house_id and estate_id are both text ids with no format checks here.
         */
        private String house_id;
        private String created_at;


        public String getAddress (){
            return address;
        }

        public String getArea (){
            return area;
        }

        public String getBuilding_room (){
            return building_room;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDecade (){
            return decade;
        }

        public String getDecoration (){
            return decoration;
        }

        public String getEstate_id (){
            return estate_id;
        }

        public String getFloor (){
            return floor;
        }

        public String getHouse_configure (){
            return house_configure;
        }

        public String getHouse_dool (){
            return house_dool;
        }

        public String getHouse_id() {
            return house_id;
        }

        public String getHouse_situation (){
            return house_situation;
        }

        /**
         * Returns the stored list itself, not a copy, and null until setImages is called.
         */
        public List<String> getImages (){
            return images;
        }

        public String getIntro (){
            return intro;
        }

        public String getJianfang_end_time (){
            return jianfang_end_time;
        }

        public String getJianfang_start_time (){
            return jianfang_start_time;
        }

        public String getLat (){
            return lat;
        }

        public String getLng (){
            return lng;
        }

        public String getMoney_type (){
            return money_type;
        }

        public String getMonth_money (){
            return month_money;
        }

        public String getName (){
            return name;
        }

        public String getNote() {
            return note;
        }

        public String getOrientation (){
            return orientation;
        }

        public String getRent_status() {
            return rent_status;
        }

        public String getRent_user_end_time() {
            return rent_user_end_time;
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

        public String getTitle (){
            return title;
        }

        public String getType (){
            return type;
        }

        public void setAddress ( String address ){
            this.address = address;
        }

        public void setArea ( String area ){
            this.area = area;
        }

        public void setBuilding_room ( String building_room ){
            this.building_room = building_room;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDecade ( String decade ){
            this.decade = decade;
        }

        public void setDecoration ( String decoration ){
            this.decoration = decoration;
        }

        public void setEstate_id ( String estate_id ){
            this.estate_id = estate_id;
        }

        public void setFloor ( String floor ){
            this.floor = floor;
        }

        public void setHouse_configure ( String house_configure ){
            this.house_configure = house_configure;
        }

        public void setHouse_dool ( String house_dool ){
            this.house_dool = house_dool;
        }

        public void setHouse_id(String house_id) {
            this.house_id = house_id;
        }

        public void setHouse_situation ( String house_situation ){
            this.house_situation = house_situation;
        }

        /**
         * Stores the given reference as is, so later changes to the caller's list are visible
         * through getImages.
         */
        public void setImages ( List<String> images ){
            this.images = images;
        }

        public void setIntro ( String intro ){
            this.intro = intro;
        }

        public void setJianfang_end_time ( String jianfang_end_time ){
            this.jianfang_end_time = jianfang_end_time;
        }

        public void setJianfang_start_time ( String jianfang_start_time ){
            this.jianfang_start_time = jianfang_start_time;
        }

        public void setLat ( String lat ){
            this.lat = lat;
        }

        public void setLng ( String lng ){
            this.lng = lng;
        }

        public void setMoney_type ( String money_type ){
            this.money_type = money_type;
        }

        public void setMonth_money ( String month_money ){
            this.month_money = month_money;
        }

        public void setName ( String name ){
            this.name = name;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setOrientation ( String orientation ){
            this.orientation = orientation;
        }

        public void setRent_status(String rent_status) {
            this.rent_status = rent_status;
        }

        public void setRent_user_end_time(String rent_user_end_time) {
            this.rent_user_end_time = rent_user_end_time;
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

        public void setTitle ( String title ){
            this.title = title;
        }

        public void setType ( String type ){
            this.type = type;
        }
    }
}
