/*
 * Holds the reply to an image upload: a CommState and a Data with img_id and url strings, read as
 * getData().getUrl(); getData() is null until set.
 */
package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommState;

/**
 * 上传图片
 */

public class UpLoadPic {


    private Data data;
    private CommState state;

    public Data getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * A non-static inner class, created by hand as outer.new Data(). The url is stored as given
     * and is never parsed or checked.
     */
    public class Data {

        private String img_id;
        private String url;

        public String getImg_id() {
            return img_id;
        }

        public String getUrl() {
            return url;
        }

        public void setImg_id(String img_id) {
            this.img_id = img_id;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
