/*
 * Runs the outer-alliance screen, where a radio menu swaps four fragments into one container and a
 * shared alliance record is loaded and broadcast to listeners. onCreate builds the fragments
 * before wiring the menu, because the menu listener and the first switch both use them. Each time
 * the activity resumes, loadUnionInfo fetches the alliance info, stores it in unionInfo and tells
 * every observer registered through addObserver whether data arrived. The search field and button
 * show only on the order tab and pass the typed member name to the order fragment.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.fragment.ShadowMsgFragment;
import com.velletix.quanminsale.client.shadow.fragment.ShadowOrderFragment;
import com.velletix.quanminsale.client.shadow.fragment.ShadowUnionFragment;
import com.velletix.quanminsale.client.shadow.fragment.ShadowUnionManageFragment;
import com.velletix.quanminsale.client.shadow.model.UnionInfoResp;
import com.velletix.quanminsale.framework.listener.ShadowDataListener;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShadowOuterUnionActivity extends BaseHorizontalActivity implements View.OnClickListener {

	/**
	 * Keys for int flags in the order fragment's arguments; initFragments sets both to 1 for this
	 * outer-alliance screen.
	 */
	public static final String UNION_KEY = "IS_UNION";
	public static final String OUTER_UNION_KEY = "IS_OUTER_UNION";

	private RadioGroup menuGroup;
	private ShadowMsgFragment msgFragment;
	private ShadowOrderFragment orderFragment;
	private ShadowUnionManageFragment unionManageFragment;
	private ShadowUnionFragment unionFragment;
	private EditText searchEdit;
	private TextView searchButton;
	private UnionInfoResp.UnionInfo unionInfo; // 战队信息

	/**
	 * Listeners that get the loaded alliance data; addObserver keeps at most one entry per
	 * listener.
	 */
	private List<ShadowDataListener> observers = new ArrayList<>(); // 观察者，用来观察信息是否变化

	private void initFragments() {
		unionFragment = new ShadowUnionFragment();
		msgFragment = new ShadowMsgFragment();
		orderFragment = new ShadowOrderFragment();
		Bundle orderBundle = new Bundle();
		// Only the order fragment gets these two flags. The alliance fragment gets a separate
		// boolean, and the message and manage fragments get no arguments.
		orderBundle.putInt(UNION_KEY, 1);
		orderBundle.putInt(OUTER_UNION_KEY, 1);
		orderFragment.setArguments(orderBundle);
		unionManageFragment = new ShadowUnionManageFragment();
		Bundle unionBundle = new Bundle();
		unionBundle.putBoolean("KEY_IS_OUTER", true);
		unionFragment.setArguments(unionBundle);
		// Shows the alliance page at once, so the container is filled before any menu callback
		// runs.
		switchFrag(R.id.fl_outer_union_cotent, unionFragment);
	}

	private void initViews() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		menuGroup = (RadioGroup) findViewById(R.id.rg_menu);
		searchEdit = (EditText) findViewById(R.id.et_team_order_search);
		searchButton = (TextView) findViewById(R.id.tv_team_order_search);
		searchButton.setOnClickListener(this);
		// 菜单点击操作
		menuGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int id) {
				ClickTracker.getInstance().onOtherClick();
				// The order tab returns early to keep the search controls visible. The other known
				// tabs break and reach the lines that hide them, and unknown ids return with
				// visibility unchanged.
				switch (id) {
					case R.id.rb_message:
						switchFrag(R.id.fl_outer_union_cotent, msgFragment);
						break;
					case R.id.rb_union_page:
						switchFrag(R.id.fl_outer_union_cotent, unionFragment);
						break;
					case R.id.rb_order:
						switchFrag(R.id.fl_outer_union_cotent, orderFragment);
						searchEdit.setVisibility(View.VISIBLE);
						searchButton.setVisibility(View.VISIBLE);
						return;
					case R.id.rb_mannager:
						switchFrag(R.id.fl_outer_union_cotent, unionManageFragment);
						break;
					default:
						return;
				}
				searchEdit.setVisibility(View.GONE);
				searchButton.setVisibility(View.GONE);
			}
		});

		// Makes the alliance tab the starting selection, which matches the fragment initFragments
		// already shows.
		menuGroup.check(R.id.rb_union_page);
	}

	/**
	 * 加载战队信息
	 */

	private void loadUnionInfo() {
		// Sends a GET to the fp base URL plus the alliance-info path, using the factory's default
		// parameters, and parses the reply as UnionInfoResp.
		RequestParams requestParams = RequestParamsFactory.create();
		String path = "/team-alliance/alliance-info";

		HttpClient.request(HttpClient.GET, BaseApplication.fpBaseUrl + path, requestParams,
				new HttpClient.ResponseCallback() {
					@Override
					public void onFailure(int i, String s) {
						notifyObserversFailed();
					}

					@Override
					public void onSuccess(Object response) {
						UnionInfoResp infoResp = (UnionInfoResp) response;

						// A null reply counts as a failure. A non-null reply is stored even if
						// getData() is null, and observers are then told the load succeeded.
						if (infoResp != null) {
							unionInfo = infoResp.getData();
							notifyObserversLoaded();
						} else {
							notifyObserversFailed();
						}
					}
				}, UnionInfoResp.class);
	}

	/**
	 * 通知数据加载成功
	 */

	private void notifyObserversLoaded() {
		// Builds a new map on each call with the info under "mUnionInfo", so every observer gets
		// the same map for that load.
		Map<String, Object> infoMap = new HashMap<>();
		infoMap.put("mUnionInfo", unionInfo);
		for (int i = 0; i < observers.size(); i++) {
			observers.get(i).onDataLoaded(infoMap);
		}
	}

	/**
	 * 通知数据加载失败
	 */

	private void notifyObserversFailed() {
		for (int i = 0; i < observers.size(); i++) {
			observers.get(i).onDataEmpty();
		}
	}

	public UnionInfoResp.UnionInfo getUnionInfo() {
		return unionInfo;
	}

	public void setUnionInfo(UnionInfoResp.UnionInfo mUnionInfo) { this.unionInfo = mUnionInfo; }

	/**
	 * 添加观察
	 */
	public void addObserver(ShadowDataListener listener) {
		// Ignores null and already-registered listeners, so one load never notifies the same
		// listener twice.
		if (observers == null || listener == null || observers.contains(listener)) {
			return;
		}
		observers.add(listener);
	}

	/**
	 * 移除观察
	 */
	public void removeObserver(ShadowDataListener listener) {
		if (observers == null || listener == null || !observers.contains(listener)) {
			return;
		}
		observers.remove(listener);
	}

	@Override
	public void onClick(View view) {
		// Every click is tracked first, back as a back click and all others as other clicks,
		// before the switch acts on it.
		int res = view.getId();
		if (res == R.id.iv_back) {
			ClickTracker.getInstance().onBackClick();
		} else {
			ClickTracker.getInstance().onOtherClick();
		}
		switch (res) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_add_team: //添加战队
				startActivity(new Intent(ShadowOuterUnionActivity.this, NoTeamActivity.class));
				break;
			case R.id.tv_team_order_search: //行为搜索
				// Reads the text at click time and passes it to the order fragment unchanged, even
				// if it is empty.
				String memberName = searchEdit.getText().toString();
				if (orderFragment != null) {
					orderFragment.applySearch(memberName);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shadow_outer_union);
		hideTitle(true);
		initFragments();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, so observers get fresh data after the user returns from another
		// screen.
		loadUnionInfo();
	}
}
