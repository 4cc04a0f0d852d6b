package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;

/**
 * 合伙人的专属小二：fp/gp/partner-koji
 */
public class KoJiPartner implements Serializable {
    private CommState state;
    private Data data;

    public CommState getState() {
        return state;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        private String name;
        private String mobile;
        private String head_pic;
        private String wechat;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public String getWechat() {
            return wechat;
        }
    }
}
