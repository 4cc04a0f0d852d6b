/*
 * Lets the user type a new team notice and returns it to the caller as the "notice" extra with
 * RESULT_OK. A label under the input shows how many of 30 characters remain, recomputed on every
 * text change, with the number highlighted in blue. The confirm button rejects blank input with a
 * toast and keeps the screen open; any other click closes it without setting a result.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.util.ToastUtils;

/**
 * 修改队伍告示
 */
public class ShadowModifyTeamNoticeActivity extends BaseHorizontalActivity implements View.OnClickListener{


    private NoticeCallback noticeCallback;

    private EditText inputEdit;

    public void setNoticeCallback(NoticeCallback noticeCallback) {
        this.noticeCallback = noticeCallback;
    }

    @Override
    public void onClick(View v) {

			// Confirm counts as an other click, and anything else, here the cancel button, counts
			// as a back click.
			if (v.getId() == R.id.tv_shadow_modify_team_notice_sure) {
				ClickTracker.getInstance().onOtherClick();
			} else {
				ClickTracker.getInstance().onBackClick();
			}
    	
        if (v.getId() == R.id.tv_shadow_modify_team_notice_sure){
            String notice = inputEdit.getText().toString().trim();
            // Input is trimmed first, so whitespace-only text also counts as empty and the screen
            // stays open.
            if (TextUtils.isEmpty(notice)){
                ToastUtils.show("请修改告示内容");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("notice",notice);
            this.setResult(Activity.RESULT_OK,intent);
        }
        // Reached after a valid confirm and for cancel; cancel leaves the default canceled result.
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shadow_modify_team_notice);
        hideTitle(true);
        findViewById(R.id.tv_shadow_modify_team_notice_cancel).setOnClickListener(this);
        findViewById(R.id.tv_shadow_modify_team_notice_sure).setOnClickListener(this);

        surplusText = (TextView) findViewById(R.id.tv_notice_input_surplus);
        int inputLen = 30;
        // Initial text before any typing. The span starts at index 6, just after the six-character
        // prefix, and ends one before the last character: "您还可以输入30字" has length 9, so the span
        // covers [6, 8), which is the two digits "30".
        SpannableString content = new SpannableString("您还可以输入"+inputLen+"字");

        content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_2397d7)), 6,content.length()-1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        surplusText.setText(content);
        inputEdit = (EditText) findViewById(R.id.et_shadow_modify_team_notice);
        inputEdit.setCursorVisible(false);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Remaining count is 30 minus the current length, e.g. 12 typed characters show
                // 18; the same span rule then colours only the number.
                int inputLen = 30-s.length();
                // 输入内容改变
                SpannableString content = new SpannableString("您还可以输入"+inputLen+"字");
                content.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.blue_2397d7)), 6,content.length()-1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                surplusText.setText(content);

            }
        });
    }
    private TextView surplusText;


    public interface NoticeCallback {
        void onNoticeSaved(String notice);
    }
}
