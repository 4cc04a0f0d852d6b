package com.velletix.quanminsale.framework.view.horizontalrefreshlayout.refreshhead;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velletix.quanminsale.framework.view.horizontalrefreshlayout.RefreshHeader;

/**
 * 竖排文字的刷新头
 */
public class SimpleRefreshHeader implements RefreshHeader {

    private final Context context;

    public SimpleRefreshHeader(Context context) {
        this.context = context;
    }

    @Override
    public View getView(ViewGroup container) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.GRAY);
        text.setEms(1);
        text.setText("刷新中");
        return text;
    }

    @Override
    public void onRefreshing(View header) {
        header.setVisibility(View.VISIBLE);
    }

    @Override
    public void onComplete(View header) {
        header.setVisibility(View.GONE);
    }
}
