/*
 * Wraps a delete response: a CommState status and a Data payload holding one type string, "0" in
 * the sample.
 */
package com.velletix.quanminsale.horizontal.union.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class DeleteKojiData {

    /**
     * data : {"type":"0"}
     * state : {"code":10200,"msg":"成功"}
     */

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
     * Non-static inner class, so building one directly needs an enclosing instance, as in
     * outer.new Data().
     */
    public
    class Data{
        /**
         * type : 0
         */

        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
