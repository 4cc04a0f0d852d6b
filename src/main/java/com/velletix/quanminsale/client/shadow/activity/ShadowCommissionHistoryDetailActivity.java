/*
 * Shows one commission-settlement application and lets the user fix and resubmit it. onCreate
 * reads the apply and team ids, binds the views, hides the submit button and calls loadDetail,
 * which stores the server's record in the shared detail field and redraws through refreshViews and
 * updateSubmitButton. Tapping a commission-sheet or invoice link opens the picture upload screen.
 * Its result comes back through onActivityResult, which patches detail in place and sets modified.
 * Submit sends the edited record only when modified is set, then reloads the record so the new
 * statuses are shown.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.order.model.OrderBean;
import com.velletix.quanminsale.client.shadow.adapter.ShadowOrderAdapter;
import com.velletix.quanminsale.client.shadow.model.ComissionDetailResponse;
import com.velletix.quanminsale.client.shadow.model.CommissionUploadPicResult;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.MeasureListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 申请结佣详情
 */
public class ShadowCommissionHistoryDetailActivity extends BaseHorizontalActivity implements View.OnClickListener {
    /**
     * Request codes tell onActivityResult which upload screen returned. The two values only need
     * to differ.
     */
    private static final int REQUEST_UPLOAD_COMMISSION = 0xc9;
    private static final int REQUEST_UPLOAD_BILL = 0xca;


    /**
     * start writes these keys and readIntentExtras reads them, so both must use the same
     * constants.
     */
    public static final String EXTRA_TEAM_ID = "KEY_TEAM_ID";
    public static final String EXTRA_APPLY_ID = "id";

    private TextView uploadCommissionText;
    private TextView lookCommissionText;
    private TextView uploadInvoiceText;
    private TextView lookInvoiceText;
    private TextView orderCountText;
    private TextView commissionStatusText;
    private TextView invoiceStatusText;

    private MeasureListView orderListView;
    private ShadowOrderAdapter orderAdapter;
    private View emptyView;
    private TextView titleText;
    private TextView submitText;

    /**
     * Null until loadDetail succeeds, and it stays null if the first load fails. onActivityResult
     * edits it in place so local picture changes show before submitting. The next reload replaces
     * those edits.
     */
    private ComissionDetailResponse.ComissionDetail detail;

    private String applyId;
    private String teamId;

    /**
     * Only onActivityResult sets this, and only to true, once an upload result arrives while
     * detail is loaded. Submit checks it before sending anything.
     */
    private boolean modified = false;


    /**
     * Either field may be null when the activity is started without these extras. applyId is sent
     * as is with every request.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        applyId = intent.getStringExtra(EXTRA_APPLY_ID);
        teamId = intent.getStringExtra(EXTRA_TEAM_ID);
    }

    /**
     * Puts both ids into the intent under the keys that readIntentExtras reads.
     */
    public static void start(Activity activity, String applyId, String teamId) {
        Intent intent = new Intent();
        intent.setClass(activity, ShadowCommissionHistoryDetailActivity.class);
        intent.putExtra(EXTRA_APPLY_ID, applyId);
        intent.putExtra(EXTRA_TEAM_ID, teamId);
        activity.startActivity(intent);
    }

    /**
     * Must run after setContentView, because every lookup here reads the inflated layout. Every
     * click listener set here routes to this activity's onClick.
     */
    private void initViews() {
        super.hideTitle(true);
        findViewById(R.id.iv_detail_back).setOnClickListener(this);
        uploadCommissionText = (TextView) findViewById(R.id.tv_upload_css);
        lookCommissionText = (TextView) findViewById(R.id.tv_look_css);
        uploadInvoiceText = (TextView) findViewById(R.id.tv_upload_invoice);
        lookInvoiceText = (TextView) findViewById(R.id.tv_look_invoice);
        orderCountText = (TextView) findViewById(R.id.tv_order_count);
        commissionStatusText = (TextView) findViewById(R.id.tv_status_css);
        invoiceStatusText = (TextView) findViewById(R.id.tv_status_invoice);
        emptyView = findViewById(R.id.v_empty);
        titleText = (TextView) findViewById(R.id.tv_detail_title);
        submitText = (TextView) findViewById(R.id.tv_sumbit);

        uploadCommissionText.setOnClickListener(this);
        lookCommissionText.setOnClickListener(this);
        uploadInvoiceText.setOnClickListener(this);
        lookInvoiceText.setOnClickListener(this);
        submitText.setOnClickListener(this);

        orderListView = (MeasureListView) findViewById(R.id.pl_shadow_order);
        orderAdapter = new ShadowOrderAdapter(this, false);
        orderListView.setAdapter(orderAdapter);
    }

    /**
     * Needs a non-null detail. That holds here, because the submit button is hidden while detail
     * is null and modified is only set while detail is loaded.
     */
    private void submitApply() {
        showProgressDialog();
        RequestParams paramsRequest = RequestParamsFactory.create();
        paramsRequest.put("apply_id", applyId);
        List<ComissionDetailResponse.OrderData> olist = detail.getOrder_list();
        StringBuffer sb = new StringBuffer();
        // Joins the order ids with commas and no trailing comma. Ids A, B and C give "A,B,C", and
        // a null or empty list gives "".
        for (int i = 0; olist != null && i < olist.size(); i++) {
            sb.append(olist.get(i).getQmmf_order_id());
            if (i != olist.size() - 1) {
                sb.append(",");
            }
        }

        paramsRequest.put("order_ids", sb.toString());
        // The picture fields hold comma-joined URLs, as loaded from the server or as rebuilt in
        // onActivityResult.
        paramsRequest.put("commission_pic", detail.getCommission_pic());
        paramsRequest.put("bill_pic", detail.getBill_pic());
        HttpClient.request(this, HttpClient.GET,
                BaseApplication.fpBaseUrl + "/team-squadron/squadron-order-apply-edit",
                paramsRequest, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int httpErrorCode, String errorMsg) {
                        dismissProgressDialog();
                        ToastUtils.show(errorMsg);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        dismissProgressDialog();
                        CommonData commonData = (CommonData) object;
                        // A reply counts as success only when it carries a state message. That
                        // message is shown and the record is reloaded to pick up the new statuses.
                        if (commonData != null && commonData.getState() != null && commonData.getState().getMsg() != null) {
                            ToastUtils.show(commonData.getState().getMsg());
                            loadDetail();
                        } else {
                            ToastUtils.show("网络异常！");
                        }
                    }
                }, CommonData.class);
    }

    private void updateSubmitButton() {
        // A null detail hides the button, which covers the call from onCreate before the first
        // load finishes.
        if (null == detail) {    // 详情为null，不显示
            submitText.setVisibility(View.GONE);
        } else {
            submitText.setVisibility(View.VISIBLE);
            // Any of the statuses 0, 20 or 30 on either side enables submit. For example,
            // commission "50" with bill "20" is enabled, while "50" and "10" disables it.
            if ("0".equals(detail.getCommission_status())
                    || "0".equals(detail.getBill_status())
                    || "20".equals(detail.getCommission_status())
                    || "20".equals(detail.getBill_status())
                    || "30".equals(detail.getCommission_status())
                    || "30".equals(detail.getBill_status())) {   // 有待上传/不通过 可以提交
                submitText.setEnabled(true);
                submitText.setText("提交");
                submitText.setBackgroundResource(R.drawable.h_btn_sure);
            } else { // 全部已经上传
                submitText.setEnabled(false);
                submitText.setText("已提交");
                submitText.setBackgroundResource(R.drawable.h_btn_yj_h_d);
            }
        }
    }

    /**
     * 加载审核详情
     */
    private void loadDetail() {
        // Both callbacks redraw. On failure the previous detail is kept, and if there is none the
        // empty view is shown.
        showProgressDialog();
        RequestParams paramsRequest = RequestParamsFactory.create();
        paramsRequest.put("apply_id", applyId);
        HttpClient.request(this, HttpClient.GET,
                BaseApplication.fpBaseUrl + "/team-squadron/squadron-order-apply-info",
                paramsRequest, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int httpErrorCode, String errorMsg) {
                        dismissProgressDialog();
                        ToastUtils.show(errorMsg);
                        refreshViews();
                        updateSubmitButton();
                    }

                    @Override
                    public void onSuccess(Object object) {
                        dismissProgressDialog();
                        ComissionDetailResponse detailResponse = (ComissionDetailResponse) object;
                        // A null response keeps the old detail instead of clearing it.
                        if (detailResponse != null) {
                            detail = detailResponse.getData();
                        } else {
                            ToastUtils.show("网络异常！");
                        }

                        refreshViews();
                        updateSubmitButton();
                    }
                }, ComissionDetailResponse.class);
    }

    private void refreshViews() {
        // With no detail only the empty view changes, and every other view keeps what it showed
        // before.
        if (detail == null) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        emptyView.setVisibility(View.GONE);

        List<ComissionDetailResponse.OrderData> olist = detail.getOrder_list();
        // Converts server orders into the adapter's item type. Note that the server's created_at
        // is stored in the item's updated_at field, and onActivityResult maps it back the same
        // way.
        List<OrderBean.Data.DataList> dataList = new ArrayList<OrderBean.Data.DataList>();
        for (int i = 0; olist != null && i < olist.size(); i++) {
            ComissionDetailResponse.OrderData order = olist.get(i);
            OrderBean.Data.DataList data = new OrderBean.Data.DataList();
            data.setQmmf_order_id(order.getQmmf_order_id());
            data.setProject_name(order.getProject_name());
            data.setUser_name(order.getUser_name());
            data.setUpdated_at(order.getCreated_at());
            data.setHouse_number(order.getHouse_number());
            dataList.add(data);
        }
        orderAdapter.setData(dataList);
        // The count is read back from the adapter after setData, so 3 orders show "3", which is
        // highlighted in the sentence.
        String orderCount = "" + orderAdapter.getCount();
        orderCountText.setText(StringUtils.highlight("本次申请结算佣金已选择 " + orderCount + " 个订单：",
                Color.parseColor("#ffbc17"),
                new String[]{orderCount}));


        // The colour is reset first because the same view is redrawn on every refresh. A status
        // outside the listed cases keeps its previous text but turns white.
        commissionStatusText.setTextColor(Color.WHITE);
        // 佣金结算表状态：0待上传，10、40申请中，20、30申请不通过，50申请通过
        switch (StringUtils.nullToEmpty(detail.getCommission_status())) {
            case "0":
                commissionStatusText.setText("待上传");
                break;
            case "10":
            case "40":
                commissionStatusText.setText("申请中");
                break;
            case "20":
            case "30":
                commissionStatusText.setText("申请不通过");
                commissionStatusText.setTextColor(Color.parseColor("#f75522"));
                break;
            case "50":
                commissionStatusText.setText("申请通过");
                commissionStatusText.setTextColor(Color.parseColor("#33c866"));
                break;
        }

        // 发票状态
        invoiceStatusText.setTextColor(Color.WHITE);
        // 发票照片状态：0待上传，10、40申请中，20、30申请不通过，50申请通过
        switch (StringUtils.nullToEmpty(detail.getBill_status())) {
            case "0":
                invoiceStatusText.setText("待上传");
                break;
            case "10":
            case "40":
                invoiceStatusText.setText("申请中");
                break;
            case "20":
            case "30":
                invoiceStatusText.setText("申请不通过");
                invoiceStatusText.setTextColor(Color.parseColor("#f75522"));
                break;
            case "50":
                invoiceStatusText.setText("申请通过");
                invoiceStatusText.setTextColor(Color.parseColor("#33c866"));
                break;
        }

        String createTime = detail.getCreated_at();
        // Keeps only the first 10 characters, so a value shaped "yyyy-MM-dd HH:mm:ss" becomes its
        // date part. A null or empty time gives the plain title.
        if (null != createTime && createTime.length() > 10) {
            createTime = createTime.substring(0, 10);
        }
        titleText.setText(StringUtils.isEmpty(createTime) ? "申请结佣详情" : (createTime + " 申请结佣详情"));

        // With no picture the upload link is shown, and otherwise the look link is. Both open the
        // same screen from onClick.
        if (StringUtils.isEmpty(detail.getCommission_pic())) {
            uploadCommissionText.setVisibility(View.VISIBLE);
            lookCommissionText.setVisibility(View.GONE);
        } else {
            uploadCommissionText.setVisibility(View.GONE);
            lookCommissionText.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isEmpty(detail.getBill_pic())) {
            uploadInvoiceText.setVisibility(View.VISIBLE);
            lookInvoiceText.setVisibility(View.GONE);
        } else {
            uploadInvoiceText.setVisibility(View.GONE);
            lookInvoiceText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The analytics name includes the apply id, so each application is tracked separately.
     */
    @Override
    protected String getAnalyseName() {
        return "TeamTeamMoneyLogDetail_" + applyId;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are ignored and leave detail and modified unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_UPLOAD_COMMISSION:
                    if (detail != null && data != null) {
                        modified = true;
                        // This key must match the one the upload screen puts into its result
                        // intent.
                        CommissionUploadPicResult result = (CommissionUploadPicResult) data.getSerializableExtra("KEY_COMMISON_UPLOAD_RESULT");

                        // Joins the returned URLs with commas. A null result or a null picture
                        // list stores "", which makes refreshViews show the upload link again.
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; result != null && result.getPics() != null && i < result.getPics().size(); i++) {
                            sb.append(result.getPics().get(i));
                            if (i != result.getPics().size() - 1) {
                                sb.append(",");
                            }
                        }

                        detail.setCommission_pic(sb.toString());

                        // The reverse of the conversion in refreshViews: the item's updated_at
                        // goes back into created_at.
                        List<ComissionDetailResponse.OrderData> olist = new ArrayList<ComissionDetailResponse.OrderData>();
                        for (int i = 0; result != null && result.getOrders() != null && i < result.getOrders().size(); i++) {
                            ComissionDetailResponse.OrderData order = new ComissionDetailResponse.OrderData();
                            OrderBean.Data.DataList resultOrder = result.getOrders().get(i);
                            order.setCreated_at(resultOrder.getUpdated_at());
                            order.setHouse_number(resultOrder.getHouse_number());
                            order.setProject_name(resultOrder.getProject_name());
                            order.setQmmf_order_id(resultOrder.getQmmf_order_id());
                            order.setUser_name(resultOrder.getUser_name());

                            olist.add(order);
                        }

                        // The order list is replaced only when the upload screen reports that the
                        // orders changed. Otherwise the loaded list is kept.
                        if (result != null && result.isChangeOrders()) {
                            detail.setOrder_list(olist);
                        }


                        refreshViews();
                    }
                    break;
                case REQUEST_UPLOAD_BILL:
                    if (detail != null && data != null) {
                        modified = true;
                        // Same flow as the commission case, but the invoice has no order list to
                        // update.
                        CommissionUploadPicResult result = (CommissionUploadPicResult) data.getSerializableExtra("KEY_COMMISON_UPLOAD_RESULT");
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; result != null && result.getPics() != null && i < result.getPics().size(); i++) {
                            sb.append(result.getPics().get(i));
                            if (i != result.getPics().size() - 1) {
                                sb.append(",");
                            }
                        }
                        detail.setBill_pic(sb.toString());
                        refreshViews();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is recorded first, as either a back click or any other click.
        if (v.getId() == R.id.iv_detail_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }

        // The application's own id passed to the upload screen. It is null before the first
        // successful load.
        String id = detail != null ? detail.getId() : null;
        switch (v.getId()) {
            case R.id.iv_detail_back:
                finish();
                break;

            case R.id.tv_upload_css:
            case R.id.tv_look_css:
                int requestCode = REQUEST_UPLOAD_COMMISSION;
                String imgUrlStr = detail != null ? detail.getCommission_pic() : "";
                // Splits the stored comma list into a mutable list, so "a,b" becomes [a, b]. An
                // empty or null string gives an empty list.
                List<String> imgUrlList = StringUtils.isEmpty(imgUrlStr) ? new ArrayList<>() :
                        new ArrayList<>(Arrays.asList(imgUrlStr.split(",")));

                // Rejected statuses 20 and 30 count as editing. A waiting status of 0 can also be
                // edited, while 10, 40 and 50 open the screen read-only.
                boolean isEdit = detail != null && ("20".equals(detail.getCommission_status())
                        || "30".equals(detail.getCommission_status()));

                boolean isCanEdit = (detail != null && "0".equals(detail.getCommission_status())) || isEdit;

                String type = "commission";
                String title = "上传佣金结算表照片";
                String tipsStr = "请核实佣金结算表照片是否属实,及时上传将有助于提升您的佣金结算速度";
                String rulesStr = "1、请尽量保证佣金结算表照片清晰度；\n2、请认真核实佣金结算表照片与订单一致；\n3、上传前确认佣金结算表照片真伪";
                // The rejection remark and the current orders are passed only when rejected. The
                // isEdit check keeps these detail calls from running when detail is null.
                String remark = isEdit ? detail.getCommission_remark() : null;
                List<OrderBean.Data.DataList> orders = isEdit ? orderAdapter.getItems() : null;
                ShadowCommissionUploadPicActivity.start(this, requestCode, isCanEdit, type, title, tipsStr, rulesStr, remark,
                        imgUrlList, orders, teamId, id);
                break;
            case R.id.tv_upload_invoice:
            case R.id.tv_look_invoice:
                // These variables were declared in the previous case, and Java's switch shares one
                // scope across cases, so they are only reassigned here.
                requestCode = REQUEST_UPLOAD_BILL;
                imgUrlStr = detail != null ? detail.getBill_pic() : "";
                imgUrlList = StringUtils.isEmpty(imgUrlStr) ? new ArrayList<>() :
                        new ArrayList<>(Arrays.asList(imgUrlStr.split(",")));
                isEdit = detail != null && ("20".equals(detail.getBill_status()) || "30".equals(detail.getBill_status()));
                isCanEdit = isEdit || (detail != null && "0".equals(detail.getBill_status()));
                type = "bill";
                title = "上传发票照片";
                tipsStr = "请核实发票照片是否属实,及时上传将有助于提升您的佣金结算速度";
                rulesStr = "1、请尽量保证发票照片清晰度；\n2、请认真核实发票照片与订单一致；\n3、上传前确认发票照片真伪";
                remark = isEdit ? detail.getBill_remark() : null;
                // No order list is passed for invoices, so the upload screen cannot change orders
                // from this path.
                ShadowCommissionUploadPicActivity.start(this, requestCode, isCanEdit, type, title, tipsStr, rulesStr, remark,
                        imgUrlList, null, teamId, id);
                break;

            case R.id.tv_sumbit:
                // Without a local change, nothing is sent and the user is asked to edit according
                // to the rejection reason.
                if (modified) {
                    submitApply();
                } else {
                    ToastUtils.show("请根据不通过原因修改您的申请");
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shadow_commission_history_detail);
        readIntentExtras();
        initViews();
        // Runs before loading so the submit button starts hidden while detail is still null.
        updateSubmitButton();
        loadDetail();
    }

    @Override
    protected void onResume() {
        // Adds nothing to the base behaviour. The record is loaded only in onCreate and after a
        // successful submit.
        super.onResume();
    }
}
