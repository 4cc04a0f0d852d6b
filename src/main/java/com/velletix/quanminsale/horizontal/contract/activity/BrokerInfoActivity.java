/*
 * Collects the renter's identity and bank details as the first step of signing a rental contract,
 * then leads through verification. Tapping next validates the form and checks the bank details on
 * the server, which returns a service id. Depending on the user check type, the rent info is then
 * submitted at once or after a code dialog. That submission returns the contract id. Unless the
 * check type is "1", a face photo is taken and sent before the flow moves on to the renter info
 * step. Broker details and any interrupted contract come from the base class through onDataLoaded.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.contract.dialog.ContractCheckDialog;
import com.velletix.quanminsale.horizontal.contract.model.CommDataInfo;
import com.velletix.quanminsale.horizontal.contract.model.ContractServiceIdInfo;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

/**
 * Registers itself as its own ContractCallback in initViews, so the base class's load results
 * arrive in onDataLoaded or onLoadFailed.
 */
public class BrokerInfoActivity extends ContractBaseActivity implements View.OnClickListener, ContractBaseActivity.ContractCallback {

    private TextView brokerNameView;
    private TextView companyNameView;
    private TextView brokerPhoneView;

    private EditText brokerIdEdit;
    private EditText renterNameEdit;
    private EditText renterPhoneEdit;
    private EditText renterIdEdit;
    private EditText bankCardEdit;
    private EditText bankAddressEdit;

    public static final int REQUEST_CODE_RENTER_INFO = 100;

    /**
     * Request code for the photo screen; its result is read under "image_url".
     */
    public static final int REQUEST_CODE_FACE_PHOTO = 101;

    /**
     * Set by a successful bank check and sent with the rent info, so submitRentInfo depends on
     * checkBankAuth having succeeded first.
     */
    private String serviceId;

    /**
     * Taken from the rent-info response and copied into the shared data bean; the face check sends
     * it.
     */
    private String contractId;
    /**
     * Photo file path built from the app image directory and the current time in milliseconds,
     * giving a file name of that timestamp followed by ".jpg".
     */
    private String imagePath;

    /**
     * 提交信息
     *
     * @param vcode
     */
    private void submitRentInfo(String vcode) {
        showProgressDialog();

        RequestParams params = new RequestParams();
        params.put("rent_name", renterNameEdit.getText().toString());
        // The ID type is sent as a fixed value instead of being read from the form.
        params.put("rent_id_card_type", "身份证");
        params.put("rent_bank_mobile", renterPhoneEdit.getText().toString());
        params.put("rent_id_card", renterIdEdit.getText().toString());
        params.put("rent_bank", bankCardEdit.getText().toString());
        params.put("open_bank", bankAddressEdit.getText().toString());
        // An empty code, as passed on the check-type "1" path, leaves the code parameter out
        // entirely.
        if (!TextUtils.isEmpty(vcode)) {
            params.put("code", vcode);
        }
        params.put("service_id", serviceId);
        params.put("qmmf_rent_order_id", getOrderId());
        // Reads the house from the data bean; if the bean or its house is null, this throws before
        // the request is sent.
        params.put("house_id", getDataBean().getHouse().getHouse_id()); //获取房源id , 注意

        HttpClient.request(this, HttpClient.POST, "/house/rent-sign-contract/manager-rent-info", params, new HttpClient.ResponseCallback() {

            @Override
            public void onFailure(int responseType, String message) {
                dismissProgressDialog();
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                // A null response or a response without data dismisses the progress dialog and
                // does nothing else.
                if (response != null) {
                    ContractServiceIdInfo contractServiceIdInfo = (ContractServiceIdInfo) response;
                    if (contractServiceIdInfo.getData() != null) {
                        contractId = contractServiceIdInfo.getData().getContract_id();
                        // The contract id is stored in the bean so that later steps and the face
                        // check can use it.
                        getDataBean().setContract_id(contractId);

                        //需要验证身份证,否则跳转到租客信息
                        if (!"1".equals(getDataBean().getCheck_type())) {
                            ConfirmDialog dialog = new ConfirmDialog(BrokerInfoActivity.this);
                            dialog.setTitleText("身份验证");
                            dialog.setMessage("为了确认您的身份信息，我们会对你进行一个身份拍照验证");
                            dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {

                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    Intent intent = new Intent(BrokerInfoActivity.this, ContractEditPic.class);
                                    // Each attempt gets a new timestamped path, so repeated photos
                                    // don't reuse the same file name.
                                    imagePath = BaseApplication.imageDir + System.currentTimeMillis() + ".jpg";
                                    intent.putExtra("image_path", imagePath);
                                    BrokerInfoActivity.this.startActivityForResult(intent, REQUEST_CODE_FACE_PHOTO);
                                }
                            });
                            dialog.show();

                        } else {
                            startContractActivity(new Intent(BrokerInfoActivity.this, RenterInfoActivity.class));
                            logStep(1);
                        }
                    }
                }

            }

        }, ContractServiceIdInfo.class);

    }


    /**
     * 当需要摄像认证的时候,提交拍照结果
     *
     * @param imagePath 拍照页面返回的图片
     */
    private void submitFaceCheck(String imagePath) {
        // Sends the contract id from submitRentInfo together with the string the photo screen
        // returned. Any success moves to renter info without looking at the response body.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("contract_id", contractId);
        params.put("face_check_img", imagePath);

        HttpClient.request(this, HttpClient.POST, "/house/rent-sign-contract/face-check", params, new HttpClient.ResponseCallback() {

            @Override
            public void onFailure(int responseType, String message) {
                dismissProgressDialog();
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                startContractActivity(new Intent(BrokerInfoActivity.this, RenterInfoActivity.class));
                logStep(1);
            }

        }, CommonData.class);
    }


    private void initViews() {
        brokerNameView = (TextView) findViewById(R.id.tv_broker_name);
        companyNameView = (TextView) findViewById(R.id.tv_company_name);
        brokerPhoneView = (TextView) findViewById(R.id.tv_broker_phone);

        brokerIdEdit = (EditText) findViewById(R.id.et_broker_id);
        renterNameEdit = (EditText) findViewById(R.id.et_renter_name);
        renterPhoneEdit = (EditText) findViewById(R.id.et_renter_phone);
        renterIdEdit = (EditText) findViewById(R.id.et_renter_id);
        bankCardEdit = (EditText) findViewById(R.id.et_bank_card);
        bankAddressEdit = (EditText) findViewById(R.id.et_bank_address);

        // Only the renter and bank labels get the required marker.
        StringUtils.markRequired((TextView) findViewById(R.id.tv_renter_name));
        StringUtils.markRequired((TextView) findViewById(R.id.tv_renter_phone));
        StringUtils.markRequired((TextView) findViewById(R.id.tv_card_type));
        StringUtils.markRequired((TextView) findViewById(R.id.tv_renter_id));
        StringUtils.markRequired((TextView) findViewById(R.id.tv_bank_card));
        StringUtils.markRequired((TextView) findViewById(R.id.tv_bank_address));

        findViewById(R.id.iv_house_detail_on_sale_back).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.tv_show_demo).setOnClickListener(this);
        // Without this callback, the loaded broker and contract data would never reach this
        // screen.
        setContractCallback(this);
    }


    /**
     * Sends name, phone, ID and bank card, but not the bank address.
     */
    private void checkBankAuth() {

        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("rent_name", renterNameEdit.getText().toString());
        params.put("rent_bank_mobile", renterPhoneEdit.getText().toString());
        params.put("rent_id_card", renterIdEdit.getText().toString());
        params.put("rent_bank", bankCardEdit.getText().toString());

        HttpClient.request(this, HttpClient.POST, "/house/rent-sign-contract/check-bank-auth-valid", params, new HttpClient.ResponseCallback() {

            @Override
            public void onFailure(int responseType, String message) {
                dismissProgressDialog();
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                if (response != null) {
                    ContractServiceIdInfo contractServiceIdInfo = (ContractServiceIdInfo) response;
                    if (contractServiceIdInfo.getData() != null) {
                        serviceId = contractServiceIdInfo.getData().getService_id();
                        // Locks the fields that were just checked. The bank address is not part of
                        // this check and stays editable.
                        brokerIdEdit.setEnabled(false);
                        renterNameEdit.setEnabled(false);
                        renterPhoneEdit.setEnabled(false);
                        renterIdEdit.setEnabled(false);
                        bankCardEdit.setEnabled(false);
                        if (getDataBean() != null) {
                            // User check type "1" submits straight away with no code. "2" first
                            // asks for a code in a dialog. Any other value submits nothing.
                            if ("1".equals(getDataBean().getUser_check_type())) {
                                submitRentInfo("");
                            } else if ("2".equals(getDataBean().getUser_check_type())) {
                                //需要验证码
                                final ContractCheckDialog dialog = new ContractCheckDialog(BrokerInfoActivity.this);
                                dialog.show();
                                dialog.setCheckListener(new ContractCheckDialog.ContractCheckListener() {

                                    @Override
                                    public void onResend() {
                                        // Resending runs the bank check again, which opens a new
                                        // code dialog when it succeeds.
                                        checkBankAuth();
                                    }

                                    @Override
                                    public void onConfirm(String code) {
                                        // The entered code goes with the rent info, and then the
                                        // dialog closes.
                                        submitRentInfo(code);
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
     * Checks run in order, and only the first failure is shown. The name may be at most 10
     * characters, the ID must be 15 or 18 characters, and the broker ID is not checked. Returns
     * true when nothing failed.
     */
    private boolean validateInputs() {

        String errorTips = null;

        if (TextUtils.isEmpty(renterNameEdit.getText().toString())) {
            errorTips = "姓名不能为空！";
        } else if (renterNameEdit.getText().toString().length() > 10) {
            errorTips = "姓名超出字数限制！";
        } else if (!StringUtils.isMobile(renterPhoneEdit.getText().toString())) {
            errorTips = "手机号格式错误！";
        } else if (renterIdEdit.getText().length() != 15 && renterIdEdit.getText().length() != 18) {
            errorTips = "身份证格式错误请重新填写！";
        } else if (TextUtils.isEmpty(bankCardEdit.getText())) {
            errorTips = "请输入银行卡号！";
        } else if (TextUtils.isEmpty(bankAddressEdit.getText())) {
            errorTips = "请输入开户行地址！";
        }
        if (!TextUtils.isEmpty(errorTips)) {
            ToastUtils.show(errorTips);
        }
        return TextUtils.isEmpty(errorTips);
    }

    /**
     * Left empty; this screen fills its views in onDataLoaded.
     */
    @Override
    protected void prepareData() {
    }

    @Override
    public void onDataLoaded(final CommDataInfo.DataBean data) {
        // Fills the broker card. If the bean already carries a contract id, it offers to resume
        // the interrupted signing.
        if (data != null) {
            if (data.getSend_user() != null) {
                brokerNameView.setText(data.getSend_user().getName());
                companyNameView.setText(data.getSend_user().getSuqadron_name());
                brokerPhoneView.setText(data.getSend_user().getMobile());
            }
            if (data != null && !StringUtils.isEmpty(data.getContract_id())) {
                final ConfirmDialog dialog = new ConfirmDialog(BrokerInfoActivity.this);
                dialog.setLeftText("重新签订");
                dialog.setRightText("继续签订");
                dialog.setMessage("检测您之前中断了签订过程\n是否继续之前的步骤继续签订");
                dialog.setTitleText("是否续签");
                dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onRightClick() {
                        // "Continue" copies the saved contract's fields into the form. "Re-sign"
                        // leaves the form blank, and the old contract id stays in the bean until
                        // submitRentInfo replaces it.
                        renterPhoneEdit.setText(data.getContract().getRent_bank_mobile());
                        renterIdEdit.setText(data.getContract().getRent_id_card());
                        renterNameEdit.setText(data.getContract().getRent_name());
                        bankCardEdit.setText(data.getContract().getRent_bank());
                        brokerIdEdit.setText(data.getContract().getManager_id_card());
                        bankAddressEdit.setText(data.getContract().getOpen_bank());
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
                dialog.show();
            }
        }
    }

    @Override
    public void onLoadFailed(String message) {
        // A failed load closes the screen, because there is no broker or house data to work with.
        finish();
    }

    @Override
    protected String getAnalyseName() {
        return "RentContract1";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_broker_info);
        hideTitle(true);
        initViews();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored. A non-cancelled photo result is read as an intent
        // carrying "image_url".
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        if (requestCode == REQUEST_CODE_FACE_PHOTO) {
            String face_check_img = data.getStringExtra("image_url");
            submitFaceCheck(face_check_img);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_house_detail_on_sale_back:
                // Leaving asks first: the left button finishes the screen, and the right one
                // closes the dialog and keeps signing.
                final ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setTitleText("确认退出");
                dialog.setMessage("当前正在签约合同，是否确认退出");
                dialog.setLeftText("退出");
                dialog.setRightText("继续签订");
                dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {

                    @Override
                    public void onRightClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onLeftClick() {
                        finish();
                    }
                });
                dialog.show();
                break;

            case R.id.tv_next:

                // Invalid input stops here, after validateInputs has shown its toast.
                if (!validateInputs()) {
                    return;
                }
                checkBankAuth();
                break;

            case R.id.tv_show_demo:
                // The demo URL is handed to ContractDemoActivity through a static field instead of
                // an intent extra.
                ContractDemoActivity.demoUrl = getDataBean().getHouse().getDoc_url();
                Intent intent = new Intent(this, ContractDemoActivity.class);
                startContractActivity(intent);
                break;
        }
    }

}
