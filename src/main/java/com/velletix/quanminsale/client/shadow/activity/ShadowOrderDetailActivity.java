/*
 * Loads a team order's detail from the teamorder/order-detail endpoint and builds a
 * ShadowOrderActionDialog from it, passing this activity as the dialog's OrderDetailListener.
 * readIntentExtras takes the order id, hang status, type and ratios from the launching intent,
 * registers a receiver that closes the screen on an "order_jump" broadcast, and wires the back
 * button. The detail is fetched in onCreate and again on every onResume, and the receiver is
 * unregistered in onDestroy. The screen closes with RESULT_OK when finishWithResult is called or
 * when a child screen for request code 564 returns OK.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.OrderDetailData;
import com.velletix.quanminsale.client.shadow.view.ShadowOrderActionDialog;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.main.listener.OrderDetailListener;

/**
 * 影分身-订单详情页
 */
public class ShadowOrderDetailActivity extends BaseHorizontalActivity implements OrderDetailListener {
	private String orderId;
	private int orderType;
	private int hangStatus;
	private boolean isOuterUnion;
	private boolean isDataLoaded;
	
	private String commissionRatio;
	private String shareRatio;

	private boolean hasExplainGuide;
	
	private ShadowOrderDetailActivity selfActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_shadow_activity_order_detail);
		hideTitle(true);
		setTitleText("订单详情");
		selfActivity = this;
		readIntentExtras();
		loadOrderDetail();
	}

	private void readIntentExtras() {
		// Keys match those written by ShadowListOrderActivity's item click; isHang defaults to 0
		// and type to 2 when absent.
		orderId = getIntent().getStringExtra("mId");
		hangStatus = getIntent().getIntExtra("isHang", 0);
		orderType = getIntent().getIntExtra("type", 2);
		commissionRatio=getIntent().getStringExtra("cratio");
		shareRatio=getIntent().getStringExtra("sratio");
		isOuterUnion = getIntent().getBooleanExtra("IS_OUTER_UNION", false);
		String explain_guide = getIntent().getStringExtra("is_backed_guide");
		String visit_explain_guide = getIntent().getStringExtra("is_visited_guide");

		// Registered here and unregistered in onDestroy; the two must stay paired, because
		// unregistering a receiver that was never registered throws.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("order_jump");
		registerReceiver(orderJumpReceiver, intentFilter);

		// Either guide flag equal to "1" turns the guide on, while null or any other value turns
		// it off; the flag is pushed into the loaded data before the dialog is built.
		if ("1".equals(explain_guide) || "1".equals(visit_explain_guide)) {
			hasExplainGuide = true;
		} else {
			hasExplainGuide = false;
		}

		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.getInstance().onBackClick();
				finish();
			}
		});
	}

	public void loadOrderDetail() {

		// The progress dialog is dismissed on both the failure and the success path.
		showProgressDialog();

		RequestParams params = RequestParamsFactory.create();
		params.put("order_id", orderId);

		HttpClient.request(ShadowOrderDetailActivity.this,HttpClient.POST, BaseApplication.fpBaseUrl + "/teamorder/order-detail", params, new HttpClient.ResponseCallback() {
			@Override
			public void onFailure(int code, String message) {
				dismissProgressDialog();
				ToastUtils.show(message);
			}

			@Override
			public void onSuccess(Object result) {
				// Server ratios overwrite the ones from the intent, so the dialog gets the latest
				// values; a null or data-less result only dismisses the progress dialog.
				if (result != null) {
					OrderDetailData bookInfoDetailBean = (OrderDetailData) result;
					if (bookInfoDetailBean != null && bookInfoDetailBean.getData() != null) {
						bookInfoDetailBean.getData().setHasExplainGuide(hasExplainGuide);
						shareRatio=bookInfoDetailBean.getData().getS_ratio();
						commissionRatio=bookInfoDetailBean.getData().getCo_commission_ratio();

						// The dialog gets this activity both as its context and as the
						// OrderDetailListener it can call back into, for example through
						// finishWithResult.
						ShadowOrderActionDialog dialog=new ShadowOrderActionDialog(selfActivity,hangStatus,bookInfoDetailBean,ShadowOrderDetailActivity.this,shareRatio,commissionRatio);
					}
				}

				dismissProgressDialog();
			}
		}, OrderDetailData.class);
	}


	/**
	 * Listener callback: reports success to whatever started this screen, then closes it.
	 */
	@Override
	public void finishWithResult() {
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// When a child screen started with request code 564 returns OK, its result data is passed
		// upward unchanged and this screen closes.
		if (requestCode == 564
				&& resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}


	/**
	 * Any component that sends the "order_jump" action closes this screen.
	 */
	private BroadcastReceiver orderJumpReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("order_jump".equals(action)) {
				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(orderJumpReceiver);
	}

	/**
	 * Refetches the detail each time the screen returns to the foreground, rebuilding the dialog
	 * from current server data; on first start this follows the load already issued in onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadOrderDetail();
	}
}
