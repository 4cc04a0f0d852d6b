package com.velletix.quanminsale.horizontal.me.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.horizontal.me.fragment.BagPropFragment;
import com.velletix.quanminsale.horizontal.me.fragment.BagPropSendFragment;
import com.velletix.quanminsale.horizontal.me.fragment.BagTicketFragment;

/**
 * 我的背包：道具、可赠送的道具、券三页
 */
public class BagHActivity extends BaseHorizontalActivity implements RadioGroup.OnCheckedChangeListener {
    private final BagPropFragment propFragment = new BagPropFragment();
    private final BagPropSendFragment propSendFragment = new BagPropSendFragment();
    private final BagTicketFragment ticketFragment = new BagTicketFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_bag);
        hideTitle(true);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RadioGroup tabs = (RadioGroup) findViewById(R.id.rg_bag_tab);
        tabs.setOnCheckedChangeListener(this);
        tabs.check(R.id.rb_bag_prop);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Fragment fragment;
        if (checkedId == R.id.rb_bag_send) {
            fragment = propSendFragment;
        } else if (checkedId == R.id.rb_bag_ticket) {
            fragment = ticketFragment;
        } else {
            fragment = propFragment;
        }
        switchFrag(R.id.fl_bag_content, fragment);
    }
}
