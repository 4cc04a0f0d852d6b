package com.velletix.quanminsale.client.shadow.dialog;

import android.content.Context;

import com.velletix.quanminsale.client.shadow.model.TeamInfo;

/**
 * 战队信息卡片
 */
public class TeamDialog extends HintDialog {

    public TeamDialog(Context context, TeamInfo.TeamInfoData team) {
        super(context, "战队信息", team == null ? "" : team.getName() + "\n" + team.getNotice());
    }
}
