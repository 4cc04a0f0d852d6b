/*
 * Shows the photos an agent uploaded for a commission settlement sheet or an invoice, and lets the
 * reviewer approve or reject them. start packs the apply id, mode flag, photos, bound orders,
 * status and remark into a serialized request extra. onCreate reads that request back in
 * initRequest before initViews, because every view setup branch reads uploadRequest. onClick opens
 * either a confirm dialog or a reason dialog, and both end in submitExamine, which sends the
 * decision and then redraws the buttons into a final approved or rejected look.
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.CommState;
import com.velletix.quanminsale.client.shadow.activity.EditSelectOrdersActivity;
import com.velletix.quanminsale.client.shadow.model.ComissionDetailResponse;
import com.velletix.quanminsale.client.shadow.model.CommissionUploadPicReq;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.order.adapter.PhotoAdapter;
import com.velletix.quanminsale.horizontal.order.dailog.PhotoPreviewDialog;
import com.velletix.quanminsale.horizontal.order.dailog.RejectReasonDialog;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 佣金/发票照片审核
 */

public class CommissionExaminePicActivity extends BaseHorizontalActivity implements View.OnClickListener {
    public static final String KEY_UPLOAD_RESULT = "KEY_COMMISON_UPLOAD_RESULT";
    /**
     * Extra key under which start stores the serialized request and initRequest reads it back, so
     * both sides must use this same constant.
     */
    private static final String KEY_UPLOAD_REQ = "KEY_COMMISSION_UPLOAD_REQ";
    private TextView titleView;
    private TextView tipsTopView, tipsRightView, errorTitleView, errorView;
    private LinearLayout errorLayout;

    private RecyclerView photoListView;
    private PhotoAdapter photoAdapter;
    private TextView passButton, noPassButton;

    /**
     * Request built by start and restored in initRequest. It holds the commission-or-invoice flag,
     * the status code that picks the initial button state, and the photo and order lists used by
     * this screen.
     */
    private CommissionUploadPicReq uploadRequest;
    private List<String> picList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_commision_upload_pic);
        hideTitle(true);
        // initRequest must run before initViews, since initViews dereferences uploadRequest in
        // every branch.
        initRequest();
        initViews();
    }

    private void initRequest() {
        uploadRequest = (CommissionUploadPicReq) getIntent().getSerializableExtra(KEY_UPLOAD_REQ);
        if (uploadRequest == null) finish();
    }

    /**
     * Builds the request from the caller's values and opens this screen for a result, so the
     * calling activity's onActivityResult gets requestCode back. status is later compared against
     * the strings "10" to "50" in initViews, and picList becomes the list the adapter shows.
     */
    public static void start(Activity context, int requestCode, String applyId, boolean isCommission, List<String> picList, List<ComissionDetailResponse.OrderData> orderList, String status, String remark) {
        CommissionUploadPicReq request = new CommissionUploadPicReq();
        request.setPics(picList);
        request.setApply_id(applyId);
        request.setCommission(isCommission);
        request.setOrderList(orderList);
        request.setStatus(status);
        request.setRemark(remark);

        Intent intent = new Intent(context, CommissionExaminePicActivity.class);
        intent.putExtra(KEY_UPLOAD_REQ, request);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Sends the review decision for the request's apply id. The mode flag picks the parameter
     * names: commission_status and commission_remark for settlement sheets, bill_status and
     * bill_remark for invoices. This class only passes in two decisions: "40" with an empty remark
     * from the approve dialog, and "20" with the typed reason from the reject dialog.
     */
    private void submitExamine(final String status, final String remark) {
        showProgressDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("apply_id", uploadRequest.getApply_id());
        if (uploadRequest.isCommission()) {
            params.put("commission_status", status);
            params.put("commission_remark", remark);
        } else {
            params.put("bill_status", status);
            params.put("bill_remark", remark);
        }


        // GET to the check endpoint under fpBaseUrl with CommState.class as the response type.
        // onSuccess ignores the parsed result and redraws from the status and remark it captured.
        HttpClient.request(this, HttpClient.GET, BaseApplication.fpBaseUrl + "/team-squadron/order-apply-check", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorNo, String errorMsg) {
                // On failure the progress dialog is closed and the server message is toasted,
                // while the buttons keep their current state so the reviewer can try again.
                dismissProgressDialog();
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onSuccess(Object result) {
                dismissProgressDialog();
                // A rejection mirrors the "20"/"30" branch of initViews. The remark box appears
                // with the typed reason, the reject button becomes a disabled rejected label, and
                // the approve button is removed.
                if ("20".equals(status)) {
                    errorLayout.setVisibility(View.VISIBLE);
                    errorTitleView.setText("审核不通过");
                    errorView.setText(remark);
                    noPassButton.setText("审核不通过");
                    noPassButton.setEnabled(false);
                    noPassButton.setBackgroundResource(R.drawable.h_btn_yj_h_d);
                    passButton.setVisibility(View.GONE);
                } else if ("40".equals(status)) {
                    noPassButton.setText("审核通过");
                    noPassButton.setEnabled(false);
                    noPassButton.setBackgroundResource(R.drawable.h_btn_yj_h_d);
                    passButton.setVisibility(View.GONE);
                }
            }
        }, CommState.class);
    }

    /**
     * Binds the views and sets their first state from uploadRequest. The mode flag picks the title
     * and tip texts, and the status code then picks one of three button states. Any other status
     * leaves both buttons as the layout defines them.
     */
    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_comm_title);
        tipsTopView = (TextView) findViewById(R.id.tv_tips_top);
        errorView = (TextView) findViewById(R.id.tv_error);
        tipsRightView = (TextView) findViewById(R.id.tv_tips_right);
        errorTitleView = (TextView) findViewById(R.id.tv_error_title);
        errorLayout = (LinearLayout) findViewById(R.id.ll_error);
        photoListView = (RecyclerView) findViewById(R.id.rv_photo_list);
        passButton = (TextView) findViewById(R.id.tv_examine_pass);
        noPassButton = (TextView) findViewById(R.id.tv_examine_no_pass);

        if (uploadRequest.isCommission()) {
            titleView.setText("佣金结算表审核");
            tipsTopView.setText("请核实佣金结算表照片是否属实");
            tipsRightView.setText("请认真审核经纪人所上传的照片，如因照片内容不属实等原因造成的损失，您将担负所有责任。");
            // Status "10" is the only case that shows both decision buttons. In commission mode it
            // also reveals the bound-orders link, whose click listener is attached only here.
            if ("10".equals(uploadRequest.getStatus())) {
                passButton.setVisibility(View.VISIBLE);
                noPassButton.setVisibility(View.VISIBLE);
                findViewById(R.id.tv_binding_order).setVisibility(View.VISIBLE);
                findViewById(R.id.tv_binding_order).setOnClickListener(this);
            } else if ("20".equals(uploadRequest.getStatus()) || "30".equals(uploadRequest.getStatus())) {
                noPassButton.setText("审核不通过");
                noPassButton.setVisibility(View.VISIBLE);
                noPassButton.setBackgroundResource(R.drawable.h_btn_yj_h_d);
                noPassButton.setEnabled(false);

                errorLayout.setVisibility(View.VISIBLE);
                errorView.setText(uploadRequest.getRemark());
            } else if ("40".equals(uploadRequest.getStatus()) || "50".equals(uploadRequest.getStatus())) {
                noPassButton.setText("审核通过");
                noPassButton.setVisibility(View.VISIBLE);
                noPassButton.setBackgroundResource(R.drawable.h_btn_yj_h_d);
                noPassButton.setEnabled(false);
            }
        } else {
            titleView.setText("发票照片审核");
            tipsTopView.setText("请核实发票照片是否属实");
            tipsRightView.setText("请认真审核经纪人所上传的照片，如因照片内容不属实等原因造成的损失，您将担负所有责任。");
            if ("10".equals(uploadRequest.getStatus())) {
                passButton.setVisibility(View.VISIBLE);
                noPassButton.setVisibility(View.VISIBLE);
            } else if ("20".equals(uploadRequest.getStatus()) || "30".equals(uploadRequest.getStatus())) {
                noPassButton.setText("审核不通过");
                noPassButton.setVisibility(View.VISIBLE);
                noPassButton.setBackgroundResource(R.drawable.h_btn_yj_h_d);
                noPassButton.setEnabled(false);

                errorLayout.setVisibility(View.VISIBLE);
                errorView.setText(uploadRequest.getRemark());
            } else if ("40".equals(uploadRequest.getStatus()) || "50".equals(uploadRequest.getStatus())) {
                noPassButton.setText("审核通过");
                noPassButton.setVisibility(View.VISIBLE);
                noPassButton.setBackgroundResource(R.drawable.h_btn_yj_h_d);
                noPassButton.setEnabled(false);
            }
        }

        photoListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<String> picList;
        // A null photo list is replaced with an empty one, so the adapter always receives a list.
        if (uploadRequest.getPics() == null) {
            picList = new ArrayList<>();
        } else {
            picList = uploadRequest.getPics();
        }

        boolean isEditable = uploadRequest.isEdited();
        // In editable mode an empty string is inserted at index 0 as an extra first item, and the
        // adapter is told the list is editable. For example, two photos become three items.
        if (isEditable) picList.add(0, "");

        photoAdapter = new PhotoAdapter(this, picList, isEditable);
        photoAdapter.setOnPhotoClickListener(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(View v, int position) {
                // The preview gets the adapter's photo list and the position the adapter reported
                // for the click.
                new PhotoPreviewDialog(CommissionExaminePicActivity.this, photoAdapter.getPhotos(), position).show();
            }
        });
        photoListView.setAdapter(photoAdapter);

        // The submit button of the shared upload layout is hidden because this screen only
        // reviews.
        findViewById(R.id.tv_sumbit).setVisibility(View.GONE);
        // Both decision buttons get listeners whatever the status. When the reject button is shown
        // as a label it is disabled, so it does not fire.
        findViewById(R.id.tv_examine_pass).setOnClickListener(this);
        findViewById(R.id.tv_examine_no_pass).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click is reported to ClickTracker before it is handled, with back counted apart
        // from all other clicks.
        if (v.getId() == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_binding_order:
                // Opens the order picker filled with the request's bound orders.
                EditSelectOrdersActivity.startFromCommission(this, uploadRequest.getOrderList(), "绑定的订单");
                break;

            case R.id.tv_examine_pass:
                // Approval asks for confirmation first. Only the right button submits "40" with an
                // empty remark, and the left button does nothing here.
                ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setTitleText("提示");
                confirmDialog.setMessage((CharSequence) "您确认照片审核无误，并操作为审核通过?");
                confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        submitExamine("40", "");
                    }
                });
                confirmDialog.show();
                break;

            case R.id.tv_examine_no_pass:
                RejectReasonDialog rejectDialog = new RejectReasonDialog(this);
                rejectDialog.setOnReasonListener(new RejectReasonDialog.OnReasonListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(String reason) {
                        // An empty or null reason is refused with a toast and nothing is sent. Any
                        // other text is submitted as the remark with status "20".
                        if (!TextUtils.isEmpty(reason)) {
                            submitExamine("20", reason);
                        } else {
                            ToastUtils.show("请填写审核不通过的理由");
                        }
                    }
                });
                rejectDialog.show();
                break;
        }
    }

}
