/*
 * Hosts the shadow-team home screen: onCreate places a ShadowUnionFragment in
 * R.id.fl_union_content and then wires the back arrow and the add-team button. The add-team button
 * is visible only for users whose identity is "3" and opens NoTeamActivity.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.fragment.ShadowUnionFragment;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;

/**
 * 描述：影子战队首页
 */
public class ShadowUnionActivity extends BaseHorizontalActivity implements View.OnClickListener {
    /**
     * Evaluated once when the activity object is constructed, before onCreate, so the button's
     * visibility does not follow identity changes while this screen is open.
     */
    private boolean hideAddTeam = !"3".equals(BaseApplication.getUserInfo().getUser_identity());
    private TextView addTeamButton;


    private void initViews() {

        addTeamButton = (TextView) findViewById(R.id.tv_add_team);
        findViewById(R.id.iv_back).setOnClickListener(this);
        addTeamButton.setOnClickListener(this);


        addTeamButton.setVisibility(hideAddTeam ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // The first switch only reports the click to ClickTracker; the second performs the action,
        // so any new clickable view is reported as an other click by default.
        switch (v.getId()) {
            case R.id.iv_back:
                ClickTracker.getInstance().onBackClick();
                break;
            default:
                ClickTracker.getInstance().onOtherClick();
                break;
        }

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_team:
                startActivity(new Intent(this, NoTeamActivity.class));
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shadow_union);

        hideTitle(true);

        switchFrag(R.id.fl_union_content, new ShadowUnionFragment());
        initViews();
    }
}
