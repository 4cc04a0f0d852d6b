/*
 * Adds a koji to the user's alliance in two server steps: sending an invite code to a phone
 * number, then submitting the code the user enters. The phone can be typed or picked from a
 * contacts screen opened for a result. Sending starts a sixty-second countdown on the send button.
 * A Handler drives it by reposting itself each second; the countdown is reset when sending fails
 * and cleared in onDestroy.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.CommState;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.house.activity.ShopDirectoriesActivity;

public class ShadowIncreasedKojiActivity extends BaseHorizontalActivity implements View.OnClickListener {
    private EditText phoneInput;
    private TextView sendCodeView;
    private EditText codeInput;
    public static final int REQUEST_PICK_CONTACT = 100;
    /**
     * Seconds left before the send button is enabled again; reset to 60 whenever the countdown
     * ends or the send request fails.
     */
    private int countdownSeconds = 60;
    /**
     * Each message 1 shows the current count, disables the button, decrements the count and
     * reposts itself one second later. When the count reaches zero, the button is restored
     * instead. Starting from 60, the button shows 60s down to 1s, and the 61st message, about a
     * minute after sending, re-enables it.
     */
    private Handler countdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (sendCodeView != null) {
                if (countdownSeconds > 0) {
                    sendCodeView.setTextColor(getResources().getColor(R.color.gray_999999));
                    sendCodeView.setText("发送邀请短信(" + countdownSeconds + "s)");
                    sendCodeView.setEnabled(false);
                    countdownSeconds--;
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    sendCodeView.setTextColor(0xffffffff);
                    sendCodeView.setText("发送邀请短信");
                    sendCodeView.setEnabled(true);
                    countdownSeconds = 60;
                }
            }
            return false;
        }
    });
    private String phone;

    @Override
    protected String getAnalyseName() {
        // Screen name given to the base activity; the analytics events in onClick share its
        // prefix.
        return "BrokerServerAdd";
    }

    private void bindViews() {
        phoneInput = (EditText) findViewById(R.id.et_koji_phone);
        sendCodeView = (TextView) findViewById(R.id.tv_send_code);
        codeInput = (EditText) findViewById(R.id.et_code);
        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.btn_increased).setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    private void sendInviteCode() {
        showProgressDialog();
        RequestParams rp = RequestParamsFactory.create();
        // 发送邀请码
        rp.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        // The code goes to whatever is in the phone field at click time, and alliance_id comes
        // from the logged-in user info.
        rp.put("koji_mobile", phoneInput.getText().toString());
        HttpClient.request(this, HttpClient.GET, BaseApplication.fpBaseUrl + "/team-alliance/send-code", rp, new
                HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int statusCode, String message) {
                        ToastUtils.show(message);
                        // Stops the running countdown and restores the button at once, so the user
                        // can retry without waiting.
                        countdownHandler.removeMessages(1);
                        sendCodeView.setTextColor(0xffffffff);
                        sendCodeView.setText("发送邀请短信");
                        sendCodeView.setEnabled(true);
                        countdownSeconds = 60;
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        dismissProgressDialog();
                    }
                }, CommState.class);
    }

    private void addKoji() {
        // Only the entered code, the type and the alliance id are sent; the phone number is not
        // part of this request.
        if (TextUtils.isEmpty(codeInput.getText().toString())) {
            ToastUtils.show("请先输入验证码");
            return;
        }
        showProgressDialog();
        RequestParams rp = RequestParamsFactory.create();
        // 添加
        rp.put("type", "1");
        rp.put("alliance_id", BaseApplication.getUserInfo().getAlliance_id());
        rp.put("code", codeInput.getText().toString());
        HttpClient.request(this, HttpClient.GET, BaseApplication.fpBaseUrl + "/team-alliance/alliance-koji-edit", rp, new
                HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int statusCode, String message) {
                        ToastUtils.show(message);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        ToastUtils.show("新增小二成功");
                        // Clearing both inputs readies the form for adding another koji.
                        phoneInput.setText("");
                        codeInput.setText("");
                        dismissProgressDialog();
                    }
                }, CommState.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shadow_increased_koji);
        hideTitle(true);
        bindViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The contact screen returns the number under phone, and an empty value
        // leaves the input unchanged.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_CONTACT) {
            phone = data.getStringExtra("phone");
            if (!TextUtils.isEmpty(phone)) {
                phoneInput.setText(phone);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_send_code:
                // 发送邀请短信
                Analytics.onEvent("BrokerServerAddSend");
                if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                    ToastUtils.show("请先输入手机号码");
                } else {
                    sendInviteCode();
                    // The countdown starts together with the request rather than after it
                    // succeeds; onFailure undoes it.
                    countdownHandler.sendEmptyMessageDelayed(1, 0);
                }
                break;
            case R.id.iv_search:
                // 从地址簿选择手机号码
                Analytics.onEvent("BrokerServerAddContacts");
                startActivityForResult(new Intent(this, ShopDirectoriesActivity.class), REQUEST_PICK_CONTACT);
                break;
            case R.id.btn_increased:
                // 新增小二
                Analytics.onEvent("BrokerServerAddAdd");
                addKoji();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending countdown message so the Handler stops touching views of a destroyed
        // screen.
        countdownHandler.removeCallbacksAndMessages(null);
    }
}
