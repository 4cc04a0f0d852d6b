package com.velletix.quanminsale.horizontal.me.dialog;

import android.content.Context;

import com.velletix.quanminsale.client.me.model.BagSendProp;

/**
 * 小二把道具赠送给一位队长：选队长后发 /app/prop/koji-send-prop（道具 id + 队长 qmmf_user_id）
 */
public class PropSendDialog extends CaptainSelectDialog {

    public PropSendDialog(Context context) {
        super(context, "/app/prop/koji-send-prop");
    }

    public void setProp(BagSendProp.Data prop) {
        setProp(prop.getId(), prop.getProp_type_name(), prop.getProp_desc(), prop.getProp_logo());
    }
}
