package com.velletix.quanminsale.framework.db.module;

/**
 * IM 推送的支付结果
 */
public class ImPay extends ImBase {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String pay_type;

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }
    }
}
