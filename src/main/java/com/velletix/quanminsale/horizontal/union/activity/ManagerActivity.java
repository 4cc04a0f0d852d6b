/*
 * Hosts three data fragments in one container and switches among them with a radio group, starting
 * on the order fragment. The three fragments are built once in initViews and reused on every
 * switch. An authority request runs in parallel and, when it returns a non-empty authority name,
 * rewrites the page title with it; otherwise the layout's title stays.
 */
package com.velletix.quanminsale.horizontal.union.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.model.AuthResponse;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.main.manager.AuthManager;
import com.velletix.quanminsale.horizontal.union.frag.ManagerKojiFrag;
import com.velletix.quanminsale.horizontal.union.frag.ManagerOrderFrag;
import com.velletix.quanminsale.horizontal.union.frag.ManagerTeamFrag;

/**
 * 管理数据页面，通过单选按钮切换三个分页
 */
public class ManagerActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * Built once per activity and passed again on each tab change, so no new fragment is created
     * on a switch.
     */
    private ManagerOrderFrag orderFrag;
    private ManagerKojiFrag kojiFrag;
    private ManagerTeamFrag teamFrag;

    private void initViews() {
        hideTitle(true);
        findViewById(R.id.iv_manager_back).setOnClickListener(this);

        RadioGroup group = (RadioGroup) findViewById(R.id.rg_manager);

        orderFrag = new ManagerOrderFrag();
        kojiFrag = new ManagerKojiFrag();
        teamFrag = new ManagerTeamFrag();

        // The title changes only when the reply has a non-empty authority name, which is shown
        // followed by a fixed suffix; an error leaves the title from the layout.
        AuthManager.getInstance().requestAuth(new AuthManager.AuthCallback() {
            @Override
            public void onSuccess(AuthResponse.Auth authInfo) {
                if ((authInfo != null) && (!StringUtils.isEmpty(authInfo.getAuthority_name()))){
                    ((TextView)findViewById(R.id.tv_manager_title)).setText(authInfo.getAuthority_name() + "数据");
                }
            }

            @Override
            public void onError(String err_msg) {

            }
        });

        // Every tab change is reported as a click before the matching fragment is passed to
        // switchFrag; an id outside the three cases does nothing.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ClickTracker.getInstance().onOtherClick();
                switch (checkedId){
                    case R.id.rb_manager_order:
                        switchFrag(R.id.fl_manager, orderFrag);
                        break;
                    case R.id.rb_manager_koji:
                        switchFrag(R.id.fl_manager, kojiFrag);
                        break;
                    case R.id.rb_manager_team:
                        switchFrag(R.id.fl_manager, teamFrag);
                        break;
                }
            }
        });

        // Shows the order fragment first, without waiting for the radio group to report a change.
        switchFrag(R.id.fl_manager, orderFrag);


    }

    @Override
    public void onClick(View v) {
        // Back is the only view given this listener; it is reported as a back click and then
        // finishes the activity.
        if (v.getId() == R.id.iv_manager_back){
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (v.getId()){
            case R.id.iv_manager_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager);

        initViews();
    }
}
