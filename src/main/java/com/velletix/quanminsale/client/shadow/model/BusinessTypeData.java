package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.horizontal.union.dialog.OptionItem;

/**
 * 战队业务类型：1 新房 2 存租房
 */
public class BusinessTypeData {

    public static class Data {

        public static class ItemData implements OptionItem {
            private String type;
            private String typeName;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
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
                return typeName;
            }
        }
    }
}
