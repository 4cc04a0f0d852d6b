/*
 * Pairs a list of Data entries, each an img and a num string, with a CommState, as plain holders
 * with no checks. num is stored as text, so any numeric use needs parsing by the caller, and Data
 * is an inner class tied to an enclosing IntroducePic.
 */
package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class IntroducePic {
    private List<Data> data;
    private CommState state;

    public List<Data> getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public class Data {
        private String img;
        private String num;

        public String getImg() {
            return img;
        }

        public String getNum() {
            return num;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setNum(String num) {
            this.num = num;
        }
    }
}
