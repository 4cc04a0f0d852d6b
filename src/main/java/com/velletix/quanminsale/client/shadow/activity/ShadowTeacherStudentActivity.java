/*
 * Shows the user's mentor, the total reward and a paged grid of students from the child list.
 * onCreate binds the views and then starts three independent requests. Mentor info fills the
 * mentor section or hides it, the total reward fills one label, and the child list pages through
 * pageIndex with the pull-to-refresh layout. Tapping a student whose reward is not zero opens a
 * dialog for that student.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.adapter.MasterChildAdapter;
import com.velletix.quanminsale.client.shadow.dialog.ExplainDialog;
import com.velletix.quanminsale.client.shadow.dialog.StudentRewardDialog;
import com.velletix.quanminsale.client.shadow.model.MasterChild;
import com.velletix.quanminsale.client.shadow.model.MasterInfo;
import com.velletix.quanminsale.client.shadow.model.MasterReward;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;

import java.util.List;

/**
 * 我的导师
 */

public class ShadowTeacherStudentActivity extends BaseHorizontalActivity implements View.OnClickListener {

    private TextView teacherNameText;
    private TextView createTimeText;
    private TextView totalRewardText;
    private TextView studentCountText;

    private GridView gridView;

    /**
     * One-based page of the child list; reset to 1 on refresh, incremented on load-more and
     * decremented when a later page fails.
     */
    private int pageIndex = 1;

    private PullToRefreshLayout refreshLayout;
    private MasterChildAdapter studentAdapter;

    private void initViews() {
        hideTitle(true);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pl_shadow_teacher_student);

        // The adapter starts empty and only loadChildList fills it; the same instance serves all
        // pages.
        studentAdapter = new MasterChildAdapter(this);
        refreshLayout.setAdapter(studentAdapter);

        findViewById(R.id.btn_shadow_teacher_student_explain).setOnClickListener(this);
        findViewById(R.id.iv_shadow_teacher_student_back).setOnClickListener(this);
        teacherNameText = (TextView) findViewById(R.id.tv_shadow_teacher_name);
        createTimeText = (TextView) findViewById(R.id.tv_shadow_teacher_create_time);
        totalRewardText = (TextView) findViewById(R.id.tv_shadow_student_total_reward);
        studentCountText = (TextView) findViewById(R.id.tv_shadow_student);

        //监听刷新
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page one and replaces the grid's rows.
                pageIndex = 1;
                loadChildList();
            }
        });

        //监听加载更多
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the next page; loadChildList undoes the increment if the
                // request fails.
                pageIndex++;
                loadChildList();
            }
        });

        refreshLayout.autoRefresh();

        // A row with no item, or whose reward parses to zero, opens nothing; any other row opens
        // StudentRewardDialog for that item.
        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.getInstance().onOtherClick();
                MasterChild.MasterChildData.MasterChildList data = studentAdapter.getItem(position);
                if (data == null || Float.valueOf(data.getReward()) == 0) {
                    return;
                }
                new StudentRewardDialog(ShadowTeacherStudentActivity.this, studentAdapter.getItem(position)).show();
            }
        });

    }

    private void showExplainDialog() {
        new ExplainDialog(this).show();
    }

    /**
     * Fetches the user's mentor. A response without data changes nothing, and a failure only
     * closes the progress dialog.
     */
    private void loadMasterInfo() {
        showProgressDialog();
        HttpClient.request(this, HttpClient.GET, "/app/master/master-info", null, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object result) {
                dismissProgressDialog();
                MasterInfo masterInfo = (MasterInfo) result;
                MasterInfo.MasterInfoData data = masterInfo.getData();
                if (data == null) {
                    return;
                }
                //如果没有id 说名没有拜导师
                if (TextUtils.isEmpty(data.getId())) {
                    findViewById(R.id.ll_shadow_teacher).setVisibility(View.GONE);
                    return;
                }
                teacherNameText.setText(data.getName());
                String create_at = data.getCreated_at();
                if (!TextUtils.isEmpty(create_at)) {
                    // Keeps the first ten characters, which is the date part of a timestamp in the
                    // form yyyy-MM-dd HH:mm:ss.
                    createTimeText.setText(create_at.substring(0, 10));
                }
            }
        }, MasterInfo.class);
    }

    /**
     * Shows the total reward followed by the 元 suffix; a failure or a missing data object leaves
     * the label unchanged.
     */
    private void loadTotalReward() {
        showProgressDialog();
        HttpClient.request(this, HttpClient.GET, "/app/master/master-total-reward", null, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object result) {
                dismissProgressDialog();
                MasterReward masterReward = (MasterReward) result;
                MasterReward.MasterRewardData data = masterReward.getData();
                if (data == null) {
                    return;
                }
                totalRewardText.setText(data.getTotal_reward() + " 元");
            }
        }, MasterReward.class);
    }

    /**
     * Requests the current pageIndex of the child list. Page one replaces the adapter's rows and
     * sets the count label from the response total; for example, a total of 5 gives 我的徒弟 with (5)
     * on the next line. Later pages append, and an empty or missing list leaves the adapter
     * untouched.
     */
    private void loadChildList() {
        RequestParams params = new RequestParams();
        params.put("page", pageIndex);
        HttpClient.request(this, HttpClient.GET, "/app/master/child-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                // Stops the pull indicator on failure as well; a failed later page rolls pageIndex back.
                refreshLayout.refreshComplete();
                if (pageIndex > 1) {
                    pageIndex--;
                }
            }

            @Override
            public void onSuccess(Object result) {
                refreshLayout.refreshComplete();
                MasterChild child = (MasterChild) result;
                MasterChild.MasterChildData data = child.getData();
                if (data != null) {
                    List<MasterChild.MasterChildData.MasterChildList> dataList = data.getData();
                    if (dataList != null && dataList.size() > 0) {
                        if (pageIndex == 1) {
                            studentCountText.setText("我的徒弟\n(" + data.getTotal() + ")");
                            studentAdapter.setData(dataList);
                        } else {
                            studentAdapter.addData(dataList);
                        }
                    }
                }
                // The toast appears whenever the adapter still holds no rows after a successful
                // response, including a page that only repeats an empty result.
                if (studentAdapter.getCount() == 0) {
                    ToastUtils.show("暂无数据");
                }
            }
        }, MasterChild.class);
    }

    /**
     * Every tap is reported to ClickTracker before it is handled, as a back click for the back
     * button and as an other click for anything else.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_shadow_teacher_student_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (v.getId()) {
            case R.id.iv_shadow_teacher_student_back:
                finish();
                break;

            case R.id.btn_shadow_teacher_student_explain:
                showExplainDialog();
                break;
        }
    }

    /**
     * initViews must run before the loads, because their callbacks write into the views it binds
     * and into the adapter it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shadow_teacher_student);
        initViews();
        loadMasterInfo();
        loadTotalReward();
        loadChildList();
    }


}
