/*
 * Holds a project's commission settings: a project type and commission type code, a free-text
 * note, and a list of Content rows. Each row gives a title with a before and an after value, each
 * made of a number, a unit and a cash prize. Field names follow the keys of the sample JSON in the
 * comments, and every value is a string, numbers and amounts included.
 */
package com.velletix.quanminsale.horizontal.union.model;

import java.util.List;

public class CommissionData {
    /**
     * project_type : 3
     * commission_type : 1
     * commission_content : [{"title":"总预算：","before_num":"我是您好","before_num_type":"%","before_cash_prize":"¥1000","after_num":"222","after_num_type":"%","after_cash_prize":"¥2222"},{"title":"主持人：","before_num":"111","before_num_type":"%","before_cash_prize":"¥3333","after_num":"8888","after_num_type":"%","after_cash_prize":"¥4444个"}]
     * commission_text : 我是提成备注
     */

    private String project_type;
    private String commission_type;
    private String commission_text;
    /**
     * Null until set, including after either constructor runs, so check it before iterating.
     */
    private List<Content> commission_content;

    /**
     * Leaves all four fields null.
     */
    public CommissionData() {
    }

    /**
     * Sets only the two type codes; the note and the content list stay null.
     */
    public CommissionData(String project_type, String commission_type) {
        this.project_type = project_type;
        this.commission_type = commission_type;
    }

    public List<Content> getCommission_content() {
        return commission_content;
    }

    public String getCommission_text() {
        return commission_text;
    }

    public String getCommission_type() {
        return commission_type;
    }

    public String getProject_type() {
        return project_type;
    }

    public void setCommission_content(List<Content> commission_content) {
        this.commission_content = commission_content;
    }

    public void setCommission_text(String commission_text) {
        this.commission_text = commission_text;
    }

    public void setCommission_type(String commission_type) {
        this.commission_type = commission_type;
    }

    public void setProject_type(String project_type) {
        this.project_type = project_type;
    }

    /**
     * Every field starts as an empty string, so a getter returns "" rather than null for a key
     * never set, unless a setter was given null.
     */
    public static final class Content {
        /**
         * title : 总预算：
         * before_num : 我是您好
         * before_num_type : %
         * before_cash_prize : ¥1000
         * after_num : 222
         * after_num_type : %
         * after_cash_prize : ¥2222
         */

        private String title="";
        /**
         * Not always numeric: the sample holds plain text here, so parse it only after checking.
         */
        private String before_num="";
        /**
         * A unit suffix shown next to the number, "%" in the sample.
         */
        private String before_num_type="";
        /**
         * Includes the currency sign and may carry trailing text, as in "¥4444个", so it is not
         * directly parseable as a number.
         */
        private String before_cash_prize="";
        private String after_num="";
        private String after_num_type="";
        private String after_cash_prize="";

        public String getAfter_cash_prize() {
            return after_cash_prize;
        }

        public String getAfter_num() {
            return after_num;
        }

        public String getAfter_num_type() {
            return after_num_type;
        }

        public String getBefore_cash_prize() {
            return before_cash_prize;
        }

        public String getBefore_num() {
            return before_num;
        }

        public String getBefore_num_type() {
            return before_num_type;
        }

        public String getTitle() {
            return title;
        }

        public void setAfter_cash_prize(String after_cash_prize) {
            this.after_cash_prize = after_cash_prize;
        }

        public void setAfter_num(String after_num) {
            this.after_num = after_num;
        }

        public void setAfter_num_type(String after_num_type) {
            this.after_num_type = after_num_type;
        }

        public void setBefore_cash_prize(String before_cash_prize) {
            this.before_cash_prize = before_cash_prize;
        }

        public void setBefore_num(String before_num) {
            this.before_num = before_num;
        }

        public void setBefore_num_type(String before_num_type) {
            this.before_num_type = before_num_type;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
