package com.velletix.quanminsale.client.partner.model;

import com.velletix.quanminsale.client.order.model.CommState;

/**
 * /app/advance-commission/advance-commission-list：垫佣列表及汇总（列表同 FinanceDetail）
 */
public class Finance {
    private CommState state;
    private Data data;

    public CommState getState() {
        return state;
    }

    public Data getData() {
        return data;
    }

    public static class Data extends FinanceDetail.Data {
        private String cumulative_income;
        private String invest_money;
        private String expect_income;

        public String getCumulative_income() {
            return cumulative_income;
        }

        public String getInvest_money() {
            return invest_money;
        }

        public String getExpect_income() {
            return expect_income;
        }
    }
}
