/*
 * Carries one picture URL with a CommState; the URL constructor fills both parts in one step,
 * while the no-argument constructor leaves them null for the setters to fill.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class WebViewPic {
    private Data data;
    private CommState state;

    public WebViewPic() {
        super();
    }

    /**
     * Builds a complete object: state gets code 10001 and message "ok", and data holds url as
     * given, even when it is null.
     */
    public WebViewPic(String url) {
        CommState state = new CommState();
        state.setCode(10001);
        state.setMsg("ok");
        this.setState(state);

        Data data = new Data();
        data.setPic(url);
        this.setData(data);

    }

    public CommState getState() {
        return state;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without a WebViewPic, as in new WebViewPic.Data().
     */
    public static final class Data {
        private String pic;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }
    }
}
