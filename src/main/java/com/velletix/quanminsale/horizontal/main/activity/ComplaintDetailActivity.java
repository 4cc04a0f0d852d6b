/*
 * Shows a read-only view of one complaint, loaded by the id passed under KEY_COMPLAINT_ID from the
 * /app/complaint/info endpoint. onCreate builds the views, reads the id and then sends the
 * request, in that order, because the request needs the id and the response handler writes into
 * the views. syncDetailUI ticks each of six checkboxes when its digit appears in the content
 * string and dims the rows left unticked. It also shows the remark with a placeholder fallback and
 * refills the image list that the horizontal RecyclerView adapter already holds.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.shadow.model.ComplaintDetailReponse;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.main.adatper.ImageAdapter;

import java.util.ArrayList;

/**
 * 投诉详情
 */
public class ComplaintDetailActivity extends BaseHorizontalActivity implements View.OnClickListener {

    public static final String KEY_COMPLAINT_ID = "key_complaint_id";

    private String id;
    private ComplaintDetailReponse.DataBean mDetail;

    private LinearLayout ll_check_1, ll_check_2, ll_check_3, ll_check_4, ll_check_5, ll_check_6;
    private CheckBox cb_1, cb_2, cb_3, cb_4, cb_5, cb_6;
    private TextView tv_complaint;

    private RecyclerView rv_imgs;
    /**
     * The adapter keeps this same list instance, so it is refilled in place and never reassigned.
     */
    private ArrayList<String> imgUrls = new ArrayList<>();
    private ImageAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_detail);
        hideTitle(true);
        findViewById(R.id.root_layout).setBackgroundColor(Color.TRANSPARENT);
        initView();
        initData();
        // Must follow initData, since the request sends the id read there.
        reqHistory();
    }


    private void initData() {
        id = getIntent().getStringExtra(KEY_COMPLAINT_ID);
    }

    private void initView() {

        ll_check_1 = (LinearLayout) findViewById(R.id.ll_check_1);
        ll_check_2 = (LinearLayout) findViewById(R.id.ll_check_2);
        ll_check_3 = (LinearLayout) findViewById(R.id.ll_check_3);
        ll_check_4 = (LinearLayout) findViewById(R.id.ll_check_4);
        ll_check_5 = (LinearLayout) findViewById(R.id.ll_check_5);
        ll_check_6 = (LinearLayout) findViewById(R.id.ll_check_6);
        cb_1 = (CheckBox) findViewById(R.id.cb_1);
        cb_2 = (CheckBox) findViewById(R.id.cb_2);
        cb_3 = (CheckBox) findViewById(R.id.cb_3);
        cb_4 = (CheckBox) findViewById(R.id.cb_4);
        cb_5 = (CheckBox) findViewById(R.id.cb_5);
        cb_6 = (CheckBox) findViewById(R.id.cb_6);
        tv_complaint = (TextView) findViewById(R.id.tv_complaint);
        rv_imgs = (RecyclerView) findViewById(R.id.rv_imgs);


        findViewById(R.id.tv_close).setOnClickListener(this);


        rv_imgs.setLayoutManager(new LinearLayoutManager(ComplaintDetailActivity.this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ImageAdapter(ComplaintDetailActivity.this, imgUrls);
        rv_imgs.setAdapter(adapter);
    }


    private void reqHistory() {
        showProgressDialog();
        RequestParams userParams = RequestParamsFactory.create();
        userParams.put("id", id);
        HttpClient.request(HttpClient.GET, "/app/complaint/info", userParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String message) {
                dismissProgressDialog();
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(Object object) {
                dismissProgressDialog();

                // A failed cast or any error while filling the views is reported as a generic
                // network error instead of crashing.
                try {
                    ComplaintDetailReponse msg = (ComplaintDetailReponse) object;
                    if (msg != null && msg.getData() != null) {
                        mDetail = msg.getData();
                        syncDetailUI();
                    } else {
                        // If the response itself is null, the getState call throws and the catch
                        // below reports the generic message instead.
                        onFailure(0, msg.getState().getMsg());
                    }
                } catch (Exception e) {
                    onFailure(0, "网络请求出错");
                }
            }
        }, ComplaintDetailReponse.class);
    }

    private void syncDetailUI() {
        // Nothing is changed until a detail has been received.
        if (mDetail == null)
            return;
        boolean check1 = false;
        boolean check2 = false;
        boolean check3 = false;
        boolean check4 = false;
        boolean check5 = false;
        boolean check6 = false;
        if (mDetail.getContent() != null) {
            // Each check is a plain substring test, so content "2,6" ticks boxes 2 and 6 and
            // leaves the other four unticked.
            check1 = mDetail.getContent().contains("1");
            check2 = mDetail.getContent().contains("2");
            check3 = mDetail.getContent().contains("3");
            check4 = mDetail.getContent().contains("4");
            check5 = mDetail.getContent().contains("5");
            check6 = mDetail.getContent().contains("6");

        }
        String complaint = mDetail.getRemark();
        // A null image list leaves the previous URLs in place rather than clearing them.
        if (mDetail.getImgs_id() != null) {
            imgUrls.clear();
            imgUrls.addAll(mDetail.getImgs_id());
        }

        cb_1.setChecked(check1);
        cb_2.setChecked(check2);
        cb_3.setChecked(check3);
        cb_4.setChecked(check4);
        cb_5.setChecked(check5);
        cb_6.setChecked(check6);

        // Ticked rows stay fully opaque and unticked ones drop to 40% opacity.
        ll_check_1.setAlpha(check1 ? 1f : 0.4f);
        ll_check_2.setAlpha(check2 ? 1f : 0.4f);
        ll_check_3.setAlpha(check3 ? 1f : 0.4f);
        ll_check_4.setAlpha(check4 ? 1f : 0.4f);
        ll_check_5.setAlpha(check5 ? 1f : 0.4f);
        ll_check_6.setAlpha(check6 ? 1f : 0.4f);


        // Uses 投诉人未填写 as the fallback text in place of the remark.
        tv_complaint.setText(StringUtils.orDefault(complaint, "投诉人未填写"));
        // Needed because imgUrls was changed in place and the adapter is not told otherwise.
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onClick(View v) {
        // Only the close view is registered with this listener, and it just finishes the screen.
        switch (v.getId()) {
            case R.id.tv_close:
                finish();
                break;
        }
    }
}
