/*
 * Offers quick-report choices as images: the left one opens the order-handling screen for a result
 * and the centre one starts the save-house flow. An auth request decides which of the two is
 * visible. When exactly one is allowed, the screen skips itself by launching that flow straight
 * away. Results from the order-handling screen (request code 212) are passed back to this
 * activity's caller, and onActivityResult decides whether the chooser closes or stays open.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.LoginChecker;
import com.velletix.quanminsale.client.shadow.model.AuthResponse;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.horizontal.main.manager.AuthManager;
import com.velletix.quanminsale.horizontal.order.activity.HandleOrderHActivity;

/**
 * 快捷选项界面
 */
public class QuickOptionActivity extends BaseHorizontalActivity implements View.OnClickListener {

    private ImageView iv_left_choose;
    private ImageView iv_center_choose;
    private ImageView iv_right_choose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_quick_opion);
        hideTitle(true);
        initView();
    }

    private void initView() {
        TextView tv_choose = (TextView) findViewById(R.id.tv_choose);
        tv_choose.setText("快捷报备");
        findViewById(R.id.iv_choose_back).setOnClickListener(this);
        iv_left_choose = (ImageView) findViewById(R.id.iv_left_choose);
        iv_left_choose.setImageResource(R.drawable.img_kjbb_newroom);
        iv_left_choose.setOnClickListener(this);
        iv_center_choose = (ImageView) findViewById(R.id.iv_center_choose);
        iv_center_choose.setImageResource(R.drawable.img_kjbb_renting);
        iv_center_choose.setOnClickListener(this);
        iv_right_choose = (ImageView) findViewById(R.id.iv_right_choose);
        iv_right_choose.setImageResource(R.drawable.img_more1);
        iv_right_choose.setOnClickListener(this);

        AuthManager.getInstance().requestAuth(new AuthManager.AuthCallback() {
            @Override
            public void onSuccess(AuthResponse.Auth auth) {
                // Visibility follows the two auth flags, and onActivityResult later reads these
                // visibilities to decide whether to stay open. If both flags or neither flag is
                // set, nothing launches on its own and the user picks by tapping.
                iv_left_choose.setVisibility(auth.getIs_new_house() ? View.VISIBLE : View.GONE);
                iv_center_choose.setVisibility(auth.getIs_save_house() ? View.VISIBLE : View.GONE);
                // With only new-house allowed, the order screen opens at once; the chooser stays
                // underneath so it can relay that screen's result.
                if (auth.getIs_new_house() && !auth.getIs_save_house()) {
                    if (LoginChecker.checkLogin(QuickOptionActivity.this))
                        startActivityForResult(new Intent(QuickOptionActivity.this, HandleOrderHActivity.class), 212);
                } else if (!auth.getIs_new_house() && auth.getIs_save_house()) {
                    // With only save-house allowed, the flow starts and this chooser finishes at
                    // once instead of waiting for a result.
                    if (LoginChecker.checkLogin(QuickOptionActivity.this)) {
                        SaveHouseStepActivity.gotoSaveHouse(QuickOptionActivity.this, null);
                        finish();
                    }
                }
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    @Override
    protected String getAnalyseName() {
        // Name this screen reports to the base class.
        return "QuickReportList";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful 212 result is forwarded to the caller and the chooser closes; a successful
        // result for any other code leaves it open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 212:
                    setResult(RESULT_OK, data);
                    break;
                default:
                    return;
            }
        } else {
            // stay open while both options are shown
            if (iv_left_choose.getVisibility() != View.GONE && iv_center_choose.getVisibility() != View.GONE)
                return;
        }
        // Reached after a forwarded 212 result, or after a non-OK result when at most one option
        // is visible. For example, with only new-house allowed, cancelling the order screen closes
        // this chooser too, which returns the user to the caller.
        finish();
    }

    @Override
    public void onClick(View v) {
        // Back taps and all other taps are tracked separately before the switch below acts on the
        // tap.
        if (v.getId() == R.id.iv_choose_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (v.getId()) {
            case R.id.iv_left_choose:
                // Launches only if the login check passes; request code 212 sends the result to
                // onActivityResult.
                if (LoginChecker.checkLogin(this))
                    startActivityForResult(new Intent(this, HandleOrderHActivity.class), 212);
                break;
            case R.id.iv_center_choose:
                // Unlike the automatic skip in the auth callback, the chooser stays open after the
                // save-house flow starts here.
                if (LoginChecker.checkLogin(this))
                    SaveHouseStepActivity.gotoSaveHouse(this, null);
                break;
            case R.id.iv_choose_back:
                finish();
                break;
        }
    }
}
