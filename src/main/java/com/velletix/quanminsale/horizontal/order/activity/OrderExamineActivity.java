/*
 * Drives a landscape screen where a reviewer approves or rejects one step of an order, either a
 * visit ("arrive") or a purchase ("buy"), based on uploaded photos. onCreate reads the launching
 * intent's extras into fields and labels the screen by behaviour. loadUploadImages then fetches
 * the photos, the image id and an optional countdown, which bindAffirmData displays. For visits
 * the pass button goes straight to a confirmation. For purchases it first collects house details
 * through one of two dialogs and validateBuyForm, and the confirmation then calls submitArrive or
 * submitBuy. The fail button asks for a reason and calls submitFail; every successful submit
 * closes the screen.
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.order.model.ReceiveArriveAffirm;
import com.velletix.quanminsale.client.shadow.activity.ShadowIncreasedActivity;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.order.adapter.PhotoAdapter;
import com.velletix.quanminsale.horizontal.order.dailog.SaleInfoDialog;
import com.velletix.quanminsale.horizontal.order.dailog.PhotoPreviewDialog;
import com.velletix.quanminsale.horizontal.order.dailog.InputDialog;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.order.dailog.HouseSelectDialog;
import com.velletix.quanminsale.horizontal.order.model.RenGouSureData;

import java.util.ArrayList;
import java.util.List;

public class OrderExamineActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * Extra keys for the address and coordinates, read in initViews with 0 as the default when a
     * coordinate is absent.
     */
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final int REQUEST_CODE_START = 10001;
    public static final int REQUEST_CODE_END = 10002;

    private String address;
    private double latitude = 0;
    private double longitude = 0;
    private String sendSquadronId, sendSquadronStatus;
    /**
     * behavior is expected to be "arrive" or "buy"; it picks the labels, the pass flow and the
     * submit endpoint, and is sent unchanged to the image request.
     */
    private String qmmfOrderId, behavior;
    private String targetId;
    /**
     * actionLabel is only assigned for "arrive" or "buy", and it is spliced into every dialog text
     * and toast on this screen.
     */
    private String actionLabel, customerName, projectName;
    private TextView managerNameView, agencyNameView;
    private TextView orderTypeView;
    private View countDownLayout;
    private TextView countDownView;
    private View hintLayout;
    private RecyclerView photoList;
    private PhotoAdapter photoAdapter;
    private TextView visitPassButton;
    private TextView visitNoPassButton;
    /**
     * Filled from the server response in bindAffirmData and sent by all three submit calls as
     * order_image_id.
     */
    private String orderImageId;
    private String remainSeconds, note = "";
    /**
     * Number of countdown ticks shown so far, subtracted from remainSeconds on each tick.
     */
    private int elapsedSeconds;
    /**
     * Purchase details copied from whichever sale dialog was confirmed; only the house-select path
     * sets houseId.
     */
    private String houseType, houseNumber, onlineSize, onlineTotalPrice, buyTime, houseId, projectId;
    /**
     * True only when the extra is exactly "1"; a missing or other value selects SaleInfoDialog and
     * omits house_id from the purchase request.
     */
    private boolean hasHouseToSale;

    /**
     * Copies all intent extras into fields before any view work, because the click handlers and
     * requests later rely on them.
     */
    private void initViews() {

        address = getIntent().getStringExtra(EXTRA_ADDRESS);
        latitude = getIntent().getDoubleExtra(EXTRA_LATITUDE, 0);
        longitude = getIntent().getDoubleExtra(EXTRA_LONGITUDE, 0);
        sendSquadronId = getIntent().getStringExtra("send_squadron_id");
        sendSquadronStatus = getIntent().getStringExtra("send_squadron_status") ;
        qmmfOrderId = getIntent().getStringExtra("qmmf_order_id");
        behavior = getIntent().getStringExtra("behavi");
        targetId = getIntent().getStringExtra("id");
        customerName = getIntent().getStringExtra("name");
        projectName = getIntent().getStringExtra("project");
        hasHouseToSale = "1".equals(getIntent().getStringExtra("have_house_to_sale"));
        projectId = getIntent().getStringExtra("project_id");

        hintLayout = findViewById(R.id.ll_shenhe_hint);
        countDownLayout = findViewById(R.id.ll_count_down);
        countDownView = (TextView) findViewById(R.id.tv_count_down);

        orderTypeView = (TextView) findViewById(R.id.tv_order_type);
        managerNameView = (TextView) findViewById(R.id.tv_manage_name);
        agencyNameView = (TextView) findViewById(R.id.tv_manage_agency);
        findViewById(R.id.iv_back).setOnClickListener(this);
        visitPassButton = (TextView) findViewById(R.id.tb_visit_pass);
        visitNoPassButton = (TextView) findViewById(R.id.tb_visit_no_pass);

        // Shows the bare name and project first; bindAffirmData later rewrites both texts with the
        // action label as a prefix.
        managerNameView.setText(customerName);
        agencyNameView.setText(projectName);

        // Sets the title and both button texts for the behaviour; only the purchase case reveals
        // the hint layout.
        if ("arrive".equals(behavior)) {
            orderTypeView.setText("到访审核");
            actionLabel = "到访";
            visitPassButton.setText("到访通过");
            visitNoPassButton.setText("到访不通过");
        } else if ("buy".equals(behavior)) {
            orderTypeView.setText("认购审核");
            actionLabel = "认购";
            visitPassButton.setText("认购通过");
            visitNoPassButton.setText("认购不通过");
            hintLayout.setVisibility(View.VISIBLE);
        }
        visitPassButton.setOnClickListener(this);
        visitNoPassButton.setOnClickListener(this);


        photoList = (RecyclerView) findViewById(R.id.rv_photo_list);
        photoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The adapter starts with an empty list so the strip can be laid out before the request
        // returns; bindAffirmData later supplies the photos.
        photoAdapter = new PhotoAdapter(this, new ArrayList<String>());
        photoAdapter.setOnPhotoClickListener(new PhotoAdapter.OnPhotoClickListener() {

            @Override
            public void onPhotoClick(View view, int position) {
                // Passes the adapter's current photo list and the tapped index to the preview
                // dialog.
                PhotoPreviewDialog photoPreviewDialog = new PhotoPreviewDialog(OrderExamineActivity.this, photoAdapter.getPhotos(), position);
                photoPreviewDialog.show();
            }
        });
        photoList.setAdapter(photoAdapter);

        // Status "4" shows a prompt that the team's agreement is still missing; the right button
        // opens ShadowIncreasedActivity for the squadron id with is_add_team false, and the left
        // button does nothing.
        if ("4".equals(sendSquadronStatus)){
            final ConfirmDialog confirmDialog = new ConfirmDialog(this);
            confirmDialog.setTitleText("提示");
            confirmDialog.setMessage((CharSequence) "该战队还未上传战略协议\n请及时补传否则将影响结佣");
            confirmDialog.setLeftText("取消");
            confirmDialog.setRightText("去上传");
            confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {

                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    Intent intent = new Intent(OrderExamineActivity.this, ShadowIncreasedActivity.class) ;
                    intent.putExtra("is_add_team", false) ;
                    intent.putExtra("id", sendSquadronId) ;
                    startActivity(intent) ;
                }
            });
            confirmDialog.show();
        }
    }

    /**
     * Called only after a successful image request whose data is non-null; it stores the image id
     * and starts the countdown when the server asks for one.
     */
    private void bindAffirmData(ReceiveArriveAffirm affirm) {

        managerNameView.setText(actionLabel + "客户: " + customerName);
        agencyNameView.setText(actionLabel + "楼盘: " + projectName);
        orderImageId = affirm.getData().getOrder_image_id();

        // Sending message 1 with no delay draws the first tick at once; the handler then
        // reschedules itself every second.
        if ("1".equals(affirm.getData().getHas_countdown())) {
            countDownLayout.setVisibility(View.VISIBLE);
            remainSeconds = affirm.getData().getRemain_second();
            countDownHandler.sendEmptyMessage(1);
        } else {
            countDownLayout.setVisibility(View.GONE);
        }

        List<String> images = affirm.getData().getImages();
        // A null or empty image list leaves the adapter's existing list untouched.
        if (images != null && images.size() >= 1) {
            photoAdapter.setPhotos(images);
        }
    }

    /**
     * Posts the order id and behaviour, and the response is parsed as ReceiveArriveAffirm.
     */
    private void loadUploadImages() {

        RequestParams params = new RequestParams();
        params.put("qmmf_order_id", qmmfOrderId);
        params.put("behavi", behavior);

        HttpClient.request(this, HttpClient.POST, "/app/order/get-upload-image", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
                dismissProgressDialog();
                ToastUtils.show(msg);
                // On failure both review buttons are disabled, so no pass or fail can be sent
                // without the image data. A success with null data leaves them enabled.
                visitPassButton.setEnabled(false);
                visitNoPassButton.setEnabled(false);
            }

            @Override
            public void onSuccess(Object object) {
                dismissProgressDialog();
                ReceiveArriveAffirm result = (ReceiveArriveAffirm) object;
                if (result.getData() != null) {
                    bindAffirmData(result);
                }
            }
        }, ReceiveArriveAffirm.class);
    }

    // Ticks once per second and shows the remaining review time as mm:ss
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A missing remaining time stops the countdown without rescheduling.
            if (TextUtils.isEmpty(remainSeconds)) return;

            // Remaining seconds minus ticks so far; for example "125" with 0 ticks gives 125,
            // shown as 2 minutes 5 seconds ("02:05"), and the next tick gives 124.
            int count = StringUtils.toInt(remainSeconds) - elapsedSeconds;

            // Once count drops below zero the countdown is hidden and no further message is
            // queued. A count of exactly 0 still shows "00:00" and schedules one more tick.
            if (count < 0) {
                countDownLayout.setVisibility(View.GONE);
            } else {
                int minutes = count / 60;
                int seconds = count % 60;
                elapsedSeconds++;
                // Pads minutes and seconds below 10 with a leading zero; minutes are not capped,
                // so 3700 seconds shows "61:40".
                countDownView.setText("倒计时:" + (minutes < 10 ? "0" + minutes : minutes)
                        + ":" + (seconds < 10 ? "0" + seconds : seconds));
                // Re-posts message 1 after 1000 ms; onDestroy removes any message still pending.
                countDownHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    /**
     * Final approval step shared by both pass flows; the right button dispatches to the submit
     * method that matches the behaviour.
     */
    private void showConfirmDialog() {

        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitleText("提示");
        confirmDialog.setMessage((CharSequence) ("您确认该" + actionLabel + "书信息无误\n并审核" + actionLabel + "通过?"));
        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {

            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

                if ("arrive".equals(behavior)) {

                    submitArrive();
                } else if ("buy".equals(behavior)) {

                    submitBuy();
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * Sends the order id as "id", an empty note and the image id to the visit-approval endpoint.
     * On failure the screen stays open, so the reviewer can try again.
     */
    private void submitArrive() {

        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("id", qmmfOrderId);
        params.put("note", "");
        params.put("order_image_id", orderImageId);

        HttpClient.request(this, HttpClient.POST, "/app/order/change-order-arrive-by-image", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        ToastUtils.show(msg);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object object) {
                        // On success it broadcasts the "order_jump" action with type 3 before
                        // closing the screen.
                        Intent intent = new Intent("order_jump");
                        intent.putExtra("order_jump_type", 3);
                        sendBroadcast(intent);
                        dismissProgressDialog();
                        finish();
                    }
                }, CommonData.class);
    }

    /**
     * Same request shape as submitArrive plus the five purchase fields, sent to the purchase
     * endpoint and parsed as RenGouSureData.
     */
    private void submitBuy() {

        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("id", qmmfOrderId);
        params.put("note", "");
        params.put("order_image_id", orderImageId);
        params.put("house_type", houseType);
        params.put("house_number", houseNumber);
        params.put("online_size", onlineSize);
        params.put("online_total_price", onlineTotalPrice);
        params.put("buy_time", buyTime);
        // house_id is only sent on the house-select path, the only path that sets it.
        if (hasHouseToSale) {
            params.put("house_id", houseId);
        }

        HttpClient.request(this, HttpClient.POST, "/app/order/change-order-chengjiao-by-image", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        ToastUtils.show(msg);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object object) {
                        dismissProgressDialog();
                        Intent intent = new Intent("order_jump");
                        // Purchase approval broadcasts type 4, where visit approval broadcasts
                        // type 3.
                        intent.putExtra("order_jump_type", 4);
                        sendBroadcast(intent);
                        finish();
                    }
                }, RenGouSureData.class);
    }

    /**
     * Sends only the reason and the image id, not the order id. On success it closes the screen
     * without broadcasting.
     */
    private void submitFail(String note) {

        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("note", note);
        params.put("order_image_id", orderImageId);

        HttpClient.request(this, HttpClient.POST, "/app/order/order-check-image-to-fail", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int errorCode, String msg) {
                        ToastUtils.show(msg);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object object) {
                        dismissProgressDialog();
                        finish();
                    }
                }, CommonData.class);
    }

    @Override
    public void onClick(View v) {

        // event stays null for the back button, so no analytics event is sent for it.
        String event = null;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tb_visit_pass:
                if ("buy".equals(behavior)) {

                    if (hasHouseToSale) {
                        // The house-select dialog is given the project id from the intent.
                        final HouseSelectDialog houseSelectDialog = new HouseSelectDialog(this, projectId);
                        houseSelectDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {

                            @Override
                            public void onLeftClick() {
                            }

                            @Override
                            public void onRightClick() {

                                // Copies every value from the dialog into fields before
                                // validation; if a field is missing, validateBuyForm shows a toast
                                // and the confirmation dialog is not opened.
                                houseType = houseSelectDialog.getHouseType();
                                houseNumber = houseSelectDialog.getHouseNumber();
                                onlineSize = houseSelectDialog.getOnlineSize();
                                onlineTotalPrice = houseSelectDialog.getOnlineTotalPrice();
                                buyTime = houseSelectDialog.getBuyTime();
                                houseId = houseSelectDialog.getHouseId();

                                if (validateBuyForm()) {
                                    showConfirmDialog();
                                }
                            }
                        });
                        houseSelectDialog.show();
                    } else {

                        final SaleInfoDialog saleInfoDialog = new SaleInfoDialog(this);
                        saleInfoDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {

                            @Override
                            public void onLeftClick() {
                            }

                            @Override
                            public void onRightClick() {

                                houseType = saleInfoDialog.getHouseType();
                                houseNumber = saleInfoDialog.getHouseNumber();
                                onlineSize = saleInfoDialog.getOnlineSize();
                                onlineTotalPrice = saleInfoDialog.getOnlineTotalPrice();
                                buyTime = saleInfoDialog.getBuyTime();

                                if (validateBuyForm()) {
                                    showConfirmDialog();
                                }
                            }
                        });
                        saleInfoDialog.show();
                    }
                    // The analytics event is logged when the sale dialog opens, whether or not the
                    // purchase is later submitted.
                    event = "Subscriptionpass";
                } else {

                    showConfirmDialog();
                    event = "Visitpass";
                }
                break;
            case R.id.tb_visit_no_pass:
                // The rejection dialog carries a hint that the order will go back to the agent
                // once confirmed.
                final InputDialog inputDialog = new InputDialog(this);
                inputDialog.setHintMessage("您确认该" + actionLabel + "不通过？确认后订单将退回经纪人");
                inputDialog.setOnConfirmListener(new ConfirmDialog.ConfirmListener() {

                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {

                        // An empty reason only shows a toast and sends no request.
                        if (TextUtils.isEmpty(inputDialog.getInputText())) {
                            ToastUtils.show("请输入" + actionLabel + "不通过的原因!");
                        } else {

                            submitFail(inputDialog.getInputText());
                        }
                    }
                });
                inputDialog.show();
                // Any behaviour other than "buy" logs the visit-fail event.
                event = "buy".equals(behavior) ? "Subscriptionfail" : "Visitfail";
                break;
        }
        if (!TextUtils.isEmpty(event)) {
            MobclickAgent.onEvent(this, event);
        }
    }

    /**
     * Checks the five purchase fields in a fixed order and shows a toast for the first empty one
     * only. For example, if the type and number are set but the area is empty, it toasts the area
     * message and returns false. houseId is not checked here.
     */
    protected boolean validateBuyForm() {

        String message;
        if (TextUtils.isEmpty(houseType)) {
            message = "请填写房型！";
        } else if (TextUtils.isEmpty(houseNumber)) {
            message = "请填写房源号！";
        } else if (TextUtils.isEmpty(onlineSize)) {
            message = "请填写认购面积！";
        } else if (TextUtils.isEmpty(onlineTotalPrice)) {
            message = "请填写认购总价！";
        } else if (TextUtils.isEmpty(buyTime)) {
            message = "请填写认购日期！";
        } else {
            return true;
        }
        ToastUtils.show(message);
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews looks up views, and loadUploadImages runs
        // after it because its callbacks use the adapter and the buttons.
        setContentView(R.layout.h_activity_order_examine);
        hideTitle(true);
        initViews();
        loadUploadImages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued tick so the handler does not update views after the activity is
        // destroyed.
        countDownHandler.removeMessages(1);
    }
}
