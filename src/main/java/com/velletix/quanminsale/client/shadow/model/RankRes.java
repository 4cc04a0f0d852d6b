/*
 * Holds a ranking result: a CommState plus a RankData that describes a location and project, the
 * entry in own_rank and a list of ranked entries. The only logic is in RankData, where getAreaName
 * joins province, city and project_name into one slash-separated label through two private
 * getAreaString overloads. Every other member just stores or returns a field. The nested classes
 * are static, so each can be built on its own and attached through its parent's setter.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;
import com.velletix.quanminsale.framework.util.StringUtils;

import java.util.List;

public class RankRes {

    /**
     * Payload of the result, null until setData runs.
     */
    private RankData data;
    private CommState state;

    public RankData getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(RankData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Static holder for one ranking payload. squadron_area is stored but takes no part in
     * getAreaName, which builds its label only from province, city and project_name.
     */
    public static class RankData {

        private String squadron_area;
        private String city;
        private String city_code;
        private OwnRankBean own_rank;
        private String project_id;
        private String project_name;
        private String province;
        private String province_code;
        /**
         * The list is stored by reference: getRank_list returns this same list object, so changes
         * made through it show up here. It is null if it was never set.
         */
        private List<RankListBean> rank_list;
        private String reward;
        private String time;

        /**
         * Delegates to the two-argument form with a null separator. That form uses an empty prefix
         * whenever StringUtils.isEmpty reports the separator empty, so the value comes back with
         * nothing in front.
         */
        private String getAreaString(String area) {
            return getAreaString(area, null);
        }

        // Empty for an empty value, otherwise the value prefixed with the separator (if any)
        private String getAreaString(String area, String separator) {
            String prefix = StringUtils.isEmpty(separator) ? "" : separator;
            return StringUtils.isEmpty(area) ? "" : prefix + area;
        }

        /**
         * Province never gets a separator, while city and project_name always get "/", and each
         * empty part drops out. Province "A", city "B" and project_name "C" give "A/B/C". An empty
         * city gives "A/C". An empty province gives "/B/C", with a leading slash. All three empty
         * give "".
         */
        public String getAreaName() {
            return getAreaString(province) + getAreaString(city, "/") + getAreaString(project_name, "/");
        }

        public String getCity() {
            return city;
        }

        public String getCity_code() {
            return city_code;
        }

        public OwnRankBean getOwn_rank() {
            return own_rank;
        }

        public String getProject_id() {
            return project_id;
        }

        public String getProject_name() {
            return project_name;
        }

        public String getProvince() {
            return province;
        }

        public String getProvince_code() {
            return province_code;
        }

        public List<RankListBean> getRank_list() {
            return rank_list;
        }

        public String getReward() {
            return reward;
        }

        public String getSquadron_area() {
            return squadron_area;
        }

        public String getTime() {
            return time;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCity_code(String city_code) {
            this.city_code = city_code;
        }

        public void setOwn_rank(OwnRankBean own_rank) {
            this.own_rank = own_rank;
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

        public void setRank_list(List<RankListBean> rank_list) {
            this.rank_list = rank_list;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public void setSquadron_area(String squadron_area) {
            this.squadron_area = squadron_area;
        }

        public void setTime(String time) {
            this.time = time;
        }

        /**
         * Type of the entry held in own_rank. Unlike RankListBean it keeps rank and point as
         * strings and adds display fields such as headName, headPic, poster_image and share_url,
         * all stored without any check.
         */
        public static class OwnRankBean {

            private String headName;
            private String headPic;
            private String headText;
            private String logo;
            private String name;
            private String point;
            private String poster_image;
            private String rank;
            private String share_url;
            private String squadron_id;
            private String title;

            public String getHeadName() {
                return headName;
            }

            public String getHeadPic() {
                return headPic;
            }

            public String getHeadText() {
                return headText;
            }

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public String getPoint() {
                return point;
            }

            public String getPoster_image() {
                return poster_image;
            }

            public String getRank() {
                return rank;
            }

            public String getShare_url() {
                return share_url;
            }

            public String getSquadron_id() {
                return squadron_id;
            }

            public String getTitle() {
                return title;
            }

            public void setHeadName(String headName) {
                this.headName = headName;
            }

            public void setHeadPic(String headPic) {
                this.headPic = headPic;
            }

            public void setHeadText(String headText) {
                this.headText = headText;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPoint(String point) {
                this.point = point;
            }

            public void setPoster_image(String poster_image) {
                this.poster_image = poster_image;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public void setShare_url(String share_url) {
                this.share_url = share_url;
            }

            public void setSquadron_id(String squadron_id) {
                this.squadron_id = squadron_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * One element of rank_list. point stays a string and is never parsed here.
         */
        public static class RankListBean {

            private String logo;
            private String name;
            private String point;
            /**
             * A primitive int, unlike the String rank in OwnRankBean. A RankListBean whose rank
             * was never set reads 0, and comparing it with an own_rank value needs a conversion by
             * the caller.
             */
            private int rank;
            private String squadron_id;

            public String getLogo() {
                return logo;
            }

            public String getName() {
                return name;
            }

            public String getPoint() {
                return point;
            }

            public int getRank() {
                return rank;
            }

            public String getSquadron_id() {
                return squadron_id;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPoint(String point) {
                this.point = point;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setSquadron_id(String squadron_id) {
                this.squadron_id = squadron_id;
            }
        }
    }
}
