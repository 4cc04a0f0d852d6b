/*
 * Lets the user enter a team rule (队规) and submit it. A TextWatcher rebuilds the hint after each
 * edit so it shows how many of the 60 characters remain, with that number colored. Confirming with
 * non-empty text posts the rule to /team/edit-rule under BaseApplication.fpBaseUrl and closes the
 * screen on success; cancel just closes it.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.CommState;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;

public class ShadowTeamLeaderRuleActivity extends BaseHorizontalActivity implements View.OnClickListener {

    private EditText ruleInput;

    private TextView ruleHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shadow_team_rule);
        hideTitle(true);
        findViewById(R.id.tv_team_rule_cancel).setOnClickListener(this);
        findViewById(R.id.tv_team_rule_sure).setOnClickListener(this);
        ruleInput = (EditText) findViewById(R.id.et_team_rule);
        ruleHint = (TextView) findViewById(R.id.tv_rule_hint);
        // The 60-character budget only drives the hint text; the remaining count below is derived
        // from it.
        final int length = 60;
        String text = "您可以填写" + length + "字以内的队规,提升队内团结";
        SpannableString span = new SpannableString(text);
        // End-exclusive indices 5 to 8 follow the five-character prefix 您可以填写, so they color the
        // two digits of 60 and the character after them.
        span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_2397d7)), 5, 8,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ruleHint.setText(span);

        ruleInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining is 60 minus the current length, e.g. 12 typed characters give "48";
                // past 60 the value turns negative, e.g. 63 characters give "-3".
                String left = String.valueOf(length - s.toString().length());
                String hint = "您可以填写" + left + "字以内的队规,提升队内团结";
                SpannableString styledHint = new SpannableString(hint);
                // The prefix holds no digits or minus sign, so indexOf finds the number right
                // after it at index 5 and the span covers exactly its characters.
                int startIndex = hint.indexOf(left);
                styledHint.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_2397d7)), startIndex, startIndex + left.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ruleHint.setText(styledHint);
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_team_rule_cancel:
                ClickTracker.getInstance().onBackClick();
                finish();
                break;
            case R.id.tv_team_rule_sure:
                ClickTracker.getInstance().onOtherClick();
                String inputRule = ruleInput.getText().toString();
                // Empty input is not sent; a toast asks for a rule instead.
                if(!TextUtils.isEmpty(inputRule)){
                    submitRule(inputRule);
                }else{
                    ToastUtils.show("请先填写队规");
                }

                break;
        }
    }

    /**
     * 提交队规
     */
    private void submitRule(String rule) {

        // The reply is parsed as CommState. On failure the server's message is shown and the
        // screen stays open so the text can be sent again; on success a toast is shown and the
        // activity finishes.
        RequestParams params = RequestParamsFactory.create();
        params.put("rule", rule);
        showProgressDialog();
        HttpClient.request(this, HttpClient.POST, BaseApplication.fpBaseUrl + "/team/edit-rule", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object object) {
                ToastUtils.show("修改成功");
                dismissProgressDialog();
                finish();
            }
        }, CommState.class);
    }

}
