/*
 * Collects a company tenant's details for a rental contract, checks them on the device, verifies
 * the bank details with the server, and then submits the full form before opening the next signing
 * screen. The shared contract data bean and order id come from ContractBaseActivity. If this
 * screen was started without a bean, the base class loads it, and the result arrives through the
 * ContractCallback methods that initViews registers. After the bank check, the user_check_type on
 * that bean decides what happens next: the form is either submitted at once or only after the user
 * enters an SMS-style verification code. A successful submission stores the returned contract id
 * in the bean before the next activity starts, so that screen receives it.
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
import com.velletix.quanminsale.horizontal.contract.dialog.ContractCheckDialog;
import com.velletix.quanminsale.horizontal.contract.model.CommDataInfo;
import com.velletix.quanminsale.horizontal.contract.model.ContractServiceIdInfo;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

/**
 * Each click, the data-loaded callback and the data-load-failed callback are all handled here, and
 * shared state is reached through the base-class getters.
 */
public class CompanyRenterInfoActivity extends ContractBaseActivity implements View.OnClickListener, ContractBaseActivity.ContractCallback {

    private EditText companyName;
    private EditText renterPhone;
    private EditText businessLicence;
    private EditText corporationName;
    private EditText corporationCard;
    private EditText bankCard;
    private EditText bankAddress;
    /**
     * Filled from the submission response and copied into the shared data bean, so the screens
     * that follow see the new contract id.
     */
    private String contractId;
    /**
     * Service id that the bank check returns.
     */
    private String serviceId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_company_renter_info);
        hideTitle(true);
        initViews();
    }

    /**
     * The base class calls this just before startContractActivity attaches the data bean to the
     * intent; this screen sends its fields straight to the server and puts nothing into the bean
     * here.
     */
    @Override
    protected void prepareData() {

    }

    private void initViews() {
        companyName = findViewById(R.id.et_renter_name);
        renterPhone = findViewById(R.id.et_renter_phone);
        businessLicence = findViewById(R.id.et_business_licence);
        corporationName = findViewById(R.id.et_corporation_name);
        corporationCard = findViewById(R.id.et_corporation_card);
        bankCard = findViewById(R.id.et_bank_card);
        bankAddress = findViewById(R.id.et_bank_address);

        // The seven labels marked here match the seven fields that validateForm requires.
        StringUtils.markRequired(((TextView)findViewById(R.id.tv_renter_name)));
        StringUtils.markRequired(((TextView)findViewById(R.id.tv_renter_phone)));
        StringUtils.markRequired(((TextView)findViewById(R.id.tv_business_licence_title)));
        StringUtils.markRequired(((TextView)findViewById(R.id.tv_corporation_name)));
        StringUtils.markRequired(((TextView)findViewById(R.id.tv_corporation_card)));
        StringUtils.markRequired(((TextView)findViewById(R.id.tv_bank_card)));
        StringUtils.markRequired(((TextView)findViewById(R.id.tv_bank_address)));

        findViewById(R.id.iv_house_detail_on_sale_back).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        // Without this registration the base class's init-sign-info result would not reach
        // onDataLoaded or onLoadFailed.
        setContractCallback(this);
    }

    @Override
    public void onDataLoaded(CommDataInfo.DataBean dataBean) {
        // A non-empty contract_id means an earlier attempt already submitted this form, so the
        // user is offered a choice between restarting and resuming.
        if (dataBean != null) {
            dataBean.getSend_user();
            if (dataBean != null && !StringUtils.isEmpty(dataBean.getContract_id())) {
                //发送过合同提交信息的 可以重新签订 或 继续签订
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setLeftText("重新签订");
                dialog.setRightText("继续签订");
                dialog.setMessage("检测您之前中断了签订过程\n是否继续之前的步骤继续签订");
                dialog.setTitleText("是否续签");
                dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    // Resuming copies the saved contract values back into the seven inputs; the
                    // field mapping is not one-to-one by name, for example rent_bank_mobile fills
                    // the phone field and rent_name fills the legal person name.
                    @Override
                    public void onRightClick() {
                        // 恢复之前填写的信息
                        companyName.setText(dataBean.getContract().getRent_company());
                        renterPhone.setText(dataBean.getContract().getRent_bank_mobile());
                        businessLicence.setText(dataBean.getContract().getRent_company_card());
                        corporationName.setText(dataBean.getContract().getRent_name());
                        corporationCard.setText(dataBean.getContract().getRent_id_card());
                        bankCard.setText(dataBean.getContract().getRent_bank());
                        bankAddress.setText(dataBean.getContract().getOpen_bank());
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * finish is overridden in the base class, so a load failure still closes through
     * finishWithResult and returns the current bean to the caller.
     */
    @Override
    public void onLoadFailed(String errorMsg) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_house_detail_on_sale_back:
                //关闭
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitleText("确认退出");
                dialog.setMessage("当前正在签约合同，是否确认退出");
                dialog.setLeftText("退出");
                dialog.setRightText("继续签订");
                dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onLeftClick() {
                        finish();
                    }

                    @Override
                    public void onRightClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.tv_next:
                // validateForm already shows a toast naming the first problem, so a false result
                // only needs to stop here.
                if (validateForm()) {
                    // The bank details are checked with the server before the form is submitted.
                    checkBankAuth();
                }
                break;
            case R.id.tv_show_demo:
                //跳转到合同预览页面
                ContractDemoActivity.demoUrl = getDataBean().getHouse().getDoc_url();
                startContractActivity(new Intent(this, ContractDemoActivity.class));
                break;
        }
    }

    @Override
    protected String getAnalyseName() {
        return "RentContract1";
    }

    /**
     * 校验银行信息
     */
    private void checkBankAuth() {
        // The progress dialog is dismissed in both the success and the failure callback.
        showProgressDialog();

        // Only the four values the bank check needs are sent: name, phone, ID card and bank card;
        // the company name, licence and bank address are left out.
        RequestParams param = new RequestParams();
        param.put("rent_name", corporationName.getText().toString());
        param.put("rent_bank_mobile", renterPhone.getText().toString());
        param.put("rent_id_card", corporationCard.getText().toString());
        param.put("rent_bank", bankCard.getText().toString());

        HttpClient.request(this, HttpClient.POST, "/house/rent-sign-contract/check-bank-auth-valid", param, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String message) {
                dismissProgressDialog();
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(Object result) {
                dismissProgressDialog();
                if (result != null) {
                    ContractServiceIdInfo serviceIdInfo = (ContractServiceIdInfo) result;
                    if (serviceIdInfo.getData() != null) {
                        //服务id
                        serviceId = serviceIdInfo.getData().getService_id();
                        if (getDataBean() != null) {
                            // Type "1" submits immediately with an empty code, which
                            // submitRentInfo then omits. Type "2" asks for a code first. Any other
                            // value, or a null bean, does nothing more once the progress dialog
                            // closes.
                            if ("1".equals(getDataBean().getUser_check_type())) {
                                submitRentInfo("");
                            } else if ("2".equals(getDataBean().getUser_check_type())) {
                                // 需要输入验证码
                                final ContractCheckDialog dialog = new ContractCheckDialog(CompanyRenterInfoActivity.this);
                                dialog.show();
                                dialog.setCheckListener(new ContractCheckDialog.ContractCheckListener() {
                                    @Override
                                    public void onResend() {
                                        //重发验证码
                                        checkBankAuth();
                                    }

                                    @Override
                                    public void onConfirm(String verifyCode) {
                                        // The entered code is passed on as given; submitRentInfo
                                        // adds it as the code parameter only when it is non-empty.
                                        submitRentInfo(verifyCode);
                                        dialog.dismiss();
                                    }
                                });

                            }
                        }
                    }
                }
            }
        }, ContractServiceIdInfo.class);
    }

    /**
     * Posts every form field, the fixed ID type, the order id and the house id. getDataBean() and
     * its house must not be null, which holds on both call paths because checkBankAuth only calls
     * this after a non-null bean check.
     */
    private void submitRentInfo(String verifyCode) {
        showProgressDialog();
        RequestParams param = new RequestParams();
        param.put("rent_name", corporationName.getText().toString());
        param.put("rent_bank_mobile", renterPhone.getText().toString());
        param.put("rent_bank", bankCard.getText().toString());
        param.put("rent_id_card", corporationCard.getText().toString());
        // The ID type is always sent as an identity card, which is the type whose 15- or
        // 18-character length validateForm checks.
        param.put("rent_id_card_type", "身份证");
        param.put("rent_company", companyName.getText().toString());
        param.put("rent_company_card", businessLicence.getText().toString());
        //开户行地址
        param.put("open_bank", bankAddress.getText().toString());
        //qmmf租房订单id
        param.put("qmmf_rent_order_id", getOrderId());
        //房id
        param.put("house_id", getDataBean().getHouse().getHouse_id());

        // On the type "1" path the code is an empty string, so no code parameter is sent.
        if (!TextUtils.isEmpty(verifyCode)) {
            //验证码
            param.put("code", verifyCode);
        }

        HttpClient.request(this, HttpClient.POST, "/house/rent-sign-contract/company-rent-info", param, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String message) {
                dismissProgressDialog();
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(Object result) {
                dismissProgressDialog();
                if (result != null) {
                    ContractServiceIdInfo bean = (ContractServiceIdInfo) result;
                    if (bean.getData() != null) {
                        //合同id
                        contractId = bean.getData().getContract_id();
                        getDataBean().setContract_id(contractId);
                        //进入下一步
                        startContractActivity(new Intent(CompanyRenterInfoActivity.this, CompanyDetailInfoActivity.class));
                        // Logged as step 1 only after a successful submission.
                        logStep(1);
                    }
                }
            }
        }, ContractServiceIdInfo.class);
    }

    /**
     * Checks run in a fixed order and only the first failure is reported; for example, an empty
     * company name together with a bad phone number shows only the company message. Returns true
     * only when no check sets msg.
     */
    private boolean validateForm() {

        String msg = null;
        if (TextUtils.isEmpty(companyName.getText().toString())) {
            msg = "承租公司不能为空！";
        } else if (!StringUtils.isMobile(renterPhone.getText().toString())) {
            msg = "手机号格式错误！";
        } else if (TextUtils.isEmpty(businessLicence.getText().toString())) {
            msg = "营业执照注册号不能为空！";
        } else if (TextUtils.isEmpty(corporationName.getText().toString())) {
            msg = "法人姓名不能为空！";
        } else if (TextUtils.isEmpty(corporationCard.getText().toString())) {
            msg = "法人身份证不能为空！";
        } else if (corporationCard.getText().length() != 15 && corporationCard.getText().length() != 18) {
            msg = "身份证格式错误请重新填写！";
        } else if (TextUtils.isEmpty(bankCard.getText().toString())) {
            msg = "银行卡号不能为空！";
        } else if (TextUtils.isEmpty(bankAddress.getText().toString())) {
            msg = "开户行地址不能为空！";
        }


        // msg stays null when every check passes.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
            return false;
        }

        return true;
    }
}
