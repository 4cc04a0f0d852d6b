package com.velletix.quanminsale.client.shadow.dialog;

import android.content.Context;
import android.text.TextUtils;


/**
 * 队长设置的管理规则
 */
public class ManagerRuleDialog extends HintDialog {

    public ManagerRuleDialog(Context context, String rule) {
        super(context, "管理规则", TextUtils.isEmpty(rule) ? "队长暂未设置规则" : rule);
    }
}
