package com.velletix.quanminsale.client.shadow.dialog;

import android.content.Context;

import com.velletix.quanminsale.client.shadow.model.MasterChild;

/**
 * 一个徒弟带来的奖励
 */
public class StudentRewardDialog extends HintDialog {

    public StudentRewardDialog(Context context, MasterChild.MasterChildData.MasterChildList child) {
        super(context, "徒弟奖励", child.getName() + "　加入时间：" + child.getCreated_at());
    }
}
