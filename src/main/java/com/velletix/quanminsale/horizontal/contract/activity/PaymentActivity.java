/*
 * Shows a reservation deposit amount and a QR code for paying it, both taken from intent extras,
 * and asks the server whether the order has been paid when the confirm button is tapped. Unlike
 * the contract pay screens, it extends BaseHorizontalActivity, keeps no paid flag and sets no IM
 * listener. Every confirm tap therefore makes a new reserve-check-pay request.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.contract.model.PaySubmitInfo;

public class PaymentActivity extends BaseHorizontalActivity {

    /**
     * Extra keys for the QR content, the amount text and the order id; onCreate reads all three as
     * strings.
     */
    public static final String KEY_DEPOSIT_PAY = "key_deposit_pay";
    public static final String KEY_DEPOSIT_MONEY = "key_deposit_money";
    public static final String KEY_ORDER_ID = "key_order_id";

    @BindView(R.id.tv_pay_money_commission)
    TextView tvPayMoneyCommission;
    @BindView(R.id.tv_pay_money_all)
    TextView tvPayMoneyAll;
    @BindView(R.id.img_pay_money_qr_code)
    ImageView imgPayMoneyQrCode;

    private String qrCodeUrl;
    private String depositMoney;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_payment);
        ButterKnife.bind(this);
        hideTitle(true);

        qrCodeUrl = getIntent().getStringExtra(KEY_DEPOSIT_PAY);
        depositMoney = getIntent().getStringExtra(KEY_DEPOSIT_MONEY);
        orderId = getIntent().getStringExtra(KEY_ORDER_ID);

        bindDepositInfo();
    }

    private void bindDepositInfo() {
        // The amount string is shown unchanged on both the deposit line and the total line, with
        // no parsing or arithmetic.
        tvPayMoneyCommission.setText(String.format("定金： %s元", depositMoney));
        tvPayMoneyAll.setText(String.format("合计： %s元", depositMoney));
        // The extra's string is encoded as given into a 360×360 QR bitmap.
        imgPayMoneyQrCode.setImageBitmap(CodeUtils.createImage(qrCodeUrl, 360, 360, null));
    }

    @OnClick({R.id.iv_back, R.id.tv_pay_money_ok})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }

        // Every tap is tracked before the switch; back closes the screen, and confirm always
        // queries the server.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pay_money_ok:
                checkDepositPaid();
                break;
            default:
                break;
        }
    }

    /**
     * Sends order_id by GET to reserve-check-pay. pay_res "1" toasts the server's state message
     * and closes the screen, and any other value toasts that payment has not been made. A null
     * body or null data only closes the progress dialog; a request failure toasts the error.
     */
    private void checkDepositPaid() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        HttpClient.request(HttpClient.GET,
                "/house/rent-order/reserve-check-pay", params,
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
                                    ToastUtils.show(checkInfo.getState().getMsg());
                                    finish();
                                } else {
                                    ToastUtils.show("尚未支付，请确定！");
                                }
                            }
                        }
                    }
                }, PaySubmitInfo.class);
    }
}
