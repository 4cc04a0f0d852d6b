/*
 * Shows the contract details of a new-house project and lets the user call the project provider.
 * The data comes from a serialized AdvHouse.AdvHouseData passed in the fragment arguments under
 * "house_detail_info". onCreateView caches the inflated layout and calls bindData each time;
 * bindData looks up the text views, fills them from the arguments and wires the call button.
 * Pressing that button records a click. When the stored number passes StringUtils.isMobile, it
 * then opens a ConfirmDialog, and the dialog's right button hands the number and provider name to
 * CallUtil.
 */
package com.velletix.quanminsale.horizontal.house.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.workspace.model.AdvHouse;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.phone.CallUtil;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

/**
 * 合约详情
 */
public class HouseContractFrag extends BaseFragment {

    private View rootView;

    private TextView tvContractName;
    private TextView tvPhone;
    private TextView tvCommissionTag;
    private TextView tvDistributionCompany;
    private TextView tvDistributionLevel;
    private TextView tvHouseAddress;
    private TextView tvCallPhone;


    @Override
    protected String getPageName() {
        return "NewHouseDetailSign";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated once and reused; on later calls it is removed from its old
        // parent, since Android will not attach a view that already has a parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_house_contract, null);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        bindData();
        return rootView;
    }

    private void bindData() {

        tvContractName= (TextView) rootView.findViewById(R.id.tv_contract_name);
        tvPhone= (TextView) rootView.findViewById(R.id.tv_phone);
        tvCommissionTag= (TextView) rootView.findViewById(R.id.tv_yongjin_tag);
        tvDistributionCompany= (TextView) rootView.findViewById(R.id.tv_distribution_company);
        tvDistributionLevel= (TextView) rootView.findViewById(R.id.tv_distribution_level);
        tvHouseAddress= (TextView) rootView.findViewById(R.id.tv_house_address);
        tvCallPhone= (TextView) rootView.findViewById(R.id.tb_call_phone);

        // The views are looked up before this check, so they exist even without arguments;
        // returning here also skips the click listener, which leaves the call button with no
        // handler.
        if (getArguments() == null) {
            return;
        }
        // Null when the key is absent; the text views then keep their layout text, but the call
        // listener is still set below.
        final AdvHouse.AdvHouseData houseData = (AdvHouse.AdvHouseData) getArguments().getSerializable("house_detail_info");
        if (houseData != null) {
            tvContractName.setText(houseData.getProject_provider_name());
            tvPhone.setText("联系电话:  " + houseData.getProject_provider_mobile());
            // The commission tag is trimmed of surrounding whitespace before the label is put in
            // front of it.
            tvCommissionTag.setText("外层佣金标签:  " + houseData.getShow_commission().trim());
            tvDistributionCompany.setText("驻场公司:  " + houseData.getSale_company());
            // Sale level codes map to three labels for "1", "2" and "3"; any other code leaves the
            // level text as the layout set it.
            if("1".equals(houseData.getSale_level())){
                tvDistributionLevel.setText("分销级别:  一级");
            }else if("2".equals(houseData.getSale_level())){
                tvDistributionLevel.setText("分销级别:  二级");
            }else if("3".equals(houseData.getSale_level())){
                tvDistributionLevel.setText("分销级别:  独家");
            }
            // City and district are joined with no separator between them.
            tvHouseAddress.setText("楼盘所在地:  " + houseData.getCity() + houseData.getDistrict());
        }
        tvCallPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded before the number is checked, so it is counted even when
                // no dialog opens.
                ClickTracker.getInstance().onOtherClick();
                // houseData is final so the listener can read it; a null house or a number that
                // fails isMobile makes the click do nothing more.
                if(houseData != null && StringUtils.isMobile(houseData.getProject_provider_mobile())) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                    confirmDialog.setTitleText("提示");
                    confirmDialog.setMessage((CharSequence) houseData.getProject_provider_mobile());
                    confirmDialog.setRightText("呼叫");
                    confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onLeftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            // Dialing happens only after the user confirms with the right button,
                            // using the same number shown in the dialog.
                            CallUtil.call(getActivity(), houseData.getProject_provider_mobile(), houseData.getProject_provider_name());
                        }
                    });
                    confirmDialog.show();
                }
            }
        });
    }
}
