/*
 * Shows a paged complaint history list that the user can filter by status. The pull-to-refresh
 * layout drives loading: a refresh resets to page 1 and a load-more asks for the next page, and
 * both go through one request method. That method replaces or appends rows in the adapter and then
 * toggles the empty view. Choosing a status in the lazily built slide dialog, or revoking a
 * complaint from a row, triggers a refresh with the current filter.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.model.ComplaintHistoryResponse;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.main.adatper.ComplaintHistoryAdapter;
import com.velletix.quanminsale.horizontal.union.dialog.OptionItem;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;

import java.util.ArrayList;

public class ComplaintHistoryActivity extends BaseHorizontalActivity implements View.OnClickListener, PullToRefreshLayout.OnLoadMoreListener, PullToRefreshLayout.OnRefreshListener {

	private TextView tv_tab_1;
	private TextView tv_tab_2;
	private View ll_empty;
	private RelativeLayout rl_tab_3;
	private TextView tv_tab_3;
	private PullToRefreshLayout pl_complaint_history;
	private ComplaintHistoryAdapter adapter;
	/**
	 * One-based number of the last page asked for; it is reset by refresh, raised by load-more,
	 * lowered on failure and finally replaced by the server's current page.
	 */
	private int page = 1;
	private SlideSelectDialog<Status> dialog;
	/**
	 * Status key sent with each request; it is null until a status is picked, and an empty string
	 * for the default entry.
	 */
	private String currentStatus;
	/**
	 * Read once when the activity object is built, before onCreate; it picks the second column
	 * header and is handed to the adapter.
	 */
	private boolean isKoji = BaseApplication.getUserInfo().isKoji();

	private void checkEmptyView() {
		// The empty view shows whenever there is no adapter yet or it holds zero rows.
		ll_empty.setVisibility(adapter == null || adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	private void initView() {
		tv_tab_1 = (TextView) findViewById(R.id.tv_tab_1);
		tv_tab_2 = (TextView) findViewById(R.id.tv_tab_2);
		tv_tab_3 = (TextView) findViewById(R.id.tv_tab_3);
		ll_empty = findViewById(R.id.ll_empty);
		rl_tab_3 = (RelativeLayout) findViewById(R.id.rl_tab_3);
		tv_tab_2.setText(isKoji ? "投诉人/战队名" : "投诉小二");
		pl_complaint_history = (PullToRefreshLayout) findViewById(R.id.pl_complaint_history);
		// A revoke from a row asks the layout to refresh, so the list reloads from page 1 with the
		// same filter.
		adapter = new ComplaintHistoryAdapter(this, isKoji, new ComplaintHistoryAdapter.OnRevokeListener() {
			@Override
			public void onRevoke() {
				pl_complaint_history.autoRefresh();
			}
		});
		pl_complaint_history.setAdapter(adapter);
		pl_complaint_history.setOnRefreshListener(this);
		pl_complaint_history.setOnLoadMoreListener(this);
		rl_tab_3.setOnClickListener(this);
		findViewById(R.id.iv_complaint_history_back).setOnClickListener(this);
	}

	/**
	 * Sends the current page and status; the callbacks end the layout's refresh state and update
	 * the empty view.
	 */
	private void reqHistory() {
		RequestParams params = RequestParamsFactory.create();
		params.put("page", page + "");
		params.put("status", currentStatus);
		HttpClient.request(HttpClient.GET, "/app/complaint/complaint-list", params, new HttpClient.ResponseCallback() {
			@Override
			public void onFailure(int errcode, String errmsg) {
				pl_complaint_history.refreshComplete();
				checkEmptyView();
				ToastUtils.show(errmsg);
				// Undoes the increment from load-more so the same page is retried: if fetching
				// page 3 fails, page drops back to 2 and the next load-more asks for 3 again.
				if (page > 1) {
					page--;
				}
			}

			@Override
			public void onSuccess(Object o) {
				pl_complaint_history.refreshComplete();
				try {
					ComplaintHistoryResponse response = (ComplaintHistoryResponse) o;
					// Success needs a non-null response, state code 10200 and data; anything else
					// is passed to onFailure with the server's message.
					if (response != null && response.getState().getCode() == 10200 && response.getData() != null) {
						// Page 1 replaces the rows, so a refresh drops stale entries; later pages
						// are appended.
						if (page == 1) {
							adapter.setData(response.getData().getData());
						} else {
							adapter.addData(response.getData().getData());
						}
						// Takes the page number the server reports, not the requested one.
						page = response.getData().getCurrent_page();
					} else {
						onFailure(0, response.getState().getMsg());
					}
				} catch (Exception e) {
					// Any exception while reading the response is reported with a generic failure
					// message.
					onFailure(0, "网络请求失败！");
				}
				checkEmptyView();
			}
		}, ComplaintHistoryResponse.class);
	}

	/**
	 * The dialog and its options are built only on first use, so later openings reuse the same
	 * instance and selection.
	 */
	private void selectStatus() {
		if (dialog == null) {
			dialog = new SlideSelectDialog<>(this, "操作/状态");
			ArrayList<Status> list = new ArrayList<>();
			// The default entry has an empty key.
			list.add(new Status("默认", ""));
			list.add(new Status("待跟进", "0"));
			list.add(new Status("待审核", "10"));
			list.add(new Status("投诉属实", "20"));
			list.add(new Status("投诉不属实", "30"));
			list.add(new Status("已撤回", "40"));
			dialog.setData(list);
			dialog.setSelection(0);
			dialog.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener<Status>() {
				@Override
				public void onSelectSlideData(Status status) {
					currentStatus = status.getKey();
					// Picking the default puts the column's header text back instead of showing
					// the status name.
					tv_tab_3.setText("默认".equals(status.getStatus()) ? "操作/状态" : status.getStatus());
					pl_complaint_history.autoRefresh();
				}
			});
		}
		dialog.show();
	}

	public class Status implements OptionItem {
		private String status;
		private String key;

		public Status(String status, String key) {
			this.status = status;
			this.key = key;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		@Override
		public String getShowRightSlideTxt() {
			return status;
		}

		@Override
		public String getShowHeadPic() {
			return null;
		}

		@Override
		public boolean isShowHeadPic() {
			return false;
		}
	}

	@Override
	protected String getAnalyseName() {
		return "BrokerServerComplaintRecord";
	}

	@Override
	public void onClick(View v) {
		// The click is tracked before it is handled, so a back click is counted even though the
		// activity then finishes.
		if (v.getId() == R.id.iv_complaint_history_back) {
			ClickTracker.getInstance().onBackClick();
		} else {
			ClickTracker.getInstance().onOtherClick();
		}

		switch (v.getId()) {
			case R.id.iv_complaint_history_back:
				finish();
				break;
			case R.id.rl_tab_3:
				selectStatus();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_activity_complaint_history);
		hideTitle(true);
		initView();
		checkEmptyView();
		// The first page is loaded right away with no status filter.
		pl_complaint_history.autoRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLoadMore() {
		page++;
		reqHistory();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onRefresh() {
		page = 1;
		reqHistory();
	}

}
