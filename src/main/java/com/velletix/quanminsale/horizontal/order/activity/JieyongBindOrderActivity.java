/*
 * Shows a pull-to-refresh list of orders, each backed by a ShadowOrderAdapter, where tapping a row
 * toggles its selection in the adapter. An empty-state view is shown while the adapter holds no
 * rows. Every click on the back or submit button is reported to ClickTracker, but only back closes
 * the screen.
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.adapter.ShadowOrderAdapter;
import com.velletix.quanminsale.client.shadow.model.ComissionDetailResponse;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;

import java.util.List;

public class JieyongBindOrderActivity extends BaseHorizontalActivity implements View.OnClickListener {

    private PullToRefreshLayout refreshLayout;
    private List<ComissionDetailResponse.OrderData> orders;
    private ShadowOrderAdapter orderAdapter;
    private int page = 1;
    private String bindProjectId;
    private View emptyView;

    private void initViews() {
        findViewById(R.id.iv_select_order_back).setOnClickListener(this);
        findViewById(R.id.tv_sumbit).setOnClickListener(this);

        emptyView = findViewById(R.id.v_empty);
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.pl_shadow_order);
        // The adapter is created here and starts with no rows, so the list begins empty.
        orderAdapter = new ShadowOrderAdapter(this, true);
        refreshLayout.setAdapter(orderAdapter);
        refreshLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection state lives in the adapter, keyed by the tapped row position.
                orderAdapter.toggleSelect(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Back counts as a back click; the submit button counts as some other click.
        if (v.getId() == R.id.iv_select_order_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        // Only the back id has a case, so a submit click ends after tracking.
        switch (v.getId()) {
            case R.id.iv_select_order_back://返回
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_edit_select_orders);
        initViews();
        // This must run after initViews, because emptyView and orderAdapter are only assigned
        // there.
        updateEmptyView();
        hideTitle(true);
    }

    private void updateEmptyView() {
        // The empty view shows when there is no adapter or the adapter has zero rows, and is
        // hidden otherwise.
        emptyView.setVisibility((orderAdapter == null || orderAdapter.getCount() == 0) ? View.VISIBLE : View.GONE);
    }
}
