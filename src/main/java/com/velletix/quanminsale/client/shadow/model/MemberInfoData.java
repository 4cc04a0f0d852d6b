package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

/**
 * /app/team/member-info：成员资料，这里只读擅长的服务房源类型（逗号分隔）
 */
public class MemberInfoData {

    private Data data;
    private CommState state;

    public Data getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public static class Data {
        private String service_project_type;

        public String getService_project_type() {
            return service_project_type;
        }
    }
}
