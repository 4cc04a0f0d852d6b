/*
 * Hosts the team commission screen: two tabs, order selection and request history, plus the bank
 * account pages, all swapped into one container through showFragment. It implements BankCallback,
 * so its child bank fragments find it as their parent and call back here to move between the info,
 * edit and add pages. currentTab remembers which of the two order steps the order tab should
 * reopen. Each child gets the team id in its arguments only before it is first added. The host
 * activity must be a ShadowActivity, because every page switch casts it to toggle the search bar.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.OrderBean;
import com.velletix.quanminsale.client.shadow.activity.ShadowActivity;
import com.velletix.quanminsale.client.shadow.helper.BankActionListener;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseFragment;

import java.io.Serializable;
import java.util.List;

public class ShadowCommissionFragment extends BaseFragment implements View.OnClickListener,
        BankActionListener.BankCallback {
    private View rootView;
    private RadioGroup tabGroup;
    private TextView orderCountView;
    private RadioButton reqHistoryTab;
    private String teamId; // 参数
    /**
     * 1 means order step one and 2 means step two; the order tab reads it to decide which step to
     * reopen.
     */
    private int currentTab = 1; // 从1开始
    private ShadowSelectOrderStepOneFragment orderStepOneFragment;
    private ShadowSelectOrderStepTwoFragment orderStepTwoFragment;
    private ShadowCommissionReqHistoryFragment reqHistoryFragment;
    private ShadowBankInfoFragment bankInfoFragment;
    private ShadowBankEditFragment bankEditFragment;
    private ShadowBankAddFragment bankAddFragment;

    /**
     * Runs on each onCreateView, so each view creation replaces every child fragment with a new
     * instance. The page names are set for BaseFragment to use.
     */
    private void createFragments() {
        orderStepOneFragment = new ShadowSelectOrderStepOneFragment();
        orderStepOneFragment.pageName = "TeamTeamMoneyOrderPage";
        orderStepTwoFragment = new ShadowSelectOrderStepTwoFragment();
        orderStepTwoFragment.pageName = "TeamTeamMoneyOrderPage";
        reqHistoryFragment = new ShadowCommissionReqHistoryFragment();
        reqHistoryFragment.pageName = "TeamTeamMoneyLogPage";
        bankInfoFragment = new ShadowBankInfoFragment();
        bankInfoFragment.pageName = "TeamTeamMoneyAccountPage";
        bankEditFragment = new ShadowBankEditFragment();
        bankEditFragment.pageName = "TeamTeamMoneyAccountPage";
        bankAddFragment = new ShadowBankAddFragment();
        bankAddFragment.pageName = "TeamTeamMoneyAccountPage";
    }

    private void readArguments() {
        if (getArguments() != null) {
            teamId = getArguments().getString("KEY_SHOW_TEAM_ID");
        }
    }

    /**
     * Ends by showing step one directly, so the container is never empty after creation, whichever
     * radio button is checked.
     */
    private void initTabs() {
        tabGroup = (RadioGroup) rootView.findViewById(R.id.rg_tabs);
        orderCountView = (TextView) rootView.findViewById(R.id.tv_order_count);
        reqHistoryTab = (RadioButton) rootView.findViewById(R.id.rb_req_history);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ClickTracker.getInstance().onOtherClick();
                switch (checkedId) {
                    case R.id.rb_select_commission_order:
                        Analytics.onEvent("TeamTeamMoneyOrder");
                        if (currentTab == 1) showOrderStepOne();
                        else showOrderStepTwo();
                        break;
                    case R.id.rb_req_history:
                        Analytics.onEvent("TeamTeamMoneyLog");
                        showReqHistory();
                        break;
                }
            }
        });
        showOrderStepOne();
    }

    /**
     * Also resets currentTab to 1. The team id is placed in the arguments only while the child is
     * not yet added.
     */
    public void showOrderStepOne() {
        ((ShadowActivity) getActivity()).setSearchVisible(false);
        orderCountView.setVisibility(View.VISIBLE);
        currentTab = 1;
        if (!orderStepOneFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_SHOW_TEAM_ID",teamId);
            orderStepOneFragment.setArguments(bundle);
        }
        showFragment(R.id.fl_commission, orderStepOneFragment);
    }

    /**
     * A child that is not yet added gets the orders through its arguments; an added one gets them
     * through setSelectedOrders. The cast needs a Serializable list such as ArrayList, otherwise
     * it throws ClassCastException.
     */
    public void showSelectedOrders(List<OrderBean.Data.DataList> orders) {
        if (!orderStepTwoFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_select_orders", (Serializable) orders);
            bundle.putSerializable("KEY_SHOW_TEAM_ID",teamId);
            orderStepTwoFragment.setArguments(bundle);
        } else
            orderStepTwoFragment.setSelectedOrders(orders);
        showOrderStepTwo();
    }

    /**
     * INVISIBLE keeps the count's layout space while hiding it.
     */
    private void showOrderStepTwo() {
        ((ShadowActivity) getActivity()).setSearchVisible(true);
        orderCountView.setVisibility(View.INVISIBLE);
        currentTab = 2;
        showFragment(R.id.fl_commission, orderStepTwoFragment);
    }

    /**
     * Leaves currentTab unchanged, so switching back to the order tab reopens the step the user
     * was on. An added history page is refreshed; a new one loads itself in its own onCreateView.
     */
    private void showReqHistory() {
        ((ShadowActivity) getActivity()).setSearchVisible(true);
        orderCountView.setVisibility(View.VISIBLE);
        if (!reqHistoryFragment.isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putString("KEY_SHOW_TEAM_ID",teamId);
            reqHistoryFragment.setArguments(bundle);
        } else {
            reqHistoryFragment.refresh();
        }
        showFragment(R.id.fl_commission, reqHistoryFragment);
    }

    @Override
    public void showBankInfo() {
        // Returns early when the fragment is no longer attached, because the child bank pages call
        // this from network callbacks that may finish after detachment.
        if (getActivity() == null) return;
        orderCountView.setVisibility(View.INVISIBLE);
        ((ShadowActivity) getActivity()).setSearchVisible(true);
        showFragment(R.id.fl_commission, bankInfoFragment);
    }

    @Override
    public void showBankEdit(String bankName, String bankBranch, String bankCard, String bankUser, String opType) {
        if (getActivity() == null) {
            return;
        }
        orderCountView.setVisibility(View.INVISIBLE);
        ((ShadowActivity) getActivity()).setSearchVisible(true);
        // Passes the values on before the page switch, so a detached edit page keeps them as
        // arguments and an attached one fills its fields at once.
        bankEditFragment.setBankInfo(bankName, bankBranch, bankCard, bankUser, opType);
        showFragment(R.id.fl_commission, bankEditFragment);
    }

    @Override
    public void showBankAdd() {
        if (getActivity() == null) return;
        orderCountView.setVisibility(View.INVISIBLE);
        ((ShadowActivity) getActivity()).setSearchVisible(true);
        showFragment(R.id.fl_commission, bankAddFragment);
    }

    public void setOrderCount(String countStr) {
        orderCountView.setText(countStr);
    }

    /**
     * Only the next order-tab switch sees the reset currentTab; the page on screen stays until
     * then.
     */
    public void resetTabs() {
        currentTab = 1;
        if (orderStepOneFragment.isAdded()) orderStepOneFragment.clearSelection();
        if (orderStepTwoFragment.isAdded()) orderStepTwoFragment.reset();
    }

    public void refreshOrders() {
        if (orderStepOneFragment != null) orderStepOneFragment.refreshList();
    }

    public void checkReqHistoryTab() {
        reqHistoryTab.setChecked(true);
    }

    @Override
    protected String getPageName() {
        return "TeamTeamMoney";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 101 and 102 go to step two; results with other codes stop here.
        if (orderStepTwoFragment != null && (requestCode == 101
                                        || requestCode == 102)) {
            orderStepTwoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.getInstance().onOtherClick();
        switch (v.getId()) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shadow_commission, null);
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        createFragments();
        readArguments();
        initTabs();
        return rootView;
    }
}
