/*
 * Shows one long-term rental order and runs the door-lock viewing flow: loading the order,
 * fetching a lock password, scanning the door QR code and confirming that the door is closed.
 * onResume calls loadOrderInfo every time the screen comes back. A successful load rebuilds the
 * OrderInfoHelper and, depending on two one-shot flags read from the launching Intent, goes on to
 * requestPassword or to a close-door confirmation. onClick maps a clicked label to an action that
 * either shows the password dialog or opens the QR scanner for a result. onActivityResult sends a
 * matching scan to scanQrcode, and the server's reply type there picks a toast, a dialog, a
 * password request or a close-door call. requestPassword and closeDoor clear both flags before
 * they start, so the reload each one triggers does not repeat the same prompt.
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.LocationManager;
import com.velletix.quanminsale.client.common.manager.LoginChecker;
import com.velletix.quanminsale.client.main.model.HouseListResponse;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.me.model.LookHouseQrcode;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.storage.lock.LockPwdStore;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.main.activity.LookHouseActivity;
import com.velletix.quanminsale.horizontal.me.activity.QrcodeExchangeHActivity;
import com.velletix.quanminsale.horizontal.main.activity.RentMapActivity;
import com.velletix.quanminsale.horizontal.order.helper.OrderInfoHelper;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.order.dailog.PasswordDialog;
import com.velletix.quanminsale.horizontal.order.model.RentHousePwdData;
import com.velletix.quanminsale.horizontal.order.model.RentOrderDetailData;

/**
 * 长租房订单详情
 */

public class RentHouseOrderDetailActivity extends BaseHorizontalActivity implements View.OnClickListener {
    /**
     * Intent extra keys. A caller sets these so that the first order load either prompts for a
     * close-door confirmation, using the message stored under KEY_CLOSE_DOOR_MSG, or requests a
     * password.
     */
    public static final String KEY_IS_CLOSE_DOOR = "key_is_close_door";
    public static final String KEY_CLOSE_DOOR_MSG = "key_close_door_msg";
    public static final String KEY_GET_PWD = "key_get_pwd";//显示获取密码

    private String orderId;
    /**
     * One-shot flags taken from the Intent and read by loadOrderInfo. They stay set until
     * requestPassword or closeDoor resets them, so every reload until then, including each
     * onResume, acts on them again.
     */
    private boolean needGetPwd = false;
    private boolean needCloseDoor = false;
    private String closeDoorMsg = "";
    /**
     * Reference passed to OrderInfoHelper from inside the anonymous load callback. It is assigned
     * in onCreate before any load starts.
     */
    private RentHouseOrderDetailActivity thisActivity;

    /**
     * Built from the first successful non-expired password response and reused after that. While
     * it is null, showPasswordDialog asks the server again.
     */
    private PasswordDialog pwdDialog;

    /**
     * Replaced on every successful order load. It stays null until the first load succeeds, and
     * onClick ignores all clicks until then.
     */
    private OrderInfoHelper orderHelper;
    private int orderType;
    /**
     * Request code used for every QR scanner launch. onActivityResult acts only on results that
     * carry this code.
     */
    private int requestCode = 100;

    @Override
    protected String getAnalyseName() {
        return "OrderRentDetail";
    }

    /**
     * Builds the dialog, shows it and returns it, so callers add the left button and the listener
     * after it is already visible. Because it cannot be cancelled, only its buttons close it.
     */
    private ConfirmDialog createConfirmDialog(String msg, String rightText) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitleText("提示");
        confirmDialog.setCancelable(false);
        confirmDialog.setMessage((CharSequence) msg);
        confirmDialog.setRightText(rightText);
        confirmDialog.show();
        return confirmDialog;
    }

    /**
     * On the first call, fetches the password and builds the dialog in the callback. Later calls
     * reshow the existing dialog without contacting the server, so lookHouseType matters only
     * until the dialog exists.
     */
    private void showPasswordDialog(String lookHouseType) {
        if (pwdDialog == null) {
            requestPassword(true, lookHouseType);
        } else {
            pwdDialog.show();
        }
    }

    /**
     * 请求密码
     *
     * @param autoOpen      自动开启密码窗口
     * @param lookHouseType 看房类型
     */
    private void requestPassword(final boolean autoOpen, String lookHouseType) {
        // Clearing both flags stops the loadOrderInfo call made after a valid password from
        // starting requestPassword or the close-door prompt a second time.
        needCloseDoor = false;
        needGetPwd = false;
        showProgressDialog();
        RequestParams requestParams = new RequestParams();
        requestParams.put("rent_house_order_id", orderId);
        // Coordinates are sent as strings, made by appending "" to the double values.
        requestParams.put("lat", LocationManager.getInstance().getLatitude() + "");
        requestParams.put("lng", LocationManager.getInstance().getLongitude() + "");
        requestParams.put("look_house_type", lookHouseType);
        HttpClient.request(HttpClient.GET, "/house/look-house/lock-psd", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    RentHousePwdData data = (RentHousePwdData) result;
                    if (data != null && data.getData() != null) {
                        // Only the exact string "0" counts as not expired. Any other value,
                        // including null, goes to the expired branch.
                        if ("0".equals(data.getData().getIs_expired())) {//判断是否超时 0:未超时
                            // Stores the expiry time and frequency under this order id.
                            // loadOrderInfo removes the entry once the order status is anything
                            // other than "10".
                            LockPwdStore.getInstance().save(data.getData().getExpired_time(), data.getData().getFrequency(), orderId);
                            // If a dialog already exists, the new password data is not applied to
                            // it and nothing is shown here.
                            if (pwdDialog == null) {
                                pwdDialog = new PasswordDialog(RentHouseOrderDetailActivity.this, data.getData());
                                pwdDialog.show();
                            }

                            // Every call in this class passes true, so a valid password is always
                            // followed by an order reload.
                            if (autoOpen) {
                                loadOrderInfo();
                            }
                        } else {
                            // Expired password: the right button opens the QR scanner, and its
                            // result comes back through onActivityResult to confirm that the door
                            // is closed.
                            ConfirmDialog confirmDialog = createConfirmDialog("当前密码已超时 若需重新开门\n请在确认关门后 重新申请预约", "扫码确认关门");
                            confirmDialog.showLeftButton();
                            confirmDialog.setLeftText("取消");
                            confirmDialog.setRightClickListener(new ConfirmDialog.RightClickListener() {
                                @Override
                                public void onRightClick() {
                                    startActivityForResult(new Intent(RentHouseOrderDetailActivity.this, QrcodeExchangeHActivity.class), requestCode);
                                }
                            });
                        }
                    }
                }
                // Runs on both the valid and the expired path, and also when the result or its
                // data is null.
                dismissProgressDialog();
            }
        }, RentHousePwdData.class);
    }

    private void initData() {
        // The order id arrives as the "mId" extra. It is sent as rent_house_order_id by the lock
        // requests and as id by the order-info request.
        orderId = getIntent().getStringExtra("mId");
        closeDoorMsg = getIntent().getStringExtra(KEY_CLOSE_DOOR_MSG);
        needGetPwd = getIntent().getBooleanExtra(KEY_GET_PWD, false);
        needCloseDoor = getIntent().getBooleanExtra(KEY_IS_CLOSE_DOOR, false);
        orderType = getIntent().getIntExtra("order_type", 0);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.getInstance().onBackClick();
                finish();
            }
        });
    }

    /**
     * 解析二维码连接
     * 根据二维码返回信息给出提示或调起相应的dialog
     *
     * @param url 扫码得到的二维码连接
     */
    private void scanQrcode(String url) {
        showProgressDialog();
        final RequestParams requestParams = new RequestParams();
        requestParams.put("qrcode_url", url);
        // Unlike requestPassword, the coordinates here are put as Double objects, not strings.
        requestParams.put("lat", Double.valueOf(LocationManager.getInstance().getLatitude()));
        requestParams.put("lng", Double.valueOf(LocationManager.getInstance().getLongitude()));
        HttpClient.request(this, HttpClient.POST, "/house/look-house/scan-qrcode", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(Object result) {
                dismissProgressDialog();
                if (result != null) {
                    final LookHouseQrcode qrcode = (LookHouseQrcode) result;
                    // The type string sent back by the server picks the branch. Missing data, an
                    // empty type or an unknown type only hides the progress dialog.
                    if (qrcode.getData() != null && !TextUtils.isEmpty(qrcode.getData().getType())) {
                        ConfirmDialog confirmDialog;
                        switch (qrcode.getData().getType()) {
                            // Type "1" only shows the server message as a toast.
                            case "1":
                                ToastUtils.show(qrcode.getData().getMsg());
                                break;
                            // Type "2": the dialog's button opens the rent map only for a
                            // logged-in user whose is_open_save_order is "1". Any other user gets
                            // a toast instead.
                            case "2":
                                confirmDialog = createConfirmDialog(qrcode.getData().getMsg(), "看看其他房源");
                                confirmDialog.setRightClickListener(new ConfirmDialog.RightClickListener() {
                                    @Override
                                    public void onRightClick() {
                                        if (LoginChecker.checkLogin(RentHouseOrderDetailActivity.this)) {
                                            if ("1".equals(BaseApplication.getUserInfo().getIs_open_save_order())) {
                                                startActivity(new Intent(RentHouseOrderDetailActivity.this, RentMapActivity.class));
                                            } else {
                                                ToastUtils.show("长租房暂未开放！");
                                            }
                                        }
                                    }
                                });
                                break;
                            case "3":  //去预约看房
                                // Type "3" with no house_info shows nothing at all.
                                if (qrcode.getData().getHouse_info() != null) {
                                    confirmDialog = createConfirmDialog(qrcode.getData().getMsg(), "去预约");
                                    confirmDialog.setRightClickListener(new ConfirmDialog.RightClickListener() {
                                        @Override
                                        public void onRightClick() {
                                            // Copies five fields of the scanned house into a new
                                            // House object, which is the input
                                            // LookHouseActivity.gotoLookHouse takes to start an
                                            // appointment.
                                            HouseListResponse.House house = new HouseListResponse.House();
                                            house.setHouse_id(qrcode.getData().getHouse_info().getHouse_id());
                                            house.setTitle(qrcode.getData().getHouse_info().getTitle());
                                            house.setName(qrcode.getData().getHouse_info().getName());
                                            house.setAddress(qrcode.getData().getHouse_info().getAddress());
                                            house.setBuilding_room(qrcode.getData().getHouse_info().getBuilding_room());
                                            LookHouseActivity.gotoLookHouse(RentHouseOrderDetailActivity.this, house);
                                        }
                                    });
                                }
                                break;
                            // Type "4" shows the same close-door confirmation as the
                            // finish-viewing button, but with the message sent by the server.
                            case "4": //弹框确认已关门
                                confirmDialog = createConfirmDialog(qrcode.getData().getMsg(), "确定已关门");
                                confirmDialog.setLeftText("还没看好");
                                confirmDialog.showLeftButton();
                                confirmDialog.setRightClickListener(new ConfirmDialog.RightClickListener() {
                                    @Override
                                    public void onRightClick() {
                                        closeDoor();
                                    }
                                });
                                break;
                            case "5":   //直接申请密码
                                // Type "5" uses the look-house type of the loaded order, or an
                                // empty string when the helper holds no order info.
                                requestPassword(true, orderHelper.getOrderInfo() != null ? orderHelper.getOrderInfo().getLook_house_type() : "");
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }, LookHouseQrcode.class);
    }

    /**
     * 关门
     */
    private void closeDoor() {
        // Same reset as in requestPassword, so the reload that follows a successful close does not
        // show the close-door prompt again.
        needCloseDoor = false;
        needGetPwd = false;
        showProgressDialog();
        RequestParams requestParams = new RequestParams();
        requestParams.put("rent_house_order_id", orderId);
        HttpClient.request(HttpClient.GET, "/house/look-house/close-door", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    CommonData data = (CommonData) result;
                    if (data.getState() != null) {
                        ToastUtils.show(data.getState().getMsg());
                    }
                    // The reload runs for any non-null response, even when state is null, so the
                    // order details are refreshed after the door is closed.
                    loadOrderInfo();
                }
                dismissProgressDialog();
            }
        }, CommonData.class);
    }

    /**
     * 加载订单信息
     */
    public void loadOrderInfo() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("id", orderId);
        HttpClient.request(this, HttpClient.POST, "/house/rent-order/order-info", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int code, String msg) {
                dismissProgressDialog();
                ToastUtils.show(msg);
            }

            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    RentOrderDetailData data = (RentOrderDetailData) result;
                    if (data != null && data.getData() != null) {
                        // Any status other than "10" drops the stored lock data for this order.
                        if (!"10".equals(data.getData().getStatus())) {
                            LockPwdStore.getInstance().remove(orderId);
                        }
                        orderHelper = new OrderInfoHelper(thisActivity, orderType, data);

                        // needGetPwd wins when both flags are set. requestPassword then clears
                        // both flags, so the close-door prompt is skipped.
                        if (needGetPwd) {
                            requestPassword(true, data.getData() != null ? data.getData().getLook_house_type() : "");
                        } else if (needCloseDoor) {//弹框确认关门
                            // If the user picks the left button, needCloseDoor stays true, and
                            // each later reload shows this prompt again.
                            ConfirmDialog confirmDialog = createConfirmDialog(closeDoorMsg, "确定已关门");
                            confirmDialog.setLeftText("还没看好");
                            confirmDialog.showLeftButton();
                            confirmDialog.setRightClickListener(new ConfirmDialog.RightClickListener() {
                                @Override
                                public void onRightClick() {
                                    closeDoor();
                                }
                            });
                        }
                    }
                }
                dismissProgressDialog();
            }
        }, RentOrderDetailData.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only scans started from this screen that returned RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == this.requestCode) {
            String resultString = data.getStringExtra("result_string");
            if (!TextUtils.isEmpty(resultString)) {
                // Only scan text that contains this path fragment is sent to the server. Any other
                // text shows a warning and offers a rescan with the same request code.
                if (resultString.contains("rent-house/binding-ewm-code")) {
                    scanQrcode(resultString);
                } else {
                    createConfirmDialog("扫码有误，请你务必确认房门已关闭\n请重新扫描后确认关门\n" +
                            "否则将负责一切因未关门而引起的房屋损坏赔偿责任", "重新扫码").setRightClickListener(new ConfirmDialog.RightClickListener() {
                        @Override
                        public void onRightClick() {
                            startActivityForResult(new Intent(RentHouseOrderDetailActivity.this, QrcodeExchangeHActivity.class), RentHouseOrderDetailActivity.this.requestCode);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        ClickTracker.getInstance().onOtherClick();
        if (v instanceof TextView) {
            // The action is chosen by the TextView's displayed text. A label that matches no case
            // leaves type at -1, and the click does nothing beyond the click tracking above.
            String btnText = ((TextView) v).getText().toString();
            int type = -1;
            // Clicks that arrive before the first successful order load are ignored.
            if (orderHelper == null) {
                return;
            }
            switch (btnText) {
                case "快捷看房":
                    type = 0;
                    break;
                case "获取密码":
                    type = 1;
                    break;
                case "查看密码":
                    type = 2;
                    break;
                case "完成看房":
                    type = 3;
                    break;
                case "扫码完成看房":
                    type = 4;
                    break;
                default:
                    break;
            }
            Intent intent;
            switch (type) {
                case 0: //快捷看房 密码锁弹框
                    // Quick viewing and view password differ only in look_house_type, "1" here and
                    // "0" below. That value is used only when no password dialog exists yet.
                    showPasswordDialog("1");
                    break;
                case 1: //获取密码 二维码页面
                    Analytics.onEvent("OrderRentDetailGetPwd");
                    // Get password does not call the lock endpoint directly. It opens the scanner,
                    // and the server's reply to the scan decides whether a password is fetched.
                    intent = new Intent(this, QrcodeExchangeHActivity.class);
                    startActivityForResult(intent, requestCode);
                    break;
                case 2: //查看密码 密码锁弹框
                    Analytics.onEvent("OrderRentDetailLookPwd");
                    showPasswordDialog("0");
                    break;
                case 3: //完成看房 弹框 确认关门后 更新订单信息
                    Analytics.onEvent("OrderRentDetailClose");
                    // After the user confirms, closeDoor runs and then reloads the order.
                    ConfirmDialog confirmDialog = createConfirmDialog("为保障房屋安全，请你务必确认房门已关闭。\n" +
                            "否则将负责一切因未关门而引起的房屋损坏赔偿责任", "确定已关门");
                    confirmDialog.setLeftText("还没看好");
                    confirmDialog.showLeftButton();
                    confirmDialog.setRightClickListener(new ConfirmDialog.RightClickListener() {
                        @Override
                        public void onRightClick() {
                            closeDoor();
                        }
                    });
                    break;
                case 4: //二维码扫描 二维码页面
                    // Uses the same scanner and result path as get password. The scan reply
                    // decides whether a close-door prompt appears.
                    Analytics.onEvent("OrderRentDetailClose");
                    intent = new Intent(this, QrcodeExchangeHActivity.class);
                    startActivityForResult(intent, requestCode);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_rent_house_order_detail);
        hideTitle(true);
        setTitleText("订单详情");
        // Must be set before initData and before onResume, because the load callback passes this
        // field to OrderInfoHelper.
        thisActivity = this;
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns, including after the QR scanner closes, so the
        // order state stays current.
        loadOrderInfo();
    }
}
