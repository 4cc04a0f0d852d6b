package com.velletix.quanminsale.client.partner.model;

import com.velletix.quanminsale.client.order.model.CommState;

/**
 * fp/gp/statistics：合伙人成交统计
 */
public class Composite {
    private CommState state;
    private CompositeData data;

    public CommState getState() {
        return state;
    }

    public CompositeData getData() {
        return data;
    }

    public static class CompositeData {
        private String total_deal;
        private String today_deal;
        /** 已挂盘 */
        private String ygp;
        /** 已接盘 */
        private String yjp;
        /** 已签约 */
        private String yqy;
        /** 已失效 */
        private String ysx;

        public String getTotal_deal() {
            return total_deal;
        }

        public String getToday_deal() {
            return today_deal;
        }

        public String getYgp() {
            return ygp;
        }

        public String getYjp() {
            return yjp;
        }

        public String getYqy() {
            return yqy;
        }

        public String getYsx() {
            return ysx;
        }
    }
}
