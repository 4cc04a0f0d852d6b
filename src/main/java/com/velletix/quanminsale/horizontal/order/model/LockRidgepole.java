/*
 * Holds a CommState and a list of Data entries. Each Data carries one ridgepole string and also
 * implements OptionItem, so the list can be passed to code that accepts OptionItem values.
 */
package com.velletix.quanminsale.horizontal.order.model;

import com.velletix.quanminsale.client.order.model.CommState;
import com.velletix.quanminsale.horizontal.union.dialog.OptionItem;

import java.util.List;

public class LockRidgepole {
    private CommState state;
    private List<Data> data;

    public CommState getState() {
        return state;
    }

    public List<Data> getData() {
        return data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Each entry reports no head picture, returning false and null, and returns its ridgepole from
     * getShowRightSlideTxt. For example, new Data("A") returns "A" there, while a Data built with
     * no arguments returns null until setRidgepole runs.
     */
    public static class Data implements OptionItem{
        private String ridgepole;

        public Data(){}

        public Data(String ridgepole) {
            this.ridgepole = ridgepole;
        }

        public String getRidgepole() {
            return ridgepole;
        }

        public void setRidgepole(String ridgepole) {
            this.ridgepole = ridgepole;
        }

        @Override
        public boolean isShowHeadPic() {
            return false;
        }

        @Override
        public String getShowHeadPic() {
            return null;
        }

        @Override
        public String getShowRightSlideTxt() {
            return ridgepole;
        }
    }
}
