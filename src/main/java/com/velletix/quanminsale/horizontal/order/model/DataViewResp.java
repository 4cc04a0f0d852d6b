/*
 * Pairs a CommState with a list of DataBean entries, each a name plus a list of img_url strings.
 * Unlike the paged models beside it, the list sits directly under the response with no CommPage
 * wrapper.
 */
package com.velletix.quanminsale.horizontal.order.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class DataViewResp {

    private CommState state;
    private List<DataBean> data;

    public CommState getState() {
        return state;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without a DataViewResp. img_url holds the caller's list by
     * reference and may be null.
     */
    public static class DataBean {

        private String name;
        private List<String> img_url;

        public String getName() {
            return name;
        }

        public List<String> getImg_url() {
            return img_url;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setImg_url(List<String> img_url) {
            this.img_url = img_url;
        }
    }
}
