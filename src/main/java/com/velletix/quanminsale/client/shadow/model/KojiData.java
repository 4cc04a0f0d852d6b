/*
 * Models a page of koji list entries whose rows also act as OptionItem values. KojiData holds a
 * CommState status and a Data object extending CommPage, whose list holds ItemData rows of ten
 * String fields. ItemData implements OptionItem: it always reports that a head picture should be
 * shown, supplies head_pic as that picture and supplies koji_name as the right-side text, so
 * option consumers read the same fields the getters expose. All other members are plain accessors
 * without checks.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;
import com.velletix.quanminsale.horizontal.union.dialog.OptionItem;

import java.util.List;

/**
 * 描述： 番号列表的Model类
 */

public class KojiData {

    private Data data;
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

    public static class Data extends CommPage {


        /**
         * Null rather than empty when never set; the list is returned by reference.
         */
        private List<ItemData> data;

        public List<ItemData> getData() {
            return data;
        }

        public void setData(List<ItemData> data) {
            this.data = data;
        }

        /**
         * Static nested, so rows can be built directly, for example to hand to code that accepts
         * OptionItem values.
         */
        public static class ItemData implements OptionItem {

            private String id;
            private String head_pic;
            private String koji_name;
            private String qmmf_user_id;
            private String squadron_num;
            private String qmmf_user_mobile;
            /**
             * mobile and qmmf_user_mobile are both kept; they are set separately and nothing here
             * keeps them equal.
             */
            private String mobile;
            /**
             * first_letter is stored as given, not derived from koji_name, so it can disagree with
             * the name if only one of them is updated.
             */
            private String first_letter;
            /**
             * is_del is a String, not a boolean, so callers must compare its text.
             */
            private String is_del;
            private String created_at;

            public String getId() {
                return id;
            }

            public String getHead_pic() {
                return head_pic;
            }

            public String getKoji_name() {
                return koji_name;
            }

            public String getQmmf_user_id() {
                return qmmf_user_id;
            }

            public String getSquadron_num() {
                return squadron_num;
            }

            public String getQmmf_user_mobile() {
                return qmmf_user_mobile;
            }

            public String getMobile() {
                return mobile;
            }

            public String getFirst_letter() {
                return first_letter;
            }

            public String getIs_del() {
                return is_del;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setHead_pic(String head_pic) {
                this.head_pic = head_pic;
            }

            public void setKoji_name(String koji_name) {
                this.koji_name = koji_name;
            }

            public void setQmmf_user_id(String qmmf_user_id) {
                this.qmmf_user_id = qmmf_user_id;
            }

            public void setSquadron_num(String squadron_num) {
                this.squadron_num = squadron_num;
            }

            public void setQmmf_user_mobile(String qmmf_user_mobile) {
                this.qmmf_user_mobile = qmmf_user_mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setFirst_letter(String first_letter) {
                this.first_letter = first_letter;
            }

            public void setIs_del(String is_del) {
                this.is_del = is_del;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            @Override
            public boolean isShowHeadPic() {
                // Returns true whatever head_pic holds, so a null picture still reports that one
                // should be shown.
                return true;
            }

            @Override
            public String getShowHeadPic() {
                // Returns the same head_pic field as getHead_pic, so setHead_pic changes both.
                return head_pic;
            }

            @Override
            public String getShowRightSlideTxt() {
                // Returns koji_name, so setKoji_name also changes the option's right-side text; it
                // is null if the name was never set.
                return koji_name;
            }
        }
    }
}
