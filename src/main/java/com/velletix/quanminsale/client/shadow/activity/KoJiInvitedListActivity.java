/*
 * Shows a server-paged list from /app/invite/koji-invite-squadron-list in a PullToRefreshLayout
 * backed by KoJiInvitedAdapter, with a header control that flips the score_sort value sent with
 * each request. Refresh resets page to 1 and load-more increments it before loadData runs. The
 * callback replaces rows for page 1, appends them for later pages and adopts the server's
 * current_page. Toggling the sort swaps the icon on sortView and calls autoRefresh, so the list is
 * loaded again under the new value. After each success the empty view is shown, or the list with
 * its header row, according to the adapter's row count.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.adapter.KoJiInvitedAdapter;
import com.velletix.quanminsale.client.shadow.model.KoJiInvitedBean;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;

/**
 * 已邀请列表，可按积分排序
 */
public class KoJiInvitedListActivity extends BaseHorizontalActivity implements View.OnClickListener {

    private PullToRefreshLayout refreshLayout;
    private KoJiInvitedAdapter adapter;
    private View emptyView;
    private TextView sortView;

    private int page = 1;//当前请求的页码
    /**
     * Only "1" and "2" are ever assigned; it starts as "1" and is sent unchanged as score_sort on
     * every page request.
     */
    private String scoreSort = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_koji_invited_list);

        initView();
    }

    private void initView() {
        hideTitle(true);
        findViewById(R.id.iv_back).setOnClickListener(this);
        sortView = (TextView) findViewById(R.id.tv_koji_invited_sel);
        sortView.setOnClickListener(this);

        emptyView = findViewById(R.id.ll_empty);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pl_order_list);
        adapter = new KoJiInvitedAdapter(this, refreshLayout);
        refreshLayout.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadData();
            }
        });
        refreshLayout.autoRefresh();
    }


    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("page", page + "");
        // score_sort goes with every page, so while scoreSort is unchanged, load-more pages use
        // the same value as the first page.
        params.put("score_sort", scoreSort);

        HttpClient.request(HttpClient.GET, "/app/invite/koji-invite-squadron-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String message) {
                if (!isDestroy) {
                    // A failed load-more lowers page back: a failed request for page 4 leaves page
                    // at 3, and the next load-more tries 4 again; page 1 stays at 1.
                    if (page > 1) {
                        page--;
                    }

                    refreshLayout.refreshComplete();
                }
            }

            @Override
            public void onSuccess(Object data) {
                if (!isDestroy) {
                    refreshLayout.refreshComplete();

                    KoJiInvitedBean koJiInvitedBean = (KoJiInvitedBean) data;
                    // Rows are taken only if the bean, its wrapper and the inner list exist and
                    // the list is not empty. Otherwise an empty first page clears the adapter and
                    // an empty later page keeps what is shown.
                    if (koJiInvitedBean != null && koJiInvitedBean.getData() != null && koJiInvitedBean.getData().getData() != null && !koJiInvitedBean.getData().getData().isEmpty()) {
                        if (page == 1) {
                            adapter.setData(koJiInvitedBean.getData().getData());
                        } else {
                            adapter.addData(koJiInvitedBean.getData().getData());
                        }

                        // Page follows the server's current_page rather than the value that was
                        // sent.
                        page = koJiInvitedBean.getData().getCurrent_page();
                    } else {
                        if (page == 1) {
                            adapter.setData(null);
                        }
                    }

                    if (adapter.getCount() > 0) {
                        emptyView.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_list_title).setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        findViewById(R.id.ll_list_title).setVisibility(View.GONE);
                    }
                }
            }
        }, KoJiInvitedBean.class);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_koji_invited_sel:
                // Any value other than "1" flips back to "1": "1" becomes "2" with
                // icon_list_dowp_nor, and "2" becomes "1" with icon_list_up_sel.
                if (scoreSort.equals("1")) {
                    scoreSort = "2";
                    sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_list_dowp_nor, 0);
                } else {
                    scoreSort = "1";
                    sortView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_list_up_sel, 0);
                }
                // A reload from page 1 is needed because the rows already shown were fetched under
                // the old score_sort.
                refreshLayout.autoRefresh();
                break;
        }
    }
}
