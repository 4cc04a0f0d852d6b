package com.velletix.quanminsale.horizontal.partner.adapter;

import android.content.Context;

/**
 * 垫佣列表（行与垫佣明细相同）
 */
public class FinanceAdapter extends FinanceDetailAdapter {

    public FinanceAdapter(Context context) {
        super(context);
    }
}
