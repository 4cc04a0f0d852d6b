/*
 * Shows one deposited-house order, fetched by the id passed in the Intent, and offers actions that
 * depend on its status and order type. onCreate binds the views, reads the order id and type, and
 * hides the status sections. Each onResume calls loadOrderInfo, which posts the id and passes the
 * parsed data to showOrderDetail. That method stores the data in detail, fills the texts, ticks
 * the progress boxes and turns on the action buttons for the status. onViewClicked routes taps to
 * phone calls, dialogs or the upload screen using detail, and a saved intention or owner-feedback
 * dialog triggers a reload.
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.DialogUtils;
import com.velletix.quanminsale.framework.phone.CallUtil;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.order.dailog.SaveHouseArriveAffirmDialog;
import com.velletix.quanminsale.horizontal.order.dailog.SaveHouseEstimateDetailDialog;
import com.velletix.quanminsale.horizontal.order.dailog.SaveHouseIntentionDialog;
import com.velletix.quanminsale.horizontal.order.dailog.SaveOwnerIntentionDialog;
import com.velletix.quanminsale.horizontal.order.dailog.SaveHouseTimeLineDialog;
import com.velletix.quanminsale.horizontal.order.model.SaveHouseDetailData;

/**
 * 存房详情
 */

public class SaveHouseOrderDetailActivity extends BaseHorizontalActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_save_house_title)
    TextView tvTitle;
    @BindView(R.id.tv_show_time_line)
    TextView tvShowTimeLine;

    @BindView(R.id.rl_lose_reason)
    RelativeLayout rlLoseReason;

    @BindView(R.id.tv_lose_hint)
    TextView tvLoseHint;
    @BindView(R.id.tv_lose_reason)
    TextView tvLoseReason;

    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.ll_text)
    LinearLayout llText;
    @BindView(R.id.ll_line)
    LinearLayout llLine;

    @BindView(R.id.tv_net_hint)
    TextView tvNetHint;
    @BindView(R.id.tv_net)
    TextView tvNet;
    @BindView(R.id.tv_intention_owner_hint)
    TextView tvIntentionOwnerHint;//业主
    @BindView(R.id.tv_intention_owner)
    TextView tvIntentionOwner;

    @BindView(R.id.tv_time_hint)
    TextView tvTimeHint;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_koji)
    TextView tvKoji;
    @BindView(R.id.tv_koji_hint)
    TextView tvKojiHint;
    @BindView(R.id.tv_call_phone)
    TextView tvCallPhone;

    @BindView(R.id.tv_arrive)
    TextView tvArrive;
    @BindView(R.id.tv_arrive_hint)
    TextView tvArriveHint;

    @BindView(R.id.tv_arrive_time)
    TextView tvArriveTime;
    @BindView(R.id.tv_arrive_time_hint)
    TextView tvArriveTimeHint;

    @BindView(R.id.tv_house_village)//房屋小区
    TextView tvHouseVillage;
    @BindView(R.id.tv_house_village_hint)
    TextView tvHouseVillageHint;

    @BindView(R.id.tv_house_area_hint)
    TextView tvHouseAreaHint;
    @BindView(R.id.tv_house_area)
    TextView tvHouseArea;//房屋区域

    @BindView(R.id.tv_house_address)//房屋具体地址
    TextView tvHouseAddress;
    @BindView(R.id.tv_house_address_hint)
    TextView tvHouseAddressHint;

    @BindView(R.id.tv_owner_name_hint)
    TextView tvOwnerNameHint;
    @BindView(R.id.tv_owner_name)
    TextView tvOwnerName;

    @BindView(R.id.tv_owner_phone_hint)
    TextView tvOwnerPhoneHint;
    @BindView(R.id.tv_owner_phone)
    TextView tvOwnerPhone;

    @BindView(R.id.tv_call_broker_phone)
    TextView tvCallBrokerPhone;
    @BindView(R.id.tv_broker_name)//经纪人名字
    TextView tvBrokerName;
    @BindView(R.id.tv_broker_phone)//经纪人电话
    TextView tvBrokerPhone;
    @BindView(R.id.tv_broker_team)//经纪人团队
    TextView tvBrokerTeam;

    @BindView(R.id.rl_intention_info_title)//意向信息
    TextView rlIntentionInfoTitle;
    @BindView(R.id.rl_owner_info_title)//业主信息
    TextView rlOwnerInfoTitle;
    @BindView(R.id.rl_house_info_title)//房屋信息
    TextView rlHouseInfoTitle;

    @BindView(R.id.rl_intention_info)//意向信息
    RelativeLayout rlIntentionInfo;
    @BindView(R.id.rl_owner_info)//业主信息
    RelativeLayout rlOwnerInfo;
    @BindView(R.id.rl_house_info)//房屋信息
    RelativeLayout rlHouseInfo;
    @BindView(R.id.rl_order_info)//订单信息
    RelativeLayout rlOrderInfo;
    @BindView(R.id.rl_broker_info)
    RelativeLayout rlBrokerInfo;

    @BindView(R.id.tv_right_estimate_detail)
    TextView tvRightEstimateDetail;
    @BindView(R.id.tv_right_upload_sign)
    TextView tvRightUploadSign;

    @BindView(R.id.tv_right_owner_feedback)
    TextView tvRightOwnerFeedback;
    @BindView(R.id.tv_right_sure)
    TextView tvRightSure;


    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.ll_status_view)
    LinearLayout llStatusView;

    @BindView(R.id.ll_right_other)
    LinearLayout llRightOther;
    @BindView(R.id.ll_right_intention)
    LinearLayout llRightIntention;
    @BindView(R.id.ll_right_owner)
    LinearLayout llRightOwner;
    @BindView(R.id.tv_owner_phone_call)
    TextView tvOwnerPhoneCall;
    @BindView(R.id.tv_owner_feedback)
    TextView tvOwnerFeedback;
    @BindView(R.id.view_title_order_info)
    TextView viewTitleOrderInfo;

    /**
     * Set only by showOrderDetail after a successful response, so it is null until the first load
     * returns. The call cases check it, but the dialog and upload helpers read it directly.
     */
    private SaveHouseDetailData.Data detail;
    @BindView(R.id.tb_excalmatory_mark)
    ImageView tbExcalmatoryMark;

    //dialog
    private SaveHouseIntentionDialog intentionDialog;
    /**
     * These dialogs are built on first use and reused on later taps. The arrive and estimate
     * dialogs keep the detail object they were built with, even after later reloads.
     */
    private SaveHouseArriveAffirmDialog arriveAffirmDialog;
    private SaveHouseEstimateDetailDialog estimateDetailDialog;
    private SaveOwnerIntentionDialog ownerIntentionDialog;//业主反馈意向dialog


    /**
     * Taken from the "mId" extra, and sent both as the request id and as the "order_id" extra for
     * the upload screen.
     */
    private String orderId;
    /**
     * From the "order_type" extra, defaulting to 1. Type 2 shows the broker block and hides the
     * owner block, the KOJI fields, the intention block and several action buttons.
     */
    private int orderType;

    @Override
    protected String getAnalyseName() {
        // The events sent in onViewClicked use this same name as their prefix.
        return "OrderDepositMyOrderdetail";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and initViews runs after bind because it
        // touches the bound views.
        setContentView(R.layout.h_activity_save_house_order_detail);
        ButterKnife.bind(this);
        initViews();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate covers both the first display and a refresh when
        // returning from the upload screen or the dialer.
        loadOrderInfo();
    }

    @OnClick({R.id.tv_call_phone,
            R.id.tv_show_time_line, R.id.iv_back,
            R.id.tv_right_intention, R.id.tv_right_sure,
            R.id.tv_right_owner_feedback, R.id.tv_right_estimate_detail, R.id.tv_right_upload_sign, R.id.tv_call_broker_phone, R.id.tv_owner_phone_call})
    public void onViewClicked(View view) {
        // This first switch only tells ClickTracker whether the tap was back or something else;
        // the second switch does the actual work.
        switch (view.getId()) {
            case R.id.iv_back:
                ClickTracker.getInstance().onBackClick();
                break;
            default:
                ClickTracker.getInstance().onOtherClick();
                break;
        }
        switch (view.getId()) {
            case R.id.tv_owner_phone_call:
                Analytics.onEvent("OrderDepositMyOrderdetailCallOwner");
                if (detail != null) {
                    // Calls use the raw number from detail, not the masked text on screen; before
                    // the first load the tap only records analytics.
                    CallUtil.call(this, detail.getOwner_mobile(), "");
                }
                break;
            case R.id.tv_call_broker_phone:
                Analytics.onEvent("OrderDepositMyOrderdetailCallBroker");
                if (detail != null) {
                    CallUtil.call(this, detail.getSend_qmmf_user_mobile(), "");
                }
                break;
            case R.id.tv_call_phone:
                Analytics.onEvent("OrderDepositMyOrderdetailCallKoji");
                if (detail != null) {
                    CallUtil.call(this, detail.getReceive_qmmf_user_mobile(), "");
                }
                break;
            case R.id.tv_show_time_line:
                Analytics.onEvent("OrderDepositMyOrderdetailTimeLine");
                // The time line button stays INVISIBLE, and so takes no taps, until a loaded order
                // whose status is not "100" makes it visible.
                new SaveHouseTimeLineDialog(this, detail).show();
                break;
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_right_intention:
                Analytics.onEvent("OrderDepositMyOrderdetailIntent");
                showIntentionDialog();
                break;

            case R.id.tv_right_sure:
                showArriveDialog();
                break;
            case R.id.tv_right_estimate_detail:
                Analytics.onEvent("OrderDepositMyOrderdetailAssess");
                showEstimateDialog();
                break;
            case R.id.tv_right_owner_feedback:
                showOwnerIntentionDialog();
                break;
            case R.id.tv_right_upload_sign://上传合同
                Analytics.onEvent("OrderDepositMyOrderdetailData");
                openUploadSign();
                break;

            default:
                break;
        }
    }

    /**
     * Ticks the first number children, capped by the child count: with 3 children and number 4, it
     * ticks 3. Every child reached is cast to CheckBox, and this only sets boxes checked, never
     * clears them.
     */
    private void checkBoxes(ViewGroup viewGroup, int number) {
        for (int i = 0; i < viewGroup.getChildCount() && i < number; i++) {
            CheckBox checkBox = (CheckBox) viewGroup.getChildAt(i);
            checkBox.setChecked(true);
        }
    }

    /**
     * Hides the lose-reason, status and intention sections until data arrives. The time line is
     * INVISIBLE, not GONE, so it keeps its space in the title bar.
     */
    private void initViews() {
        hideTitle(true);
        Intent beforeIntent = getIntent();
        orderId = beforeIntent.getStringExtra("mId");
        orderType = beforeIntent.getIntExtra("order_type", 1);

        rlLoseReason.setVisibility(View.GONE);
        llStatusView.setVisibility(View.GONE);
        rlIntentionInfo.setVisibility(View.GONE);
        tvShowTimeLine.setVisibility(View.INVISIBLE);
        // Any order type other than 1 or 2 leaves the broker and owner blocks as the layout
        // inflates them.
        if (orderType == 1) {
            rlBrokerInfo.setVisibility(View.GONE);
        } else if (orderType == 2) {
            rlBrokerInfo.setVisibility(View.VISIBLE);
            rlOwnerInfo.setVisibility(View.GONE);
            rlIntentionInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 业主意向dialog
     */
    private void showOwnerIntentionDialog() {
        if (ownerIntentionDialog == null) {
            ownerIntentionDialog = new SaveOwnerIntentionDialog(this);
            // The owner name and estate name are captured once, when the dialog is first built.
            ownerIntentionDialog.setOrderInfo(detail.getId(), detail.getOwner_name(), detail.getEstate_name());
            ownerIntentionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Only a saved dismiss reloads the order and drops the dialog, so the next tap
                    // builds a new one with fresh detail. A dismiss without saving keeps the same
                    // instance for the next tap.
                    if (ownerIntentionDialog.isSaved()) {
                        loadOrderInfo();
                        ownerIntentionDialog = null;
                    }
                }
            });
        }
        ownerIntentionDialog.show();
    }

    /**
     * "意向信息"dialog
     */
    private void showIntentionDialog() {
        if (intentionDialog == null) {
            intentionDialog = new SaveHouseIntentionDialog(this);
            // Unlike the owner dialog, this one gets the branch bank name as its third value
            // instead of the estate name.
            intentionDialog.setOrderInfo(detail.getId(), detail.getOwner_name(), detail.getBranch_bank_name());
            intentionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (intentionDialog.isSaved()) {
                        loadOrderInfo();
                        intentionDialog = null;
                    }
                }
            });
        }
        intentionDialog.show();
    }

    /**
     * 到访dialog
     */
    private void showArriveDialog() {
        if (arriveAffirmDialog == null) {
            // Built once with the detail of that moment, and never reset in this class.
            arriveAffirmDialog = new SaveHouseArriveAffirmDialog(this, detail);
        }
        arriveAffirmDialog.show();
    }

    /**
     * 评估详情dialog
     */
    private void showEstimateDialog() {
        if (estimateDetailDialog == null) {
            // Like the arrive dialog, this keeps the detail it was built with across reloads.
            estimateDetailDialog = new SaveHouseEstimateDetailDialog(this, detail);
        }
        estimateDetailDialog.show();
    }


    /**
     * 上传合同Activity
     */
    private void openUploadSign() {
        Intent intent = new Intent(this, UploadSaveSignInfoActivity.class);
        // Uses the id from the Intent rather than detail.getId(). The "project" extra carries the
        // owner mobile and "content" carries the estate name.
        intent.putExtra("order_id", orderId);
        intent.putExtra("name", detail.getOwner_name());
        intent.putExtra("project", detail.getOwner_mobile());
        intent.putExtra("content", detail.getEstate_name());
        // The signing info extra is only added when the order has one.
        if (detail.getQianyue_info() != null) {
            intent.putExtra("qianyue_info", detail.getQianyue_info());
        }
        startActivity(intent);
    }

    /**
     * 详情网络请求
     */
    public void loadOrderInfo() {
        // The progress dialog is dismissed on every path below: on a null result, after rendering,
        // and on failure.
        showProgressDialog();
        RequestParams values = new RequestParams();
        values.put("id", orderId);
        HttpClient.request(this, HttpClient.POST, "/house/save-order/order-info",
                values, new HttpClient.ResponseCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        // If the response or its data is null, the screen keeps whatever it showed
                        // before.
                        if (response == null || ((SaveHouseDetailData) response).getData() == null) {
                            dismissProgressDialog();
                            return;
                        }
                        // The cast holds because SaveHouseDetailData.class is passed as the
                        // response type in the last argument.
                        SaveHouseDetailData orderInfo = (SaveHouseDetailData) response;
                        showOrderDetail(orderInfo.getData());
                        dismissProgressDialog();

                    }

                    @Override
                    public void onFailure(int statusCode, String responseString) {
                        dismissProgressDialog();
                        // Shows the server's failure text as a toast, and the previous content
                        // stays on screen.
                        ToastUtils.show(responseString);
                    }
                }, SaveHouseDetailData.class);
    }


    private void showOrderDetail(SaveHouseDetailData.Data data) {
        // All action buttons are reset to GONE first, so a status change on reload does not leave
        // buttons from the old status; the switch below turns on the ones that apply.
        llRightOther.setVisibility(View.GONE);//其他布局不显示
        tvRightEstimateDetail.setVisibility(View.GONE);
        tvRightUploadSign.setVisibility(View.GONE);
        tvRightOwnerFeedback.setVisibility(View.GONE);
        tvRightSure.setVisibility(View.GONE);
        this.detail = data;
        if ("100".equals(data.getStatus())) {//无效房
            rlLoseReason.setVisibility(View.VISIBLE);
            tvLoseReason.setText(data.getInvalid_note());
            tvLoseHint.setText(data.getInvalid_type());
            if (data.getInvalid_reason() != null) {
                // Turns the comma-separated reasons into lines, for example "a,b" becomes "a" and
                // "b" on separate lines.
                tvOwnerFeedback.setText(data.getInvalid_reason().replace(",", "\n"));
            }
        } else {//非失效
            llStatusView.setVisibility(View.VISIBLE);
            tvShowTimeLine.setVisibility(View.VISIBLE);
        }
        rlIntentionInfo.setVisibility(View.GONE);
        // condition ends true when either satisfaction value is empty. For example, owner
        // satisfaction filled and bank satisfaction empty gives true, which keeps the intention
        // block hidden and, at status "40", shows the entry for filling it in.
        boolean condition = false;
        if (!TextUtils.isEmpty(data.getOwner_satisfaction()) && !TextUtils.isEmpty(data.getBank_satisfaction())) {
            rlIntentionInfo.setVisibility(View.VISIBLE);
            tvIntentionOwner.setText(data.getOwner_satisfaction());
            tvNet.setText(data.getBank_satisfaction());
            condition = false;
        } else {
            condition = true;
        }
        tvTime.setText(data.getUpdated_at());
        tvKoji.setText(data.getReceive_qmmf_user_name());
        tvArrive.setText(data.getBranch_bank_name());
        tvArriveTime.setText(data.getArrive_time());
        tvHouseVillage.setText(data.getEstate_name());
        // Province, city and district are joined with no separator.
        tvHouseArea.setText(data.getProvince() + data.getCity() + data.getDistrict());

        tvHouseAddress.setText(data.getHouse_address());
        tvOwnerName.setText(data.getOwner_name());
        // Only the masked number is displayed; the full numbers stay in detail for the call
        // buttons.
        tvOwnerPhone.setText(StringUtils.maskMobile(data.getOwner_mobile()));
        tvBrokerName.setText(data.getSend_qmmf_user_name());
        tvBrokerPhone.setText(StringUtils.maskMobile(data.getSend_qmmf_user_mobile()));
        tvBrokerTeam.setText(data.getSend_squadron_name());
        //0已报备：20已到访：40已评估：50已签约：100无效房
        switch (data.getStatus()) {
            case "0":
                tvTitle.setText("已报备");
                // The progress boxes per status, in the order llView, llLine, llText, are: "0"
                // gives 2, 1, 1; "20" gives 4, 2, 2; "40" gives 6, 3, 3; "50" gives 8, 5, 4.
                checkBoxes(llView, 2);
                checkBoxes(llLine, 1);
                checkBoxes(llText, 1);
                tvTimeHint.setText("报备时间:");
                llRightOther.setVisibility(View.VISIBLE);
                tvRightSure.setVisibility(View.VISIBLE);

                // For type 2 the action row is still made visible, but the confirm button in it is
                // hidden.
                if (orderType == 2) {
                    tvRightSure.setVisibility(View.GONE);
                }
                break;
            case "20":
                tvTitle.setText("已到访");
                checkBoxes(llView, 4);
                checkBoxes(llLine, 2);
                checkBoxes(llText, 2);
                tvTimeHint.setText("到访时间:");
                llRightOther.setVisibility(View.VISIBLE);
                tvRightOwnerFeedback.setVisibility(View.VISIBLE);

                // The owner-feedback action at status "20" is only for type 1 orders.
                if (orderType == 2) {
                    tvRightOwnerFeedback.setVisibility(View.GONE);
                }
                break;
            case "40":
                tvTitle.setText("已评估");
                checkBoxes(llView, 6);
                checkBoxes(llLine, 3);
                checkBoxes(llText, 3);
                tvTimeHint.setText("评估时间:");
                llRightOther.setVisibility(View.VISIBLE);
                tvRightEstimateDetail.setVisibility(View.VISIBLE);//评估详情
                tvRightUploadSign.setVisibility(View.VISIBLE);//上传数据

                // 如果意向信息为空（没有填写） 则显示填写意向信息
                if (condition) {
                    llRightIntention.setVisibility(View.VISIBLE);
                } else {
                    llRightIntention.setVisibility(View.GONE);
                }
                // Checked after condition, so for type 2 this hides the intention entry even when
                // the intention is empty.
                if (orderType == 2) {
                    tvRightUploadSign.setVisibility(View.GONE);
                    llRightIntention.setVisibility(View.GONE);
                }
                break;
            case "50":
                tvTitle.setText("已签约");
                checkBoxes(llView, 8);
                checkBoxes(llLine, 5);
                checkBoxes(llText, 4);
                tvTimeHint.setText("签约时间:");
                // A signed order shows no actions, since every button stays GONE from the reset.
                break;
            case "100":
                // The owner action row is made visible only for invalid orders.
                llRightOwner.setVisibility(View.VISIBLE);
                tvTitle.setText("无效房");
                break;
        }
        // This runs after the status switch so its hiding wins over anything shown earlier,
        // including the intention block shown when both satisfaction values are present.
        if (orderType == 2) {//不可见的布局
            tvKojiHint.setVisibility(View.GONE);
            tvKoji.setVisibility(View.GONE);
            tvCallPhone.setVisibility(View.GONE);
            rlIntentionInfo.setVisibility(View.GONE);
        }
    }
}
