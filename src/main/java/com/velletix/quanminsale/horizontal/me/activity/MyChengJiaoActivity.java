package com.velletix.quanminsale.horizontal.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.me.model.MyChengJiaoData;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交明细：按月的成交数(/app/my/my-chengjiao)；user_type 1 为小二，2 为经纪人
 */
public class MyChengJiaoActivity extends BaseHorizontalActivity {

    private TextView summaryView;
    private ArrayAdapter<String> adapter;
    private final List<String> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_me_record_list);
        hideTitle(true);
        ((TextView) findViewById(R.id.tv_record_title)).setText("成交明细");
        summaryView = (TextView) findViewById(R.id.tv_record_summary);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ((ListView) findViewById(R.id.lv_record)).setAdapter(adapter);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        load();
    }

    private void load() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("qmmf_user_id", StringUtils.nullToEmpty(getIntent().getStringExtra("qmmf_user_id")));
        params.put("user_type", StringUtils.nullToEmpty(getIntent().getStringExtra("user_type")));
        HttpClient.request(this, HttpClient.GET, "/app/my/my-chengjiao", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                MyChengJiaoData result = (MyChengJiaoData) response;
                if (result == null || result.getData() == null) {
                    return;
                }
                summaryView.setText("总成交：" + StringUtils.nullToEmpty(result.getData().getAll_order())
                        + "　　战队成交：" + StringUtils.nullToEmpty(result.getData().getAll_suqadonr()));
                rows.clear();
                if (result.getData().getData() != null) {
                    for (MyChengJiaoData.Data.ItemData item : result.getData().getData()) {
                        rows.add(StringUtils.nullToEmpty(item.getMonth()) + "　成交 " + StringUtils.nullToEmpty(item.getNum()) + " 单");
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
                ToastUtils.show(msg);
            }
        }, MyChengJiaoData.class);
    }
}
