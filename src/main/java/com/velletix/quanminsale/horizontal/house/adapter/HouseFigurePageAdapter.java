package com.velletix.quanminsale.horizontal.house.adapter;

import android.content.Context;

import java.util.List;

/**
 * 楼盘详情顶部轮播图，页面与 HouseDetailPreviewPageAdapter 相同。
 */
public class HouseFigurePageAdapter extends HouseDetailPreviewPageAdapter {

    public HouseFigurePageAdapter(Context context, List<String> urls) {
        super(context, urls);
    }
}
