/*
 * Lists advance-commission log entries page by page in a pull-to-refresh list, and shows an empty
 * view in place of the list when nothing is loaded. Pulling down resets pageNum to 1 and pulling
 * up increments it; both then call loadData, which posts the page number and either replaces (page
 * 1) or appends to the adapter's rows. pageNum is shared between the listeners and the response
 * callback, so it must already hold the requested page when loadData runs.
 */
package com.velletix.quanminsale.horizontal.partner.activity;

import android.os.Bundle;
import android.view.View;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.partner.model.FinanceDetail;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.partner.adapter.FinanceDetailAdapter;

public class FinanceDetailHActivity extends BaseHorizontalActivity implements View.OnClickListener{

    private View emptyView; // 空布局view
    private FinanceDetailAdapter adapter; // adapter
    private PullToRefreshLayout refreshLayout;
    /**
     * Page sent with the next request; it is set before loadData, stepped back on a failed
     * load-more, and reset to 1 when the list ends up empty.
     */
    private int pageNum = 1; // 加载的页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_finance_detail);
        initViews();
    }

    /**
     * 初始化Views
     */
    private void initViews() {
        hideTitle(true);
        refreshLayout = (PullToRefreshLayout)findViewById(R.id.pl_finalce);
        emptyView = findViewById(R.id.v_empty);
        findViewById(R.id.iv_back).setOnClickListener(this);
        adapter = new FinanceDetailAdapter(this);
        refreshLayout.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNum++;
                loadData();
            }
        });
        // Called after the adapter and both listeners are attached to the layout.
        refreshLayout.autoRefresh();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("page",pageNum+"");
        HttpClient.request(HttpClient.POST, "/app/advance-commission/advance-commission-log-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                // Undoes the increment from onLoadMore so the next pull retries the same page: a
                // failed load of page 3 leaves pageNum at 2. A failed page-1 refresh stays at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                // Runs on both failure and success, so the layout's refresh state is ended either
                // way.
                refreshLayout.refreshComplete();
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object responseObject) {
                refreshLayout.refreshComplete();
                FinanceDetail financeDetail = (FinanceDetail)responseObject;
                if (financeDetail != null && financeDetail.getData() != null && financeDetail.getData().getData() != null) {
                    // Page 1 replaces the rows and any later page appends; a null response or list
                    // leaves the rows untouched.
                    if (pageNum == 1){
                        adapter.setData(financeDetail.getData().getData());
                    }else{
                        adapter.addData(financeDetail.getData().getData());
                    }
                }
                // With no rows the list is hidden, the empty view is shown, and pageNum returns to
                // 1 so the next load starts over.
                if (adapter == null || adapter.getCount() == 0) {
                    pageNum = 1;
                    emptyView.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }else{
                    emptyView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                dismissProgressDialog();
            }
        }, FinanceDetail.class);
    }

    @Override
    protected String getAnalyseName() {
        return "FinancingDeallist";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                ClickTracker.getInstance().onBackClick();
                break;
        }
    }
}
