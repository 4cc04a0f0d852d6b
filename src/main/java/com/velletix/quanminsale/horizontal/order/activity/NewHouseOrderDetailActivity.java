/*
 * Shows one new-house order's detail page. onCreate reads the order id, ratios and guide flags
 * from the launching Intent. Every onResume then posts to the detail endpoint and builds an
 * OrderDetailView from the reply, with this activity as its listener. For an order whose
 * hangStatus is 1 and whose type is "4", a second request fetches a QR code and shows it in a
 * dialog. Child-page results and finishWithResult reach the caller as result codes 564, 10001 or
 * 10002. An "order_jump" broadcast closes the page.
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.OrderDetailData;
import com.velletix.quanminsale.client.order.model.ReceiveArriveAffirm;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.log.Logger;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.main.listener.OrderDetailListener;
import com.velletix.quanminsale.horizontal.order.view.OrderDetailView;
import com.velletix.quanminsale.horizontal.order.dailog.QrCodeDialog;

/**
 * 订单详情
 */
public class NewHouseOrderDetailActivity extends BaseHorizontalActivity implements OrderDetailListener {

    /**
     * Set to this in onCreate and passed as the host to OrderDetailView from inside the detail
     * callback, where plain this would be the callback object.
     */
    private NewHouseOrderDetailActivity currentActivity;
    private String orderId;
    /**
     * Read from the "isHang" extra, defaulting to 1, and sent as order_type; only the value 1 lets
     * a detail load go on to request the QR code.
     */
    private int hangStatus;
    private int sourceType;
    /**
     * Both ratios start from the "sratio" and "cratio" extras. Each successful detail load
     * overwrites them with the server's values before they go to OrderDetailView.
     */
    private String sellerRatio;
    private String coCommissionRatio;

    private boolean isFirstLoad;

    private boolean hasExplainGuide;//是否带有引导标识

    /**
     * Stays null until a reply carries a non-empty QR code. Once it is set, later detail loads no
     * longer request the code; an empty code leaves it null, so the next onResume asks again.
     */
    private QrCodeDialog qrCodeDialog;

    private boolean showQrCode;

    //收到订单跳转广播时关闭页面
    private BroadcastReceiver orderJumpReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("order_jump".equals(intent.getAction())) {
                finish();
            }
        }
    };

    /**
     * 从上一页面里取出关键数据
     */
    private void initFromIntent() {
        // Called from onCreate after setContentView, so the back-button lookup below finds its
        // view. Missing extras give null for strings, 1 for isHang and 2 for type.
        orderId = getIntent().getStringExtra("mId");
        hangStatus = getIntent().getIntExtra("isHang", 1);
        sourceType = getIntent().getIntExtra("type", 2);
        coCommissionRatio = getIntent().getStringExtra("cratio");
        sellerRatio = getIntent().getStringExtra("sratio");
        String isBackedGuide = getIntent().getStringExtra("is_backed_guide");
        String isVisitedGuide = getIntent().getStringExtra("is_visited_guide");
        showQrCode = getIntent().getBooleanExtra("is_show_qrcode", false);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("order_jump");
        // Registered on each onCreate and released in onDestroy; an "order_jump" broadcast
        // finishes this page.
        registerReceiver(orderJumpReceiver, intentFilter);

        // A missing extra counts as not set, because the comparison is written as "1".equals(...),
        // which is false for null.
        if ("1".equals(isBackedGuide) || "1".equals(isVisitedGuide)) {
            hasExplainGuide = true;
        } else {
            hasExplainGuide = false;
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is recorded before the page closes.
                ClickTracker.getInstance().onBackClick();
                finish();
            }
        });
    }

    private void loadQrCode() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("id", orderId);
        // Sends only the order id; on failure the server's message is shown as a toast.
        HttpClient.request(mContext, HttpClient.POST, "/app/order/receive-arrive-affirm", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorType, String message) {
                ToastUtils.show(message);
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object data) {
                dismissProgressDialog();

                // Either early return leaves qrCodeDialog null, so the next detail load requests
                // the code again.
                if (data == null) {
                    return;
                }

                ReceiveArriveAffirm baseData = ((ReceiveArriveAffirm) data);
                if (baseData == null || baseData.getData() == null) {
                    return;
                }

                if (!TextUtils.isEmpty(baseData.getData().getQrcode())) {
                    qrCodeDialog = new QrCodeDialog(mContext, orderId);
                    // The dialog receives the whole response payload, not just the QR string.
                    qrCodeDialog.setData(baseData.getData());
                    qrCodeDialog.show();
                }
            }
        }, ReceiveArriveAffirm.class);
    }

    /**
     * 根据后台返回对象加载订单信息填入页面
     */
    public void loadOrderDetail() {
        // Runs on every onResume, so each return to this page refetches the order and builds a
        // fresh detail view.
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("id", orderId);
        params.put("order_type", hangStatus);
        HttpClient.request(this, HttpClient.POST, "/app/order/detail-two", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorType, String message) {
                dismissProgressDialog();
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    OrderDetailData baseData = ((OrderDetailData) data);
                    if (baseData != null && baseData.getData() != null) {
                        // The guide flag taken from the Intent is copied into the model before the
                        // view is built, so OrderDetailView reads it from the data.
                        baseData.getData().setHasExplainGuide(hasExplainGuide);
                        sellerRatio = baseData.getData().getS_ratio();
                        coCommissionRatio = baseData.getData().getCo_commission_ratio();
                        new OrderDetailView(currentActivity, hangStatus, baseData, NewHouseOrderDetailActivity.this, sellerRatio, coCommissionRatio);

                        //尚未弹出过二维码且类型为"4"时，加载并显示二维码
                        if (qrCodeDialog == null && hangStatus == 1 && "4".equals(baseData.getData().getType())) {
                            // Example: hangStatus 1, type "4" and no dialog yet starts the QR
                            // request; type "3" or hangStatus 0 skips it.
                            loadQrCode();
                        }
                    }
                }
                // Also reached when the reply or its payload is null, so the progress dialog
                // closes after any successful reply.
                dismissProgressDialog();
            }
        }, OrderDetailData.class);
    }

    /**
     * 由当前Activity返回上一页面
     */
    @Override
    public void finishWithResult() {
        // Hands the caller the same 564 code that onActivityResult forwards for request 564.
        Intent intent = new Intent();
        intent.putExtra("resultCode", 564);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected String getAnalyseName() {
        return "OrderNewHouseDetail";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Logger.log("resultCode", resultCode + "");

        // Passes a child page's outcome to this page's caller, then closes. Request 564 with
        // RESULT_OK gives 564; request 10001 whose data has behavi "arrive" gives 10001; request
        // 10002 with any data gives 10002. Every other case returns and leaves the page open, e.g.
        // request 10001 with behavi "visit".
        Intent i = new Intent();
        //把子页面的结果码转交给上一页面
        if (requestCode == 564 && resultCode == Activity.RESULT_OK) {
            i.putExtra("resultCode", 564);
        } else if (requestCode == 10001 && data != null && "arrive".equals(data.getStringExtra("behavi"))) {
            i.putExtra("resultCode", 10001);
        } else if (requestCode == 10002 && data != null) {
            i.putExtra("resultCode", 10002);
        }   else  {
            return;
        }
        setResult(Activity.RESULT_OK, i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_order_detail);
        hideTitle(true);
        setTitleText("订单详情");
        currentActivity = this;
        //取出上一页面传递过来的关键信息
        initFromIntent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initFromIntent.
        unregisterReceiver(orderJumpReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //加载订单信息
        loadOrderDetail();
    }


}
