package com.velletix.quanminsale.client.workspace.model;

import com.velletix.quanminsale.client.order.model.CommPage;
import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;
import java.util.List;

/**
 * /app/message/read-type-message：某一类的消息（分页）
 */
public class MessageCenterDetailData {
    private CommState state;
    private Data data;

    public CommState getState() {
        return state;
    }

    public Data getData() {
        return data;
    }

    public static class Data extends CommPage {
        private List<ItemData> data;

        public List<ItemData> getData() {
            return data;
        }

        public static class ItemData implements Serializable {
            private String id;
            private String title;
            private String content;
            /** "1" 已读 */
            private String status;
            private String created_at;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getContent() {
                return content;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCreated_at() {
                return created_at;
            }
        }
    }
}
