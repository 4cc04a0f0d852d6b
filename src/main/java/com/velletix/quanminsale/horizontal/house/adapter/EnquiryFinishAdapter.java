package com.velletix.quanminsale.horizontal.house.adapter;

import android.content.Context;

import com.velletix.quanminsale.client.order.model.PriceRecordBean;

import java.util.List;

/**
 * 已完成的询价记录，行与 EnquiryAdapter 相同。
 */
public class EnquiryFinishAdapter extends EnquiryAdapter {

    public EnquiryFinishAdapter(Context context, List<PriceRecordBean.Data.DataList> list, int type) {
        super(context, list, type);
    }
}
