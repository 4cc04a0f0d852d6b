/*
 * Paged ranking list fetched from the invite koji rank list endpoint, sorted by score in a
 * direction the user can toggle. Pull-to-refresh and load-more both reload through loadList
 * without a dialog, while the sort toggle reloads page 1 with a progress dialog. The page counter
 * and loading flag are shared between the listeners and the request callbacks. The callbacks skip
 * all view work once isDestroy is set, but they always clear loading.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.adapter.KojiRankAdapter;
import com.velletix.quanminsale.client.shadow.model.InvitedKoJiBean;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.set.activity.SetHActivity;

public class InvitedKoJiListActivity extends BaseHorizontalActivity implements View.OnClickListener {

	private View emptyView;
	private PullToRefreshLayout refreshLayout;
	private KojiRankAdapter adapter;
	private int page = 1;

	private TextView kojiSortView, contactView, rightTipsView;
	private RelativeLayout noDataLayout;
	/**
	 * true sends score_sort "2" and false sends "1"; it starts as true.
	 */
	private boolean scoreSortDesc = true;
	/**
	 * Set when a request goes out and cleared in both callbacks; only the sort toggle reads it.
	 */
	private boolean loading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invited_koji_list);
		initViews();
	}


	private void initViews() {
		hideTitle(true);
		findViewById(R.id.iv_back).setOnClickListener(this);
		kojiSortView = (TextView) findViewById(R.id.tv_koji_invited_sel);
		contactView = (TextView) findViewById(R.id.tv_contact);
		rightTipsView = (TextView)findViewById(R.id.tv_tips_right);
		noDataLayout = (RelativeLayout)findViewById(R.id.rl_no_data);
		kojiSortView.setOnClickListener(this);
		contactView.setOnClickListener(this);

		emptyView = findViewById(R.id.ll_empty);
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.pl_order_list);
		adapter = new KojiRankAdapter(this, refreshLayout);
		refreshLayout.setAdapter(adapter);
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				// Refresh and load-more both go through loadFirstPage, which fetches whatever page
				// currently holds.
				loadFirstPage();
			}
		});
		refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				page = page + 1;
				loadFirstPage();
			}
		});
		// Stays visible until a response arrives: success hides it and failure shows it again.
		emptyView.setVisibility(View.VISIBLE);
		refreshLayout.autoRefresh();
		
	}
	
	private void loadList(final boolean showLoading) {
		if(showLoading) {
			showProgressDialog();
		}
		loading = true;
		RequestParams params = new RequestParams();
		params.put("page", "" + page);
		params.put("score_sort", scoreSortDesc ? "2" : "1");
		HttpClient.request(HttpClient.GET, "/app/invite/invite-koji-rank-list", params, new HttpClient.ResponseCallback() {
			@Override
			public void onFailure(int statusCode, String msg) {
				// isDestroy guards view and dialog access after the activity is gone.
				if(!isDestroy) {
					if(showLoading) {
						dismissProgressDialog();
					}
					// Undoes the load-more increment so the same page is retried next time.
					if (page > 1) {
						page--;
					}
					refreshLayout.refreshComplete();
					emptyView.setVisibility(View.VISIBLE);
					ToastUtils.show(msg);
				}
				loading = false;
			}

			@Override
			public void onSuccess(Object response) {
				if(!isDestroy) {
					if(showLoading) {
						dismissProgressDialog();
					}
					refreshLayout.refreshComplete();
					InvitedKoJiBean invitedKoJiBean = (InvitedKoJiBean)response;
					// Only a non-empty list changes the rows. An empty or missing page 1 clears
					// the adapter, while an empty later page leaves both the rows and the
					// incremented page counter as they are.
					if (invitedKoJiBean != null && invitedKoJiBean.getData() != null && invitedKoJiBean.getData().getData() != null && !invitedKoJiBean.getData().getData().isEmpty()) {
						if (page == 1) {
							adapter.setData(invitedKoJiBean.getData().getData());
						} else {
							adapter.addData(invitedKoJiBean.getData().getData());
						}
						page = invitedKoJiBean.getData().getCurrent_page();
					} else {
						if (page == 1) {
							adapter.setData(null);
						}
					}
					// After any success, noDataLayout shows when the adapter holds no rows and the
					// loading empty view is hidden.
					noDataLayout.setVisibility((adapter == null || adapter.getCount() == 0) ? View.VISIBLE: View.GONE);
					emptyView.setVisibility(View.GONE);
					// Shows the response's cycle_time, or an empty string when the response or its
					// data is null.
					rightTipsView.setText(invitedKoJiBean == null || invitedKoJiBean.getData() == null ? "" : invitedKoJiBean.getData().getCycle_time());
				}
				loading = false;
			}
		}, InvitedKoJiBean.class);
	}

	private void loadFirstPage() {
		loadList(false);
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
				// Taps are ignored while a request is in flight, so the sort direction cannot
				// change under a pending load.
				if(loading) return;
				scoreSortDesc = !scoreSortDesc;
				page = 1;
				Drawable drawable = getResources().getDrawable(scoreSortDesc ? R.drawable.icon_list_up_sel :  R.drawable.icon_list_dowp_nor);
				// setCompoundDrawables draws using the drawable's own bounds, so these bounds must
				// be set first or the icon will not appear.
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				kojiSortView.setCompoundDrawables(null, null, drawable, null);
				loadList(true);
				break;

			case R.id.tv_contact:
				Intent intent = new Intent(this, SetHActivity.class);
				// Asks SetHActivity to open at page index 1 through the key_select_page_index
				// extra.
				intent.putExtra("key_select_page_index", 1);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
}
