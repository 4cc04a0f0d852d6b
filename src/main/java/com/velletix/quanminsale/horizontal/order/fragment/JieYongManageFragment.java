/*
 * Two-tab container that swaps a pending-deal list and a deal-record list into frg_content. It
 * logs an analytics event each time the checked tab changes. Both children are created once in
 * initView and are reused for every switch. They report their totals back through setOrderNum,
 * which writes the count into orderNumView.
 */
package com.velletix.quanminsale.horizontal.order.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.log.Logger;

public class JieYongManageFragment extends BaseFragment {

    private RadioGroup tabGroup;
    private TextView orderNumView;

    private JieYongWaitDealFragment waitDealFragment;
    private JieYongDealRecordFragment dealRecordFragment;

    @Override
    protected String getPageName() {
        return "OrderNewHousePay";
    }

    private void initView(View view)
    {
        tabGroup = (RadioGroup) view.findViewById(R.id.rg_tap);
        // These are created once, and the same instances are passed to showFragment on every
        // switch.
        waitDealFragment = new JieYongWaitDealFragment();
        dealRecordFragment = new JieYongDealRecordFragment();
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId)
                {
                    case R.id.rb_wait_deal:
                        Analytics.onEvent("OrderNewHousePayDeal");
                        showFragment(R.id.frg_content, waitDealFragment);
                        break;
                    case R.id.rb_deal_record:
                        Analytics.onEvent("OrderNewHousePayLog");
                        showFragment(R.id.frg_content, dealRecordFragment);
                        break;
                }
            }
        });

        // The first tab is shown directly, so no analytics event is logged for it. The event is
        // logged only on later check changes.
        showFragment(R.id.frg_content, waitDealFragment);
    }

    /**
     * Children call this after a non-empty page, so "8" becomes "8个". Unlike AppointKeyFragment,
     * the counter is not reset on tab switch, so it keeps the last reported total. The null check
     * covers calls made before onViewCreated has bound the view.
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

        // This is bound before initView, so setOrderNum can update it once the children start
        // loading.
        orderNumView = (TextView) view.findViewById(R.id.tv_order_num);
        initView(view);
    }

}
