/*
 * Pairs a CommState with a single Data holding two strings, qmmf_squadron_id and have_deal_pic,
 * with plain accessors.
 */
package com.velletix.quanminsale.horizontal.order.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class RenGouSureData {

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

    /**
     * Inner and not derived from CommPage, unlike the Data classes in AppointKeyData and
     * HouseKeyData. Build it through renGouSureData.new Data().
     */
    public class Data {
        /**
         * qmmf_squadron_id : 接佣圈子ID
         * have_deal_pic : 是否接受佣金0未接受1已接受
         */

        private String qmmf_squadron_id;
        /**
         * Stored as a String, so any check against a code needs equals, and a null here means it
         * was never set.
         */
        private String have_deal_pic;

        public String getQmmf_squadron_id() {
            return qmmf_squadron_id;
        }

        public String getHave_deal_pic() {
            return have_deal_pic;
        }

        public void setQmmf_squadron_id(String qmmf_squadron_id) {
            this.qmmf_squadron_id = qmmf_squadron_id;
        }

        public void setHave_deal_pic(String have_deal_pic) {
            this.have_deal_pic = have_deal_pic;
        }
    }
}
