package com.velletix.quanminsale.client.workspace.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.List;

/**
 * 工作台(项目)分页列表：/app/season/project-list
 */
public class AllWorkSpace {
    private CommState state;
    private AllWorkSpaceData data;

    public CommState getState() {
        return state;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public AllWorkSpaceData getData() {
        return data;
    }

    public void setData(AllWorkSpaceData data) {
        this.data = data;
    }

    public static class AllWorkSpaceData {
        private int current_page;
        private List<WorkSpaceData> data;

        public int getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public List<WorkSpaceData> getData() {
            return data;
        }

        public void setData(List<WorkSpaceData> data) {
            this.data = data;
        }

        public static class WorkSpaceData implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
