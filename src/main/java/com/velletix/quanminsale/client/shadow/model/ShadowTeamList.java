/*
 * Holds a paged team listing. ShadowTeamList pairs a CommState with ShadowTeamListData, which
 * extends CommPage and carries the team entries, a current_user list and two vice counters. Each
 * ShadowTeamData also implements OptionItem, exposing head_pic and name through that interface
 * with isShowHeadPic fixed to true. All five classes declared here are static and implement
 * Serializable, so each can be created on its own and the graph can be written with Java
 * serialization when the assigned objects allow it.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;
import com.velletix.quanminsale.horizontal.union.dialog.OptionItem;

import java.io.Serializable;
import java.util.List;

/**
 * Writing an instance with Java serialization also writes the state field, so that succeeds only
 * if the CommState object assigned is serializable; otherwise NotSerializableException is thrown.
 */
public class ShadowTeamList implements Serializable {
    /**
     * Payload, null until setData is called.
     */
    private ShadowTeamListData data;
    private CommState state;

    public ShadowTeamListData getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(ShadowTeamListData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Under Java serialization, fields declared in CommPage are written only if CommPage is itself
     * Serializable. Otherwise CommPage needs an accessible no-argument constructor, and its fields
     * come back with whatever that constructor sets.
     */
    public static class ShadowTeamListData extends CommPage implements Serializable {

        /**
         * Each CurrentUser holds only an index string. Nothing here relates that index to a
         * position in data.
         */
        private List<CurrentUser> current_user;
        /**
         * The list object is serialized along with this one, so assigning a list implementation
         * that is not Serializable makes writing fail.
         */
        private List<ShadowTeamData> data;
        /**
         * vice_num and vice_total_num are two separate counters kept as strings. Neither is parsed
         * or compared here.
         */
        private String vice_num;
        private String vice_total_num;

        /**
         * Both list getters return the stored list itself, so edits made by a caller change this
         * object.
         */
        public List<CurrentUser> getCurrent_user() {
            return current_user;
        }

        public List<ShadowTeamData> getData() {
            return data;
        }

        public String getVice_num() {
            return vice_num;
        }

        public String getVice_total_num() {
            return vice_total_num;
        }

        public void setCurrent_user(List<CurrentUser> current_user) {
            this.current_user = current_user;
        }

        public void setData(List<ShadowTeamData> data) {
            this.data = data;
        }

        public void setVice_num(String vice_num) {
            this.vice_num = vice_num;
        }

        public void setVice_total_num(String vice_total_num) {
            this.vice_total_num = vice_total_num;
        }

        /**
         * One team entry. Many fields that hold counts or scores, such as integral, member_count,
         * order_count and the *_num fields, are strings, so sorting or arithmetic needs parsing by
         * the caller.
         */
        public static class ShadowTeamData implements OptionItem, Serializable {

            private String area;
            /**
             * commission_rate, service_rate and the *_lv fields are strings with no format
             * enforced here.
             */
            private String commission_rate;
            private String coordinate;
            private String coordinate_num;
            private String created_at;
            private String customer_desc;
            private String customer_desc_num;
            private String head_pic;
            private String id;
            private String integral;
            private String job;
            private String join_at;
            /**
             * Structured level with its own name. level_name is a separate string set
             * independently, and nothing keeps the two names in step.
             */
            private ShadowTeamLevel level;
            private String level_name;
            private String logo;
            private String member_count;
            private String name;
            private String notice;
            private String operate_id;
            private String operate_name;
            private String order_count;
            private String qmmf_user_id;
            /**
             * rank is a string, so sorting on it as text puts "10" before "9" unless the caller
             * parses it first.
             */
            private String rank;
            private String receive_lv;
            private String receive_num;
            private String send_lv;
            private String send_num;
            private String service_quality;
            private String service_rate;
            private String sex;
            /**
             * show_id, id, qmmf_user_id, operate_id, squadron_area_id and user_squadron_id are
             * separate identifiers, and none is derived from another here.
             */
            private String show_id;
            private String squadron_area_id;
            private String squadron_name;
            private String updated_at;
            private String mobile;
            private String user_squadron_id;
            /**
             * Kept apart from integral. The two are set independently and never combined here.
             */
            private String squadron_integral;

            public String getArea() {
                return area;
            }

            public String getCommission_rate() {
                return commission_rate;
            }

            public String getCoordinate() {
                return coordinate;
            }

            public String getCoordinate_num() {
                return coordinate_num;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getCustomer_desc() {
                return customer_desc;
            }

            public String getCustomer_desc_num() {
                return customer_desc_num;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public String getId() {
                return id;
            }

            public String getIntegral() {
                return integral;
            }

            public String getJob() {
                return job;
            }

            public String getJoin_at() {
                return join_at;
            }

            public String getMobile() {
                return mobile;
            }

            public ShadowTeamLevel getLevel() {
                return level;
            }

            public String getLevel_name() {
                return level_name;
            }

            public String getLogo() {
                return logo;
            }

            public String getMember_count() {
                return member_count;
            }

            public String getName() {
                return name;
            }

            public String getNotice() {
                return notice;
            }

            public String getOperate_id() {
                return operate_id;
            }

            public String getOperate_name() {
                return operate_name;
            }

            public String getOrder_count() {
                return order_count;
            }

            public String getQmmf_user_id() {
                return qmmf_user_id;
            }

            public String getRank() {
                return rank;
            }

            public String getReceive_lv() {
                return receive_lv;
            }

            public String getReceive_num() {
                return receive_num;
            }

            public String getSend_lv() {
                return send_lv;
            }

            public String getSend_num() {
                return send_num;
            }

            public String getService_quality() {
                return service_quality;
            }

            public String getService_rate() {
                return service_rate;
            }

            public String getSex() {
                return sex;
            }

            /**
             * OptionItem view of this entry. It returns head_pic, so the picture exposed through
             * the interface follows every setHead_pic call.
             */
            @Override
            public String getShowHeadPic() {
                return head_pic;
            }

            /**
             * The OptionItem text comes from name, so an entry with no name also yields null
             * through this method.
             */
            @Override
            public String getShowRightSlideTxt() {
                return name;
            }

            public String getShow_id() {
                return show_id;
            }

            public String getSquadron_area_id() {
                return squadron_area_id;
            }

            public String getSquadron_name() {
                return squadron_name;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getUser_squadron_id() {
                return user_squadron_id;
            }

            public String getSquadron_integral() {
                return squadron_integral;
            }

            /**
             * Constant true for every instance, whether or not head_pic is set. An entry with a
             * null head_pic still reports true here.
             */
            @Override
            public boolean isShowHeadPic() {
                return true;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setCommission_rate(String commission_rate) {
                this.commission_rate = commission_rate;
            }

            public void setCoordinate(String coordinate) {
                this.coordinate = coordinate;
            }

            public void setCoordinate_num(String coordinate_num) {
                this.coordinate_num = coordinate_num;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setCustomer_desc(String customer_desc) {
                this.customer_desc = customer_desc;
            }

            public void setCustomer_desc_num(String customer_desc_num) {
                this.customer_desc_num = customer_desc_num;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }

            public void setJob(String job) {
                this.job = job;
            }

            public void setJoin_at(String join_at) {
                this.join_at = join_at;
            }

            public void setLevel(ShadowTeamLevel level) {
                this.level = level;
            }

            public void setLevel_name(String level_name) {
                this.level_name = level_name;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setMember_count(String member_count) {
                this.member_count = member_count;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setNotice(String notice) {
                this.notice = notice;
            }

            public void setOperate_id(String operate_id) {
                this.operate_id = operate_id;
            }

            public void setOperate_name(String operate_name) {
                this.operate_name = operate_name;
            }

            public void setOrder_count(String order_count) {
                this.order_count = order_count;
            }

            public void setQmmf_user_id(String qmmf_user_id) {
                this.qmmf_user_id = qmmf_user_id;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public void setReceive_lv(String receive_lv) {
                this.receive_lv = receive_lv;
            }

            public void setReceive_num(String receive_num) {
                this.receive_num = receive_num;
            }

            public void setSend_lv(String send_lv) {
                this.send_lv = send_lv;
            }

            public void setSend_num(String send_num) {
                this.send_num = send_num;
            }

            public void setService_quality(String service_quality) {
                this.service_quality = service_quality;
            }

            public void setService_rate(String service_rate) {
                this.service_rate = service_rate;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public void setShow_id(String show_id) {
                this.show_id = show_id;
            }

            public void setSquadron_area_id(String squadron_area_id) {
                this.squadron_area_id = squadron_area_id;
            }

            public void setSquadron_name(String squadron_name) {
                this.squadron_name = squadron_name;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setUser_squadron_id(String user_squadron_id) {
                this.user_squadron_id = user_squadron_id;
            }

            public void setSquadron_integral(String squadron_integral) {
                this.squadron_integral = squadron_integral;
            }

            /**
             * Level with min and max kept as strings. It implements Serializable so a
             * ShadowTeamData holding one can be written. Nothing checks that min does not exceed
             * max or that level lies between them.
             */
            public static class ShadowTeamLevel implements Serializable {

                private String level;
                private String max;
                private String min;
                private String name;

                public String getLevel() {
                    return level;
                }

                public String getMax() {
                    return max;
                }

                public String getMin() {
                    return min;
                }

                public String getName() {
                    return name;
                }

                public void setLevel(String level) {
                    this.level = level;
                }

                public void setMax(String max) {
                    this.max = max;
                }

                public void setMin(String min) {
                    this.min = min;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }


        /**
         * Holds a single index string. It is Serializable like its enclosing class, so the
         * current_user list can be written together with it.
         */
        public static class CurrentUser implements Serializable {

            private String index;

            public String getIndex() {
                return index;
            }

            public void setIndex(String index) {
                this.index = index;
            }

        }
    }
}
