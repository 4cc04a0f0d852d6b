/*
 * Lists the alliance's squadrons page by page, filtered by a search name and a koji user id, and
 * lets the user reassign a koji to several squadrons at once. Refresh and load-more share the page
 * field with loadTeams. Its reply replaces or extends the adapter and resets page from the
 * server's current page. The change button toggles a mode in which teams can be checked. The
 * choose-change button then opens a picker, and a confirm dialog collects the checked ids into
 * squadronIds and the picked user into newKojiUserId before submitKojiChange sends both.
 */
package com.velletix.quanminsale.horizontal.organize.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.CommState;
import com.velletix.quanminsale.client.shadow.activity.ShadowIncreasedActivity;
import com.velletix.quanminsale.client.shadow.model.KojiData;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.union.adapter.UnionTeamAdapter;
import com.velletix.quanminsale.horizontal.organize.activity.OUnionManageActivity;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;
import com.velletix.quanminsale.horizontal.union.dialog.KojiPickerDialog;
import com.velletix.quanminsale.horizontal.union.model.UnionTeamList;

import java.util.List;

public class OUnionManageTeamFrag extends BaseLazyFragment implements View.OnClickListener {
	private View rootView;
	private View emptyView;
	private ImageView kojiImage;
	private TextView changeText;
	private TextView chooseAllText;
	private TextView kojiText;
	private PullToRefreshLayout refreshLayout;
	private UnionTeamAdapter adapter;
	private OUnionManageActivity manageActivity;
	private KojiPickerDialog kojiPicker;
	private int page = 1;
	/**
	 * "0" means no koji filter, and the filter picker resets to it when its selection is null.
	 */
	private String kojiUserId = "0";
	/**
	 * True while change mode is shown. The change button flips it, and a successful submit clears
	 * it.
	 */
	private boolean changing = false;
	private KojiPickerDialog teamPicker;
	private String searchName = "";

	private void initViews() {
		// The cast throws ClassCastException if the host is another activity. manageActivity is
		// used later to hide and show the activity's search control.
		manageActivity = (OUnionManageActivity) getActivity();
		rootView.findViewById(R.id.tv_team_choose_change).setOnClickListener(this);
		rootView.findViewById(R.id.tv_team_add).setOnClickListener(this);
		rootView.findViewById(R.id.ll_team_bottom).setVisibility(View.GONE);

		chooseAllText = (TextView) rootView.findViewById(R.id.tv_team_choose_all);
		chooseAllText.setOnClickListener(this);
		changeText = (TextView) rootView.findViewById(R.id.tv_team_change_koji);
		changeText.setOnClickListener(this);
		kojiText = (TextView) rootView.findViewById(R.id.tv_select_koji);
		kojiText.setOnClickListener(this);
		emptyView = rootView.findViewById(R.id.ll_empty);
		refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pl_team_list);
		// Replaces the default "0" with the launching intent's "uid" extra. getStringExtra returns
		// null when that extra is absent.
		kojiUserId = getActivity().getIntent().getStringExtra("uid");

		adapter = new UnionTeamAdapter(getActivity(), refreshLayout);
		refreshLayout.setAdapter(adapter);
		// Keeps the select-all label in step when checking rows changes whether every row is
		// selected.
		adapter.setOnSelectAllChangedListener(new UnionTeamAdapter.OnSelectAllChangedListener() {
			@Override
			public void onSelectAllChanged(boolean selectAll) {
				chooseAllText.setText(selectAll ? "取消全选" : "全选");
			}
		});
		refreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				loadTeams();
			}
		});

		refreshLayout.setOnLoadMoreListener(new PullToRefreshLayout.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				page++;
				loadTeams();
			}
		});
		
	}

	private void loadTeams() {
		RequestParams params = RequestParamsFactory.create();
		params.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
		params.put("name", searchName);
		params.put("page", String.valueOf(page));
		params.put("koji_user_id", kojiUserId);
		String url = "/app/squadron/squadron-manager";
		HttpClient.request(HttpClient.GET, url, params, new HttpClient.ResponseCallback() {
			@Override
			public void onSuccess(Object data) {
				// destroyed comes from the base class. Returning early keeps a late reply from
				// touching views after teardown, and it also skips refreshComplete.
				if (destroyed) {
					return;
				}
				UnionTeamList teamList = (UnionTeamList) data;
				if (teamList != null && teamList.getData() != null && teamList.getData().getData() != null) {
					List<UnionTeamList.Data.ItemData> items = teamList.getData().getData();
					if (!items.isEmpty()) {
						// A page of 1 or less replaces the rows, and later pages append to them.
						if (page <= 1) {
							adapter.setData(items);
						} else {
							adapter.addData(items);
						}
						// page is overwritten with the server's current page, so the next
						// load-more continues from what the server reported rather than from the
						// local counter.
						page = teamList.getData().getCurrent_page();
						chooseAllText.setText(adapter.isAllSelected() ? "取消全选" : "全选");
					} else {
						// An empty later page leaves the rows in place, while an empty first page
						// clears the adapter.
						if (page <= 1) {
							adapter.setData(null);
						}
					}
					// The list and the empty view swap according to the adapter's total rows.
					if (adapter.getCount() > 0) {
						emptyView.setVisibility(View.GONE);
						refreshLayout.setVisibility(View.VISIBLE);
					} else {
						emptyView.setVisibility(View.VISIBLE);
						refreshLayout.setVisibility(View.GONE);
					}
				} else {
					// A missing data body on a later page changes nothing but the spinner.
					if (page <= 1) {
						adapter.setData(null);
						emptyView.setVisibility(View.VISIBLE);
						refreshLayout.setVisibility(View.GONE);
					}
				}
				refreshLayout.refreshComplete();
			}

			@Override
			public void onFailure(int statusCode, String error) {
				if (destroyed) {
					return;
				}
				// Rolls back a failed load-more so the next one retries the same page; failing on
				// page 4 leaves page at 3.
				if (page > 1) {
					page--;
				}
				refreshLayout.refreshComplete();
			}
		}, UnionTeamList.class);
	}

	/**
	 * Comma-separated ids of the checked teams, rebuilt in the confirm handler before each submit.
	 */
	private String squadronIds ="";
	/**
	 * The replacement koji chosen in the confirm handler before each submit.
	 */
	private String newKojiUserId = "";
	private void submitKojiChange() {
		// The loading dialog is dismissed on both success and failure.
		showDefaultLoadingDialog();
		RequestParams params = RequestParamsFactory.create();
		params.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
		params.put("type", "3");
		params.put("squadron_id", squadronIds);
		// Sends the chosen replacement koji. The refresh after success keeps the current filter.
		params.put("koji_user_id", newKojiUserId);
		String url = BaseApplication.fpBaseUrl + "/team-alliance/alliance-koji-edit";
		HttpClient.request(HttpClient.GET, url, params, new HttpClient.ResponseCallback() {
			@Override
			public void onSuccess(Object data) {
				dismissLoadingDialog();
				ToastUtils.show("替换成功!");
				// Success makes the same view changes as toggling change mode off. autoRefresh
				// then reloads from page 1 with the current kojiUserId and searchName.
				changing = false;
				manageActivity.setSearchVisibility(View.VISIBLE);
				rootView.findViewById(R.id.img_select_koji).setVisibility(View.VISIBLE);
				kojiText.setVisibility(View.VISIBLE);
				changeText.setText("替换小二");
				rootView.findViewById(R.id.ll_team_bottom).setVisibility(View.GONE);
				adapter.exitChangeMode();
				refreshLayout.autoRefresh();
			}

			@Override
			public void onFailure(int statusCode, String error) {
				// On failure, change mode stays on, so the user can confirm again.
				ToastUtils.show(error);
				dismissLoadingDialog();
			}
		}, CommState.class);
	}

	@Override
	protected void lazyLoad() {
		refreshLayout.autoRefresh();
	}
	
	public void setSearchName(String name) {
		searchName = name;
		// Needs onCreateView to have run, because refreshLayout is assigned there. autoRefresh
		// goes through the refresh listener, so the search restarts from page 1.
		refreshLayout.autoRefresh();
	}

	@Override
	protected String getPageName() {
		return "OrganizeManagerTeamPage";
	}

	@Override
	public void onClick(View view) {
		KojiPickerDialog picker = null;
		// Every click is tracked before dispatch. Cases that return from the switch never reach
		// the picker show at the end.
		ClickTracker.getInstance().onOtherClick();
		switch (view.getId()) {
		case R.id.tv_select_koji:
			Analytics.onEvent("OrganizeManagerTeamKojiFilter");
			// The filter picker is built once and reused along with its listener.
			if (kojiPicker == null) {
				kojiPicker = new KojiPickerDialog(getActivity(), true);
				kojiPicker.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener() {
					public void onItemSelected(KojiData.Data.ItemData itemData) {
						// Choosing an entry filters by its user id and shows its name. A null
						// selection resets the filter to "0" and the default label, and either way
						// the list reloads.
						if (itemData != null) {
							kojiUserId = itemData.getQmmf_user_id();
							kojiText.setText(itemData.getKoji_name());
						} else {
							kojiUserId = "0";
							kojiText.setText("筛选小二");
						}
						refreshLayout.autoRefresh();
					}

					@Override
					public void onSelectSlideData(Object selectItem) {
						onItemSelected((KojiData.Data.ItemData) selectItem);
					}
				});
			}
			picker = kojiPicker;
			break;
		case R.id.tv_team_choose_change:
			Analytics.onEvent("OrganizeManagerTeamChangeKoji");
			// At least one team must be checked before the replacement picker opens.
			if (adapter == null || !adapter.hasSelectedItems()) {
				ToastUtils.show("请先选中一个战队!");
				return;
			}
			if(teamPicker==null){
				teamPicker = new KojiPickerDialog(getActivity());
				teamPicker.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener() {

					public void onItemSelected(KojiData.Data.ItemData itemData) {
						if(itemData!=null){
							ConfirmDialog confirmDlg = new ConfirmDialog(getActivity());
							confirmDlg.setTitleText("注意");
							// The message names teamPicker's current selection, and the same
							// selection supplies newKojiUserId on confirm.
							confirmDlg.setMessage("确定将所选战队的小二\n替换为"+teamPicker.getSelectedItem().getKoji_name());
							confirmDlg.setConfirmListener(new ConfirmDialog.ConfirmListener() {
								
								@Override
								public void onRightClick() {
									if(adapter != null){
										// Collect the ids of the checked teams as a comma-separated list
										squadronIds = "";
										// Walks the items and the selection flags by the same
										// index, so both lists must stay the same length. Flags
										// set at 0 and 2 with ids 11 and 13 give "11,13,", and the
										// trailing comma is trimmed to "11,13".
										for(int i=0;i<adapter.getItems().size();i++){
											if(adapter.getSelectedFlags().get(i)){
												squadronIds += adapter.getItems().get(i).getId()+",";
											}
										}
										if(squadronIds.endsWith(",")){
											squadronIds=squadronIds.substring(0,squadronIds.length()-1);
										}
										// Recorded here because submitKojiChange reads the field
										// rather than taking a parameter.
										newKojiUserId = teamPicker.getSelectedItem().getQmmf_user_id();
										submitKojiChange();
									}
								}
								
								@Override
								public void onLeftClick() {
								}
							});
							confirmDlg.show();
						}
					}

					@Override
					public void onSelectSlideData(Object selectItem) {
						onItemSelected((KojiData.Data.ItemData) selectItem);
					}
					
				});
			}
			picker = teamPicker;
			
			
			break;
		case R.id.tv_team_choose_all:
			String event = null;
			// Toggles between selecting and clearing every row, updates the label and logs the
			// matching analytics event.
			if (adapter.isAllSelected()) {
				adapter.deselectAll();
				chooseAllText.setText("全选");
				event = "OrganizeManagerTeamChangeAllCancel";
			} else {
				adapter.selectAll();
				chooseAllText.setText("取消全选");
				event = "OrganizeManagerTeamChangeAll";
			}
			Analytics.onEvent(event);
			return;
		case R.id.tv_team_change_koji:
			// Entering change mode hides the search control and the filter icon and label, shows
			// the bottom bar and resets the select-all label. Leaving reverses the visibility
			// changes.
			changing = !changing;
			if (changing) {
				Analytics.onEvent("OrganizeManagerTeamChange");
				manageActivity.setSearchVisibility(View.INVISIBLE);
				rootView.findViewById(R.id.img_select_koji).setVisibility(View.INVISIBLE);
				kojiText.setVisibility(View.INVISIBLE);
				changeText.setText("取消替换");
				rootView.findViewById(R.id.ll_team_bottom).setVisibility(View.VISIBLE);
				adapter.enterChangeMode();
				chooseAllText.setText("全选");
			} else {
				manageActivity.setSearchVisibility(View.VISIBLE);
				rootView.findViewById(R.id.img_select_koji).setVisibility(View.VISIBLE);
				kojiText.setVisibility(View.VISIBLE);
				changeText.setText("替换小二");
				rootView.findViewById(R.id.ll_team_bottom).setVisibility(View.GONE);
				adapter.exitChangeMode();
			}
			return;
		case R.id.tv_team_add:
			Analytics.onEvent("OrganizeManagerTeamAddTeam");
			// Opens ShadowIncreasedActivity with is_add_koji_team set to true.
			Intent intent = new Intent(getActivity(), ShadowIncreasedActivity.class);
			intent.putExtra("is_add_koji_team", true);
			startActivity(intent);
			return;
		default:
			break;
		}
		
		// Only the filter case and the choose-change case reach here with a picker set.
		if (picker != null) {
			picker.show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.frag_ounion_manage_team, null);
		initViews();
		return rootView;
	}
}
