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
 * 我的积分：积分明细(/app/my/my-score)，可带 qmmf_user_id 看别人的。
 * 成交明细与开拓记录是同样的标题、汇总行加列表，继承本类，只换标题、路径、模型和行。
 */
public class MyScoreActivity extends BaseHorizontalActivity {

    protected TextView summaryView;
    protected final List<String> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    protected String title() {
        return "我的积分";
    }

    protected String path() {
        return "/app/my/my-score";
    }

    protected Class<?> model() {
        return MyScoreData.class;
    }

    protected void putParams(RequestParams params) {
    }

    /** Fills summaryView and rows from the response; a response without data leaves them empty. */
    protected void show(Object response) {
        MyScoreData.Data data = ((MyScoreData) response).getData();
        if (data == null) {
            return;
        }
        summaryView.setText("服务口碑：" + (data.getReputation() == null ? "0" : data.getReputation().getScore())
                + "　　专业能力：" + (data.getMajor() == null ? "0" : data.getMajor().getScore()));
        if (data.getData() != null) {
            for (MyScoreData.Data.DataBean item : data.getData()) {
                rows.add(StringUtils.nullToEmpty(item.getCreated_at()) + "　" + StringUtils.nullToEmpty(item.getRule_content()) + "　" + item.getScore());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_me_record_list);
        hideTitle(true);
        ((TextView) findViewById(R.id.tv_record_title)).setText(title());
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
        putParams(params);
        HttpClient.request(this, HttpClient.GET, path(), params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                if (response == null) {
                    return;
                }
                rows.clear();
                show(response);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
                ToastUtils.show(msg);
            }
        }, model());
    }
}
