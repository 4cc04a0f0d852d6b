/*
 * Models a paged list of promotion entries as a tree of plain holders. The top object pairs a
 * State (code and msg) with a Data page. Data carries the page bounds and a list of PromotinInfo,
 * and each PromotinInfo carries its own Total and Today counters. Every type stores what its
 * setters receive and hands the same references back from its getters; nothing validates, parses
 * or links the values. Apart from State.code, which is an int, every scalar is a String, so
 * numeric work such as page arithmetic or commission sums must parse first.
 */
package com.velletix.quanminsale.client.workspace.model;

import java.util.List;

/**
 * Inside this class the simple name State resolves to the member class declared below, shadowing
 * the top-level State in the same package, so code here that needs the package-level type must
 * qualify it.
 */
public class PromotionData {

    /**
     * Null until setData is called; getData then returns that exact instance.
     */
    private Data data;
    /**
     * Kept apart from the page, so a caller can read code and msg whether or not data was ever
     * set.
     */
    private State state;

    public Data getData() {
        return data;
    }

    public State getState() {
        return state;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * An inner, non-static class, so outside this class an instance can only be made through an
     * existing PromotionData, as in promotion.new State(). It is a different type from
     * SalesRankData.State and from the top-level State, even though its fields match the former.
     */
    public class State {

        /**
         * The only primitive field in the whole tree: it reads 0 when never set, so 0 cannot tell
         * an unset code from one that was set to 0.
         */
        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        /**
         * Any int is accepted; there is no range check.
         */
        public void setCode(int code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Holds one page of results together with its bounds; like State it is an inner class and
     * needs a PromotionData instance to be created with new.
     */
    public class Data {

        /**
         * The page fields current_page, from, last_page, per_page, to and total are all Strings,
         * and nothing here checks that they agree. For example, a caller deciding whether another
         * page exists must parse current_page "3" and last_page "5" itself before comparing 3 < 5.
         */
        private String current_page;
        /**
         * Entries of this page, typed by the inner class declared below, whose full name is
         * PromotionData.Data.PromotinInfo.
         */
        private List<PromotinInfo> data;
        private String from;
        private String last_page;
        private String per_page;
        private String to;
        private String total;

        public String getCurrent_page() {
            return current_page;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through the result changes
         * this Data; null if setData was never called.
         */
        public List<PromotinInfo> getData() {
            return data;
        }

        public String getFrom() {
            return from;
        }

        public String getLast_page() {
            return last_page;
        }

        public String getPer_page() {
            return per_page;
        }

        public String getTo() {
            return to;
        }

        public String getTotal() {
            return total;
        }

        public void setCurrent_page(String current_page) {
            this.current_page = current_page;
        }

        /**
         * Keeps the given reference without copying; passing null is accepted and makes getData
         * return null.
         */
        public void setData(List<PromotinInfo> data) {
            this.data = data;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setLast_page(String last_page) {
            this.last_page = last_page;
        }

        public void setPer_page(String per_page) {
            this.per_page = per_page;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        /**
         * One promotion entry: identifiers, display and link fields, a time window, commission
         * values and flags, plus nested Total and Today counters. Being an inner class of Data,
         * each instance is bound to a Data instance, which is itself bound to a PromotionData.
         */
        public class PromotinInfo {

            /**
             * Identifiers such as id, project_id, adv_id and reseller_id are Strings, so compare
             * them with equals rather than ==.
             */
            private String id;
            private String project_id;
            private String adv_position_id;
            private String adv_id;
            private String adv_code;
            private String adv_strategy;
            private String expand_type;
            private String expand_name;
            private String expand_link;
            private String banner;
            private String bonus_id;
            /**
             * Both time pairs, start_time/end_time and img_start_time/img_end_time, stay raw
             * Strings; no method here parses them or checks that start precedes end.
             */
            private String start_time;
            private String end_time;
            private String img_start_time;
            private String img_end_time;
            private String poster_conf_id;
            private String groupon_type;
            private String tag;
            private String percent;
            private String adv_owner;
            private String reseller_id;
            private String qrcode_id;
            /**
             * commission, before_commission and after_commission are three independent Strings;
             * nothing in this class derives one from the others.
             */
            private String after_commission;
            private String created_at;
            private String updated_at;
            /**
             * Flag-like fields such as is_hot_position, is_del, is_open and status are Strings
             * too, so a test needs a string comparison against whatever value the caller expects.
             */
            private String is_hot_position;
            private String hot_img_id;
            private String status;
            private String type;
            private String type_name_id;
            private String type_name;
            private String commission;
            private String before_commission;
            /**
             * Entries stay in the list whatever this holds; no code here filters on it.
             */
            private String is_del;
            private String promoted_count;
            private String sort;
            /**
             * Cumulative counters for this entry; null until setTotal is called, so callers must
             * check before reading its fields.
             */
            private Total total;
            /**
             * Same shape as total but a separate type; also null until setToday is called.
             */
            private Today today;
            private String is_open;

            public String getId() {
                return id;
            }

            public String getProject_id() {
                return project_id;
            }

            public String getAdv_position_id() {
                return adv_position_id;
            }

            public String getAdv_id() {
                return adv_id;
            }

            public String getAdv_code() {
                return adv_code;
            }

            public String getAdv_strategy() {
                return adv_strategy;
            }

            public String getExpand_type() {
                return expand_type;
            }

            public String getExpand_name() {
                return expand_name;
            }

            public String getExpand_link() {
                return expand_link;
            }

            public String getBanner() {
                return banner;
            }

            public String getBonus_id() {
                return bonus_id;
            }

            public String getStart_time() {
                return start_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getImg_start_time() {
                return img_start_time;
            }

            public String getImg_end_time() {
                return img_end_time;
            }

            public String getPoster_conf_id() {
                return poster_conf_id;
            }

            public String getGroupon_type() {
                return groupon_type;
            }

            public String getTag() {
                return tag;
            }

            public String getPercent() {
                return percent;
            }

            public String getAdv_owner() {
                return adv_owner;
            }

            public String getReseller_id() {
                return reseller_id;
            }

            public String getQrcode_id() {
                return qrcode_id;
            }

            public String getAfter_commission() {
                return after_commission;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public String getIs_hot_position() {
                return is_hot_position;
            }

            public String getHot_img_id() {
                return hot_img_id;
            }

            public String getStatus() {
                return status;
            }

            public String getType() {
                return type;
            }

            public String getType_name_id() {
                return type_name_id;
            }

            public String getType_name() {
                return type_name;
            }

            public String getCommission() {
                return commission;
            }

            public String getBefore_commission() {
                return before_commission;
            }

            public String getIs_del() {
                return is_del;
            }

            public String getPromoted_count() {
                return promoted_count;
            }

            public String getSort() {
                return sort;
            }

            /**
             * Returns the stored Total instance itself, so changes made through it are seen by
             * every holder of this PromotinInfo.
             */
            public Total getTotal() {
                return total;
            }

            public Today getToday() {
                return today;
            }

            public String getIs_open() {
                return is_open;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setProject_id(String project_id) {
                this.project_id = project_id;
            }

            public void setAdv_position_id(String adv_position_id) {
                this.adv_position_id = adv_position_id;
            }

            public void setAdv_id(String adv_id) {
                this.adv_id = adv_id;
            }

            public void setAdv_code(String adv_code) {
                this.adv_code = adv_code;
            }

            public void setAdv_strategy(String adv_strategy) {
                this.adv_strategy = adv_strategy;
            }

            public void setExpand_type(String expand_type) {
                this.expand_type = expand_type;
            }

            public void setExpand_name(String expand_name) {
                this.expand_name = expand_name;
            }

            public void setExpand_link(String expand_link) {
                this.expand_link = expand_link;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public void setBonus_id(String bonus_id) {
                this.bonus_id = bonus_id;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setImg_start_time(String img_start_time) {
                this.img_start_time = img_start_time;
            }

            public void setImg_end_time(String img_end_time) {
                this.img_end_time = img_end_time;
            }

            public void setPoster_conf_id(String poster_conf_id) {
                this.poster_conf_id = poster_conf_id;
            }

            public void setGroupon_type(String groupon_type) {
                this.groupon_type = groupon_type;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }

            public void setAdv_owner(String adv_owner) {
                this.adv_owner = adv_owner;
            }

            public void setReseller_id(String reseller_id) {
                this.reseller_id = reseller_id;
            }

            public void setQrcode_id(String qrcode_id) {
                this.qrcode_id = qrcode_id;
            }

            public void setAfter_commission(String after_commission) {
                this.after_commission = after_commission;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public void setIs_hot_position(String is_hot_position) {
                this.is_hot_position = is_hot_position;
            }

            public void setHot_img_id(String hot_img_id) {
                this.hot_img_id = hot_img_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setType_name_id(String type_name_id) {
                this.type_name_id = type_name_id;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public void setBefore_commission(String before_commission) {
                this.before_commission = before_commission;
            }

            public void setIs_del(String is_del) {
                this.is_del = is_del;
            }

            public void setPromoted_count(String promoted_count) {
                this.promoted_count = promoted_count;
            }

            public void setSort(String sort) {
                this.sort = sort;
            }

            /**
             * Stores the reference as given; a Total is an inner class of PromotinInfo, so outside
             * it one is made as info.new Total().
             */
            public void setTotal(Total total) {
                this.total = total;
            }

            public void setToday(Today today) {
                this.today = today;
            }

            public void setIs_open(String is_open) {
                this.is_open = is_open;
            }

            /**
             * Counters for spread, acquire and deal plus person and team commission. Today
             * declares the same five fields, yet the two classes share no supertype, so code
             * handling both must be written twice or copy values between them.
             */
            public class Total {

                /**
                 * Counts are Strings, so summing them means parsing first: Integer.parseInt("12")
                 * + Integer.parseInt("3") gives 15, while a null or non-numeric value makes
                 * parseInt throw NumberFormatException.
                 */
                private String spread_count;
                private String acquire_count;
                private String deal_count;
                private String person_commission;
                private String team_commission;

                public String getSpread_count() {
                    return spread_count;
                }

                public String getAcquire_count() {
                    return acquire_count;
                }

                public String getDeal_count() {
                    return deal_count;
                }

                public String getPerson_commission() {
                    return person_commission;
                }

                public String getTeam_commission() {
                    return team_commission;
                }

                public void setSpread_count(String spread_count) {
                    this.spread_count = spread_count;
                }

                public void setAcquire_count(String acquire_count) {
                    this.acquire_count = acquire_count;
                }

                public void setDeal_count(String deal_count) {
                    this.deal_count = deal_count;
                }

                public void setPerson_commission(String person_commission) {
                    this.person_commission = person_commission;
                }

                public void setTeam_commission(String team_commission) {
                    this.team_commission = team_commission;
                }
            }

            /**
             * Holds the same five counters as Total in a distinct inner type of PromotinInfo.
             */
            public class Today {

                /**
                 * Stored exactly as set; nothing here compares these values with the matching
                 * Total fields.
                 */
                private String spread_count;
                private String acquire_count;
                private String deal_count;
                private String person_commission;
                private String team_commission;

                public String getSpread_count() {
                    return spread_count;
                }

                public String getAcquire_count() {
                    return acquire_count;
                }

                public String getDeal_count() {
                    return deal_count;
                }

                public String getPerson_commission() {
                    return person_commission;
                }

                public String getTeam_commission() {
                    return team_commission;
                }

                public void setSpread_count(String spread_count) {
                    this.spread_count = spread_count;
                }

                public void setAcquire_count(String acquire_count) {
                    this.acquire_count = acquire_count;
                }

                public void setDeal_count(String deal_count) {
                    this.deal_count = deal_count;
                }

                public void setPerson_commission(String person_commission) {
                    this.person_commission = person_commission;
                }

                public void setTeam_commission(String team_commission) {
                    this.team_commission = team_commission;
                }
            }
        }
    }
}
