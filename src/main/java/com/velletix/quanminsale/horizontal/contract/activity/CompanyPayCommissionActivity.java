/*
 * Shows the final commission payment step of a company rental contract. It fetches the commission,
 * the deposit and a payment URL, shows the commission minus the deposit, and renders the URL as a
 * QR code. The paid flag is set from three sources: the pay-info response, a check-pay request
 * sent when confirm is tapped, and an IM pay push received while the activity is resumed. The last
 * two sources also finish the activity with RESULT_OK at once. The IM listener is registered in
 * onResume and cleared in onDestroy, and a failed pay-info load shows a dialog whose confirm
 * button retries it.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.analytics.AppSession;
import com.velletix.quanminsale.framework.im.ImPayListener;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.db.module.ImPay;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.contract.model.CommDataInfo;
import com.velletix.quanminsale.horizontal.contract.model.PayDataInfo;
import com.velletix.quanminsale.horizontal.contract.model.PaySubmitInfo;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

public class CompanyPayCommissionActivity extends ContractBaseActivity implements ContractBaseActivity.ContractCallback {

    /**
     * Stays null until pay-info succeeds; while it is null, showPayInfo draws nothing and the
     * confirm button is ignored.
     */
    private PayDataInfo.DataBean payData;
    @BindView(R.id.tv_pay_money_commission)
    TextView tvPayMoneyCommission;
    @BindView(R.id.tv_pay_money_reserve)
    TextView tvPayMoneyReserve;
    @BindView(R.id.tv_pay_money_all)
    TextView tvPayMoneyAll;
    @BindView(R.id.img_pay_money_qr_code)
    ImageView imgPayMoneyQrCode;

    /**
     * 是否支付
     */
    private boolean paid = false;

    /**
     * 显示支付数据
     */
    private void showPayInfo() {
        if (payData != null) {
            float commission = parseFloatSafe(payData.getCommission());
            float reserve = parseFloatSafe(payData.getReserve());
            // Example: if the commission parses to 3000 and the deposit to 500, all is 2500 and
            // the total label reads 2500.00. The two other labels show the raw strings.
            float all = commission - reserve;

            tvPayMoneyCommission.setText(String.format("佣金： %s元", payData.getCommission()));
            tvPayMoneyReserve.setText(String.format("定金： -%s元", payData.getReserve()));
            tvPayMoneyAll.setText(String.format("合计： %.2f元", all));

            // Without a URL the QR image is left empty and the tv_pay_money_qr_code view is shown
            // instead.
            if (TextUtils.isEmpty(payData.getCommission_money_url())) {
                findViewById(R.id.tv_pay_money_qr_code).setVisibility(View.VISIBLE);
            } else {
                // Encodes the payment URL into a 360 by 360 bitmap.
                Bitmap bitmap = CodeUtils.createImage(payData.getCommission_money_url(), 360, 360, null);
                imgPayMoneyQrCode.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * 请求检查是否已经支付佣金
     * <p>
     * 若支付，则直接关闭当前Activity
     */
    private void checkPayStatus() {
        showProgressDialog();

        RequestParams requestParams = new RequestParams();
        // Pay type "2" is the same value the IM listener in onResume filters on.
        requestParams.put("pay_type", "2");
        requestParams.put("contract_id", getDataBean().getContract_id());

        HttpClient.request(HttpClient.POST, "/house/rent-sign-contract/check-pay", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissProgressDialog();
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onSuccess(Object resBody) {
                dismissProgressDialog();
                if (resBody != null) {
                    PaySubmitInfo submitInfo = (PaySubmitInfo) resBody;
                    if (submitInfo.getData() != null) {
                        // Only "1" counts as paid. Any other value shows a toast, and null data
                        // gives no feedback.
                        if ("1".equals(submitInfo.getData().getPay_res())) {
                            paid = true;
                            finishWithResult2();
                        } else {
                            ToastUtils.show("尚未支付，请确定！");
                        }
                    }
                }
            }
        }, PaySubmitInfo.class);
    }

    /**
     * 佣金支付成功，关闭此Activity
     */
    private void finishWithResult2() {
        // RESULT_OK tells the caller that the commission has been paid before the base class
        // closes the screen.
        setResult(Activity.RESULT_OK);
        closeActivity();
    }

    /**
     * 加载支付数据（佣金，定金及二维码）
     */
    private void loadPayInfo() {
        showProgressDialog();

        RequestParams requestParams = new RequestParams();
        requestParams.put("contract_id", getDataBean().getContract_id());

        HttpClient.request(HttpClient.POST, "/house/rent-sign-contract/pay-info", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissProgressDialog();
                // Each failure opens another dialog whose confirm button calls loadPayInfo again,
                // so the retries continue until a load succeeds or the user leaves.
                ConfirmDialog.create(CompanyPayCommissionActivity.this, errorMsg, "确定", new ConfirmDialog.ConfirmListener2() {
                    @Override
                    public void onConfirm() {
                        loadPayInfo();
                    }
                }).show();
            }

            @Override
            public void onSuccess(Object resBody) {
                dismissProgressDialog();
                if (resBody != null) {
                    PayDataInfo payDataInfo = (PayDataInfo) resBody;
                    if (payDataInfo.getData() != null) {
                        payData = payDataInfo.getData();
                        // 是否支付佣金
                        if ("1".equals(payData.getIs_pay_commission())) {
                            paid = true;
                        }
                        // 显示
                        showPayInfo();
                    }
                }
            }
        }, PayDataInfo.class);
    }

    @Override
    protected void prepareData() {
    }

    @Override
    public void onDataLoaded(CommDataInfo.DataBean dataBean) {
        // The onCreate load also runs, so pay info can be fetched twice; each success replaces
        // payData and redraws.
        if (dataBean.getContract() != null) {
            loadPayInfo();
        }
    }

    @Override
    public void onLoadFailed(String errorMsg) {
        ToastUtils.show(errorMsg);
        finish();
    }

    @Override
    protected String getAnalyseName() {
        return "RentContract9";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_pay_commission);
        // Binding must follow setContentView so the annotated views can be found.
        ButterKnife.bind(this);

        hideTitle(true);

        TextView tvStep = (TextView) findViewById(R.id.tv_step);
        tvStep.setText("4/4");

        setContractCallback(this);
        // At this point payData is still null, so this call draws nothing.
        showPayInfo();
        loadPayInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppSession.getInstance().setImPayListener((ImPayListener) null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new listener is installed on every resume, and only pushes with pay type "2" mark the
        // contract paid and close the screen.
        AppSession.getInstance().setImPayListener(new ImPayListener() {
            @Override
            public void onPay(ImPay.Data imPay) {
                if (imPay != null && "2".equals(imPay.getPay_type())) {
                    paid = true;
                    finishWithResult2();
                }
            }
        });
    }

    @OnClick({R.id.tv_pay_money_ok, R.id.iv_back})
    public void onViewClicked(View view) {
        // The click is recorded for tracking before it is handled.
        if (view.getId() == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }

        switch (view.getId()) {
            case R.id.iv_back:
                this.finish();
                break;
            case R.id.tv_pay_money_ok:
                // Taps are ignored until pay info has loaded.
                if (payData == null) {
                    return;
                }
                // 验证是否已经支付，若支付，则直接finish，未支付再查询
                if (paid) {
                    finishWithResult2();
                } else {
                    checkPayStatus();
                }
                break;
            default:
                break;
        }
    }
}
