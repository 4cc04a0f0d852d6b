/*
 * Shows an add-bank button. Tapping it asks the enclosing fragment or activity that implements
 * BankActionListener.BankCallback to call showBankEdit with four nulls and a final argument of
 * "1".
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.helper.BankActionListener;
import com.velletix.quanminsale.framework.base.BaseFragment;

public class ShadowBankAddFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;

    private void initListeners() {
        rootView.findViewById(R.id.iv_add_bank).setOnClickListener(this);
    }

    /**
     * The parent fragment takes precedence over the activity. If neither implements the callback,
     * the result is null.
     */
    private BankActionListener.BankCallback getBankCallbacks() {
        BankActionListener.BankCallback callbacks = null;
        if (getParentFragment() instanceof BankActionListener.BankCallback) {
            callbacks = (BankActionListener.BankCallback) getParentFragment();
        } else if (getActivity() instanceof BankActionListener.BankCallback) {
            callbacks = (BankActionListener.BankCallback) getActivity();
        }

        return callbacks;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        ClickTracker.getInstance().onOtherClick();
        switch (id) {
            case R.id.iv_add_bank:
                // Uses whichever callback getBankCallbacks finds at click time, so one must be
                // present at that moment.
                getBankCallbacks().showBankEdit(null, null, null, null, "1");
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated once and reused. When the view is created again, it is detached
        // from its old parent, since a View can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shadow_bank_add, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // Runs on every call, so the listener is set again on the reused view.
        initListeners();

        return rootView;
    }

}
