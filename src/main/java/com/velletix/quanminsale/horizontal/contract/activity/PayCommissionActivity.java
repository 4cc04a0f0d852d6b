/*
 * Shows the commission owed on a rental contract, less the reserve, with a QR code for paying it,
 * and opens the sign-success screen once payment is known. Pay data first comes from the launching
 * intent and is bound straight away. When the base class reports contract data through the
 * ContractCallback, the same data is fetched again from pay-info and bound again. The paid flag is
 * shared by three paths: the pay-info response, the check-pay query run from the confirm button,
 * and the IM pay listener held while the activity is resumed. Once any of them sets the flag, the
 * confirm button skips the server check.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.content.Intent;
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

/**
 * Title:提交佣金
 */

public class PayCommissionActivity extends ContractBaseActivity implements ContractBaseActivity.ContractCallback {

    /**
     * Intent extra key under which the caller puts a serializable PayDataInfo.DataBean;
     * PayMoneyActivity.openCommissionPage fills it when it opens this screen.
     */
    public static final String KEY_PAY_DATA = "key_pay_data";

    @BindView(R.id.tv_pay_money_commission)
    TextView tvPayMoneyCommission;
    @BindView(R.id.tv_pay_money_reserve)
    TextView tvPayMoneyReserve;
    @BindView(R.id.tv_pay_money_all)
    TextView tvPayMoneyAll;
    @BindView(R.id.img_pay_money_qr_code)
    ImageView imgPayMoneyQrCode;

    /**
     * Null until the intent extra or a pay-info response supplies it; confirm taps do nothing
     * while it is null.
     */
    private PayDataInfo.DataBean payData;
    /**
     * Never reset to false here, so once set, later confirm taps go straight to the success screen
     * without asking the server.
     */
    private boolean paid = false;

    @Override
    protected void prepareData() {
    }

    /**
     * Reached through the callback registered in onCreate. The server reload runs only when the
     * loaded data carries a contract; otherwise the values from the intent stay on screen.
     */
    @Override
    public void onDataLoaded(CommDataInfo.DataBean dataBean) {
        if (dataBean.getContract() != null) {
            loadPayInfo();
        }
    }

    /**
     * A failed contract load is shown as a toast and the screen closes.
     */
    @Override
    public void onLoadFailed(String message) {
        ToastUtils.show(message);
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
        ButterKnife.bind(this);
        hideTitle(true);
        // Registers this activity to receive onDataLoaded and onLoadFailed from the base class.
        setContractCallback(this);

        // getSerializableExtra returns null when the extra is absent, and bindPayInfo then leaves
        // every view untouched until pay-info succeeds.
        payData = (PayDataInfo.DataBean) getIntent().getSerializableExtra(KEY_PAY_DATA);
        bindPayInfo();
    }

    private void bindPayInfo() {
        if (payData != null) {
            // The total is computed from the parsed numbers, while the commission and reserve
            // lines show the server strings unchanged. For example, commission "500" and reserve
            // "100" give 500 − 100 = 400, shown as "合计： 400.00元" because of %.2f.
            float commission = parseFloatSafe(payData.getCommission());
            float reserve = parseFloatSafe(payData.getReserve());
            float all = commission - reserve;

            tvPayMoneyCommission.setText(String.format("佣金： %s元", payData.getCommission()));
            tvPayMoneyReserve.setText(String.format("定金： -%s元", payData.getReserve()));
            tvPayMoneyAll.setText(String.format("合计： %.2f元", all));

            // With a null or empty commission payment URL, the fallback text view is made visible
            // and the QR image is left as it is. Otherwise the URL is encoded into a 360×360 QR
            // bitmap.
            if (TextUtils.isEmpty(payData.getCommission_money_url())) {
                findViewById(R.id.tv_pay_money_qr_code).setVisibility(View.VISIBLE);
            } else {
                imgPayMoneyQrCode.setImageBitmap(CodeUtils.createImage(payData.getCommission_money_url(), 360, 360, null));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the IM pay listener held by the AppSession singleton so it no longer calls back
        // into this destroyed activity.
        AppSession.getInstance().setImPayListener((ImPayListener) null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume. Inside the listener, payData is the IM message parameter,
        // which hides the field of the same name. Only messages whose pay_type is "2" set paid and
        // open the success screen; other types and null messages are ignored.
        AppSession.getInstance().setImPayListener(new ImPayListener() {
            @Override
            public void onPay(ImPay.Data payData) {
                if (payData != null) {
                    if ("2".equals(payData.getPay_type())) {
                        paid = true;
                        openSignSuccess();
                    }
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_pay_money_ok})
    public void onViewClicked(View view) {
        // Click tracking runs for every tap before the action, including confirm taps that then
        // return early because no pay data has loaded.
        if (view.getId() == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }

        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay_money_ok:
                if (payData == null) return;
                // When payment is already known, no network round trip is made; otherwise
                // check-pay is asked.
                if (paid) {
                    openSignSuccess();
                } else {
                    checkCommissionPaid();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts pay_type "2" with the current contract id to check-pay. pay_res "1" sets paid and
     * opens the success screen, and any other value toasts that payment has not been made. A null
     * body or null data only closes the progress dialog; a request failure toasts the server
     * message.
     */
    private void checkCommissionPaid() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("pay_type", "2");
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
                                    paid = true;
                                    openSignSuccess();
                                } else {
                                    ToastUtils.show("尚未支付，请确定！");
                                }
                            }
                        }
                    }
                }, PaySubmitInfo.class);
    }

    /**
     * Starts SignSuccessActivity through the base class's startContractActivity, then records
     * logStep(7).
     */
    private void openSignSuccess() {
        Intent intent = new Intent(this, SignSuccessActivity.class);
        startContractActivity(intent);
        logStep(7);
    }

    /**
     * Fetches pay data again for the contract held by getDataBean(). On failure, a dialog shows
     * the error and its confirm button calls this method again, so the user can retry as often as
     * needed. On success, the response replaces payData and the views are bound again.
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
                        ConfirmDialog.create(PayCommissionActivity.this, errMsg, "确定", new ConfirmDialog.ConfirmListener2() {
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

                                // Any value other than "1" leaves paid unchanged, so a true set
                                // earlier by the IM listener or by check-pay is kept.
                                if ("1".equals(payData.getIs_pay_commission())) {
                                    paid = true;
                                }

                                bindPayInfo();
                            }
                        }
                    }
                }, PayDataInfo.class);

    }

}
