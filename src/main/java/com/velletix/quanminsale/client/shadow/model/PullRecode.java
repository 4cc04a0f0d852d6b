/*
 * Models a paged list of records together with a CommState. Data extends CommPage and adds a list
 * of DataList rows, reached as getData().getData().get(i). Data and DataList are static nested
 * classes, so they can be created without a PullRecode instance. Each DataList keeps its values as
 * strings and derives one flag, isShowNoteCheck, from status.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class PullRecode {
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
        private List<DataList> data;

        public List<DataList> getData() {
            return data;
        }

        public void setData(List<DataList> data) {
            this.data = data;
        }

        public static class DataList {
            /**
             * charge and money are stored as text, so any arithmetic with them needs parsing and a
             * null check first.
             */
            private String charge;
            private String created_at;
            private String id;
            private String money;
            private String note_check;
            private String order_no;
            private String qmmf_user_id;
            /**
             * status drives isShowNoteCheck, so a change in how it is set changes that flag.
             */
            private String status;
            private String updated_at;

            public String getCharge() {
                return charge;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getId() {
                return id;
            }

            public String getMoney() {
                return money;
            }

            public String getNote_check() {
                return note_check;
            }

            public String getOrder_no() {
                return order_no;
            }

            public String getQmmf_user_id() {
                return qmmf_user_id;
            }

            public String getStatus() {
                return status;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            /**
             * Returns true only for the exact strings "20", "30", "40" and "60". Putting the
             * literal first means a null status gives false instead of throwing. Any other text
             * also gives false, including "50", " 20" or "020", so values must match with no
             * padding.
             */
            public boolean isShowNoteCheck() {
                return "20".equals(status) || "30".equals(status) || "40".equals(status) || "60".equals(status);
            }

            public void setCharge(String charge) {
                this.charge = charge;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setNote_check(String note_check) {
                this.note_check = note_check;
            }

            public void setOrder_no(String order_no) {
                this.order_no = order_no;
            }

            public void setQmmf_user_id(String qmmf_user_id) {
                this.qmmf_user_id = qmmf_user_id;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }
        }
    }
}
