/*
 * Shows one rental commission order's details and progress, and offers the actions allowed at its
 * current status. onCreate reads the intent extras. onResume calls loadOrderInfo each time the
 * screen is shown; it hides the action buttons and posts commission_id to the order-info endpoint.
 * On success, showCommissionData fills the customer fields, ticks progress check boxes by status,
 * reveals buttons based on status, isKoji and rent type, then fills the half-month and whole
 * commission sections. The click handlers read the shared commissionData, so they expect a load to
 * have finished; the check-money and apply-commission dialogs reload the order when confirmed.
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.view.DataLoadingProgressDialog;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.contract.activity.ContractDemoActivity;
import com.velletix.quanminsale.horizontal.order.dailog.ApplyCommissionDialog;
import com.velletix.quanminsale.horizontal.order.dailog.CheckMoneyDialog;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.order.model.RentCommissionDetailData;

public class RentCommissionDetailActivity extends BaseHorizontalActivity {
    @BindView(R.id.tv_Detail_title)
    TextView tvTitleName;

    @BindView(R.id.tv_custom_name)
    TextView tvCustomName;

    @BindView(R.id.tv_custom_phone)
    TextView tvCustomPhone;

    @BindView(R.id.tv_custom_plot)
    TextView tvCustomPlot;

    @BindView(R.id.tv_custom_broker)
    TextView tvCustomBroker;

    @BindView(R.id.tv_custom_team)
    TextView tvCustomTeam;

    @BindView(R.id.tv_custom_captain)
    TextView tvCustomCaptain;

    @BindView(R.id.tv_custom_apply)
    TextView tvCustomApply;

    @BindView(R.id.tv_custom_apply_type)
    TextView tvCustomApplyType;

    @BindView(R.id.tv_custom_time)
    TextView tvCustomTime;

    @BindView(R.id.tv_half_money)
    TextView tvHalfMoney;

    @BindView(R.id.tv_half_commission)
    TextView tvHalfCommission;

    @BindView(R.id.tv_half_procedure)
    TextView tvHalfProcedure;

    @BindView(R.id.tv_half_bill)
    TextView tvHalfBill;

    @BindView(R.id.tv_half_affiliation)
    TextView tvHalfAffiliation;

    @BindView(R.id.tv_half_time)
    TextView tvHalfTime;

    @BindView(R.id.tv_money_get)
    TextView tvMoneyGet;

    @BindView(R.id.tv_money_get_hint)
    TextView tvMoneyGetHint;

    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;

    @BindView(R.id.tv_all_commission)
    TextView tvAllCommission;

    @BindView(R.id.tv_all_procedure)
    TextView tvAllProcedure;

    @BindView(R.id.tv_all_bill)
    TextView tvAllBill;

    @BindView(R.id.tv_all_bill_repair)
    TextView tvAllBillRepair;

    @BindView(R.id.tv_all_bill_used)
    TextView tvAllBillUsed;

    @BindView(R.id.tv_all_type)
    TextView tvAllType;

    @BindView(R.id.tv_all_affiliation)
    TextView tvAllAffiliation;

    @BindView(R.id.tv_all_affiliation_msg)
    TextView tvAllAffiliationMsg;

    @BindView(R.id.tv_all_time)
    TextView tvAllTime;

    @BindView(R.id.tv_all_detail)
    TextView tvAllDetail;

    @BindView(R.id.tv_half_detail)
    TextView tvHalfDetail;

    @BindView(R.id.ll_half_detail)
    LinearLayout llHalfDetail;

    @BindView(R.id.ll_all_detail)
    LinearLayout llAllDetail;

    @BindView(R.id.view_title_order_info)
    TextView viewTitleOrderInfo;

    @BindView(R.id.ll_all_info)
    View llAllInfo;

    @BindView(R.id.tv_contract_look)
    TextView tvContractLook;

    @BindView(R.id.tv_upload_data)
    TextView tvUploadData;

    @BindView(R.id.tv_update_money)
    TextView tvUpdateData;

    @BindView(R.id.tv_check_money)
    TextView tvCheckMoney;

    @BindView(R.id.tv_apply_commission)
    TextView tvApplyCommission;

    @BindView(R.id.tv_look_data)
    TextView tvLookData;

    @BindView(R.id.ll_view)
    LinearLayout llView;

    @BindView(R.id.ll_line)
    LinearLayout llLine;

    @BindView(R.id.ll_text)
    LinearLayout llText;

    @BindView(R.id.tv_open_data)
    TextView tvOpenData;

    @BindView(R.id.tv_check_data)
    TextView tvCheckData;

    /**
     * Order id taken from the "id" extra. It is sent as commission_id and passed on to
     * RentCheckDataActivity and to both confirm dialogs.
     */
    private String commissionId;

    private String type;

    /**
     * Created on the first tap of the open-data button and reused on later taps.
     */
    private DataLoadingProgressDialog openDataDialog;
    /**
     * Last payload from the server. It is stored at the start of showCommissionData even when the
     * order info turns out to be missing, and the click handlers dereference it.
     */
    private RentCommissionDetailData.Data commissionData;
    /**
     * From the "isKoji" extra, default false. In showCommissionData it chooses between two sets of
     * action buttons for the same status.
     */
    private boolean isKoji;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_rent_commission_detail);
        ButterKnife.bind(this);
        hideTitle(true);
        // The extras must be read here, before onResume triggers the first loadOrderInfo that
        // sends commissionId.
        isKoji = getIntent().getBooleanExtra("isKoji", false);
        type = getIntent().getStringExtra("type");
        commissionId = getIntent().getStringExtra("id");
    }

    //隐藏操作按钮并请求订单详情
    private void loadOrderInfo() {
        // Every action button and the money line are reset to GONE first, because
        // showCommissionData only ever sets them to VISIBLE. Without this, buttons from an earlier
        // status would stay on screen after a reload.
        tvCheckData.setVisibility(View.GONE);
        tvLookData.setVisibility(View.GONE);
        tvUploadData.setVisibility(View.GONE);
        tvUpdateData.setVisibility(View.GONE);
        tvCheckMoney.setVisibility(View.GONE);
        tvApplyCommission.setVisibility(View.GONE);
        tvOpenData.setVisibility(View.GONE);
        tvContractLook.setVisibility(View.GONE);
        tvMoneyGetHint.setVisibility(View.GONE);
        tvMoneyGet.setVisibility(View.GONE);
        // The progress dialog is dismissed in both callbacks, so a failure still removes it and
        // shows the server's reason as a toast.
        showProgressDialog();
        RequestParams requestParams = new RequestParams();
        requestParams.put("commission_id", commissionId);
        HttpClient.request(HttpClient.POST, "/house/commission/order-info", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errCode, String reasonMsg) {
                dismissProgressDialog();
                ToastUtils.show(reasonMsg);
            }

            @Override
            public void onSuccess(Object result) {
                // The cast works because RentCommissionDetailData.class is passed as the response
                // type. A null body or missing data skips the display and leaves the views as they
                // are.
                RentCommissionDetailData commissionDetailData = (RentCommissionDetailData) result;
                if (commissionDetailData != null && commissionDetailData.getData() != null) {
                    showCommissionData(commissionDetailData.getData());
                }
                dismissProgressDialog();
            }
        }, RentCommissionDetailData.class);
    }

    /**
     * Ticks the first total children of a row, stopping early if the row has fewer children. For
     * example, total 4 on a row of 12 checks indexes 0 to 3. Each child in range must be a
     * CheckBox or the cast throws. It never unchecks, so ticks from an earlier load stay.
     */
    private void checkFirstItems(ViewGroup parentView, int total) {
        for (int i = 0; i < parentView.getChildCount(); i++) {
            if (i >= total){
                break;
            }
            CheckBox childView = (CheckBox) parentView.getChildAt(i);
            childView.setChecked(true);
        }
    }

    private void showCommissionData(RentCommissionDetailData.Data data) {
        commissionData = data;
        RentCommissionDetailData.Data.OrderInfoBean orderInfoBean = data.getOrder_info();
        // With no order info or an empty status, nothing is filled in, but commissionData has
        // already been replaced above.
        if (orderInfoBean == null || TextUtils.isEmpty(orderInfoBean.getStatus())) {
            return;
        }
        tvCustomName.setText(String.format("租客姓名:  %s", orderInfoBean.getRent_name()));
        tvCustomPhone.setText(String.format("租客手机号:  %s", StringUtils.maskMobile(orderInfoBean.getRent_mobile())));
        tvCustomPlot.setText(String.format("租赁小区:  %s", orderInfoBean.getEstate()));
        tvCustomBroker.setText(String.format("签约经纪人:  %s", orderInfoBean.getReceive_user_name()));
        tvCustomTeam.setText(String.format("所属战队:  %s", orderInfoBean.getSquadron_name()));//战队名称
        tvCustomCaptain.setText(String.format("队长:  %s", orderInfoBean.getSquadron_user_id()));
        tvCustomApply.setText(String.format("申请人:  %s", orderInfoBean.getApply_user_name()));
        // Only rent_type "1" reads as personal; any other value, null included, shows enterprise.
        tvCustomApplyType.setText("1".equals(orderInfoBean.getRent_type()) ? "申请类型:  个人" : "申请类型:  企业");
        tvCustomTime.setText(String.format("签约时间:  %s", orderInfoBean.getCreated_at()));
        String status = orderInfoBean.getStatus();
        // Each status sets the title and advances the three progress rows together. For example,
        // "30" ticks 8 boxes in llView and 4 each in llLine and llText. An unknown status changes
        // neither but still falls through to the commission sections below. The contract button
        // appears only when not isKoji and rent_type is "1".
        switch (status) {
            case "0":
                tvTitleName.setText("待申请");
                checkFirstItems(llView, 2);
                checkFirstItems(llLine, 1);
                checkFirstItems(llText, 1);
                if (!isKoji){
                    if ("1".equals(orderInfoBean.getRent_type())) {
                        tvContractLook.setVisibility(View.VISIBLE);
                    }
                    tvApplyCommission.setVisibility(View.VISIBLE);
                }
                break;
            case "10":
                tvTitleName.setText("待核对");
                checkFirstItems(llView, 4);
                checkFirstItems(llLine, 2);
                checkFirstItems(llText, 2);
                // At this status the isKoji side gets the check-money button, which opens
                // CheckMoneyDialog.
                if (isKoji) {
                    tvCheckMoney.setVisibility(View.VISIBLE);
                } else {
                    if ("1".equals(orderInfoBean.getRent_type())) {
                        tvContractLook.setVisibility(View.VISIBLE);
                    }

                }
                break;
            case "20":
                tvTitleName.setText("待补资料");
                checkFirstItems(llView, 6);
                checkFirstItems(llLine, 3);
                checkFirstItems(llText, 3);
                tvMoneyGetHint.setVisibility(View.VISIBLE);
                tvMoneyGet.setVisibility(View.VISIBLE);
                // The open-data button appears for both roles at this status.
                tvOpenData.setVisibility(View.VISIBLE);
                // When not isKoji, an empty cause in the first check info shows the upload button
                // (mode "1"); a non-empty cause shows the update button (mode "2").
                // getFirst_check_info() is dereferenced without a null check.
                if (!isKoji) {
                    if ("1".equals(orderInfoBean.getRent_type())) {
                        tvContractLook.setVisibility(View.VISIBLE);
                    }
                    (TextUtils.isEmpty(commissionData.getFirst_check_info().getCause()) ? tvUploadData : tvUpdateData).setVisibility(View.VISIBLE);
                }
                break;
            case "30":
                tvTitleName.setText("待初审");
                checkFirstItems(llView, 8);
                checkFirstItems(llLine, 4);
                checkFirstItems(llText, 4);
                tvMoneyGetHint.setVisibility(View.VISIBLE);
                tvMoneyGet.setVisibility(View.VISIBLE);
                // The isKoji side opens the data in check mode "3"; the other side views it in
                // mode "4".
                if (isKoji) {
                    tvCheckData.setVisibility(View.VISIBLE);
                } else {
                    if ("1".equals(orderInfoBean.getRent_type())) {
                        tvContractLook.setVisibility(View.VISIBLE);
                    }
                    tvLookData.setVisibility(View.VISIBLE);
                }
                break;
            case "40":
                tvTitleName.setText("待终审");
                checkFirstItems(llView, 10);
                checkFirstItems(llLine, 5);
                checkFirstItems(llText, 5);
                tvMoneyGetHint.setVisibility(View.VISIBLE);
                tvMoneyGet.setVisibility(View.VISIBLE);
                // From here on, both roles see the look-data button.
                tvLookData.setVisibility(View.VISIBLE);
                if (!isKoji) {
                    if ("1".equals(orderInfoBean.getRent_type())) {
                        tvContractLook.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case "50":
                tvTitleName.setText("已结佣");
                // The last status fills 7 boxes in llLine but 6 in llText, so the two rows differ
                // in length.
                checkFirstItems(llView, 12);
                checkFirstItems(llLine, 7);
                checkFirstItems(llText, 6);
                tvLookData.setVisibility(View.VISIBLE);
                if (!isKoji) {
                    if ("1".equals(orderInfoBean.getRent_type())) {
                        tvContractLook.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
        RentCommissionDetailData.Data.HalfCommissionInfoBean halfBean = data.getHalf_commission_info();
        // A missing half-month record or one with an empty id ends the method here, so the
        // whole-commission section below is also left unfilled even if it exists.
        if (halfBean == null || TextUtils.isEmpty(halfBean.getId())) {
            return;
        }
        // The top figure shows the result after deductions, while the lines below show the gross
        // amount and the fee and invoice deductions.
        tvHalfMoney.setText(halfBean.getResult_commission());
        tvHalfCommission.setText(String.format("应结佣金:  %s", halfBean.getCommission_money()));
        tvHalfProcedure.setText(String.format("手续费:  -%s", halfBean.getFee()));
        tvHalfBill.setText(String.format("发票扣票:  -%s", halfBean.getInvoice_fee()));
        //没有扣票时不显示
        if (TextUtils.isEmpty(halfBean.getInvoice_fee())) {
            tvHalfBill.setVisibility(View.GONE);
        } else {
            tvHalfBill.setText(String.format("发票扣票:  -%s", halfBean.getInvoice_fee()));
            tvHalfBill.setVisibility(View.VISIBLE);
        }
        // commission_money_type "1" means the team wallet; any other value means the personal
        // wallet.
        tvHalfAffiliation.setText("1".equals(halfBean.getCommission_money_type()) ? "佣金归属:  战队钱包" : "佣金归属:  个人钱包");
        tvHalfTime.setText(String.format("结佣时间:  %s", halfBean.getUpdated_at()));
        RentCommissionDetailData.Data.WholeCommissionInfoBean wholeBean = data.getWhole_commission_info();
        // The whole-commission section is filled only when its record has a non-empty id.
        if (wholeBean == null || TextUtils.isEmpty(wholeBean.getId())) {
            return;
        }
        // Fills the money line that the switch above made visible only for statuses "20", "30" and
        // "40".
        tvMoneyGet.setText(wholeBean.getCommission_money());
        tvAllMoney.setText(wholeBean.getResult_commission());
        tvAllCommission.setText(String.format("应结佣金:  %s", wholeBean.getShould_commission_money()));
        tvAllProcedure.setText(String.format("手续费:  -%s", wholeBean.getFee()));
        tvAllBill.setText(String.format("发票扣票:  -%s", wholeBean.getInvoice_fee()));
        //没有补贴数据时,不显示
        if (TextUtils.isEmpty(wholeBean.getReturn_invoice_money())) {
            tvAllBillRepair.setVisibility(View.GONE);
        } else {
            tvAllBillRepair.setVisibility(View.VISIBLE);
            tvAllBillRepair.setText(String.format("半月佣发票补费:  +%s", wholeBean.getReturn_invoice_money()));
        }
        // Both branches set the visibility of the capital-use fee line, so a reload after the
        // settlement type changes hides or shows it correctly. Only settlement_type "1" counts as
        // advance settlement.
        if ("1".equals(wholeBean.getSettlement_type())) {
            tvAllType.setText("结佣方式:  垫佣");
            tvAllBillUsed.setText(String.format("资金使用费:  -%s", wholeBean.getAdvance_fee()));
            tvAllBillUsed.setVisibility(View.VISIBLE);
        } else {
            tvAllBillUsed.setVisibility(View.GONE);
            tvAllType.setText("结佣方式:  普通结佣");
        }
        tvAllAffiliation.setText("1".equals(wholeBean.getCommission_money_type()) ? "佣金归属:  战队钱包" : "佣金归属:  个人钱包");
        tvAllAffiliationMsg.setText(String.format("归属信息:  %s", wholeBean.getWallet_name()));
        tvAllTime.setText(String.format("结佣时间:  %s", wholeBean.getUpdated_at()));
        // The whole-commission block is shown only once the order is settled ("50") and whole info
        // exists. Nothing here hides it again.
        if (!"50".equals(orderInfoBean.getStatus())) {
            return;
        }
        llAllInfo.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        // Runs on first display and again when returning from RentCheckDataActivity or the
        // contract screen, so the status and buttons reflect any changes made there.
        super.onResume();
        //进入详情,需要获取详情
        loadOrderInfo();
    }

    //全部佣金详情
    @OnClick(R.id.tv_all_detail)
    public void onTvAllDetailClicked() {
        ClickTracker.getInstance().onOtherClick();
        // The current visibility decides the toggle. The arrow points down when the block is
        // collapsed and up when it is expanded.
        if (llAllDetail.getVisibility() == View.VISIBLE) {
            llAllDetail.setVisibility(View.GONE);
            tvAllDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_list_down, 0);
        } else {
            llAllDetail.setVisibility(View.VISIBLE);
            tvAllDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_list_up, 0);
        }
    }

    //半月佣详情
    @OnClick(R.id.tv_half_detail)
    public void onTvHalfDetailClicked() {
        ClickTracker.getInstance().onOtherClick();
        // Same toggle as the whole-commission details, applied to the half-month block.
        if (llHalfDetail.getVisibility() == View.VISIBLE) {
            llHalfDetail.setVisibility(View.GONE);
            tvHalfDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_list_down, 0);
        } else {
            llHalfDetail.setVisibility(View.VISIBLE);
            tvHalfDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_list_up, 0);
        }
    }

    @OnClick(R.id.iv_back)
    public void onIvBackClicked() {
        ClickTracker.getInstance().onBackClick();
        // Ends this screen without reporting a result.
        finish();
    }

    //合同查看
    @OnClick(R.id.tv_contract_look)
    public void onTvContractLookClicked() {
        ClickTracker.getInstance().onOtherClick();
        // The image and PDF URLs are handed over through static fields of ContractDemoActivity, so
        // they must be set before the activity starts. They come from the last loaded
        // commissionData.
        ContractDemoActivity.demoUrl = commissionData.getContract_jpg_url();
        ContractDemoActivity.downloadUrl = commissionData.getContract_pdf_url();
        mContext.startActivity(new Intent(mContext, ContractDemoActivity.class));
    }

    //待上传资料
    @OnClick(R.id.tv_upload_data)
    public void onTvUploadDataClicked() {
        ClickTracker.getInstance().onOtherClick();
        // Mode "1" opens the data screen for a first upload, used when no rejection cause exists.
        RentCheckDataActivity.start(this, commissionId, commissionData, "1");
    }

    //待更新资料
    @OnClick(R.id.tv_update_money)
    public void onTvUpdateMoneyClicked() {
        ClickTracker.getInstance().onOtherClick();
        // Mode "2" opens the same screen to revise data after a rejection cause was given.
        RentCheckDataActivity.start(this, commissionId, commissionData, "2");
    }

    //提交核对
    @OnClick(R.id.tv_check_money)
    public void onTvCheckMoneyClicked() {
        ClickTracker.getInstance().onOtherClick();
        CheckMoneyDialog checkMoneyDialog = new CheckMoneyDialog(this);
        // The dialog receives the whole commission amount, so getWhole_commission_info() must be
        // non-null by this point. Confirming reloads the order so the new status and buttons
        // appear.
        checkMoneyDialog.setData(commissionId, commissionData.getWhole_commission_info().getCommission_money(), new ConfirmDialog.ConfirmListener2() {
            @Override
            public void onConfirm() {
                loadOrderInfo();
            }
        });
        checkMoneyDialog.show();
    }

    //申请佣金
    @OnClick(R.id.tv_apply_commission)
    public void onTvApplyCommissionClicked() {
        ClickTracker.getInstance().onOtherClick();
        ApplyCommissionDialog applyCommissionDialog = new ApplyCommissionDialog(this);
        // The dialog receives the full loaded data; confirming reloads the order to move the
        // progress on from "0".
        applyCommissionDialog.setData(commissionId, commissionData, new ConfirmDialog.ConfirmListener2() {
            @Override
            public void onConfirm() {
                loadOrderInfo();
            }
        });
        applyCommissionDialog.show();
    }

    //经纪人可查看状态:待初审、待终审、已结重
    @OnClick(R.id.tv_look_data)
    public void onTvLookDataClicked() {
        ClickTracker.getInstance().onOtherClick();
        // Mode "4" is the read-only view of the submitted data.
        RentCheckDataActivity.start(this, commissionId, commissionData, "4");
    }

    @OnClick(R.id.tv_open_data)
    public void onTvOpenDataClicked() {
        ClickTracker.getInstance().onOtherClick();
        // The same dialog instance is reused after its first creation instead of stacking new
        // ones.
        if (null == openDataDialog) {
            openDataDialog = new DataLoadingProgressDialog(this);
        }
        openDataDialog.show();

    }

    //可查看状态：待初审
    @OnClick(R.id.tv_check_data)
    public void onTvCheckData() {
        ClickTracker.getInstance().onOtherClick();
        // Mode "3" opens the data for checking. Only the isKoji side sees this button, at status
        // "30".
        RentCheckDataActivity.start(this, commissionId, commissionData, "3");
    }
}
