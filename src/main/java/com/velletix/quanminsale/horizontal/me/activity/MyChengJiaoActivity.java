package com.velletix.quanminsale.horizontal.me.activity;

import com.velletix.quanminsale.client.me.model.MyChengJiaoData;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;

/**
 * 成交明细：按月的成交数(/app/my/my-chengjiao)；user_type 1 为小二，2 为经纪人
 */
public class MyChengJiaoActivity extends MyScoreActivity {

    @Override
    protected String title() {
        return "成交明细";
    }

    @Override
    protected String path() {
        return "/app/my/my-chengjiao";
    }

    @Override
    protected Class<?> model() {
        return MyChengJiaoData.class;
    }

    @Override
    protected void putParams(RequestParams params) {
        params.put("user_type", StringUtils.nullToEmpty(getIntent().getStringExtra("user_type")));
    }

    @Override
    protected void show(Object response) {
        MyChengJiaoData.Data data = ((MyChengJiaoData) response).getData();
        if (data == null) {
            return;
        }
        summaryView.setText("总成交：" + StringUtils.nullToEmpty(data.getAll_order())
                + "　　战队成交：" + StringUtils.nullToEmpty(data.getAll_suqadonr()));
        if (data.getData() != null) {
            for (MyChengJiaoData.Data.ItemData item : data.getData()) {
                rows.add(StringUtils.nullToEmpty(item.getMonth()) + "　成交 " + StringUtils.nullToEmpty(item.getNum()) + " 单");
            }
        }
    }
}
