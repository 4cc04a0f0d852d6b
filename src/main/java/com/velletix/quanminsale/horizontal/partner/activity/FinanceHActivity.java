/*
 * Shows advance-commission totals (income, invested money, expected income) above a paged list of
 * advance-commission records, and opens FinanceDetailHActivity from the record button. Pull-down
 * resets pageNum to 1 and pull-up increments it; loadData then posts that page and either replaces
 * or appends the adapter's rows. The three totals are overwritten by every successful response
 * that carries a list, whatever page it was for.
 */
package com.velletix.quanminsale.horizontal.partner.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.partner.model.Finance;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.partner.adapter.FinanceAdapter;

public class FinanceHActivity extends BaseHorizontalActivity implements View.OnClickListener {

    private View emptyView; // 空布局view
    private PullToRefreshLayout refreshLayout; // 上拉刷新下来加载
    private TextView incomeText; // 收益
    private TextView moneyText; // 垫资
    private TextView predictText; // 预计收益
    private FinanceAdapter adapter; // 列表adapter
    /**
     * Requested page, shared by the refresh listener, the load-more listener and the response
     * callback.
     */
    private int pageNum = 1; // 加载的页数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_finance);
        initViews();
    }

    /**
     * 初始化View
     */
    private void initViews() {
        hideTitle(true);
        refreshLayout = (PullToRefreshLayout)findViewById(R.id.pl_finalce);
        emptyView = findViewById(R.id.v_empty);
        incomeText = (TextView)findViewById(R.id.img_finance_income);
        moneyText = (TextView)findViewById(R.id.img_finance_money);
        predictText = (TextView)findViewById(R.id.img_finance_predict);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.img_finance_recode).setOnClickListener(this);
        adapter = new FinanceAdapter(this);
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
        // Runs once the adapter and both listeners are in place.
        refreshLayout.autoRefresh();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        RequestParams params = new RequestParams();
        // The page number is sent as a string, e.g. "2" after one load-more.
        params.put("page",pageNum+"");
        HttpClient.request(HttpClient.POST, "/app/advance-commission/advance-commission-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String error_msg) {
                // A failed load-more steps pageNum back, e.g. from 3 to 2, so the next pull asks
                // for page 3 again; a failed refresh keeps it at 1.
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshLayout.refreshComplete();
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object responseObject) {
                refreshLayout.refreshComplete();
                Finance finance = (Finance)responseObject;
                // Rows and totals are touched only when the response, its data and its list are
                // all non-null; otherwise the previous values stay on screen.
                if (finance != null && finance.getData() != null && finance.getData().getData() != null) {
                    if (pageNum == 1){
                        adapter.setData(finance.getData().getData());
                    }else{
                        adapter.addData(finance.getData().getData());
                    }
                    // The totals come from the same response as the rows, so a load-more refreshes
                    // them too.
                    incomeText.setText(finance.getData().getCumulative_income());
                    moneyText.setText(finance.getData().getInvest_money());
                    predictText.setText(finance.getData().getExpect_income());
                }
                // An empty adapter hides the list, shows the empty view and resets paging to page
                // 1.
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
        }, Finance.class);
    }

    @Override
    protected String getAnalyseName() {
        return "Financing";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Record button: logs an analytics event, then opens the list of log entries.
            case R.id.img_finance_recode: // 明细
                Analytics.onEvent("FinancingDeallistBtn");
                startActivity(new Intent(this, FinanceDetailHActivity.class));
                ClickTracker.getInstance().onOtherClick();
                break;
            case R.id.iv_back:
                finish();
                ClickTracker.getInstance().onBackClick();
                break;
        }
    }
}
