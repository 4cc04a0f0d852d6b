/*
 * Pairs a single intro String with a CommState. MasterIntroData is an inner class, so it is built
 * from an existing MasterIntro, as in intro.new MasterIntroData(). The intro field stays null
 * until it is set.
 */
package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class MasterIntro {

    private MasterIntroData data;
    private CommState state;

    public MasterIntroData getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(MasterIntroData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public class MasterIntroData {
        private String intro;

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }
    }
}
