/*
 * Shows the team's stored bank account, or sends the host to another page. onCreateView draws the
 * current state at once (the empty view at first) and then fetches the account with loadBankInfo.
 * Each response replaces bankInfo and is drawn by refreshView, which shows the card details when
 * the bank flag is "1" and tells the host to show the add page otherwise. The edit and change
 * buttons open the host's edit page with op_type "2" (prefilled) or "3" (blank).
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.shadow.helper.BankActionListener;
import com.velletix.quanminsale.client.shadow.model.BankInfoResponse;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;

public class ShadowBankInfoFragment extends BaseFragment implements View.OnClickListener{
    private View rootView;
    private ImageView logoView;
    private TextView nameView,typeView,numView;
    private TextView editView,changeView;
    private View emptyView;
    /**
     * Last account data from the server; null until a response arrives, and set to null again if a
     * success carries no data.
     */
    private BankInfoResponse.ExBank bankInfo;

    private void initViews(){
        logoView = (ImageView) rootView.findViewById(R.id.iv_bank_logo);
        nameView = (TextView) rootView.findViewById(R.id.tv_bank_name);
        typeView = (TextView) rootView.findViewById(R.id.tv_bank_type);
        numView = (TextView) rootView.findViewById(R.id.tv_bank_num);
        editView = (TextView) rootView.findViewById(R.id.tv_edit_bank);
        changeView = (TextView) rootView.findViewById(R.id.tv_change_bank);
        emptyView = rootView.findViewById(R.id.v_empty);

        editView.setOnClickListener(this);
        changeView.setOnClickListener(this);
    }

    private void setupEmpty(){

    }

    /**
     * The empty view appears when nothing is loaded or when the flag is "1" without details. The
     * branch is shown in the type field, and the logo is chosen from the bank name. A non-null
     * account whose flag is not "1" hands control to the host's add page instead.
     */
    private void refreshView(){
        if(bankInfo==null||("1".equals(bankInfo.getBank())&&bankInfo.getBank_info()==null)){
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        if("1".equals(bankInfo.getBank())){
            emptyView.setVisibility(View.GONE);
            nameView.setText(StringUtils.nullToEmpty(bankInfo.getBank_info().getBank_name()));
            numView.setText(StringUtils.nullToEmpty(bankInfo.getBank_info().getBank_card()));
            typeView.setText(StringUtils.nullToEmpty(bankInfo.getBank_info().getBank_branch()));
            logoView.setImageResource(BankActionListener.getBankLogoRes(
                    StringUtils.nullToEmpty(bankInfo.getBank_info().getBank_name())));
        }else{
            getBankPageHost().showBankAdd();
        }
    }

    /**
     * Same lookup as in the edit fragment: the parent fragment first, then the activity, otherwise
     * null.
     */
    private BankActionListener.BankCallback getBankPageHost(){
        BankActionListener.BankCallback host = null;
        if(getParentFragment() instanceof BankActionListener.BankCallback)host=
                (BankActionListener.BankCallback) getParentFragment();
        else if(getActivity() instanceof BankActionListener.BankCallback)host=
                (BankActionListener.BankCallback) getActivity();
        return host;
    }

    // 加载银行卡信息
    public void loadBankInfo(){
        // Sends no parameters of its own beyond those RequestParamsFactory adds. A failure keeps
        // the previous bankInfo and just redraws it.
        showDefaultLoadingDialog();
        RequestParams params = RequestParamsFactory.create();
        HttpClient.request(getActivity(), HttpClient.GET, BaseApplication.fpBaseUrl+"/team/squadron-accout",
                params, new HttpClient.ResponseCallback() {

                    @Override
                    public void onFailure(int status, String reason) {
                        dismissLoadingDialog();
                        refreshView();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        dismissLoadingDialog();
                        BankInfoResponse data = (BankInfoResponse) response;
                        bankInfo = data==null?null:data.getData();
                        refreshView();
                    }
                }, BankInfoResponse.class);
    }

    @Override
    public void onClick(View v) {
        ClickTracker.getInstance().onOtherClick();
        switch (v.getId()){
            case R.id.tv_edit_bank:
                // The edit page gets getBank_card_real while this page shows getBank_card, so the
                // form can hold a different card value than the one displayed. Without loaded
                // details, the edit page opens with null values.
                if(bankInfo==null||bankInfo.getBank_info()==null){
                    getBankPageHost().showBankEdit(null,null,null,null,"2");
                }else{
                    getBankPageHost().showBankEdit(
                            bankInfo.getBank_info().getBank_name(),
                            bankInfo.getBank_info().getBank_branch(),
                            bankInfo.getBank_info().getBank_card_real(),
                            bankInfo.getBank_info().getBank_user(),
                            "2");
                }
                Analytics.onEvent("TeamTeamMoneyAccountEdit");
                break;
            case R.id.tv_change_bank:
                Analytics.onEvent("TeamTeamMoneyAccountChange");
                // Type "3" makes the edit page start with empty fields instead of the stored
                // account.
                getBankPageHost().showBankEdit(null,null,null,null,"3");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is cached and detached from its old parent, as in the edit fragment.
        // refreshView runs before the request so the empty state shows until data arrives.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shadow_bank_info,null);
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        setupEmpty();
        initViews();
        refreshView();
        loadBankInfo();
        return rootView;
    }
}
