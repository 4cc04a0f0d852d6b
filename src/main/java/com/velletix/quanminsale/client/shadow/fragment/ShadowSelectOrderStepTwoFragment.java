package com.velletix.quanminsale.client.shadow.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.order.model.OrderBean;
import com.velletix.quanminsale.client.shadow.activity.ShadowCommissionUploadPicActivity;
import com.velletix.quanminsale.client.shadow.adapter.ShadowOrderAdapter;
import com.velletix.quanminsale.client.shadow.model.CommissionUploadPicResult;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 结佣申请第二步：列出第一步选中的订单，上传佣金结算表（请求码 101）与发票（102）照片后提交申请。
 * 照片页的结果经 ShadowActivity、ShadowCommissionFragment 转到 onActivityResult。
 */
public class ShadowSelectOrderStepTwoFragment extends BaseFragment implements View.OnClickListener {
    private static final int REQUEST_UPLOAD_COMMISSION = 101;
    private static final int REQUEST_UPLOAD_BILL = 102;

    private View rootView;
    private ShadowOrderAdapter adapter;
    private TextView commissionPicView;
    private TextView billPicView;
    private String teamId;
    private List<OrderBean.Data.DataList> selectedOrders = new ArrayList<>();
    private List<String> commissionPics = new ArrayList<>();
    private List<String> billPics = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) return;
        teamId = bundle.getString("KEY_SHOW_TEAM_ID");
        List<OrderBean.Data.DataList> orders = (List<OrderBean.Data.DataList>) bundle.getSerializable("key_select_orders");
        if (orders != null) {
            selectedOrders = new ArrayList<>(orders);
        }
    }

    private void initViews() {
        adapter = new ShadowOrderAdapter(getActivity(), false);
        ((ListView) rootView.findViewById(R.id.lv_selected_orders)).setAdapter(adapter);
        commissionPicView = (TextView) rootView.findViewById(R.id.tv_upload_commission);
        billPicView = (TextView) rootView.findViewById(R.id.tv_upload_invoice);
        commissionPicView.setOnClickListener(this);
        billPicView.setOnClickListener(this);
        rootView.findViewById(R.id.tv_prev).setOnClickListener(this);
        rootView.findViewById(R.id.tv_sumbit).setOnClickListener(this);
    }

    private void refreshViews() {
        if (adapter == null) return;
        adapter.setData(selectedOrders);
        commissionPicView.setText("佣金结算表照片（" + commissionPics.size() + "张）");
        billPicView.setText("发票照片（" + billPics.size() + "张）");
    }

    public void setSelectedOrders(List<OrderBean.Data.DataList> orders) {
        selectedOrders = orders == null ? new ArrayList<OrderBean.Data.DataList>() : new ArrayList<>(orders);
        refreshViews();
    }

    public void reset() {
        selectedOrders = new ArrayList<>();
        commissionPics = new ArrayList<>();
        billPics = new ArrayList<>();
        refreshViews();
    }

    private static String join(List<?> items, boolean orderIds) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) sb.append(",");
            sb.append(orderIds ? ((OrderBean.Data.DataList) items.get(i)).getQmmf_order_id() : items.get(i));
        }
        return sb.toString();
    }

    private void submitApply() {
        if (selectedOrders.isEmpty()) {
            ToastUtils.show("请选择订单");
            return;
        }
        if (commissionPics.isEmpty()) {
            ToastUtils.show("请上传佣金结算表照片");
            return;
        }
        showDefaultLoadingDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("squadron_id", teamId);
        params.put("order_ids", join(selectedOrders, true));
        params.put("commission_pic", join(commissionPics, false));
        params.put("bill_pic", join(billPics, false));
        HttpClient.request(getActivity(), HttpClient.GET,
                BaseApplication.fpBaseUrl + "/team-squadron/squadron-order-apply-add",
                params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int httpErrorCode, String errorMsg) {
                        dismissLoadingDialog();
                        ToastUtils.show(errorMsg);
                    }

                    @Override
                    public void onSuccess(Object object) {
                        dismissLoadingDialog();
                        CommonData commonData = (CommonData) object;
                        if (commonData != null && commonData.getState() != null && commonData.getState().getMsg() != null) {
                            ToastUtils.show(commonData.getState().getMsg());
                        }
                        ShadowCommissionFragment parent = (ShadowCommissionFragment) getParentFragment();
                        if (parent != null) {
                            parent.resetTabs();
                            parent.refreshOrders();
                            parent.checkReqHistoryTab();
                        }
                    }
                }, CommonData.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) return;
        CommissionUploadPicResult result = (CommissionUploadPicResult) data.getSerializableExtra("KEY_COMMISON_UPLOAD_RESULT");
        if (result == null) return;
        List<String> pics = result.getPics() == null ? new ArrayList<String>() : new ArrayList<>(result.getPics());
        if (requestCode == REQUEST_UPLOAD_COMMISSION) {
            commissionPics = pics;
            if (result.isChangeOrders() && result.getOrders() != null) {
                selectedOrders = new ArrayList<>(result.getOrders());
            }
        } else if (requestCode == REQUEST_UPLOAD_BILL) {
            billPics = pics;
        }
        refreshViews();
    }

    @Override
    public void onClick(View v) {
        ClickTracker.getInstance().onOtherClick();
        switch (v.getId()) {
            case R.id.tv_upload_commission:
                ShadowCommissionUploadPicActivity.start(getActivity(), REQUEST_UPLOAD_COMMISSION, true, "commission",
                        "上传佣金结算表照片", "请核实佣金结算表照片是否属实,及时上传将有助于提升您的佣金结算速度",
                        "1、请尽量保证佣金结算表照片清晰度；\n2、请认真核实佣金结算表照片与订单一致；\n3、上传前确认佣金结算表照片真伪",
                        null, commissionPics, selectedOrders, teamId, null);
                break;
            case R.id.tv_upload_invoice:
                ShadowCommissionUploadPicActivity.start(getActivity(), REQUEST_UPLOAD_BILL, true, "bill",
                        "上传发票照片", "请核实发票照片是否属实,及时上传将有助于提升您的佣金结算速度",
                        "1、请尽量保证发票照片清晰度；\n2、请认真核实发票照片与订单一致；\n3、上传前确认发票照片真伪",
                        null, billPics, null, teamId, null);
                break;
            case R.id.tv_prev:
                ((ShadowCommissionFragment) getParentFragment()).showOrderStepOne();
                break;
            case R.id.tv_sumbit:
                submitApply();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shadow_select_order_step_two, null);
            readArguments();
            initViews();
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        refreshViews();
        return rootView;
    }
}
