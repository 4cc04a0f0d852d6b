/*
 * Hosts two key-appointment lists in frg_content and switches between them with the rg_tap radio
 * tabs. Both lists are instances of KeyWaitAppointFragment, and each is told which list it is by a
 * "type" argument of 0 or 1. orderNumView is bound in onViewCreated before initView runs. Later,
 * the shown child pushes its total back through setOrderNum.
 */
package com.velletix.quanminsale.horizontal.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.log.Logger;

public class AppointKeyFragment extends BaseFragment {

    private RadioGroup tabGroup;
    private TextView orderNumView;

    /**
     * Both tabs use the same class. Only the "type" argument differs, and the child reads it and
     * sends it as the "status" request parameter.
     */
    private KeyWaitAppointFragment waitAppointFragment;
    private KeyWaitAppointFragment appointRecordFragment;

    private void initView(View view)
    {
        tabGroup = (RadioGroup) view.findViewById(R.id.rg_tap);
        RadioButton waitRadioButton = (RadioButton) view.findViewById(R.id.rb_wait_deal);
        RadioButton dealRecordRadioButton = (RadioButton) view.findViewById(R.id.rb_deal_record);
        // The layout is shared with JieYongManageFragment, so the tab captions are set here.
        waitRadioButton.setText("待预约");
        dealRecordRadioButton.setText("已预约");

        waitAppointFragment = new KeyWaitAppointFragment();
        Bundle waitArgs = new Bundle();
        waitArgs.putInt("type", 0);
        waitAppointFragment.setArguments(waitArgs);

        appointRecordFragment = new KeyWaitAppointFragment();
        Bundle recordArgs = new Bundle();
        recordArgs.putInt("type", 1);
        appointRecordFragment.setArguments(recordArgs);

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The counter is reset on every tab switch so the other tab's total is not left on
                // screen. It stays "0个" until the newly shown child reports a total.
                orderNumView.setText("0个");
                switch (checkedId)
                {
                    case R.id.rb_wait_deal:
                        showFragment(R.id.frg_content, waitAppointFragment);
                        break;
                    case R.id.rb_deal_record:
                        showFragment(R.id.frg_content, appointRecordFragment);
                        break;
                }
            }
        });

        // The first tab is shown directly, not through a check change, so the reset above does not
        // run for it.
        showFragment(R.id.frg_content, waitAppointFragment);
    }

    /**
     * Children call this after a successful non-empty page. For example, "12" is shown as "12个".
     * The null check covers calls made before onViewCreated has bound the view.
     */
    public void setOrderNum(String num)
    {
        Logger.log("num", num + "");
        if (orderNumView != null)
        {
            orderNumView.setText(num + "个");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.h_frag_jieyong_manage, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This must be bound before initView, because the tab listener writes to it without a null
        // check.
        orderNumView = (TextView) view.findViewById(R.id.tv_order_num);

        initView(view);
    }
}
