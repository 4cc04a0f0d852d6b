package com.velletix.quanminsale.horizontal.organize.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

/**
 * /app/alliance/user-service-squadron：成员或部门服务的战队（分页）
 */
public class TeamFliterData {
    private Data data;
    private CommState state;

    public Data getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public static class Data extends CommPage {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String id;
            private String name;
            private String logo;
            private String captain_name;
            private String user_num;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo() {
                return logo;
            }

            public String getCaptain_name() {
                return captain_name;
            }

            public String getUser_num() {
                return user_num;
            }
        }
    }
}
