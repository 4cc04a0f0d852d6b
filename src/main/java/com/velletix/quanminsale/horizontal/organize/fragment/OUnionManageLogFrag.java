/*
 * Shows the alliance's message log as a paged pull-to-refresh list, with a floating date bar, a
 * squadron count label and buttons that open a team dialog and an apply dialog. The first lazy
 * load calls autoRefresh. Its refresh listener resets page to 1 and fetches both the messages and
 * the apply list, while load-more only increments page and fetches messages. The shared page field
 * decides in the callback whether rows replace or extend the adapter, and a failed load-more rolls
 * it back. The apply dialog exists only after an apply-list request succeeds.
 */
package com.velletix.quanminsale.horizontal.organize.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.adapter.ShadowMsgAdapter;
import com.velletix.quanminsale.client.shadow.dialog.ApplyDialog;
import com.velletix.quanminsale.client.shadow.dialog.TeamDialog;
import com.velletix.quanminsale.client.shadow.model.ShadowApplyData;
import com.velletix.quanminsale.client.shadow.model.TeamInfo;
import com.velletix.quanminsale.client.shadow.model.UnionInfoResp;
import com.velletix.quanminsale.client.workspace.model.ShadowMsg;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.log.Logger;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.organize.activity.OUnionManageActivity;

import java.util.List;

public class OUnionManageLogFrag extends BaseLazyFragment implements View.OnClickListener, ApplyDialog.OnApplyChangedListener {
	private View rootView;
	private View dateLayout;
	private TextView headText;
	private TextView countText;
	private TextView dateText;
	private View emptyView;
	private PullToRefreshLayout refreshLayout;
	private ShadowMsgAdapter adapter;
	private TeamDialog teamDialog;
	private int page = 1;
	private UnionInfoResp.UnionInfo unionInfo;

	/**
	 * Returns null whenever the host is any activity other than OUnionManageActivity, so callers
	 * must handle a missing team.
	 */
	private TeamInfo.TeamInfoData getTeamInfo() {
		if (getActivity() instanceof OUnionManageActivity) {
			return ((OUnionManageActivity) getActivity()).getTeamInfo();
		}
		return null;
	}

	private void initViews() {
		rootView.findViewById(R.id.btn_shadow_msg_team).setOnClickListener(this);
		rootView.findViewById(R.id.btn_shadow_msg_apply).setOnClickListener(this);
		// The date bar and empty view start hidden, and a successful loadMessages reply shows one
		// of them.
		dateLayout = rootView.findViewById(R.id.ll_shadow_msg_date);
		dateLayout.setVisibility(View.GONE);
		dateText = (TextView) rootView.findViewById(R.id.tv_shadow_msg_date);
		countText = (TextView) rootView.findViewById(R.id.tv_shadow_msg_count);
		emptyView = rootView.findViewById(R.id.ll_shadow_msg_empty);
		emptyView.setVisibility(View.GONE);
		headText = (TextView) rootView.findViewById(R.id.tv_point_head);
		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.prl_shadow_msg);
		adapter = new ShadowMsgAdapter(getActivity());
		refreshLayout.setAdapter(adapter);
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting to page 1 makes the response replace the rows instead of appending to
				// them. The apply list is reloaded only on a full refresh, not on load-more.
				page = 1;
				loadMessages();
				loadApplyList();
			}
		});

		refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				page++;
				loadMessages();
			}
		});

		refreshLayout.setScrollListener(new PullToRefreshLayout.ScrollListener() {
			@Override
			public void onScrollChanged(int scrollY) {
				// Keeps the floating date bar pinned over the list. The top margin starts at minus
				// the layout's padding. When the row after the first visible one is a date header,
				// the first child's top is added, so the bar is pushed up as that header scrolls
				// in. For example, with padding 0 and the first child at top -30, the margin
				// becomes -30.
				FrameLayout.LayoutParams dateLayoutParams = (android.widget.FrameLayout.LayoutParams) dateLayout.getLayoutParams();
				int margins = -refreshLayout.getPadding();
				View view = refreshLayout.getListView().getChildAt(0);
				if (view != null) {
					Logger.log("OnScrollListener", "view.getTop():" + view.getTop());
					int index = refreshLayout.getListView().getFirstVisiblePosition();
					if (adapter.isDateHeader(index + 1)) {
						margins += view.getTop();
					}
					// The bar shows the first visible item's date, rewritten from the
					// year-month-day pattern into the month-day pattern.
					String date = DateUtils.convertFormat(adapter.getItem(index).getDate(), "yyyy-MM-dd", "MM月dd日");
					dateText.setText(date);
				}
				Log.e("test", "topMargin = " + margins);
				dateLayoutParams.setMargins(0, margins, 0, 0);
				dateLayout.setLayoutParams(dateLayoutParams);
			}
		});
	}

	private void loadMessages() {
		RequestParams params = RequestParamsFactory.create();
		// The callback reads the page field again instead of a captured copy, so whatever page
		// holds when the reply arrives decides whether rows are replaced or appended.
		params.put("page", page);
		String url = BaseApplication.fpBaseUrl + "/team-alliance/alliance-message";
		params.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
		HttpClient.request(HttpClient.GET, url, params, new HttpClient.ResponseCallback() {
			@Override
			public void onSuccess(Object data) {
				// Stopping the spinner first means it ends even when the body is null or carries
				// no data.
				refreshLayout.refreshComplete();
				if (data != null) {
					ShadowMsg msg = (ShadowMsg) data;
					if (msg != null && msg.getData() != null) {
						List<ShadowMsg.Data.Msg> items = msg.getData().getData();
						if (page == 1) {
							adapter.setData(items);
						} else {
							adapter.addData(items);
						}
					}
				}
				// Visibility follows the adapter's whole content, not this response, so an empty
				// later page keeps the existing rows and the date bar shown.
				if (adapter.isEmpty()) {
					emptyView.setVisibility(View.VISIBLE);
					dateLayout.setVisibility(View.GONE);
				} else {
					emptyView.setVisibility(View.GONE);
					dateLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailure(int statusCode, String error) {
				// Stepping page back after a failed load-more makes the next load-more request the
				// same page again; a failed request for page 3 leaves page at 2.
				if (page > 1) page--;
				refreshLayout.refreshComplete();
				emptyView.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}, ShadowMsg.class);
	}

	private ApplyDialog applyDialog;

	private void loadApplyList() {
		// Only the factory's default parameters are sent.
		RequestParams params = RequestParamsFactory.create();
		HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + "/team/apply-list", params, new HttpClient.ResponseCallback() {
			@Override
			public void onSuccess(Object data) {
				// Each successful load replaces the dialog that the apply button shows.
				if (data != null && getActivity() != null) {
					// getActivity() is checked because the reply can arrive after the fragment has
					// detached. The dialog is built from the fetched data and headText.
					applyDialog = new ApplyDialog(getActivity(), ((ShadowApplyData) data).getData(), headText);
					applyDialog.setListener(OUnionManageLogFrag.this);
				}
			}

			@Override
			public void onFailure(int statusCode, String error) {
			}
		}, ShadowApplyData.class);
	}

	private void refreshCountText() {
		// Without union info the label falls back to a zero count. countText is null-checked
		// because setUnionInfo can run before onCreateView assigns it.
		if (unionInfo == null) {
			showZeroCount();
		} else {
			if (countText != null) {
				countText.setText("联盟战队数：" + unionInfo.getSquadron_num());
			}
		}
	}

	@Override
	protected void lazyLoad() {
		refreshLayout.autoRefresh();
	}
	
	public void setUnionInfo(UnionInfoResp.UnionInfo unionInfo) {
		this.unionInfo = unionInfo;
		// When the fragment is not attached, only the field is stored, and onResume later applies
		// it through refreshCountText.
		if (isAdded()) {
			refreshCountText();
		}
	}

	public void showZeroCount() {
		if (countText != null) {
			countText.setText("联盟战队数：0");
		}
	}

	@Override
	protected String getPageName() {
		return "OrganizeManagerLogPage";
	}

	@Override
	public void onApplyChanged() {
	}

	@Override
	public void onClick(View view) {
		TeamDialog dialog = null;
		switch (view.getId()) {
		case R.id.btn_shadow_msg_team:
			ClickTracker.getInstance().onOtherClick();
			// The team dialog is created once, with the team info available at the first click,
			// and reused after that.
			if (teamDialog == null) {
				teamDialog = new TeamDialog(getActivity(), getTeamInfo());
			}
			dialog = teamDialog;
			break;
		case R.id.btn_shadow_msg_apply:
			ClickTracker.getInstance().onOtherClick();
			// Until an apply-list request has succeeded, the apply button has no effect.
			if (applyDialog != null) {
				applyDialog.show();
			}
			break;
		default:
			break;
		}
		if (dialog != null) {
			dialog.show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_union_manage, null);
		initViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismisses any dialog that is still showing, so its window does not outlive the fragment.
		if (teamDialog != null && teamDialog.isShowing()) {
			teamDialog.dismiss();
		}
		if (applyDialog != null && applyDialog.isShowing()) {
			applyDialog.dismiss();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Both controls are hidden on every resume. Only the apply row can be shown again, and
		// only when team info exists and the user identity is "1" or "4".
		rootView.findViewById(R.id.rl_apply).setVisibility(View.GONE);
		rootView.findViewById(R.id.btn_shadow_msg_team).setVisibility(View.GONE);
		if (getTeamInfo() != null) {
			countText.setText("战队人数" + getTeamInfo().getMember_count() + "人");
			if ("1".equals(BaseApplication.getUserInfo().getUser_identity()) || "4".equals(BaseApplication.getUserInfo().getUser_identity())) {
				 rootView.findViewById(R.id.rl_apply).setVisibility(View.VISIBLE);
			}
		}
		// refreshCountText runs last, so its union count, or zero, replaces the member count just
		// written to countText.
		refreshCountText();
	}
}
