package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

/**
 * /app/rank/real-rank：小二排行榜，每行是一个小二的战队数、认购数、到访数、报备数
 */
public class MenuRankKojiList {

    private List<DataBean> data;
    private CommState state;

    public List<DataBean> getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public static class DataBean {

        private String koji_qmmf_user_id;
        private String squadron_number;
        private String rengou_number;
        private String daofang_number;
        private String baobei_number;

        public String getKoji_qmmf_user_id() {
            return koji_qmmf_user_id;
        }

        public String getSquadron_number() {
            return squadron_number;
        }

        public String getRengou_number() {
            return rengou_number;
        }

        public String getDaofang_number() {
            return daofang_number;
        }

        public String getBaobei_number() {
            return baobei_number;
        }
    }
}
