/*
 * Holds the workbench ad response: a CommState status beside a Data object with three lists,
 * carousel, alert and roll. Carousel entries carry display, targeting, time window, jump and share
 * fields. Alert reuses Carousel unchanged, and Roll keeps only an id, content and creation time.
 * All values are Strings stored as given, with no parsing here and no choosing between links.
 */
package com.velletix.quanminsale.client.workspace.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.List;

/**
 * 工作台广告栏实体类
 */

public class WorkSpaceAdData {
    /**
     * Null until setData is called; the state can be set and read independently of it.
     */
    private Data data;
    /**
     * Uses the shared CommState type rather than a nested State class like the other response
     * models in this package.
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
     * Static nested, so it can be created on its own. Each list field is null until its setter
     * runs, so to callers a section that was never set looks different from an empty one.
     */
    public static class Data {
        /* 轮播广告 */
        private List<Carousel> carousel;
        /* 警示广告 */
        private List<Alert> alert;
        /* 滚动广告 */
        private List<Roll> roll;

        /**
         * Returns the stored list itself, not a copy.
         */
        public List<Carousel> getCarousel() {
            return carousel;
        }

        public List<Alert> getAlert() {
            return alert;
        }


        /**
         * Null when no roll list was set; callers iterating it must check first.
         */
        public List<Roll> getRoll() {
            return roll;
        }

        /**
         * Stores the given list reference, so later changes to that list show through getCarousel.
         */
        public void setCarousel(List<Carousel> carousel) {
            this.carousel = carousel;
        }

        public void setAlert(List<Alert> alert) {
            this.alert = alert;
        }


        public void setRoll(List<Roll> roll) {
            this.roll = roll;
        }

        /**
         * An inner class of Data, so outside Data an instance is made as data.new Carousel(); it
         * declares Serializable, and Alert inherits that.
         */
        public class Carousel implements Serializable{
            private String id ;
            private String ad_type ;
            private String show_type ;
            private String belong_type ;// 适用端 0-全部 1-新人 2-老人
            private String squadron_id ;// 适用军团
            /**
             * Selected products come as one String rather than a list, so any splitting into
             * separate ids happens outside this class.
             */
            private String project_ids ;// 选中产品
            private String ad_title ;
            private String ad_img ;
            /**
             * h5_link and native_link are both kept; no method here reads jump_type to pick one of
             * them.
             */
            private String h5_link ;
            private String native_link ;
            /**
             * Held as a String, so sorting by it as text puts "10" before "2"; parse it for
             * numeric order.
             */
            private String sort ;// 排序
            /**
             * Codes are Strings, so test with "1".equals(getStatus()) rather than comparing
             * numbers.
             */
            private String status ;// 状态 1-开启 0-关闭
            private String created_at ;
            /**
             * Both times are raw Strings; nothing here checks the current time against the
             * start_time to end_time window.
             */
            private String end_time ;// 结束时间
            private String start_time ;// 开始时间
            private String jump_type ;// 跳转类型 1-原生 2-H5
            private String h5_link_direct ;// 1 直接跳转, 需要刷新
            /**
             * Held as a String flag; share_title, share_desc, share_img and share_link are stored
             * independently, and nothing ties them to it.
             */
            private String is_share ;// 是否可分享
            private String share_title ;
            private String share_desc ;
            private String share_img ;
            private String share_link ;
            private String across_h5_link ;// 使用iframe对齐跳转的H5
            /**
             * The across_ fields form a separate set next to h5_link, h5_link_direct and ad_img;
             * no code here falls back from one set to the other.
             */
            private String across_h5_link_direct ;
            private String across_ad_img; //ios穿越地址

            public String getId() {
                return id;
            }

            public String getAd_type() {
                return ad_type;
            }

            public String getShow_type() {
                return show_type;
            }

            public String getBelong_type() {
                return belong_type;
            }

            public String getSquadron_id() {
                return squadron_id;
            }

            public String getProject_ids() {
                return project_ids;
            }

            public String getAd_title() {
                return ad_title;
            }

            public String getAd_img() {
                return ad_img;
            }

            public String getH5_link() {
                return h5_link;
            }

            public String getNative_link() {
                return native_link;
            }

            public String getSort() {
                return sort;
            }

            public String getStatus() {
                return status;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getJump_type() {
                return jump_type;
            }

            public String getH5_link_direct() {
                return h5_link_direct;
            }

            public String getIs_share() {
                return is_share;
            }

            public String getShare_title() {
                return share_title;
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

            public String getAcross_h5_link() {
                return across_h5_link;
            }

            public String getAcross_h5_link_direct() {
                return across_h5_link_direct;
            }

            public String getAcross_ad_img() {
                return across_ad_img;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setAd_type(String ad_type) {
                this.ad_type = ad_type;
            }

            public void setShow_type(String show_type) {
                this.show_type = show_type;
            }

            public void setBelong_type(String belong_type) {
                this.belong_type = belong_type;
            }

            public void setSquadron_id(String squadron_id) {
                this.squadron_id = squadron_id;
            }

            public void setProject_ids(String project_ids) {
                this.project_ids = project_ids;
            }

            public void setAd_title(String ad_title) {
                this.ad_title = ad_title;
            }

            public void setAd_img(String ad_img) {
                this.ad_img = ad_img;
            }

            public void setH5_link(String h5_link) {
                this.h5_link = h5_link;
            }

            public void setNative_link(String native_link) {
                this.native_link = native_link;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setJump_type(String jump_type) {
                this.jump_type = jump_type;
            }

            public void setH5_link_direct(String h5_link_direct) {
                this.h5_link_direct = h5_link_direct;
            }

            public void setIs_share(String is_share) {
                this.is_share = is_share;
            }

            public void setShare_title(String share_title) {
                this.share_title = share_title;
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

            public void setAcross_h5_link(String across_h5_link) {
                this.across_h5_link = across_h5_link;
            }

            public void setAcross_h5_link_direct(String across_h5_link_direct) {
                this.across_h5_link_direct = across_h5_link_direct;
            }

            public void setAcross_ad_img(String across_ad_img) {
                this.across_ad_img = across_ad_img;
            }
        }

        /**
         * Adds no members, so an alert has exactly the Carousel fields, and an Alert can be used
         * wherever a Carousel is expected. Both are inner classes of Data and need a Data instance
         * to be created with new.
         */
        public class Alert extends Carousel{
            //警示广告
        }

        /**
         * Static nested, so unlike Carousel and Alert a Roll needs no enclosing Data instance.
         */
        public static class Roll {
            private String id;
            /**
             * The text of a rolling item, stored as given.
             */
            private String content;
            private String created_at;

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }
        }

    }
}
