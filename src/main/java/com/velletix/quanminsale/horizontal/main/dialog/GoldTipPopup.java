package com.velletix.quanminsale.horizontal.main.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.velletix.quanminsale.R;

/**
 * 首页金币说明气泡，点外面关闭
 */
public class GoldTipPopup extends PopupWindow {

    public GoldTipPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.h_popup_gold_tip, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }
}
