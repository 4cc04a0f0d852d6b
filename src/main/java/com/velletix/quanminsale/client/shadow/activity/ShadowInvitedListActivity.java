/*
 * Shows a paged list of invited kojis fetched from the server. Pull-to-refresh reloads page one,
 * and load-more asks for the next page. The page field is shared between the listeners and the
 * response callback. When nothing is loaded, an empty view replaces the list and its header.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.os.Bundle;
import android.view.View;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.adapter.InvitedListAdapter;
import com.velletix.quanminsale.client.shadow.model.InvitedShadowBean;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;

public class ShadowInvitedListActivity extends BaseHorizontalActivity implements View.OnClickListener {
    private PullToRefreshLayout listView;
    private InvitedListAdapter listAdapter;
    private View emptyView;
    /**
     * Page to request next. Refresh sets it to 1, load-more increments it, a failed load-more
     * rolls it back, and a successful non-empty load takes the server's current_page.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shadow_invited_list);
        initViews();
    }

    private void initViews() {
        hideTitle(true);
        findViewById(R.id.iv_back).setOnClickListener(this);
        emptyView = findViewById(R.id.ll_empty);
        listView = (PullToRefreshLayout) findViewById(R.id.pl_order_list);
        listAdapter = new InvitedListAdapter(this, listView);
        listView.setAdapter(listAdapter);
        listView.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadPage();
            }
        });
        listView.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                loadPage();
            }
        });
        // Triggers the first load once the adapter and both listeners are set.
        listView.autoRefresh();
    }

    private void loadPage() {
        RequestParams rp = new RequestParams();
        rp.put("page", page + "");
        HttpClient.request(HttpClient.GET, "/app/invite/squadron-invite-koji-list", rp, new
                HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int statusCode, String message) {
                        // Each callback checks isDestroy, so a reply that arrives after the screen
                        // closes touches no views.
                        if (!isDestroy) {
                            // Rolling back keeps a failed load-more from skipping a page: a
                            // failure at page 3 returns it to 2, and the next load-more asks for 3
                            // again; page 1 is never lowered.
                            if (page > 1) page--;
                            listView.refreshComplete();
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        if (!isDestroy) {
                            listView.refreshComplete();
                            InvitedShadowBean invitedBean = (InvitedShadowBean) result;
                            if (invitedBean != null && invitedBean.getData() != null && invitedBean.getData().getData() !=
                                    null && !invitedBean.getData().getData().isEmpty()) {
                                // Page 1 replaces the list and later pages append to it, so a
                                // refresh drops rows from earlier loads.
                                if (page == 1) {
                                    listAdapter.setData(invitedBean.getData().getData());
                                } else {
                                    listAdapter.addData(invitedBean.getData().getData());
                                }
                                page = invitedBean.getData().getCurrent_page();
                            } else if (page == 1) {
                                listAdapter.setData(null);
                            }
                            // Visibility follows the adapter count rather than this response, so
                            // an empty later page keeps the list shown.
                            if (listAdapter.getCount() > 0) {
                                emptyView.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                findViewById(R.id.ll_list_title).setVisibility(View.VISIBLE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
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
