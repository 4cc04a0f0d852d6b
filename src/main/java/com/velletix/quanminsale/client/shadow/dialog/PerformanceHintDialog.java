package com.velletix.quanminsale.client.shadow.dialog;

import android.content.Context;


/**
 * 业绩统计口径说明
 */
public class PerformanceHintDialog extends HintDialog {

    public PerformanceHintDialog(Context context) {
        super(context, "统计说明", "报备、到访、认购、成交按订单当前状态统计，时间以订单状态变化的时间为准。");
    }
}
