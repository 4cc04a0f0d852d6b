/*
 * Collects the renter's extra details and any co-renters for a rental contract and posts them.
 * fillForm prefills the fields from the contract in the shared data bean, decoding the stored
 * co-renter JSON with Gson into one input block per entry. Each block lives in both
 * renterContainer and renterViews, and the add and delete handlers keep the two in step. On next,
 * buildRequest validates the fields and rebuilds renters from the blocks, and submitForm posts
 * them. A reply carrying a contract id stores it in the data bean and opens EditRentInfoActivity.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.contract.model.CommDataInfo;
import com.velletix.quanminsale.horizontal.contract.model.ContractServiceIdInfo;
import com.velletix.quanminsale.horizontal.contract.model.OtherRenterData;

import java.util.ArrayList;
import java.util.List;

/**
 * 租赁-更多信息
 */

public class RenterInfoActivity extends ContractBaseActivity implements View.OnClickListener, ContractBaseActivity.ContractCallback {

    private EditText wechatInput, emailInput, companyInput, addressInput, emergencyContactInput, emergencyPhoneInput;

    private LinearLayout renterContainer;
    /**
     * Co-renter blocks in display order; buildRequest walks this list rather than the container,
     * and its size drives the add limit.
     */
    private List<View> renterViews;

    /**
     * Rebuilt from the blocks on each submit; validateAndAddRenter appends to it.
     */
    private List<OtherRenterData> renters;

    /**
     * Checks run in order and only the first failing one is reported: a name of 1 to 10
     * characters, sex exactly 男 or 女, a number accepted by StringUtils.isMobile, a non-empty work
     * unit, and an ID of 15 or 18 characters, judged by length only. On success the renter is
     * appended to renters with ID type 身份证.
     */
    private boolean validateAndAddRenter(View container) {

        EditText renterNameInput = (EditText) container.findViewById(R.id.et_renter_name),
                renterSexInput = (EditText) container.findViewById(R.id.et_renter_sex),
                renterPhoneInput = (EditText) container.findViewById(R.id.et_renter_phone),
                workUnitInput = (EditText) container.findViewById(R.id.et_work_unit),
                IDInput = (EditText) container.findViewById(R.id.et_renter_id);
        String errorHint = "";
        if (TextUtils.isEmpty(renterNameInput.getText().toString()) || renterNameInput.getText().toString().length() > 10) {
            errorHint = "请正确填写同租人姓名！";
        } else if (!("男".equals(renterSexInput.getText().toString()) || "女".equals(renterSexInput.getText().toString()))) {
            errorHint = "请正确填写同租人性别！";
        } else if (!StringUtils.isMobile(renterPhoneInput.getText().toString())) {
            errorHint = "请正确填写同租人手机号！";
        } else if (TextUtils.isEmpty(workUnitInput.getText().toString())) {
            errorHint = "请正确填写同租人工作单位！";
        } else if (!(IDInput.getText().toString().length() == 15 || IDInput.getText().toString().length() == 18)) {
            errorHint = "请正确填写同租人身份证号！";
        } else {
            OtherRenterData renter = new OtherRenterData();
            renter.setRent_common_name(renterNameInput.getText().toString());
            renter.setRent_common_sex(renterSexInput.getText().toString());
            renter.setRent_common_mobile(renterPhoneInput.getText().toString());
            renter.setRent_common_work(workUnitInput.getText().toString());
            renter.setRent_common_id_card(IDInput.getText().toString());
            renter.setRent_common_id_card_type("身份证");
            renters.add(renter);
            return true;
        }

        ToastUtils.show(errorHint);
        return false;
    }

    /**
     * With alertNull false the text is always put, empty or not, and true is returned. With
     * alertNull true, empty text returns false without putting anything and toasts alertMsg when
     * one is given.
     */
    private boolean putRequiredField(TextView editText, String alertMsg, RequestParams requestData, String FiledName, boolean alertNull) {
        if (StringUtils.isEmpty(editText.getText().toString()) && alertNull) {
            if (!StringUtils.isEmpty(alertMsg)) {
                ToastUtils.show(alertMsg);
            }
            return false;
        }

        requestData.put(FiledName, editText.getText().toString());
        return true;
    }

    private void initViews() {

        addressInput = (EditText) findViewById(R.id.et_address);
        companyInput = (EditText) findViewById(R.id.et_company);
        renterContainer = (LinearLayout) findViewById(R.id.ll_parent);
        wechatInput = (EditText) findViewById(R.id.et_wx_name);
        emergencyPhoneInput = (EditText) findViewById(R.id.et_emergency_contact_phone);
        emailInput = (EditText)findViewById(R.id.et_email);
        emergencyContactInput = (EditText) findViewById(R.id.et_emergency_contact);

        renterViews = new ArrayList<>();

        findViewById(R.id.iv_house_detail_on_sale_back).setOnClickListener(this);
        findViewById(R.id.tv_add_renter).setOnClickListener(this);
        findViewById(R.id.tv_show_demo).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);

        // Marks the address label, matching the one field buildRequest treats as required.
        StringUtils.markRequired((TextView) findViewById(R.id.tv_address));

        setContractCallback(this);
    }

    private void fillForm(){
        // Without a contract in the data bean the form stays blank and no co-renter blocks are
        // created.
        if (getDataBean() == null || getDataBean().getContract() == null) {
            return;
        }

        companyInput.setText(getDataBean().getContract().getRent_work_address());
        wechatInput.setText(getDataBean().getContract().getRent_wechat());
        emergencyContactInput.setText(getDataBean().getContract().getRent_emergency_contact());
        emergencyPhoneInput.setText(getDataBean().getContract().getRent_emergency_contact_mobile());
        addressInput.setText(getDataBean().getContract().getRent_address());
        emailInput.setText(getDataBean().getContract().getEmail());
        String rent_common_user = getDataBean().getContract().getRent_common_user();
        Gson gson = new Gson();
        // When the stored JSON yields no list, renters stays null and no blocks are added;
        // buildRequest replaces renters anyway.
        renters = gson.fromJson(rent_common_user, new TypeToken<List<OtherRenterData>>() {
        }.getType());
        if (renters != null && renters.size() > 0) {
            for (int i = 0; i < renters.size(); i++) {
                final View renterView = View.inflate(this, R.layout.layout_contract_add_renter, null);
                // Deleting must drop the block from both the container and renterViews, or a
                // removed block would still be validated and sent.
                renterView.findViewById(R.id.tv_view_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        renterContainer.removeView(renterView);
                        renterViews.remove(renterView);
                    }
                });

                EditText renterNameInput = (EditText) renterView.findViewById(R.id.et_renter_name),
                        renterSexInput = (EditText) renterView.findViewById(R.id.et_renter_sex),
                        renterPhoneInput = (EditText) renterView.findViewById(R.id.et_renter_phone),
                        workUnitInput = (EditText) renterView.findViewById(R.id.et_work_unit),
                        IDInput = (EditText) renterView.findViewById(R.id.et_renter_id);
                // A null entry still gets an empty block, which must be filled in before the
                // submit validation passes.
                if (renters.get(i) != null) {
                    renterNameInput.setText(renters.get(i).getRent_common_name());
                    renterSexInput.setText(renters.get(i).getRent_common_sex());
                    workUnitInput.setText(renters.get(i).getRent_common_work());
                    renterPhoneInput.setText(renters.get(i).getRent_common_mobile());
                    IDInput.setText(renters.get(i).getRent_common_id_card());
                }
                renterContainer.addView(renterView);
                renterViews.add(renterView);
            }
        }
    }

    /**
     * A null request means a toast has already explained the problem, so nothing is posted and no
     * progress dialog opens.
     */
    private void submitForm() {
        RequestParams requestData = buildRequest();
        if (requestData == null) {
            return;
        }

        showProgressDialog();
        HttpClient.request(RenterInfoActivity.this, HttpClient.POST, "/house/rent-sign-contract/rent-info", requestData, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String message) {
                dismissProgressDialog();
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                if (response != null) {
                    ContractServiceIdInfo serviceId = (ContractServiceIdInfo) response;
                    // Without data in the reply the progress dialog closes and the screen stays
                    // where it is.
                    if (serviceId.getData() != null) {
                        getDataBean().setContract_id(serviceId.getData().getContract_id());

                        startContractActivity(new Intent(RenterInfoActivity.this, EditRentInfoActivity.class));
                        logStep(2);
                    }
                }
            }
        }, ContractServiceIdInfo.class);
    }

    /**
     * The checks short-circuit at the first failing field; anything already put is dropped along
     * with the discarded request.
     */
    private RequestParams buildRequest() {
        RequestParams requestData = new RequestParams();

        if (!putRequiredField(wechatInput, "请输入微信号", requestData, "rent_wechat", false)
                || !putRequiredField(companyInput, "请输入工作单位", requestData, "rent_work_address", false)
                || !putRequiredField(addressInput, "请输入通信地址", requestData, "rent_address", true)
                || !putRequiredField(emergencyContactInput, "请输入紧急联系人姓名", requestData, "rent_emergency_contact", false)
                || !putRequiredField(emergencyPhoneInput, "请输入紧急联系人电话", requestData, "rent_emergency_contact_mobile", false)) {
            return null;
        }

        String email = emailInput.getText().toString();
        // Email is optional: empty text passes and is sent as empty, otherwise it must pass
        // isEmail.
        if(!StringUtils.isEmpty(email) && !StringUtils.isEmail(email)){
            ToastUtils.show("邮箱格式错误");
            return null;
        }
        requestData.put("email",email);

        // Reset before validation, so a retried submit does not also send renters collected by an
        // earlier failed attempt.
        renters = new ArrayList<>();
        for (int i = 0; i < renterViews.size(); ++i) {
            if (!validateAndAddRenter(renterViews.get(i))) {
                dismissProgressDialog();
                return null;
            }
        }
        Gson gson = new Gson();
        // Serialized with Gson from the same OtherRenterData type that fillForm decodes from
        // rent_common_user.
        requestData.put("rent_common_user", gson.toJson(renters));
        requestData.put("contract_id", getDataBean().getContract_id());

        return requestData;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_renter_info);

        hideTitle(true);

        // initViews must run before fillForm, which writes into the views and the renterViews list
        // it sets up.
        initViews();

        fillForm();
    }

    @Override
    protected void prepareData() {

    }

    /**
     * Does nothing here; the form is filled from getDataBean in onCreate instead.
     */
    @Override
    public void onDataLoaded(CommDataInfo.DataBean dataBean) {

    }

    @Override
    public void onLoadFailed(String error) {

    }

    @Override
    protected String getAnalyseName() {
        return "RentContract2";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_house_detail_on_sale_back:
                finishWithResult();
                break;
            case R.id.tv_add_renter:
                if (getDataBean() == null || getDataBean().getHouse() == null) {
                    return;
                }

                // At most live_num - 1 blocks are allowed: with live_num "3", blocks can be added
                // while renterViews holds 0 or 1, and the third try shows the toast with the full
                // live_num.
                int maxRenternum = StringUtils.toInt(getDataBean().getHouse().getLive_num());
                if (renterViews.size() < (maxRenternum - 1)) {

                    final View renterView = View.inflate(this, R.layout.layout_contract_add_renter, null);
                    renterView.findViewById(R.id.tv_view_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            renterContainer.removeView(renterView);
                            renterViews.remove(renterView);
                        }
                    });

                    renterContainer.addView(renterView);
                    renterViews.add(renterView);
                } else {
                    ToastUtils.show("该房源最多可住" + getDataBean().getHouse().getLive_num() + "人");
                }

                break;
            case R.id.tv_next:
                submitForm();
                break;
            case R.id.tv_show_demo:
                if (getDataBean() == null || getDataBean().getHouse() == null) {
                    return;
                }
                // The demo URL is handed over through a static field set just before the demo
                // screen starts.
                ContractDemoActivity.demoUrl = getDataBean().getHouse().getDoc_url();
                startContractActivity(new Intent(this, ContractDemoActivity.class));
                break;
            default:
                break;
        }
    }
}
