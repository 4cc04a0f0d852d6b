package com.velletix.quanminsale.client.shadow.dialog;

import android.content.Context;


/**
 * 战队规则
 */
public class TeamRuleDialog extends ManagerRuleDialog {

    public TeamRuleDialog(Context context, String rule) {
        super(context, rule);
        setTitle("战队规则");
    }
}
