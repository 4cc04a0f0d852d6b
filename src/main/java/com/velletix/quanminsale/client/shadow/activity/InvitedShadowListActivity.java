/*
 * Shows a server-paged list from /app/invite/invite-squadron-rank-list in a PullToRefreshLayout
 * backed by InvitedShadowAdapter. The refresh listener resets page to 1 and the load-more listener
 * increments it, then both call loadData. loadData sends the current page, and its callback
 * replaces the adapter rows for page 1 or appends them for later pages. The page field is shared
 * by the listeners and the callback: a failed later page is rolled back, and a success adopts the
 * page number the server reports. After each success the empty view is shown, or the list with its
 * header row, depending on whether the adapter holds any rows.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.os.Bundle;
import android.view.View;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.adapter.InvitedShadowAdapter;
import com.velletix.quanminsale.client.shadow.model.InvitedShadowBean;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;

/**
 * 已邀僚机列表
 */
public class InvitedShadowListActivity extends BaseHorizontalActivity implements View.OnClickListener {

    private PullToRefreshLayout refreshLayout;
    private InvitedShadowAdapter adapter;
    private View emptyView;

    /**
     * 1-based; loadData reads it when building the request, and both listeners and the response
     * callback change it.
     */
    private int page = 1;//当前请求的页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invited_shadow_list);

        initView();
    }

    private void initView() {
        hideTitle(true);
        findViewById(R.id.iv_back).setOnClickListener(this);

        emptyView = findViewById(R.id.ll_empty);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pl_order_list);
        adapter = new InvitedShadowAdapter(this, refreshLayout);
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
        // Called after both listeners are set, so a refresh it starts goes through onRefresh and
        // loads page 1.
        refreshLayout.autoRefresh();
    }


    private void loadData() {
        RequestParams params = new RequestParams();
        params.put("page", page + "");

        HttpClient.request(HttpClient.GET, "/app/invite/invite-squadron-rank-list", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String message) {
                if (!isDestroy) {
                    // Undo the load-more increment so the same page is asked for again: a failed
                    // request for page 3 leaves page at 2, and the next load-more asks for 3 once
                    // more. Page 1 is never lowered.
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

                    // The cast matches InvitedShadowBean.class, passed as the last argument to
                    // request.
                    InvitedShadowBean invitedShadowBean = (InvitedShadowBean) data;
                    // Rows are used only when the bean, its data wrapper and the inner list are
                    // all non-null and the list has at least one item.
                    if (invitedShadowBean != null && invitedShadowBean.getData() != null && invitedShadowBean.getData().getData() != null && !invitedShadowBean.getData().getData().isEmpty()) {
                        if (page == 1) {
                            adapter.setData(invitedShadowBean.getData().getData());
                        } else {
                            adapter.addData(invitedShadowBean.getData().getData());
                        }

                        // Take the server's current_page; for example, a request for page 2 that
                        // reports current_page 2 leaves page at 2.
                        page = invitedShadowBean.getData().getCurrent_page();
                    } else {
                        // An empty first page clears the adapter; an empty later page keeps the
                        // rows already shown.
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
        }, InvitedShadowBean.class);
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
        }
    }
}
