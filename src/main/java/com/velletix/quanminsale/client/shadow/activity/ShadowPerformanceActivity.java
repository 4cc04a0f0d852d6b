/*
 * Shows a team's performance screen: a header with the member count and logo from the launching
 * intent, six radio tabs, and one fragment container. The first tab shows a combined-statistics
 * fragment built with the team's creation time. The other five each show a StatisticsFragment tied
 * to a status code (0, 30, 40, 60 or 50) and label their tab with a count from the
 * team-order-status-count endpoint. A successful count is cached as "(n)" and reused on later
 * visits, while a failed one stays empty and is requested again next time. Only the selected tab's
 * label shows a count, because every label update rewrites all five texts.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.dialog.PerformanceHintDialog;
import com.velletix.quanminsale.client.shadow.fragment.ShadowCompreStatisticsFragment;
import com.velletix.quanminsale.client.shadow.fragment.StatisticsFragment;
import com.velletix.quanminsale.client.shadow.model.TeamOrderStatusCount;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ShadowPerformanceActivity extends BaseHorizontalActivity implements View.OnClickListener {

	private RadioButton comprehensiveButton;
	private RadioButton sendOrderButton;
	private RadioButton receiveOrderButton;
	private RadioButton visitedButton;
	private RadioButton dealedButton;
	private RadioButton failureButton;

	private ShadowCompreStatisticsFragment compreFragment;
	private StatisticsFragment sendOrderFragment;
	private StatisticsFragment receiveOrderFragment;
	private StatisticsFragment visitedFragment;
	private StatisticsFragment dealedFragment;
	private StatisticsFragment failureFragment;

	private RadioGroup statusGroup;
	private List<RadioButton> statusButtons = new ArrayList<>();

	// 为战队成员状态count显示
	private String reportCount;
	/**
	 * Each count stays null until its first successful fetch, then holds the number in
	 * parentheses, such as "(12)". An empty value is what makes the tab handlers request the
	 * count.
	 */
	private String receiveCount;
	private String visitedCount;
	private String dealedCount;
	private String failureCount;

	private String createTime;
	private String memberCount; //战队人数

	public static final String CREATE_TIME_KEY = "createTime";
	public static final String MEMBER_COUNT_KEY = "memberCount"; //战队人数
	public static final String TEAM_LOGO_KEY = "teamLogo";

	/**
	 * Eight team-logo drawables, indexed by the one-based logo number passed in the intent.
	 */
	private int[] statusIcons = new int[] {
			R.drawable.icon_zd_hz1, R.drawable.icon_zd_hz2, R.drawable.icon_zd_hz3, R.drawable.icon_zd_hz4,
			R.drawable.icon_zd_hz5, R.drawable.icon_zd_hz6, R.drawable.icon_zd_hz7, R.drawable.icon_zd_hz8
	};

	private void initViews() {
		Intent intent = getIntent();
		createTime = intent.getStringExtra(CREATE_TIME_KEY);
		memberCount = intent.getStringExtra(MEMBER_COUNT_KEY);

		TextView cityMemCountTextView = (TextView) findViewById(R.id.tv_team_member_count);
		String memCount = "战队人数 " + memberCount + " 人";
		cityMemCountTextView.setText(memCount);

		ImageView iconImg = (ImageView) findViewById(R.id.iv_shadow_performance_head);
		String icon = getIntent().getStringExtra(TEAM_LOGO_KEY);
		if (!TextUtils.isEmpty(icon)) {
			int imgRes = StringUtils.toInt(icon);
			// Accepts only logo numbers 1 to 8. For example, "3" selects statusIcons[2], while "0"
			// or "9" leaves the layout's default image.
			if (imgRes > 0 && imgRes <= statusIcons.length) {
				iconImg.setImageResource(statusIcons[imgRes - 1]);
			}
		}

		hideTitle(true);

		compreFragment = new ShadowCompreStatisticsFragment();
		Bundle compreBundle = new Bundle();
		compreBundle.putString(CREATE_TIME_KEY, createTime);
		compreFragment.setArguments(compreBundle);

		statusGroup = (RadioGroup) findViewById(R.id.rg_shadow_performance);

		// The combined fragment is shown right away, before any tab callback, so the container is
		// never empty.
		switchFrag(R.id.fl_shadow_performance, compreFragment);
		// 模块初始化
		sendOrderFragment = new StatisticsFragment();
		receiveOrderFragment = new StatisticsFragment();
		visitedFragment = new StatisticsFragment();
		dealedFragment = new StatisticsFragment();
		failureFragment = new StatisticsFragment();

		statusGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int id) {
				ClickTracker.getInstance().onOtherClick();
				// Visits every button on each change: the checked one gets the highlight
				// background and the rest are cleared with resource 0. Both continue and break
				// leave the switch and go on to the next button.
				for (int i=0;i<statusButtons.size();i++) {
					RadioButton button = statusButtons.get(i);
					String status = "0";
					if (button.getId() == id) {
						button.setBackgroundResource(R.drawable.btn_zd_xz);
						switch (i) {
							case 0:
								switchFrag(R.id.fl_shadow_performance, compreFragment);
								// 当前模块不显示计数
								setStatusTexts("已报备", "已受理", "已到访", "已成交", "已失效");
								// The combined tab resets all five labels to plain text, so no
								// count is left over from an earlier status tab.
								continue;
							case 1: // 已报备
								status = "0";
								// Arguments are set only before the fragment is first attached.
								// Returning to the tab reuses the same fragment with the status it
								// was created with.
								if (!sendOrderFragment.isAdded()) {
									Bundle bundle = new Bundle();
									bundle.putString("status", "0");
									sendOrderFragment.setArguments(bundle);
								}
								switchFrag(R.id.fl_shadow_performance, sendOrderFragment);
								// 只调整模块显示，不用在加载一遍数据(拿去计数)
								if (TextUtils.isEmpty(reportCount)) {
									// With no cached count, this fetches one and the callback
									// updates the labels. With a cached count, updateReportText
									// shows it without a request.
									loadStatusCount(status);
								} else {
									updateReportText();
								}
								break;

							case 2: // 已受理
								status = "30";
								if (!receiveOrderFragment.isAdded()) {
									Bundle bundle = new Bundle();
									bundle.putString("status", "30");
									receiveOrderFragment.setArguments(bundle);
								}
								switchFrag(R.id.fl_shadow_performance, receiveOrderFragment);
								// 只调整模块显示，不用在加载一遍数据(拿去计数)
								if (TextUtils.isEmpty(receiveCount)) {
									loadStatusCount(status);
								} else {
									updateSendOrderText();
								}
								break;

							case 3: // 已到访
								status = "40";
								if (!visitedFragment.isAdded()) {
									Bundle bundle = new Bundle();
									bundle.putString("status", "40");
									visitedFragment.setArguments(bundle);
								}
								switchFrag(R.id.fl_shadow_performance, visitedFragment);
								// 只调整模块显示，不用在加载一遍数据(拿去计数)
								if (TextUtils.isEmpty(visitedCount)) {
									loadStatusCount(status);
								} else {
									updateVisitedText();
								}
								break;

							case 4: //已成交
								status = "60";
								if (!dealedFragment.isAdded()) {
									Bundle bundle = new Bundle();
									bundle.putString("status", "60");
									dealedFragment.setArguments(bundle);
								}
								switchFrag(R.id.fl_shadow_performance, dealedFragment);
								// 只调整模块显示，不用在加载一遍数据(拿去计数)
								if (TextUtils.isEmpty(dealedCount)) {
									loadStatusCount(status);
								} else {
									updateDealedText();
								}
								break;

							case 5: // 已失效
								status = "50";
								if (!failureFragment.isAdded()) {
									Bundle bundle = new Bundle();
									bundle.putString("status", "50");
									failureFragment.setArguments(bundle);
								}
								switchFrag(R.id.fl_shadow_performance, failureFragment);
								// 只调整模块显示，不用在加载一遍数据(拿去计数)
								if (TextUtils.isEmpty(failureCount)) {
									loadStatusCount(status);
								} else {
									updateFailureText();
								}
								break;
						}

					} else {
						button.setBackgroundResource(0);
					}
				}
			}
		});

		comprehensiveButton = (RadioButton) findViewById(R.id.rb_comprehensive_statistics);
		sendOrderButton = (RadioButton) findViewById(R.id.rb_shadow_send_order);
		receiveOrderButton = (RadioButton) findViewById(R.id.rb_shadow_receive_order);
		visitedButton = (RadioButton) findViewById(R.id.rb_shadow_visited);
		dealedButton = (RadioButton) findViewById(R.id.rb_shadow_dealed);
		failureButton = (RadioButton) findViewById(R.id.rb_shadow_failure);

		statusButtons.add(comprehensiveButton);
		statusButtons.add(sendOrderButton);
		statusButtons.add(receiveOrderButton);
		statusButtons.add(visitedButton);
		statusButtons.add(dealedButton);
		statusButtons.add(failureButton);

		findViewById(R.id.iv_shadow_performance_back).setOnClickListener(this);
		findViewById(R.id.tv_shadow_performance_hint).setOnClickListener(this);

	}

	/**
	 * 加载不同status对应 统计数字
	 *
	 * @param status 状态
	 */
	private void loadStatusCount(final String status) {
		// Each call sends a new parameter set containing only the status. The path is relative and
		// is passed with this activity as context.
		final RequestParams params = new RequestParams();
		params.put("status", status);
		HttpClient.request(this, HttpClient.GET, "/app/team/team-order-status-count",
				params, new HttpClient.ResponseCallback() {
					// A failure leaves the count field null, so the next selection of that tab
					// asks again.
					@Override
					public void onFailure(int errorNo, String strMsg) {
					}

					@Override
					public void onSuccess(Object response) {
						TeamOrderStatusCount teamOrderStatusCount = (TeamOrderStatusCount) response;
						if (teamOrderStatusCount != null) {
							TeamOrderStatusCount.TeamOrderStatusCountData data =teamOrderStatusCount.getData();
							if (data != null) {
								String count = data.getCount();
								// The status code picks the field to fill. The count is always
								// cached, but labels change only if that tab is still checked, so
								// a late reply for a tab the user has left does not overwrite the
								// current labels. For example, status "40" with count "7" sets
								// visitedCount to "(7)" and, if the visited tab is checked, its
								// label to "已到访\n(7)".
								switch (status) {
									case "0": //已报备
										reportCount = "(" + count + ")";
										if (sendOrderButton.isChecked()) updateReportText();
										break;

									case "30": // 已受理
										receiveCount = "(" + count + ")";
										if (receiveOrderButton.isChecked()) updateSendOrderText();
										break;

									case "40": // 已到访
										visitedCount = "(" + count + ")";
										if (visitedButton.isChecked()) updateVisitedText();
										break;

									case "60": //已成交
										dealedCount = "(" + count + ")";
										if (dealedButton.isChecked()) updateDealedText();
										break;

									case "50": // 已失效
										failureCount = "(" + count + ")";
										if (failureButton.isChecked()) updateFailureText();
										break;
								}
							}
						}
					}
				}, TeamOrderStatusCount.class);
	}

	/**
	 * Rewrites all five status labels together, which is why showing one count removes the others.
	 * The comprehensive button's text is never changed.
	 */
	private void setStatusTexts(String reportValue, String receiveValue, String visitedValue, String dealedValue, String failureValue) {
		sendOrderButton.setText(reportValue);
		receiveOrderButton.setText(receiveValue);
		visitedButton.setText(visitedValue);
		dealedButton.setText(dealedValue);
		failureButton.setText(failureValue);
	}

	/**
	 * Shows the cached report count under its label. If none is cached, it shows plain labels and
	 * requests status 0. The receive variant does the same, but the visited, dealed and failure
	 * variants only show plain labels.
	 */
	private void updateReportText() {
		if (!TextUtils.isEmpty(reportCount)) {
			setStatusTexts("已报备\n" + reportCount, "已受理", "已到访", "已成交", "已失效");
		} else {
			setStatusTexts("已报备", "已受理", "已到访", "已成交", "已失效");
			loadStatusCount("0");
		}
	}

	private void updateVisitedText() {
		if (!TextUtils.isEmpty(visitedCount)) {
			setStatusTexts("已报备", "已受理", "已到访\n" + visitedCount, "已成交", "已失效");
		} else {
			setStatusTexts("已报备", "已受理", "已到访", "已成交", "已失效");
		}
	}

	/**
	 * Handles the 已受理 tab, status 30, and uses the receiveCount field.
	 */
	private void updateSendOrderText() {
		if (!TextUtils.isEmpty(receiveCount)) {
			setStatusTexts("已报备", "已受理\n" + receiveCount, "已到访", "已成交", "已失效");
		} else {
			setStatusTexts("已报备", "已受理", "已到访", "已成交", "已失效");
			loadStatusCount("30");
		}
	}

	private void updateDealedText() {
		if (!TextUtils.isEmpty(dealedCount)) {
			setStatusTexts("已报备", "已受理", "已到访", "已成交\n" + dealedCount, "已失效");
		} else {
			setStatusTexts("已报备", "已受理", "已到访", "已成交", "已失效");
		}
	}

	private void updateFailureText() {
		if (!TextUtils.isEmpty(failureCount)) {
			setStatusTexts("已报备", "已受理", "已到访", "已成交", "已失效\n" + failureCount);
		} else {
			setStatusTexts("已报备", "已受理", "已到访", "已成交", "已失效");
		}
	}

	@Override
	public void onClick(View view) {
		// Back is tracked as a back click and closes the screen. The hint text is tracked as
		// another click and opens PerformanceHintDialog.
		switch (view.getId()) {
			case R.id.iv_shadow_performance_back:
				Log.e("test", " iv_shadow_performance_back ");
				ClickTracker.getInstance().onBackClick();
				finish();
				break;
			case R.id.tv_shadow_performance_hint:
				ClickTracker.getInstance().onOtherClick();
				PerformanceHintDialog hintDialog = new PerformanceHintDialog(this);
				hintDialog.show();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shadow_performance);
		initViews();
	}
}
