/*
 * Hosts two fragments in one content container, switched by a RadioGroup. The list fragment is
 * shown at start, together with a search field, a search button and a new-team button; the hall
 * fragment hides those three controls. Both fragments are created once in initView and reused on
 * every switch. The search button hands the typed text to the list fragment. The new-team button
 * opens a yes/no dialog whose yes choice calls applyForTeam, which sends a GET to fpBaseUrl plus
 * /team/apply-for-team and toasts the returned message. Clicks and dialog choices are reported to
 * ClickTracker as back or other clicks.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.CommState;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.client.shadow.fragment.NoTeamHallFragment;
import com.velletix.quanminsale.client.shadow.fragment.NoTeamListFragment;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

/**
 * 无战队(战队大厅)
 */
public class NoTeamActivity extends BaseHorizontalActivity implements View.OnClickListener {
    private NoTeamHallFragment hallFragment;
    private NoTeamListFragment listFragment;
    private EditText searchEdit;
    private View searchButton;
    private View newTeamButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_no_team);
        initView();
        hideTitle(true);
    }

    private void initView() {
        hallFragment = new NoTeamHallFragment();
        listFragment = new NoTeamListFragment();
        searchEdit = (EditText) findViewById(R.id.edt_no_team_search);
        searchButton = findViewById(R.id.btn_no_team_search);
        newTeamButton = findViewById(R.id.btn_no_team_new);
        // The list fragment is shown first, so its three controls start out visible to match.
        searchButton.setVisibility(View.VISIBLE);
        searchEdit.setVisibility(View.VISIBLE);
        newTeamButton.setVisibility(View.VISIBLE);


        findViewById(R.id.iv_no_team_back).setOnClickListener(this);
        searchButton.setOnClickListener(this);
        newTeamButton.setOnClickListener(this);

        switchFrag(R.id.fl_no_team_content, listFragment);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_no_team);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every tab change counts as an other click before the fragment is swapped.
                ClickTracker.getInstance().onOtherClick();
                switch (checkedId) {
                    case R.id.rb_no_team_hall:
                        switchFrag(R.id.fl_no_team_content, hallFragment);
                        searchButton.setVisibility(View.GONE);
                        searchEdit.setVisibility(View.GONE);
                        newTeamButton.setVisibility(View.GONE);
                        break;
                    case R.id.rb_no_team_list:
                        switchFrag(R.id.fl_no_team_content, listFragment);
                        searchButton.setVisibility(View.VISIBLE);
                        searchEdit.setVisibility(View.VISIBLE);
                        newTeamButton.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
    }

    /**
     * 弹出申请开通战队的确认框
     */
    private void showApplyDialog() {
        // MobclickAgent events record that the dialog opened and which answer was chosen.
        MobclickAgent.onEvent(this, "applyopenteam");
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleText("提示");
        dialog.setMessage((CharSequence) "您是否申请开通战队?");
        // Left is the yes answer and right the no answer; only left goes on to send the
        // application.
        dialog.setLeftText("是");
        dialog.setRightText("否");
        dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onLeftClick() {
                MobclickAgent.onEvent(NoTeamActivity.this, "applyopenteamyes");
                ClickTracker.getInstance().onOtherClick();
                applyForTeam();
            }

            @Override
            public void onRightClick() {
                MobclickAgent.onEvent(NoTeamActivity.this, "applyopenteamno");
                // Declining is tracked as a back click and sends nothing.
                ClickTracker.getInstance().onBackClick();
            }
        });
        dialog.show();
    }

    /**
     * 申请开通战队
     */
    private void applyForTeam() {
        // The progress dialog is dismissed first in both callbacks, so it closes whether the
        // request fails or succeeds.
        showProgressDialog();
        RequestParams params = RequestParamsFactory.create();

        // Unlike the two invite lists, this request uses an absolute URL built from fpBaseUrl.
        String url = BaseApplication.fpBaseUrl + "/team/apply-for-team";

        HttpClient.request(HttpClient.GET, url, params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errMsg) {
                dismissProgressDialog();
                // On failure the error message from the callback is shown as a toast.
                ToastUtils.show(errMsg);
            }

            @Override
            public void onSuccess(Object data) {
                dismissProgressDialog();
                // Success with a null body or a null state shows nothing; otherwise the server's
                // message is toasted, whatever it reports.
                if (data != null) {
                    StateData stateData = (StateData) data;
                    CommState state = stateData.getState();
                    if (state != null) {
                        ToastUtils.show(state.getMsg());
                    }
                }
            }
        }, StateData.class);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Tracking runs before the switch, so the back click is recorded before finish closes the
        // activity.
        if (id == R.id.iv_no_team_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }

        switch (id) {
            case R.id.iv_no_team_back:
                finish();
                break;
            case R.id.btn_no_team_search:
                // The text is passed as typed, with no trimming or empty check, so an empty field
                // still triggers a search with an empty keyword.
                String keyword = searchEdit.getText().toString();
                listFragment.search(keyword);
                break;
            case R.id.btn_no_team_new:
                showApplyDialog();
                break;
        }
    }


}
