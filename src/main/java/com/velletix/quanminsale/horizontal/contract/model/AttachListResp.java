package com.velletix.quanminsale.horizontal.contract.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

/**
 * 合同附件或付款凭证图片列表
 */
public class AttachListResp {
    private CommState state;
    private List<Attach> data;

    public CommState getState() {
        return state;
    }

    public List<Attach> getData() {
        return data;
    }

    public static class Attach {
        private String id;
        private String url;

        public String getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
