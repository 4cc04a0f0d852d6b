/*
 * Hosts a commission account screen that swaps child pages inside fl_commission, driven by a
 * radio-button tab bar. onCreateView creates new child fragments, reads which tab to open from the
 * arguments, and then initTabs shows the starting page and wires tab switching. As the bank
 * callback it handles add, edit and info requests by switching to the matching bank page and
 * calling setSearchVisible(true) on the host ShadowActivity. The loading flag is passed on to the
 * host's wallet display.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.activity.ShadowActivity;
import com.velletix.quanminsale.client.shadow.helper.BankActionListener;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseFragment;

/**
 * 佣金账户fragment
 */
public class ShadowMoneyBagFragment extends BaseFragment implements View.OnClickListener, BankActionListener.BankCallback {


    /**
     * The child pages are created again on every onCreateView, so a rebuilt view starts with fresh
     * instances.
     */
    private ShadowPullRecodeFragment pullRecodeFragment;
    private ShadowIncomeRecodeFragment incomeRecodeFragment;
    private ShadowBankInfoFragment bankInfoFragment;
    private ShadowBankEditFragment bankEditFragment;
    private ShadowBankAddFragment bankAddFragment;
    private ShadowMoneyPullFragment pullFragment;

    private RadioButton incomeRecodeButton;
    private RadioGroup tabGroup;

    private String showTeamId;
    /**
     * Taken from KEY_SHOW_INDEX: 1 opens the income record tab, and any other value, 0 by default,
     * opens the pull page.
     */
    private int showIndex = 0;
    private boolean loading = false;

    private View rootView;

    private void createFragments() {
        bankInfoFragment = new ShadowBankInfoFragment();
        // All three bank pages report the same page name.
        bankInfoFragment.pageName = "TeamTeamMoneyAccountPage";

        bankEditFragment = new ShadowBankEditFragment();
        bankEditFragment.pageName = "TeamTeamMoneyAccountPage";

        bankAddFragment = new ShadowBankAddFragment();
        bankAddFragment.pageName = "TeamTeamMoneyAccountPage";

        pullFragment = new ShadowMoneyPullFragment();
        incomeRecodeFragment = new ShadowIncomeRecodeFragment();
        pullRecodeFragment = new ShadowPullRecodeFragment();
    }

    private void readArguments() {
        if (getArguments() == null) {
            return;
        }

        showTeamId = getArguments().getString("KEY_SHOW_TEAM_ID");
        showIndex = getArguments().getInt("KEY_SHOW_INDEX");
    }

    private void initTabs() {
        incomeRecodeButton = (RadioButton) rootView.findViewById(R.id.rb_income_recode);
        tabGroup = (RadioGroup) rootView.findViewById(R.id.rg_tabs);

        // The income button is checked before the group listener is attached, so this programmatic
        // check does not run the tab handler a second time.
        if (showIndex == 1) {
            showFragment(R.id.fl_commission, incomeRecodeFragment);
            incomeRecodeButton.setChecked(true);
        } else {
            showFragment(R.id.fl_commission, pullFragment);
        }

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                ClickTracker.getInstance().onOtherClick();
                // Marks loading before the page swap, which also updates the host's wallet
                // display.
                setLoading(true);
                switch (checkedId) {
                    case R.id.rb_push_money:
                        showFragment(R.id.fl_commission, pullFragment);
                        break;
                    case R.id.rb_income_recode:
                        showFragment(R.id.fl_commission, incomeRecodeFragment);
                        break;
                    case R.id.rb_push_recode:
                        showFragment(R.id.fl_commission, pullRecodeFragment);
                        break;
                    case R.id.rb_comm_account:
                        Analytics.onEvent("TeamTeamMoneyAccount");
                        showFragment(R.id.fl_commission, bankInfoFragment);
                        // Loads bank info explicitly only when the page is already added, that is,
                        // when it is shown again rather than for the first time.
                        if (bankInfoFragment.isAdded()) {
                            bankInfoFragment.loadBankInfo();
                        }
                        break;
                }

            }
        });

    }

    @Override
    public void showBankAdd() {
        // Returns when detached, because the host activity is needed for the call below.
        if (getActivity() == null) {
            return;
        }

        ((ShadowActivity) getActivity()).setSearchVisible(true);
        showFragment(R.id.fl_commission, bankAddFragment);
    }

    @Override
    public void showBankEdit(String bank, String bankNo, String name, String phone, String identity) {
        if (getActivity() == null) {
            return;
        }

        ((ShadowActivity) getActivity()).setSearchVisible(true);
        // Hands the values to the edit page before showing it, so the page opens already filled
        // in.
        bankEditFragment.setBankInfo(bank, bankNo, name, phone, identity);
        showFragment(R.id.fl_commission, bankEditFragment);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Only a ShadowActivity host is notified; with any other host only the field changes.
        if (getActivity() != null && getActivity() instanceof ShadowActivity) {
            ((ShadowActivity) getActivity()).updateWalletDisplay(loading);
        }
    }

    @Override
    public void showBankInfo() {
        if (getActivity() == null) {
            return;
        }

        ((ShadowActivity) getActivity()).setSearchVisible(true);
        showBankInfoPage();
    }


    public boolean isLoading() {
        return loading;
    }

    public void showBankInfoPage() {
        RadioButton bankButton = (RadioButton) rootView.findViewById(R.id.rb_comm_account);
        // If the bank tab was not checked, this fires the group listener, which already shows the
        // bank page; the explicit show below still switches back from the add or edit page when
        // the tab was already checked and no listener fires.
        bankButton.setChecked(true);
        showFragment(R.id.fl_commission, bankInfoFragment);
    }

    @Override
    protected String getPageName() {
        return "TeamTeamMoney";
    }

    @Override
    public void onClick(View v) {
        // Records the click only; every case, including the tab ids, takes no further action.
        ClickTracker.getInstance().onOtherClick();
        switch (v.getId()) {
            case R.id.rb_push_money:
            case R.id.rb_income_recode:
            case R.id.rb_push_recode:
            case R.id.rb_comm_account:
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shadow_money_bag, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // Must run before initTabs, which shows these instances, and readArguments must run before
        // it too, because showIndex picks the starting page.
        createFragments();
        readArguments();
        initTabs();

        return rootView;
    }
}
