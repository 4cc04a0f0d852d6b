/*
 * Shows the user's sign-in reward records in a pull-to-refresh list, filtered by a status code
 * sent with each request. Views are built in onCreate, and the layout's auto refresh starts the
 * first load. Each pull goes through onRefresh to loadHistory without a dialog. Choosing an entry
 * in the status picker stores its code in status and reloads with a progress dialog. Both the
 * success and the failure callbacks end the refresh state and recompute the empty view from the
 * adapter's row count.
 */
package com.velletix.quanminsale.horizontal.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.RewardHistoryResponse;
import com.velletix.quanminsale.client.shadow.view.RegionPicker;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.view.PullToRefreshLayout;
import com.velletix.quanminsale.horizontal.me.adapter.RewardAdapter;

/**
 * 签到奖励记录
 */
public class RewardHistoryActivity extends BaseHorizontalActivity implements View.OnClickListener,PullToRefreshLayout.OnRefreshListener{

	private PullToRefreshLayout pullRefreshLayout;
	private View emptyView;
	private LinearLayout stateLayout;
	private TextView stateText;

	private RewardAdapter adapter;
	private RegionPicker statePicker; //状态
	/**
	 * "-1" is the value of the picker's 默认 entry, so the first load and the default choice send
	 * the same filter; the picker can also set "0" or "10".
	 */
	private String status = "-1";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_activity_reward_history);
		hideTitle(true);
		initViews();
	}

	private void initViews(){
		pullRefreshLayout = (PullToRefreshLayout)findViewById(R.id.pl_history);
		adapter = new RewardAdapter(this);
		emptyView = findViewById(R.id.v_empty);
		stateLayout = (LinearLayout)findViewById(R.id.ll_state);
		stateText = (TextView)findViewById(R.id.tv_state);
		stateLayout.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);

		pullRefreshLayout.setAdapter(adapter);
		// Each response replaces the whole list through setData and no page parameter is sent, so
		// only refresh is enabled.
		pullRefreshLayout.setCanLoadMore(false);
		// The listener is registered before autoRefresh so that the refresh it starts can reach
		// onRefresh.
		pullRefreshLayout.setOnRefreshListener(this);//刷新
		// Runs before any data arrives, so the empty view shows at once if the new adapter holds
		// no rows.
		updateEmptyView();
		pullRefreshLayout.autoRefresh();
	}

	@Override
	public void onRefresh() {
		loadHistory(false);
	}

	/**
	 * 获取奖励记录
	 */
	private void loadHistory(final boolean showDialog){
		// showDialog is true only for picker-driven reloads; pulls rely on the layout's own
		// refresh state.
		if(showDialog){
			showProgressDialog();
		}
		RequestParams params = RequestParamsFactory.create();
		params.put("status",status);
		HttpClient.request(HttpClient.POST, "/app/sign/user-sign-award", params, new HttpClient.ResponseCallback() {

			@Override
			public void onSuccess(Object data) {
				try{
					// A wrong response type or a null response throws here, and the exception is
					// swallowed so the finally block still runs.
					RewardHistoryResponse response = (RewardHistoryResponse) data;
					adapter.setData(response.getData());
				}catch (Exception e){

				}finally {
					if(showDialog){
						dismissProgressDialog();
					}
					// This sits in finally so the refresh state always ends, even when the cast or
					// setData throws.
					pullRefreshLayout.refreshComplete();
					updateEmptyView();
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				if(showDialog){
					dismissProgressDialog();
				}
				pullRefreshLayout.refreshComplete();
				updateEmptyView();
			}
		}, RewardHistoryResponse.class);
	}

	private void updateEmptyView(){
		// The empty view is visible only when an adapter exists and has zero rows.
		emptyView.setVisibility(adapter != null && adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The click is recorded before it is acted on: back clicks are recorded one way and every
		// other view another way.
		if (v.getId() == R.id.iv_back) {
			ClickTracker.getInstance().onBackClick();
		}else {
			ClickTracker.getInstance().onOtherClick();
		}

		switch (v.getId()) {
			case R.id.iv_back://返回
				finish();
				break;
			case R.id.ll_state: //状态
				// The picker is built on the first tap and reused afterwards, so its items are
				// added only once.
				if(null==statePicker){
					statePicker = new RegionPicker(stateText, new RegionPicker.OnRegionSelectedListener() {
						@Override
						public void onRegionSelected(int position, String region, Object object) {
							//设置默认
							if("默认".equals(region)){
								// Only the default choice rewrites the label here, back to the 状态
								// placeholder.
								stateText.setText("状态");
							}
							// object is the value given to addItem, for example 已兑换 yields "10".
							status = (String)object;
							loadHistory(true);
						}
					});
					statePicker.addItem("默认","-1");
					statePicker.addItem("未兑换","0");
					statePicker.addItem("已兑换","10");
				}
				statePicker.show();
				break;
		}
	}

}
