package com.velletix.quanminsale.client.shadow.helper;

import com.velletix.quanminsale.R;

/**
 * 银行卡页面（信息、添加、编辑）之间的切换，由承载它们的 Activity 或父 Fragment 实现；
 * 以及按银行名取银行图标。
 */
public class BankActionListener {

    public interface BankCallback {
        /** 显示添加页面 */
        void showBankAdd();

        /** 显示编辑页面；opType 1 添加 2 编辑 3 更换 */
        void showBankEdit(String bankName, String bankBranch, String bankCard, String bankUser, String opType);

        /** 显示信息页面 */
        void showBankInfo();
    }

    private static final String[] BANK_NAMES = {"工商", "建设", "农业", "中国银行", "交通", "招商"};
    private static final int[] BANK_LOGOS = {R.drawable.icon_bank_icbc, R.drawable.icon_bank_ccb,
            R.drawable.icon_bank_abc, R.drawable.icon_bank_boc, R.drawable.icon_bank_bocom, R.drawable.icon_bank_cmb};

    public static int getBankLogoRes(String bankName) {
        for (int i = 0; i < BANK_NAMES.length; i++) {
            if (bankName != null && bankName.contains(BANK_NAMES[i])) {
                return BANK_LOGOS[i];
            }
        }
        return R.drawable.icon_bank_default;
    }
}
