package com.velletix.quanminsale.client.workspace.model;

import java.io.Serializable;
import java.util.List;

/**
 * 筛选用的楼盘列表（分页）
 */
public class FiterWorkSpace {

    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private int current_page;
        private int last_page;
        private List<DataBean> data;

        public int getCurrent_page() {
            return current_page;
        }

        public int getLast_page() {
            return last_page;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements Serializable {
            private String project_id;
            private String project_name;

            public String getProject_id() {
                return project_id;
            }

            public String getProject_name() {
                return project_name;
            }
        }
    }
}
