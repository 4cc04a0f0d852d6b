package com.velletix.quanminsale.client.workspace.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

/**
 * 战队 / 联盟消息分页：每条有日期（yyyy-MM-dd）、时间和内容
 */
public class ShadowMsg {

    private Data data;
    private CommState state;

    public Data getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public static class Data extends CommPage {
        private List<Msg> data;

        public List<Msg> getData() {
            return data;
        }

        public static class Msg {
            private String date;
            private String time;
            private String content;

            public String getDate() {
                return date;
            }

            public String getTime() {
                return time;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
