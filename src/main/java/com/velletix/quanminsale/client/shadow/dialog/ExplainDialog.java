package com.velletix.quanminsale.client.shadow.dialog;

import android.content.Context;


/**
 * 师徒说明
 */
public class ExplainDialog extends HintDialog {

    public ExplainDialog(Context context) {
        super(context, "师徒说明", "新成员加入时可以填写师父；徒弟报备、到访、认购的订单，师父都能按规则获得奖励。");
    }
}
