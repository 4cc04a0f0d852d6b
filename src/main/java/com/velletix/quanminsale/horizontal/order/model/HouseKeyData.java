/*
 * Wraps one id and psd_key pair together with a CommState. Its Data extends CommPage but, unlike
 * the list wrappers beside it, carries single string fields rather than a list.
 */
package com.velletix.quanminsale.horizontal.order.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

public class HouseKeyData {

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
     * Inner (non-static) class, so instances come from houseKeyData.new Data(). Both fields stay
     * null until set.
     */
    public class Data extends CommPage {
        /**
         * id : 货架ID
         * psd_key : 货架密码
         */

        private String id;
        private String psd_key;

        public String getId() {
            return id;
        }

        public String getPsd_key() {
            return psd_key;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setPsd_key(String psd_key) {
            this.psd_key = psd_key;
        }
    }
}
