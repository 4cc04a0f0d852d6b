package com.velletix.quanminsale.horizontal.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.me.model.MyScoreData;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的积分：积分明细(/app/my/my-score)，可带 qmmf_user_id 看别人的
 */
public class MyScoreActivity extends BaseHorizontalActivity {

    private TextView summaryView;
    private ArrayAdapter<String> adapter;
    private final List<String> rows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_me_record_list);
        hideTitle(true);
        ((TextView) findViewById(R.id.tv_record_title)).setText("我的积分");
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
        HttpClient.request(this, HttpClient.GET, "/app/my/my-score", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                MyScoreData result = (MyScoreData) response;
                if (result == null || result.getData() == null) {
                    return;
                }
                summaryView.setText("服务口碑：" + (result.getData().getReputation() == null ? "0" : result.getData().getReputation().getScore())
                        + "　　专业能力：" + (result.getData().getMajor() == null ? "0" : result.getData().getMajor().getScore()));
                rows.clear();
                if (result.getData().getData() != null) {
                    for (MyScoreData.Data.DataBean item : result.getData().getData()) {
                        rows.add(StringUtils.nullToEmpty(item.getCreated_at()) + "　" + StringUtils.nullToEmpty(item.getRule_content()) + "　" + item.getScore());
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
                ToastUtils.show(msg);
            }
        }, MyScoreData.class);
    }
}
