/*
 * Hosts a landscape alliance screen in which a radio group switches six fragments in and out of
 * one container, and the user's identity decides which tabs are shown. Identity flags from
 * BaseApplication's user info set both tab visibility and four permission booleans, which the
 * public getters expose. For users with no alliance or channel flag, the server's alliance
 * settings decide instead. The search bar and the hang and share buttons drive the house
 * fragment's filter and selection mode. On creation the activity loads team info and alliance
 * info; on every resume it re-evaluates the tabs.
 */
package com.velletix.quanminsale.horizontal.union.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.client.shadow.model.TeamInfo;
import com.velletix.quanminsale.client.shadow.model.UnionInfoResp;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.union.frag.UnionHouseFragment;
import com.velletix.quanminsale.horizontal.union.frag.UnionKojiFrag;
import com.velletix.quanminsale.horizontal.union.frag.UnionManageFrag;
import com.velletix.quanminsale.horizontal.union.frag.UnionOrderFrag;
import com.velletix.quanminsale.horizontal.union.frag.UnionSetFrag;
import com.velletix.quanminsale.horizontal.union.frag.UnionTeamFrag;
import com.velletix.quanminsale.horizontal.union.model.UnionData;

public class UnionActivity extends BaseHorizontalActivity implements View.OnClickListener {

	private UnionOrderFrag orderFrag;
	private UnionSetFrag setFrag;
	private UnionHouseFragment houseFrag;
	private UnionKojiFrag kojiFrag;
	private UnionTeamFrag teamFrag;
	private UnionManageFrag manageFrag;
	private TextView titleView;
	private Button hangButton;
	private Button shareButton;
	private ImageView closeButton;
	/**
	 * Stays null until a /team/info response carries data, so callers of getTeamInfo must handle
	 * null.
	 */
	private TeamInfo.TeamInfoData teamInfo;
	private EditText searchEdit;
	private View searchLayout;
	/**
	 * Assigned only from a non-null alliance-set response.
	 */
	private UnionData.Data unionData;
	/**
	 * These four permission flags start false and are written only by updateTabsByIdentity or the
	 * alliance-set callback. Each tab is switched on together with its flag.
	 */
	private boolean teamDataEnabled = false;
	private boolean kojiDataEnabled = false;
	private boolean manageEnabled = false;
	private boolean setEnabled = false;

	private void initViews() {
		hideTitle(true);
		findViewById(R.id.iv_union_back).setOnClickListener(this);

		RadioGroup rbgRelation = (RadioGroup) findViewById(R.id.rg_union);

		findViewById(R.id.iv_search).setOnClickListener(this);

		searchEdit = (EditText) findViewById(R.id.et_union_search);
		closeButton = (ImageView) findViewById(R.id.iv_btn_close);
		hangButton = (Button) findViewById(R.id.btn_union_house_hang);
		shareButton = (Button) findViewById(R.id.btn_union_house_share);
		searchLayout = findViewById(R.id.ll_search);
		// Hidden at start because the first fragment shown is the order list; only the house tab
		// makes the search bar visible.
		searchLayout.setVisibility(View.GONE);

		hangButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.tv_union_title);
		ViewUtils.bindClearButton(searchEdit, closeButton);
		searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The IME search key applies the trimmed query to the house fragment. Returning
				// false leaves the editor's default handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					houseFrag.setProjectName(searchEdit.getText().toString().trim());
				}
				return false;
			}
		});
		// 初始化Tab
		orderFrag = new UnionOrderFrag();
		manageFrag = new UnionManageFrag();
		kojiFrag = new UnionKojiFrag();
		teamFrag = new UnionTeamFrag();
		setFrag = new UnionSetFrag();
		houseFrag = new UnionHouseFragment();
		// Must run after titleView is assigned, because every branch sets the title text.
		updateTabsByIdentity();
		rbgRelation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				ClickTracker.getInstance().onOtherClick();

				// Hidden before the switch so that every tab except the house tab leaves the
				// search bar gone.
				searchLayout.setVisibility(View.GONE);

				switch (checkedId) {
				/** 联盟管理 **/
				case R.id.rb_union_manage:
					switchFrag(R.id.fl_union, manageFrag);
					MobclickAgent.onEvent(UnionActivity.this, "managementlogs");
					break;
				/** 联盟订单 **/
				case R.id.rb_union_order:
					switchFrag(R.id.fl_union, orderFrag);
					MobclickAgent.onEvent(UnionActivity.this, "allorders");
					break;
				/** 联盟设定 **/
				case R.id.rb_union_set:
					switchFrag(R.id.fl_union, setFrag);
					MobclickAgent.onEvent(UnionActivity.this, "alliancesettings");
					break;
				// The house tab logs no analytics event, unlike the other tabs.
				case R.id.rb_union_house:
					searchLayout.setVisibility(View.VISIBLE);
					switchFrag(R.id.fl_union, houseFrag);
					break;
				/** 渠道数据 **/
				case R.id.rb_union_koji:
					switchFrag(R.id.fl_union, kojiFrag);
					MobclickAgent.onEvent(UnionActivity.this, "admindata");
					break;
				/** 联盟团队数据 **/
				case R.id.rb_union_team:
					switchFrag(R.id.fl_union, teamFrag);
					MobclickAgent.onEvent(UnionActivity.this, "teamdata");
					break;
				default:
					break;
				}
			}

		});
		// Orders are the default because the order tab is visible in every identity branch;
		// onCreate logs the matching allorders event.
		switchFrag(R.id.fl_union, orderFrag);

	}

	private void updateTabsByIdentity() {
		UserDetailData.UserInfo userInfo = BaseApplication.getUserInfo();
		// Three identity levels are checked in order. If is_alliance is "1", all six tabs and all
		// four flags are enabled. Otherwise, if either koji flag is "1", only the team, koji and
		// order tabs show. For example, is_alliance "0" with is_s_koji "1" gives teamDataEnabled
		// and kojiDataEnabled true, and manageEnabled and setEnabled false.
		if ("1".equals(userInfo.getIs_alliance())) {
			findViewById(R.id.rb_union_manage).setVisibility(View.VISIBLE);
			findViewById(R.id.rb_union_team).setVisibility(View.VISIBLE);
			findViewById(R.id.rb_union_house).setVisibility(View.VISIBLE);
			findViewById(R.id.rb_union_koji).setVisibility(View.VISIBLE);
			findViewById(R.id.rb_union_set).setVisibility(View.VISIBLE);
			findViewById(R.id.rb_union_order).setVisibility(View.VISIBLE);
			titleView.setText("我的联盟");

			teamDataEnabled = true;
			kojiDataEnabled = true;
			manageEnabled = true;
			setEnabled = true;
		} else if ("1".equals(userInfo.getIs_s_koji()) || "1".equals(userInfo.getIs_b_koji())) {
			findViewById(R.id.rb_union_manage).setVisibility(View.GONE);
			findViewById(R.id.rb_union_team).setVisibility(View.VISIBLE);
			findViewById(R.id.rb_union_house).setVisibility(View.GONE);
			findViewById(R.id.rb_union_koji).setVisibility(View.VISIBLE);
			findViewById(R.id.rb_union_set).setVisibility(View.GONE);
			findViewById(R.id.rb_union_order).setVisibility(View.VISIBLE);
			titleView.setText("我的数据");

			teamDataEnabled = true;
			kojiDataEnabled = true;
			manageEnabled = false;
			setEnabled = false;
		} else {
			// With neither flag set, the visible tabs are decided by the alliance-set response.
			titleView.setText("我的数据");
			loadAllianceSettings();
		}
	}

	/**
	 * 获取联盟设定
	 */
	private void loadAllianceSettings() {
		showProgressDialog();
		// Every tab except orders is hidden before the request, so only the order tab is offered
		// while the response is pending. The tabs stay that way if the request fails.
		findViewById(R.id.rb_union_manage).setVisibility(View.GONE);
		findViewById(R.id.rb_union_team).setVisibility(View.GONE);
		findViewById(R.id.rb_union_house).setVisibility(View.GONE);
		findViewById(R.id.rb_union_koji).setVisibility(View.GONE);
		findViewById(R.id.rb_union_set).setVisibility(View.GONE);
		findViewById(R.id.rb_union_order).setVisibility(View.VISIBLE);
		RequestParams params = RequestParamsFactory.create();
		HttpClient.request(this, HttpClient.GET, BaseApplication.fpBaseUrl + "/team-alliance/alliance-set", params,
				new HttpClient.ResponseCallback() {

					@Override
					public void onSuccess(Object baseBean) {
						dismissProgressDialog();
						UnionData vo = (UnionData) baseBean;
						UserDetailData.UserInfo userInfo = BaseApplication.getUserInfo();
						// A null body or null data returns before any flag or tab changes, so the
						// order-only layout remains.
						if (vo == null || vo.getData() == null) {
							return;
						}
						unionData = vo.getData();
						// Identity is read again at response time. These first two branches only
						// apply if the user info gained an alliance or koji flag after the request
						// was sent.
						if ("1".equals(userInfo.getIs_alliance())) {
							findViewById(R.id.rb_union_manage).setVisibility(View.VISIBLE);
							findViewById(R.id.rb_union_team).setVisibility(View.VISIBLE);
							findViewById(R.id.rb_union_house).setVisibility(View.VISIBLE);
							findViewById(R.id.rb_union_koji).setVisibility(View.VISIBLE);
							findViewById(R.id.rb_union_set).setVisibility(View.VISIBLE);
							findViewById(R.id.rb_union_order).setVisibility(View.VISIBLE);

							teamDataEnabled = true;
							kojiDataEnabled = true;
							manageEnabled = true;
							setEnabled = true;
						} else if ("1".equals(userInfo.getIs_s_koji())
										|| "1".equals(userInfo.getIs_b_koji())) {
							findViewById(R.id.rb_union_manage).setVisibility(View.GONE);
							findViewById(R.id.rb_union_team).setVisibility(View.VISIBLE);
							findViewById(R.id.rb_union_house).setVisibility(View.GONE);
							findViewById(R.id.rb_union_koji).setVisibility(View.VISIBLE);
							findViewById(R.id.rb_union_set).setVisibility(View.GONE);
							findViewById(R.id.rb_union_order).setVisibility(View.VISIBLE);

							teamDataEnabled = true;
							kojiDataEnabled = true;
							manageEnabled = false;
							setEnabled = false;
						} else if ("1".equals(userInfo.getUser_identity())
										|| "4".equals(userInfo.getUser_identity())) {
							teamDataEnabled = false;
							kojiDataEnabled = false;
							manageEnabled = false;
							setEnabled = false;

							if ("2".equals(vo.getData().getIs_captain_look_other_koji())) {
								findViewById(R.id.rb_union_team).setVisibility(View.VISIBLE);
							}
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						dismissProgressDialog();
					}
				}, UnionData.class);
	}

	private void loadAllianceInfo() {
		RequestParams params = RequestParamsFactory.create();
		// No context is passed and no progress dialog is shown. The result reaches manageFrag
		// whether or not the manage tab is visible.
		HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + "/team-alliance/alliance-info", params,
				new HttpClient.ResponseCallback() {

					@Override
					public void onSuccess(Object baseBean) {
						UnionInfoResp vo = (UnionInfoResp) baseBean;
						// A non-null response passes its data on, even if that data is null. A
						// null response or a failure resets the squadron count instead.
						if (vo != null) {
							UnionInfoResp.UnionInfo data = vo.getData();
							manageFrag.setUnionInfo(data);
						} else {
							manageFrag.resetSquadronCount();
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						manageFrag.resetSquadronCount();
					}
				}, UnionInfoResp.class);
	}

	public boolean getTeamDataEnabled() {
		return teamDataEnabled;
	}

	public boolean getKojiDataEnabled() {
		return kojiDataEnabled;
	}

	public boolean getManageEnabled() {
		return manageEnabled;
	}

	public boolean getSetEnabled() {
		return setEnabled;
	}

	public void resetShareButton() {
		// Restores the normal house state: the hang button is shown again, the share label is
		// restored and selection mode is turned off.
		hangButton.setVisibility(View.VISIBLE);
		shareButton.setText("共享管理");
		houseFrag.setSelectionMode(false);
	}

	public TeamInfo.TeamInfoData getTeamInfo() {
		return teamInfo;
	}

	public void loadTeamInfo() {
		showProgressDialog();
		RequestParams params = RequestParamsFactory.create();
		HttpClient.request(this, HttpClient.GET, BaseApplication.fpBaseUrl + "/team/info", params,
				new HttpClient.ResponseCallback() {

					@Override
					public void onSuccess(Object baseBean) {
						dismissProgressDialog();
						TeamInfo vo = (TeamInfo) baseBean;
						if (vo == null) {
							return;
						}
						if (vo.getData() != null) {
							teamInfo = vo.getData();
						}
					}

					@Override
					public void onFailure(int errorNo, String strMsg) {
						dismissProgressDialog();
					}
				}, TeamInfo.class);
	}

	@Override
	public void onClick(View v) {
		// The back icon is tracked as a back click and every other view as an other click, before
		// the action is dispatched.
		if (v.getId() == R.id.iv_union_back) {
			ClickTracker.getInstance().onBackClick();
		} else {
			ClickTracker.getInstance().onOtherClick();
		}

		switch (v.getId()) {
		case R.id.iv_union_back:
			finish();
			break;
		case R.id.btn_union_house_hang:
			Analytics.onEvent("AllianceLeaderNewHousesHandle");
			startActivity(new Intent(this, HandleHouseActivity.class));
			break;
		case R.id.btn_union_house_share:
			// The hang button's visibility serves as the selection-mode state: visible means not
			// selecting. Share therefore toggles between hidden-with-cancel and resetShareButton.
			if (hangButton.getVisibility() == View.VISIBLE) {
				hangButton.setVisibility(View.GONE);
				shareButton.setText("取消");
				houseFrag.setSelectionMode(true);
			} else {
				resetShareButton();
			}
			break;
		case R.id.iv_btn_close:
			// Clears both the field and the house fragment's filter, so the list is no longer
			// filtered.
			searchEdit.setText("");
			houseFrag.setProjectName("");
			break;
		case R.id.iv_search:
			// The search icon applies the same trimmed query as the IME search key, but it also
			// logs an analytics event.
			houseFrag.setProjectName(searchEdit.getText().toString().trim());
			Analytics.onEvent("AllianceLeaderNewHousesSearch");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_union);

		initViews();

		// Both requests start together and write separate state, so their completion order does
		// not matter.
		loadTeamInfo();
		loadAllianceInfo();
		MobclickAgent.onEvent(this, "allorders");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tab visibility is re-evaluated on every resume so that user-info changes take effect. On
		// first start this repeats the call made in initViews, so users without alliance or koji
		// flags request alliance-set twice.
		updateTabsByIdentity();
	}
}
