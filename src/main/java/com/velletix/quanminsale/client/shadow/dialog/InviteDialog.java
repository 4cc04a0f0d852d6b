package com.velletix.quanminsale.client.shadow.dialog;

import android.content.Context;


/**
 * 邀请成员的说明
 */
public class InviteDialog extends HintDialog {

    public InviteDialog(Context context) {
        super(context, "邀请成员", "把战队号发给好友，好友在无战队大厅搜索战队号申请加入，队长同意后即成为成员。");
    }
}
