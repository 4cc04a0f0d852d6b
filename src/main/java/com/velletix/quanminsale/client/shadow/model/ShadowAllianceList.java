package com.velletix.quanminsale.client.shadow.model;

import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.horizontal.union.dialog.OptionItem;

import java.util.List;

/**
 * 我所在战队可切换的联盟：/app/myinfo/squadron-alliance-list
 */
public class ShadowAllianceList extends CommonData {

    private ListData data;

    public ListData getData() {
        return data;
    }

    public static class ListData {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean implements OptionItem {
            private String qmmf_alliance_id;
            private String name;

            public String getQmmf_alliance_id() {
                return qmmf_alliance_id;
            }

            public String getName() {
                return name;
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
                return name;
            }
        }
    }
}
