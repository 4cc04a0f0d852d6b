/*
 * Runs the screen for booking a rental house viewing. It reads a house and an optional previous
 * rent order id from the launching intent, loads the commission rule from the server, and collects
 * the tenant's name, mobile number and a start and end time. After validation and a confirmation
 * dialog, it posts the booking and opens the detail screen of the resulting order. The house-id
 * variant of gotoLookHouse first fetches the house data and then starts the screen through the
 * intent-based variant. onCreate must call initData before initView, because initView reads
 * currrentHouse.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.CommissionRule;
import com.velletix.quanminsale.client.main.model.HouseListResponse;
import com.velletix.quanminsale.client.main.model.RentCommitResp;
import com.velletix.quanminsale.client.main.model.RentHouseDetailResponse;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.house.activity.CityHActivity;
import com.velletix.quanminsale.horizontal.order.activity.RentHouseOrderDetailActivity;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.order.dailog.DatePickDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 申请看房
 */
public class LookHouseActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * Intent extra key for the serialized House, read back in initData with getSerializableExtra.
     */
    public static final String KEY_SELECT_HOUSES = "key_select_houses";
    private TextView tv_commission_rule;
    private TextView tv_house;
    private Button btn_commit;
    private EditText et_username;
    private EditText et_mobile;
    private TextView tv_username_label;
    private TextView tv_mobile_label;
    private TextView tv_house_label;
    private TextView tv_date_label;
    private TextView tv_start_time;
    private TextView tv_end_time;
    /**
     * Mobile value delivered by the mobile watcher; commit validates this value and reqSendOrder
     * submits it, rather than reading et_mobile's raw text.
     */
    private String realMobile;
    /**
     * Null when the intent carries no house; initView and reqSendOrder both guard for null and
     * fall back to an empty string.
     */
    private HouseListResponse.House currrentHouse;
    /**
     * 前一个出租订单ID
     */
    private String old_rent_house_order_id;
    /**
     * Used both as the intent extra key and as the request parameter name in reqSendOrder.
     */
    public static final String OLD_RENT_HOUSE_ORDER_ID = "old_rent_house_order_id";

    /**
     * Request code for the city picker started from tv_custom_address.
     */
    private static final int GET_CITY = 101;

    /**
     * Both dialogs are created lazily on first use and reused afterwards.
     */
    private ConfirmDialog tipsDialog;
    private ConfirmDialog askCommitDialog;

    /**
     * check 是否可以发起续租看房
     */
    public interface OnCheckLookSafeListener {
        /**
         * Receives the server message, or a generic network-failure text, when house data cannot
         * be loaded; success reports nothing here and starts the screen instead.
         */
        void onError(String message);
    }

    /**
     * Passes no previous order id, so initData reads null and reqSendOrder sends no
     * old_rent_house_order_id parameter.
     */
    public static void gotoLookHouse(Context context, HouseListResponse.House house) {
        Intent intent = new Intent(context, LookHouseActivity.class);
        intent.putExtra(KEY_SELECT_HOUSES, house);
        context.startActivity(intent);
    }

    /**
     * The previous order id travels as an extra and is forwarded to the server by reqSendOrder
     * when it is non-empty.
     */
    public static void gotoLookHouse(Context context, HouseListResponse.House house, String old_rent_house_order_id) {
        Intent intent = new Intent(context, LookHouseActivity.class);
        intent.putExtra(KEY_SELECT_HOUSES, house);
        intent.putExtra(OLD_RENT_HOUSE_ORDER_ID, old_rent_house_order_id);
        context.startActivity(intent);
    }

    /**
     * check 是否可以跟进house_id 发起续租看房
     */
    public static void gotoLookHouse(final Context context, final String house_id, final String old_rent_house_order_id, final OnCheckLookSafeListener listener) {
        // The listener must be non-null, since onFailure calls it unconditionally; the progress
        // dialog is shown and hidden only when the context is a BaseActivity.
        final RequestParams params = RequestParamsFactory.create();
        params.put("house_id", house_id);
        if (context instanceof BaseActivity) {
            ((BaseActivity) context).showProgressDialog();
        }

        HttpClient.request(HttpClient.POST, "/house/rent-house/house-data", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissProgressDialog();
                }
                try {
                    RentHouseDetailResponse mRentHouseDetailResponse = (RentHouseDetailResponse) result;
                    // Proceeds only when the state code is 10200 and data is present; any other
                    // response routes its server message through onFailure to the listener.
                    if (10200 == mRentHouseDetailResponse.getState().getCode() && null != mRentHouseDetailResponse.getData()) {
                        RentHouseDetailResponse.RentHouseDetail currrentHouse = mRentHouseDetailResponse.getData();
                        // Wraps the detail in a House so it can be put into the intent as a
                        // serializable extra.
                        gotoLookHouse(context, new HouseListResponse.House(currrentHouse), old_rent_house_order_id);
                    } else {
                        onFailure(0, mRentHouseDetailResponse.getState().getMsg());
                    }

                } catch (Exception e) {
                    // A cast failure or missing state lands here and is reported through onFailure
                    // with a generic message.
                    onFailure(0, "网络请求失败！");
                }

            }

            @Override
            public void onFailure(int status, String msg) {
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).dismissProgressDialog();
                }
                listener.onError(msg);
            }
        }, RentHouseDetailResponse.class);
    }


    @Override
    protected String getAnalyseName() {
        return "LongRentRentBooking";
    }

    private void initData() {
        old_rent_house_order_id = getIntent().getStringExtra(OLD_RENT_HOUSE_ORDER_ID);
        currrentHouse = (HouseListResponse.House) getIntent().getSerializableExtra(KEY_SELECT_HOUSES);
    }

    @Override
    public void onClick(View v) {
        // Every click is tracked before dispatch, with the back button counted separately from all
        // other views.
        if (v.getId() == R.id.iv_quick_look_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        // Only the two time cases assign a dialog, so it is shown once after the switch and stays
        // null for every other view.
        DatePickDialog timePickerDialog = null;
        switch (v.getId()) {
            case R.id.iv_quick_look_back:
                finish();
                break;
            case R.id.btn_commit:
                Analytics.onEvent("LongRentRentBookingBooking");
                commit();
                break;
            case R.id.tv_custom_address:
                startActivityForResult(new Intent(this, CityHActivity.class), GET_CITY);
                break;
            case R.id.tv_start_time:
                timePickerDialog = new DatePickDialog(mContext, new DatePickDialog.DatePickListener() {
                    @Override
                    public void selectTime(String value) {
                        // The picker string is split on spaces; the first part holds the date as
                        // yyyy年MM月dd日 and the third holds HH:mm, while the second part is skipped.
                        // At least three parts are needed or indexing fails.
                        String[] dateStr_array = value.split(" ");
                        Date date = DateUtils.parse(dateStr_array[0] + " " + dateStr_array[2], "yyyy年MM月dd日 HH:mm");
                        // Rewrites the picked value as yyyy-MM-dd HH:mm, the text later sent as
                        // reserve_start_time.
                        String s = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                        tv_start_time.setText(s);
                    }
                });
                break;
            case R.id.tv_end_time:
                timePickerDialog = new DatePickDialog(mContext, new DatePickDialog.DatePickListener() {
                    @Override
                    public void selectTime(String value) {
                        String[] dateStr_array = value.split(" ");
                        Date date = DateUtils.parse(dateStr_array[0] + " " + dateStr_array[2], "yyyy年MM月dd日 HH:mm");
                        // Same conversion as the start time, producing the text sent as
                        // reserve_end_time.
                        String s = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                        tv_end_time.setText(s);
                    }
                });

                break;
            default:
                break;
        }
        if (timePickerDialog != null) {
            timePickerDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_look_house);
        // Hides the base title bar; the layout supplies its own back button, iv_quick_look_back.
        hideTitle(true);
        initData();
        initView();
        // Started last, once the views it writes into have been bound.
        reqComissionRule();
    }

    private void initView() {
        tv_house = (TextView) findViewById(R.id.tv_house);
        tv_commission_rule = (TextView) findViewById(R.id.tv_commission_rule);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        et_username = (EditText) findViewById(R.id.et_username);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        tv_username_label = (TextView) findViewById(R.id.tv_username_label);
        tv_mobile_label = (TextView) findViewById(R.id.tv_mobile_label);
        tv_house_label = (TextView) findViewById(R.id.tv_house_label);
        tv_date_label = (TextView) findViewById(R.id.tv_date_label);
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);

        // Registers this activity as the click handler for the two time fields, the back button
        // and the submit button.
        setClick(this, tv_start_time, tv_end_time, findViewById(R.id.iv_quick_look_back), btn_commit);
        ViewUtils.addMobileWatcher(et_mobile, new ViewUtils.TextChangeListener() {
            @Override
            public void onChange(String s, String result) {
                realMobile = result;
                // The text turns white when the value is a valid mobile number and orange-red
                // otherwise, giving feedback before submit.
                et_mobile.setTextColor(StringUtils.isMobile(realMobile) ? Color.WHITE : Color.parseColor("#f75522"));
            }
        });


        et_username.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When an 11th character is entered, the text is cut back to 10 and the cursor
                // moved to the end. The resulting setText fires this callback again with length
                // 10, so it does not loop.
                if (s.length() > 10) {
                    et_username.setText(s.subSequence(0, 10));
                    et_username.setSelection(10);
                    ToastUtils.show("姓名超出字数限制");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Each required-field label passes its "*" and the yellow color to StringUtils.highlight.
        tv_mobile_label.setText(StringUtils.highlight(tv_mobile_label.getText(), getResources().getColor(R.color.yellow_color), "*"));
        tv_username_label.setText(StringUtils.highlight(tv_username_label.getText(), getResources().getColor(R.color.yellow_color), "*"));
        tv_house_label.setText(StringUtils.highlight(tv_house_label.getText(), getResources().getColor(R.color.yellow_color), "*"));
        tv_date_label.setText(StringUtils.highlight(tv_date_label.getText(), getResources().getColor(R.color.yellow_color), "*"));
        // The house name and building room are concatenated with no separator.
        tv_house.setText(currrentHouse != null ? currrentHouse.getName() + currrentHouse.getBuilding_room() : "");
    }

    private void reqComissionRule() {
        showProgressDialog();
        // Sends an empty parameter set; the result only fills the commission text.
        HttpClient.request(this, HttpClient.POST, "/house/rent-house/commission-info", RequestParamsFactory.create(), new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                // The dialog is touched only while the activity is alive, since the response may
                // arrive after destroy.
                if (!isDestroy) {
                    dismissProgressDialog();
                }
                try {
                    CommissionRule mCommissionRule = (CommissionRule) result;
                    if (10200 == mCommissionRule.getState().getCode()) {
                        // A 10200 state shows the rent commission text; any other state shows the
                        // server message as a toast.
                        tv_commission_rule.setText(mCommissionRule.getData().getRent_commission());
                    } else {
                        ToastUtils.show(mCommissionRule.getState().getMsg());
                    }
                } catch (Exception e) {
                    onFailure(0, "网络请求失败！");
                }

            }

            @Override
            public void onFailure(int status, String msg) {
                if (!isDestroy) {
                    dismissProgressDialog();
                }
                ToastUtils.show(msg);
            }
        }, CommissionRule.class);
    }

    /**
     * 提交
     */
    private void commit() {
        // Checks run in order: name, mobile, start time, end time. The first failing check shows a
        // toast and stops. The times are only checked for being non-empty, not for their order
        // relative to each other.
        if (StringUtils.isEmpty(et_username.getText().toString())) {
            ToastUtils.show("请填写租客姓名");
            return;
        }
        if (!StringUtils.isMobile(realMobile)) {
            ToastUtils.show("手机号格式错误");
            return;
        }
        if (StringUtils.isEmpty((tv_start_time.getText().toString()))) {
            ToastUtils.show("请选择开始时间");
            return;
        }
        if (StringUtils.isEmpty((tv_end_time.getText().toString()))) {
            ToastUtils.show("请选择结束时间");
            return;
        }

        // The listener is attached once at creation; the right button dismisses the dialog and
        // submits, while the left only dismisses it.
        if (askCommitDialog == null) {
            askCommitDialog = new ConfirmDialog(this);
            askCommitDialog.setTitleText("注意");
            askCommitDialog.setMessage("您确认要预约看房吗");
            askCommitDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onLeftClick() {
                    askCommitDialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    askCommitDialog.dismiss();
                    reqSendOrder();
                }
            });
        }
        askCommitDialog.show();

    }

    private void reqSendOrder() {
        showProgressDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("rent_name", et_username.getText().toString());
        params.put("rent_mobile", realMobile);
        // When no house was passed, an empty house_id is sent.
        params.put("house_id", (currrentHouse != null ? currrentHouse.getHouse_id() : ""));
        params.put("reserve_start_time", tv_start_time.getText().toString());
        params.put("reserve_end_time", tv_end_time.getText().toString());
        // The previous order id is added only for a renewal started with one.
        if (!TextUtils.isEmpty(old_rent_house_order_id)) {
            params.put(OLD_RENT_HOUSE_ORDER_ID, old_rent_house_order_id);
        }
        HttpClient.request(this, HttpClient.POST, "/house/rent-order/send-order", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                if (!isDestroy) {
                    dismissProgressDialog();
                }
                try {
                    final RentCommitResp mRentCommitResp = (RentCommitResp) result;
                    if (10200 == mRentCommitResp.getState().getCode()) {
                        // The response type picks the outcome. Type 1 reports an existing
                        // unfinished viewing order, type 2 opens the new order directly, and any
                        // other type leaves the screen as it is.
                        switch (mRentCommitResp.getData().getType()) {
                            case "1":
                                // The dialog's texts are set once, but its listener is replaced on
                                // every response so the button uses the latest order id.
                                if (tipsDialog == null) {
                                    tipsDialog = new ConfirmDialog(mContext);
                                    tipsDialog.setTitleText("提示");
                                    tipsDialog.setMessage("该客户有未完成看房单，不能重复发起预约。");
                                    tipsDialog.setRightText("查看订单详情");
                                    tipsDialog.hideLeftButton();
                                    // With the left button hidden and cancel disabled, the only
                                    // way out is the right button, which leads to the order
                                    // detail.
                                    tipsDialog.setCancelable(false);
                                }
                                tipsDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onLeftClick() {

                                    }

                                    @Override
                                    public void onRightClick() {
                                        tipsDialog.dismiss();
                                        finish();
                                        gotoOrderDetail(mRentCommitResp.getData().getOrder_id());
                                    }
                                });
                                tipsDialog.show();
                                break;
                            case "2":
                                // The order id from the response is opened straight away in the
                                // detail screen.
                                finish();
                                gotoOrderDetail(mRentCommitResp.getData().getOrder_id());
                                break;
                            default:
                                break;
                        }
                    } else {
                        ToastUtils.show(mRentCommitResp.getState().getMsg());
                    }
                } catch (Exception e) {
                    // Parsing errors are reported through onFailure with a generic message.
                    onFailure(0, "网络请求失败！");
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                if (!isDestroy) {
                    dismissProgressDialog();
                }
                ToastUtils.show(msg);
            }
        }, RentCommitResp.class);
    }

    /**
     * Opens RentHouseOrderDetailActivity with the order id under mId, type set to 0 and order_type
     * set to 1.
     */
    private void gotoOrderDetail(String orderId) {
        finish();
        Intent intent = new Intent(this, RentHouseOrderDetailActivity.class);
        intent.putExtra("mId", orderId);
        intent.putExtra("type", 0);
        intent.putExtra("order_type", 1);
        startActivity(intent);
    }

}
