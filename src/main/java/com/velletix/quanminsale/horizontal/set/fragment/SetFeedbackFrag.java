/*
 * Feedback tab where the user types text and submits it to the server. A click logs tracking and
 * an analytics event, then submitFeedback checks the trimmed text, shows a loading dialog and
 * posts the text. The callback dismisses the dialog and either shows the server's error message or
 * confirms success and clears the input.
 */
package com.velletix.quanminsale.horizontal.set.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseLazyFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;

public class SetFeedbackFrag extends BaseLazyFragment implements View.OnClickListener {

	@Override
	protected void lazyLoad() {

	}

	@Override
	protected String getPageName() {
		return "SettingsOpinion";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.h_frag_set_feedback, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.findViewById(R.id.tv_set_feedback_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		ClickTracker.getInstance().onOtherClick();
		if (v.getId() == R.id.tv_set_feedback_submit) {
			Analytics.onEvent("SettingsOpinionBottom");
			submitFeedback();
		}
	}

	private void submitFeedback() {
		ViewUtils.getVersionName(getActivity());

		EditText edt_set_feedback = getView().findViewById(R.id.edt_set_feedback);
		// Trimming means input of only spaces, for example "   ", counts as empty and is rejected
		// with a toast before any request is sent.
		String content = edt_set_feedback.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			ToastUtils.showToast("请输入内容");
			return;
		}
		// Shown only after the text passes the check, and both callbacks below dismiss it.
		showDefaultLoadingDialog();
		RequestParams params = new RequestParams();
		params.put("content", content);
		HttpClient.request(HttpClient.POST, "/app/my/add-feedback", params, new HttpClient.ResponseCallback() {
			@Override
			public void onFailure(int code, String message) {
				// The input is left as typed on failure, so the user can resend the same text.
				ToastUtils.showToast(message);
				dismissLoadingDialog();
			}

			@Override
			public void onSuccess(Object data) {
				dismissLoadingDialog();
				ToastUtils.showToast("提交成功！\n我们将会尽快处理反馈的问题");
				// The fragment's view may already be destroyed when the response arrives, so it is
				// checked for null before the input is cleared.
				View root = getView();
				if (root != null) {
					EditText edt_set_feedback = root.findViewById(R.id.edt_set_feedback);
					edt_set_feedback.setText("");
				}
			}
		}, CommonData.class);
	}
}
