package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

/**
 * /common/com-config：公共配置，目前是房源出租状态表(状态码、名称、能否预约看房)
 */
public class ComConfigResp {

    private ComConfig data;
    private CommState state;

    public ComConfig getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public static class ComConfig {

        private List<RentHouseBean> rent_house;

        public List<RentHouseBean> getRent_house() {
            return rent_house;
        }

        public static class RentHouseBean {

            private String status;
            private String name;
            private String can_rent;

            public String getStatus() {
                return status;
            }

            public String getName() {
                return name;
            }

            public String getCan_rent() {
                return can_rent;
            }
        }
    }
}
