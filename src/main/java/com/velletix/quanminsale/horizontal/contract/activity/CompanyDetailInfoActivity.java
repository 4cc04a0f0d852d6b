/*
 * Collects a company tenant's contact details for a rental contract: WeChat name, email, mailing
 * address, emergency contact and that contact's phone. On create it finds the views, registers
 * itself as the contract callback and copies any values already saved on the shared contract into
 * the fields. Tapping next validates the input and then posts the fields with the house and
 * contract ids. On success the returned contract id is written back into the shared data bean
 * before the company rent-info step opens and step 2 is logged.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.contract.model.CommDataInfo;
import com.velletix.quanminsale.horizontal.contract.model.ContractServiceIdInfo;

/****************************************
 *公司承租人联系方式 页面（租房合同）
 ******************************************/
public class CompanyDetailInfoActivity extends ContractBaseActivity implements View.OnClickListener, ContractBaseActivity.ContractCallback {

    private EditText wxNameEdit;
    private EditText emailEdit;
    private EditText addressEdit;
    private EditText emergencyContactEdit;
    private EditText emergencyContactPhoneEdit;

    /**
     * Contract id returned by the last successful submit; the same value is also stored on the
     * shared data bean.
     */
    private String contractId;

    private void initViews() {
        wxNameEdit = (EditText) findViewById(R.id.et_wx_name);
        emailEdit = (EditText) findViewById(R.id.et_email);
        addressEdit = (EditText) findViewById(R.id.et_address);
        emergencyContactEdit = (EditText) findViewById(R.id.et_emergency_contact);
        emergencyContactPhoneEdit = (EditText) findViewById(R.id.et_emergency_contact_phone);
        TextView tvAddress = (TextView) findViewById(R.id.tv_address);

        // Address is the only field validateInput requires, so only its label is marked.
        StringUtils.markRequired(tvAddress);

        findViewById(R.id.iv_house_detail_on_sale_back).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);

        // Routes the base class's load results to onDataLoaded and onLoadFailed; a failure closes
        // this screen.
        setContractCallback(this);
    }

    /**
     * 加载合同已填写信息
     */
    private void loadContractInfo() {
        // With no data bean or no contract yet, every field stays empty.
        if (getDataBean() != null && getDataBean().getContract() != null) {
            wxNameEdit.setText(getDataBean().getContract().getRent_wechat());
            emergencyContactEdit.setText(getDataBean().getContract().getRent_emergency_contact());
            emergencyContactPhoneEdit.setText(getDataBean().getContract().getRent_emergency_contact_mobile());
            addressEdit.setText(getDataBean().getContract().getRent_address());
            emailEdit.setText(getDataBean().getContract().getEmail());
        }
    }

    /**
     * 提交公司承租人基本信息给服务器
     */
    private void submitCompanyInfo() {
        // The dialog is dismissed in both the failure and the success callbacks.
        showProgressDialog();

        RequestParams requestParams = new RequestParams();
        requestParams.put("rent_wechat", wxNameEdit.getText().toString());
        requestParams.put("rent_address", addressEdit.getText().toString());
        requestParams.put("rent_emergency_contact", emergencyContactEdit.getText().toString());
        requestParams.put("rent_emergency_contact_mobile", emergencyContactPhoneEdit.getText().toString());
        requestParams.put("email", emailEdit.getText().toString());
        requestParams.put("house_id", getDataBean().getHouse().getHouse_id());
        // The contract id comes from the shared bean, so a screen re-entered after one successful
        // submit sends the id written back at the later step.
        requestParams.put("contract_id", getDataBean().getContract_id());

        // The class argument gives the type that resBody is cast to in onSuccess.
        HttpClient.request(this, HttpClient.POST, "/house/rent-sign-contract/company-rent-info-data", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissProgressDialog();
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onSuccess(Object resBody) {
                dismissProgressDialog();
                // A null body or null data closes the dialog but leaves the user on this screen
                // without a message.
                if (resBody != null) {
                    ContractServiceIdInfo contractServiceIdInfo = (ContractServiceIdInfo) resBody;
                    if (contractServiceIdInfo.getData() != null) {
                        contractId = contractServiceIdInfo.getData().getContract_id();
                        // Storing the id on the shared bean lets later steps send the same
                        // contract id.
                        getDataBean().setContract_id(contractId);

                        startContractActivity(new Intent(CompanyDetailInfoActivity.this, CompanyRentInfoActivity.class));
                        logStep(2);
                    }
                }
            }
        }, ContractServiceIdInfo.class);
    }

    /**
     * 验证输入信息
     *
     * @return 是否通过验证
     */
    private boolean validateInput() {
        // Only the first failing rule is reported. The phone is optional: an empty phone passes,
        // and a non-empty one must satisfy isMobile. For example, an empty address shows the
        // address message even when the phone is also malformed.
        String tip = null;
        if (TextUtils.isEmpty(addressEdit.getText().toString())) {
            tip = "通讯地址不能为空！";
        } else if (!TextUtils.isEmpty(emergencyContactPhoneEdit.getText().toString()) && !StringUtils.isMobile(emergencyContactPhoneEdit.getText().toString())) {
            tip = "手机号格式错误！";
        }

        if (tip != null) {
            ToastUtils.show(tip);
            return false;
        }
        return true;
    }

    @Override
    protected void prepareData() {
    }

    /**
     * Fields are filled only once, from loadContractInfo in onCreate, so data delivered here does
     * not refresh them.
     */
    @Override
    public void onDataLoaded(CommDataInfo.DataBean dataBean) {
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        finish();
    }

    @Override
    protected String getAnalyseName() {
        return "RentContract2";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_house_detail_on_sale_back:
                finish();
                break;
            case R.id.tv_next:
                if (validateInput()) {
                    submitCompanyInfo();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_company_renter_detail_info);

        hideTitle(true);

        // initViews must run first because loadContractInfo writes into the EditText fields it
        // assigns.
        initViews();
        loadContractInfo();
    }
}
