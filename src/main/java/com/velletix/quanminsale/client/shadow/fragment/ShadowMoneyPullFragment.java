/*
 * Shows the user's squadron wallet balance and lets them enter an amount to withdraw. Each resume
 * reads the balance from the application-wide user info, the "all" button copies that balance into
 * the input, and the pull button passes the typed text and this fragment to a
 * ShadowMoneyRoleDialog. The root view is inflated once and reused when the view is recreated, so
 * bindings are redone in onCreateView and released in onDestroyView.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.client.shadow.dialog.ShadowMoneyRoleDialog;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.order.dailog.RoleSelectDialog;

public class ShadowMoneyPullFragment extends BaseFragment {

    @BindView(R.id.tv_money_all)
    TextView tvMoneyAll;

    @BindView(R.id.et_money)
    EditText etMoney;

    Unbinder unbinder;

    private View rootView;

    /**
     * Reads the current user info each time it is called, so the label shows whatever balance the
     * application holds at that moment, with a yuan suffix appended.
     */
    public void showWalletBalance(){
        UserDetailData.UserInfo userInfo = BaseApplication.getUserInfo();
        tvMoneyAll.setText(String.format("%s元",userInfo.getSquadron_wallet()));
    }

    /**
     * Does nothing unless the parent fragment is a ShadowMoneyBagFragment.
     */
    public void refreshParentBag(){
        if (getParentFragment() instanceof ShadowMoneyBagFragment) {
            ((ShadowMoneyBagFragment) getParentFragment()).showBankInfoPage();
        }
    }

    @OnClick(R.id.tv_money_role)
    public void onTvMoneyRoleClicked() {
        ClickTracker.getInstance().onOtherClick();
        RoleSelectDialog roleSelectDialog = new RoleSelectDialog(getContext());
        roleSelectDialog.show();
    }

    @OnClick(R.id.btn_money_all)
    public void onBtnMoneyAllClicked() {
        ClickTracker.getInstance().onOtherClick();
        UserDetailData.UserInfo userInfo = BaseApplication.getUserInfo();
        // Copies the wallet value into the input as it is, so a later pull sends the full balance.
        etMoney.setText(userInfo.getSquadron_wallet());
    }

    @OnClick(R.id.btn_money_pull)
    public void onBtnMoneyPullClicked() {
        ClickTracker.getInstance().onOtherClick();
        // Only an empty field is rejected; the text goes to the dialog exactly as typed, with no
        // numeric parsing in this method.
        if (TextUtils.isEmpty(etMoney.getText().toString())) {
            ToastUtils.show("请输入金额");
            return;
        }
        ShadowMoneyRoleDialog shadowMoneyRoleDialog = new ShadowMoneyRoleDialog(getContext(), this, etMoney.getText().toString());
        shadowMoneyRoleDialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 复用已创建的视图，若仍挂在旧父布局上则先移除
        if (rootView == null) {
            // Inflated with no parent, so nothing is attached here and the container adds the
            // returned view itself.
            rootView = inflater.inflate(R.layout.fragment_shadow_money_pull, null);
        } else {
            // A reused view can still sit in the container of an earlier view instance, and
            // Android throws if a view that already has a parent is added again, so it is detached
            // first.
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (vg != null) {
                vg.removeView(rootView);
            }
        }
        // Binding runs on every call because unbind in onDestroyView clears the view fields while
        // rootView is kept.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume keeps the label in step with user info that may have changed
        // while the fragment was hidden.
        showWalletBalance();
    }
}
