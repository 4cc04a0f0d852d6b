/*
 * Shows the amount due on a rental contract (deposit, monthly rent, network fee and any other
 * charge, minus the reservation money) with a QR code for paying it. It leads on to
 * PayCommissionActivity once payment is known. Pay data is loaded from pay-info in onCreate and
 * bound. isPaid can then be set by the pay-info response, by a check-pay query from the confirm
 * button, or by an IM pay message while the activity is resumed. A RESULT_OK return from
 * ProofActivity also moves on, without setting isPaid. The loaded pay data is passed to the
 * commission screen in the intent.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velletix.quanminsale.horizontal.contract.model.PayDataInfo;
import com.velletix.quanminsale.horizontal.contract.model.PaySubmitInfo;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

/**
 * Title:支付金额
 */

public class PayMoneyActivity extends ContractBaseActivity {

    /**
     * Request code for ProofActivity, matched again in onActivityResult.
     */
    private static final int REQUEST_PROOF = 0x0065;

    @BindView(R.id.tv_pay_money_deposit)
    TextView tvPayMoneyDeposit;
    @BindView(R.id.tv_pay_money_rent)
    TextView tvPayMoneyRent;
    @BindView(R.id.tv_pay_money_net)
    TextView tvPayMoneyNet;
    @BindView(R.id.tv_pay_money_subscription)
    TextView tvPayMoneySubscription;
    @BindView(R.id.tv_pay_money_other)
    TextView tvPayMoneyOther;
    @BindView(R.id.tv_pay_money_all)
    TextView tvPayMoneyAll;
    @BindView(R.id.img_pay_money_qr_code)
    ImageView imgPayMoneyQrCode;
    @BindView(R.id.tv_pay_money_qr_code)
    TextView tvPayMoneyQrCode;
    @BindView(R.id.tv_pay_money_ok)
    TextView tvPayMoneyOk;
    @BindView(R.id.ll_online)
    LinearLayout ll_online;
    @BindView(R.id.ll_unline)
    LinearLayout ll_unline;
    @BindView(R.id.tv_upload_proof)
    TextView tv_upload_proof;


    /**
     * Null until pay-info succeeds. Confirm taps are ignored while it is null, and
     * openCommissionPage passes whatever it holds as the intent extra.
     */
    private PayDataInfo.DataBean payData;
    /**
     * Never reset to false here once set.
     */
    private boolean isPaid = false;

    @Override
    protected void prepareData() {
    }

    @Override
    protected String getAnalyseName() {
        return "RentContract8";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the proof screen moves on; any other result leaves this
        // page open.
        if (requestCode == REQUEST_PROOF && resultCode == Activity.RESULT_OK) {
            openCommissionPage();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_pay_money);
        ButterKnife.bind(this);
        hideTitle(true);
        // The contract id is read from getDataBean() during onCreate, before any user action.
        initPayData();
    }

    private void initPayData() {

        loadPayInfo();
    }

    /**
     * Called only after a successful pay-info response has set payData, so it assumes a non-null
     * value.
     */
    private void bindPayInfo() {
        float deposit = parseFloatSafe(payData.getDeposit());
        float rent = parseFloatSafe(payData.getPrice_month());
        float net = parseFloatSafe(payData.getNet_fee());
        float subscription = parseFloatSafe(payData.getReservations_money());
        float other = parseFloatSafe(payData.getOther_pay());
        float all;

        // The other charge counts only above 0.001, which keeps zero or near-zero values out of
        // both the sum and the visible rows. The other row is only ever made visible here, never
        // hidden. For example, deposit 2000, rent 1500, net 50, other 30 and reservation 500 give
        // 2000 + 1500 + 50 + 30 − 500 = 3080, shown as "合计： 3080.00元". With other at 0, the total
        // is 3050.00.
        if (other > 0.001) {
            all = deposit + rent + net + other - subscription;
            tvPayMoneyOther.setText(String.format("其他： %s元", payData.getOther_pay()));
            tvPayMoneyOther.setVisibility(View.VISIBLE);
        } else {
            all = deposit + rent + net - subscription;
        }

        tvPayMoneyDeposit.setText(String.format("押金： %s元", payData.getDeposit()));
        tvPayMoneyRent.setText(String.format("租金： %s元", payData.getPrice_month()));
        tvPayMoneyNet.setText(String.format("网络费： %s元", payData.getNet_fee()));
        // The reservation line shows the server string behind a minus sign, matching its
        // subtraction from the total.
        tvPayMoneySubscription.setText(String.format("定金： -%s元", payData.getReservations_money()));
        tvPayMoneyAll.setText(String.format("合计： %.2f元", all));

        // A null or empty jf_house_money_url shows the fallback text view instead of a QR image;
        // otherwise the URL is encoded at 360×360.
        if (TextUtils.isEmpty(payData.getJf_house_money_url())) {
            findViewById(R.id.tv_pay_money_qr_code).setVisibility(View.VISIBLE);
        } else {
            imgPayMoneyQrCode.setImageBitmap(CodeUtils.createImage(payData.getJf_house_money_url(), 360, 360, null));
        }

        // ll_online is shown only for pay_type "1" and ll_unline only for "2". Any other value,
        // including null, hides both.
        ll_online.setVisibility("1".equals(payData.getPay_type()) ? View.VISIBLE : View.GONE);
        ll_unline.setVisibility("2".equals(payData.getPay_type()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Same load-and-retry flow as the commission screen: a failure opens a dialog whose confirm
     * button calls this method again. On success, the response replaces payData and the views are
     * bound again.
     */
    private void loadPayInfo() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("contract_id", getDataBean().getContract_id());
        HttpClient.request(HttpClient.POST,
                "/house/rent-sign-contract/pay-info", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int errorCode, String errMsg) {
                        dismissProgressDialog();
                        ConfirmDialog.create(PayMoneyActivity.this, errMsg, "确定", new ConfirmDialog.ConfirmListener2() {
                            @Override
                            public void onConfirm() {
                                loadPayInfo();
                            }
                        }).show();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        dismissProgressDialog();
                        if (data != null) {
                            PayDataInfo payDataInfo = (PayDataInfo) data;
                            if (payDataInfo.getData() != null) {
                                payData = payDataInfo.getData();
                                // Only "1" sets isPaid; other values keep a true set earlier.
                                if ("1".equals(payData.getIs_pay_jf())) {
                                    isPaid = true;
                                }
                                bindPayInfo();
                            }
                        }
                    }
                }, PayDataInfo.class);
    }

    @OnClick({R.id.iv_back, R.id.tv_pay_money_ok, R.id.tv_upload_proof})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }

        // Every tap is tracked first. The confirm case then needs loaded pay data, while
        // upload-proof works even before pay-info returns.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay_money_ok:
                if (payData == null) return;
                if (isPaid) {
                    openCommissionPage();
                } else {
                    checkPaymentStatus();
                }
                break;
            case R.id.tv_upload_proof:
                // The proof screen's result comes back in onActivityResult under REQUEST_PROOF.
                startActivityForResult(
                        ProofActivity.newIntent(mContext, getDataBean().getContract_id()),
                        REQUEST_PROOF
                );
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppSession.getInstance().setImPayListener((ImPayListener) null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on each resume and cleared in onDestroy. Here the parameter payData is the IM
        // message and hides the field. Only pay_type "1" sets isPaid and opens the commission
        // page.
        AppSession.getInstance().setImPayListener(new ImPayListener() {
            @Override
            public void onPay(ImPay.Data payData) {
                if (payData != null) {
                    if ("1".equals(payData.getPay_type())) {
                        isPaid = true;
                        openCommissionPage();
                    }
                }
            }
        });
    }

    /**
     * Posts pay_type "1" with the contract id to check-pay. pay_res "1" sets isPaid and moves on,
     * and any other value toasts that payment has not been made. A null body or null data only
     * closes the progress dialog; a request failure toasts the server message.
     */
    private void checkPaymentStatus() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("pay_type", "1");
        params.put("contract_id", getDataBean().getContract_id());
        HttpClient.request(HttpClient.POST,
                "/house/rent-sign-contract/check-pay", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int errorCode, String errMsg) {
                        dismissProgressDialog();
                        ToastUtils.show(errMsg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        dismissProgressDialog();
                        if (data != null) {
                            PaySubmitInfo checkInfo = (PaySubmitInfo) data;
                            if (checkInfo.getData() != null) {
                                String res = checkInfo.getData().getPay_res();
                                if ("1".equals(res)) {
                                    isPaid = true;
                                    openCommissionPage();
                                } else {
                                    ToastUtils.show("尚未支付，请确定！");
                                }
                            }
                        }
                    }
                }, PaySubmitInfo.class);
    }

    /**
     * PayCommissionActivity binds this payData from the extra at once, before its own pay-info
     * reload; logStep(6) is recorded after the start.
     */
    private void openCommissionPage() {
        Intent intent = new Intent(this, PayCommissionActivity.class);
        intent.putExtra(PayCommissionActivity.KEY_PAY_DATA, payData);
        startContractActivity(intent);
        logStep(6);
    }
}
