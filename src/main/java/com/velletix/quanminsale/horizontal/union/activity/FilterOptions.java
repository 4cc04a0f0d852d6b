package com.velletix.quanminsale.horizontal.union.activity;

import com.velletix.quanminsale.horizontal.union.dialog.OptionItem;

/**
 * 右滑筛选框里的选项
 */
public class FilterOptions {

    /** 状态筛选：显示文字 + 提交给服务端的值 */
    public static class StatusOption implements OptionItem {
        private final String label;
        private final String value;

        public StatusOption(String label, String value) {
            this.label = label;
            this.value = value;
        }

        public String getValue() {
            return value;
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
            return label;
        }
    }
}
