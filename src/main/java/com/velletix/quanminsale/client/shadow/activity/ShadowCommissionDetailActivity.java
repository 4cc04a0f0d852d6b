/*
 * Lists the current user's commission records month by month in a pull-to-refresh list, with a
 * header that follows the first visible row. loadMonths fetches the months that have commissions,
 * reverses them, computes monthDiff for the first one and starts an auto refresh. Each
 * loadCommissions request fetches one page of one month. When a month's last page arrives it moves
 * to the next month, and it keeps requesting until a response brings at least 20 rows or every
 * month is done. page, monthIndex, monthDiff, loading and loadedAll are shared by all callbacks: a
 * refresh resets them, and loading blocks overlapping requests.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.client.shadow.adapter.CommissionAdapter;
import com.velletix.quanminsale.client.shadow.model.CaptainCommission;
import com.velletix.quanminsale.client.shadow.model.CaptainCommission.CaptainCommissionData;
import com.velletix.quanminsale.client.shadow.model.CaptainCommission.CaptainCommissionData.CaptainCommissionDataList;
import com.velletix.quanminsale.client.shadow.model.SquadronMemberMonth;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ImageOptions;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ShadowCommissionDetailActivity extends BaseHorizontalActivity implements View.OnClickListener {
    private PullToRefreshLayout refreshLayout;
    private CommissionAdapter adapter;
    private ImageView headImage;
    private View monthTitleLayout;
    private TextView monthTitle;
    /**
     * page is the 1-based page within the month at monthIndex, monthIndex indexes monthList, and
     * monthDiff is the month offset from now that is sent with each request.
     */
    private int page = 1,monthIndex = 0,monthDiff;
    /**
     * loading is true while a commission request is in flight; loadedAll becomes true after the
     * last page of the last month.
     */
    private boolean loading,loadedAll;
    /**
     * Month strings in "yyyy-MM" form from the server, kept in reversed order after loading.
     */
    private List<String> monthList;
    private int tempIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shadow_commission);
        initViews();
        loadMonths();
    }

    /**
     * Returns the index of the first row whose created_at begins with the same seven "yyyy-MM"
     * characters as month, or -1 if no row matches.
     */
    private int findMonthPosition(String month){
        for (int i=0;i<adapter.getCount();i++){
            CaptainCommissionDataList cc = adapter.getItem(i);
            if (cc != null){
                String m = cc.getCreated_at().substring(0,7);
                month = month.substring(0,7);
                if (!TextUtils.isEmpty(m) && !TextUtils.isEmpty(month) && month.equals(m)){
                    return i;
                }
            }
        }
        return -1;
    }
    private void initViews(){
        hideTitle(true);
        monthTitle = (TextView) findViewById(R.id.tv_shadow_month_title);
        monthTitleLayout = findViewById(R.id.fl_shadow_month_title);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pl_shadow_commission);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1 of the first month and hides the header until rows
                // arrive; during an in-flight request it only ends the refresh animation.
                if (!loading) {
                    monthIndex = 0;
                    page = 1;
                    loadedAll = false;
                    updateMonthDiff();
                    monthTitleLayout.setVisibility(View.GONE);
                    loadCommissions();
                } else {
                    refreshLayout.refreshComplete();
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load more continues from the current page and monthIndex left by the last
                // response.
                if (!loading) {
                    loadCommissions();
                } else {
                    refreshLayout.refreshComplete();
                }
            }
        });
        adapter = new CommissionAdapter(this);
        refreshLayout.setAdapter(adapter);
        headImage = (ImageView) findViewById(R.id.iv_shadow_commission_head);
        if (BaseApplication.getUserInfo() != null) {
            UserDetailData.UserInfo userInfo = BaseApplication.getUserInfo();
            // Sex "0" or "1" uses the male placeholder options and "2" the female ones; any other
            // value loads no head image.
            if ("0".equals(userInfo.getSex()) || "1".equals(userInfo.getSex())) {
                ImageLoader.getInstance().displayImage(userInfo.getHead_pic(), headImage, ImageOptions.maleOptions);
            } else if ("2".equals(userInfo.getSex())) {
                ImageLoader.getInstance().displayImage(userInfo.getHead_pic(), headImage, ImageOptions.femaleOptions);
            }
        }
        ((TextView) findViewById(R.id.tv_shadow_commission_money)).setText(getIntent().getStringExtra("money") + "元");
        refreshLayout.getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (adapter == null){
                    return;
                }
                // The header shows the first visible row's month and the month total copied onto
                // each row in onSuccess, for example "<month> (120元)" for a total of 120.
                if (adapter.getCount() > 0) {
                    CaptainCommissionDataList firstCommission = adapter.getItem(firstVisibleItem);
                    monthTitle.setText(firstCommission.getCreated_at().substring(0,7) + " (" + firstCommission.getTotal_money() + "元)");
                }

            }
        });
        findViewById(R.id.iv_shadow_commission_back).setOnClickListener(this);
    }



    private void loadCommissions(){
        // No months means there is nothing to request, so the refresh animation is ended and the
        // method returns.
        if (monthList == null || monthList.size() == 0){
            refreshLayout.refreshComplete();
            return;
        }
        if (loadedAll) {
            refreshLayout.refreshComplete();
            return;
        }
        showProgressDialog();
        // Set before the request; both callbacks clear it, so a failed request does not block
        // later refreshes.
        loading = true;
        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("mouth",monthDiff);
        HttpClient.request(this, HttpClient.GET, "/app/team/captain-commission-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String rawResponse) {
                refreshLayout.refreshComplete();
                loading = false;
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object data) {
                loading = false;
                refreshLayout.refreshComplete();
                CaptainCommission response = (CaptainCommission) data;
                if (response == null || response.getData() == null){
                    dismissProgressDialog();
                }else {
                    CaptainCommissionData lccd = response.getData();
                    List<CaptainCommissionDataList> list = lccd.getData();
                    if (list != null && list.size() > 0) {
                        for (CaptainCommissionData.CaptainCommissionDataList commission : list) {
                            // Each row gets its month's total, which the scroll header reads.
                            commission.setTotal_money(lccd.getTotal_money());
                        }
                        // Only page 1 of the first month replaces the adapter contents; every
                        // later response appends. An empty first response clears the list.
                        if (page != 1 || monthIndex != 0) {
                            adapter.addData(list);
                        } else {
                            adapter.setData(list);
                        }
                    } else if (page == 1 && monthIndex == 0) {
                        adapter.setData(new ArrayList<CaptainCommissionDataList>());
                    }
                    // On a month's last page, the last month marks loadedAll; otherwise the next
                    // month's monthDiff is computed and paging restarts at 1.
                    if (lccd.getCurrent_page().equals(lccd.getLast_page())){
                        if (monthIndex == monthList.size() - 1){
                            dismissProgressDialog();
                            loadedAll = true;
                        } else {
                            monthIndex ++;
                            if (monthIndex < monthList.size() ) {
                                Date date = DateUtils.parse(monthList.get(monthIndex), "yyyy-MM");
                                monthDiff = DateUtils.monthsBetween(new Date(), date);
                                page = 1;
                            }
                        }
                    }else {
                        page++;
                    }
                    // A batch of 20 or more rows ends the chain; a smaller one triggers the next
                    // request at once, which returns early once loadedAll is set. For example, a
                    // month with 5 rows on its only page leads straight into the next month.
                    if (list != null && list.size() >= 20){
                        dismissProgressDialog();
                    }else {
                        loadCommissions();
                    }
                }
                // An empty adapter hides the month header and shows a "no data" toast.
                if (adapter.getCount() == 0){
                    monthTitleLayout.setVisibility(View.GONE);
                    ToastUtils.show("暂无数据");
                }else {
                    monthTitleLayout.setVisibility(View.VISIBLE);
                }

            }
        }, CaptainCommission.class);
    }

    /**
     * Fetches the month list once; on failure or an empty list no commissions are ever requested.
     */
    private void loadMonths(){
        showProgressDialog();
        RequestParams params = new RequestParams();
        HttpClient.request(this, HttpClient.GET, "/app/team/captain-commission-mouth", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String rawResponse) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object data) {
                dismissProgressDialog();
                SquadronMemberMonth response = (SquadronMemberMonth) data;
                if (response.getData() != null && response.getData().size() > 0) {
                    monthList = response.getData();
                    Collections.reverse(monthList);
                    updateMonthDiff();
                    // loadCommissions is reached only through the refresh and load-more listeners
                    // and its own chaining, so this call starts the first load.
                    refreshLayout.autoRefresh();
                }else {
                    ToastUtils.show("暂无数据");
                }
            }
        }, SquadronMemberMonth.class);
    }

    /**
     * Recomputes monthDiff for the month at monthIndex using DateUtils.monthsBetween; a blank
     * entry leaves the previous value in place.
     */
    private void updateMonthDiff(){
        if (monthList != null && monthList.size() > 0) {
            String monthStr = monthList.get(monthIndex);
            if (!TextUtils.isEmpty(monthStr)) {
                Date date = DateUtils.parse(monthStr, "yyyy-MM");
                monthDiff = DateUtils.monthsBetween(new Date(), date);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_shadow_commission_back){
            // Records the back click before closing the screen.
            ClickTracker.getInstance().onBackClick();
            finish();
        }
    }
}
