package com.velletix.quanminsale.horizontal.union.model;

import com.velletix.quanminsale.client.order.model.CommPage;

import java.util.List;

/**
 * /app/skyeye/alliance-koji-data：某联盟下各小二的订单数据（分页）
 */
public class ManageKojiDataList {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX extends CommPage {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String qmmf_user_id;
            private String name;
            private String report;
            private String arrived;
            private String take_up;

            public String getQmmf_user_id() {
                return qmmf_user_id;
            }

            public String getName() {
                return name;
            }

            public String getReport() {
                return report;
            }

            public String getArrived() {
                return arrived;
            }

            public String getTake_up() {
                return take_up;
            }
        }
    }
}
