/*
 * Version tab that shows the installed version name and change notes fetched from the server, and
 * offers the user agreement and logout. lazyLoad fills the version label and requests app info,
 * and the response's change history replaces the notes text. On failure, a stored preference
 * string or a built-in default is shown instead. The view fields are looked up in onViewCreated,
 * so lazyLoad relies on running after it. Logout asks for confirmation and calls the server, then
 * clears the session, opens the login screen and finishes the activities whatever the server
 * answers.
 */
package com.velletix.quanminsale.horizontal.set.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.VersionData;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.ListHttpCallback;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DialogUtils;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.main.activity.LoginHActivity;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.order.dailog.WebViewDialog;

public class SetVersionFrag extends BaseLazyFragment implements View.OnClickListener {

	/**
	 * Both view fields are assigned in onViewCreated and are null before it.
	 */
	private TextView versionNameView;
	private TextView versionContentView;

	@Override
	protected void lazyLoad() {
		// The version name comes from the installed package, not from the server, and is also sent
		// as the appversion parameter.
		versionNameView.setText("当前版本  " + ViewUtils.getVersionName(getContext()));
		showDefaultLoadingDialog();
		RequestParams params = new RequestParams();
		params.put("appname", "quanminmaifang");//请求app名称
		params.put("apptype", "android");//请求app平台标识
		params.put("appversion", ViewUtils.getVersionName(getContext()));//请求app当前版本
		HttpClient.request(HttpClient.GET, "/app-info", params, new ListHttpCallback() {
			@Override
			public void onDataLoaded(Object data) {
				dismissLoadingDialog();
				// The loading dialog is dismissed before this check, so a hidden fragment or null
				// data still clears it but keeps the old notes.
				if (data == null || isHidden()) {
					return;
				}
				VersionData versionData = (VersionData) data;

				if (versionData != null && versionData.getData() != null && versionData.getData().getChange_history() != null) {
					versionContentView.setText(versionData.getData().getChange_history());
				}
			}

			@Override
			public void onFailure(int code, String message) {
				if (isHidden()) {
					return;
				}
				dismissLoadingDialog();
				// Falls back to notes saved under this preference key, or to the default text when
				// none are saved.
				versionContentView.setText(PreferenceUtils.getInstance().getString("set_version_content", "1、修护已知问题\n2、优化体验"));
			}

			@Override
			public void onSuccess(Object data) {
				dismissLoadingDialog();
				if (data == null || isHidden()) {
					return;
				}
				VersionData versionData = (VersionData) data;

				if (versionData != null && versionData.getData() != null && versionData.getData().getChange_history() != null) {
					versionContentView.setText(versionData.getData().getChange_history());
				}
			}
		}, VersionData.class);
	}

	@Override
	protected String getPageName() {
		return "SettingsVersion";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.h_frag_set_version, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		view.findViewById(R.id.tv_set_version_agree).setOnClickListener(this);
		view.findViewById(R.id.tv_set_version_submit).setOnClickListener(this);

		versionNameView = view.findViewById(R.id.tv_set_version_name);
		versionContentView = view.findViewById(R.id.tv_set_version_content);
	}

	@Override
	public void onClick(View v) {
		ClickTracker.getInstance().onOtherClick();
		switch (v.getId()) {
			case R.id.tv_set_version_agree:
				Analytics.onEvent("SettingsVersionAgreement");
				// Opens the agreement page in an in-app web dialog with a single confirm label and
				// a title. analyticsPage is set before show so that the dialog carries its own
				// page name.
				WebViewDialog dialog = WebViewDialog.create(getActivity(), "http://test.sale.example/assets/pcenter-guide/deal.html", "确定", "房者荣耀 | 用户协议");
				dialog.analyticsPage = "SettingsUseAgreement";
				dialog.show();
				break;

			case R.id.tv_set_version_submit:
				Analytics.onEvent("SettingsVersionLoginOut");
				ConfirmDialog logoutDialog = new ConfirmDialog(getActivity());
				logoutDialog.setTitleText("提示");
				logoutDialog.setMessage("确定退出当前账号？");
				logoutDialog.setLeftText("取消");
				logoutDialog.setRightText("确定");
				// The left (cancel) button only logs a back click, while the right button logs a
				// click and starts logout.
				logoutDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
					@Override
					public void onLeftClick() {
						ClickTracker.getInstance().onBackClick();
					}

					@Override
					public void onRightClick() {
						ClickTracker.getInstance().onOtherClick();
						logout();
					}
				});
				logoutDialog.show();
				break;
		}
	}

	private void logout() {
		showDefaultLoadingDialog();
		// The logout request is sent with no parameters.
		HttpClient.request(HttpClient.POST, "/app/auth/logout", null, new HttpClient.ResponseCallback() {
			@Override
			public void onFailure(int code, String message) {
				dismissLoadingDialog();
				// The session is cleared before the login screen starts. finishAllActivities runs
				// after startActivity, and getActivity must still be non-null to build the intent.
				BaseApplication.logout();
				Intent intent = new Intent(getActivity(), LoginHActivity.class);
				startActivity(intent);
				BaseApplication.finishAllActivities();
			}

			@Override
			public void onSuccess(Object data) {
				dismissLoadingDialog();
				BaseApplication.logout();
				Intent intent = new Intent(getActivity(), LoginHActivity.class);
				startActivity(intent);
				BaseApplication.finishAllActivities();
			}
		}, CommonData.class);
	}
}
