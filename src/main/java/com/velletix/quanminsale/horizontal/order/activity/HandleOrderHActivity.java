/*
 * Runs a landscape form for reporting a customer to one or more housing projects. It collects the
 * customer's name and phone, either in full or as the first three and last four digits, plus a
 * target city, chosen projects with a visit time for each, a budget range, a purchase type, a
 * layout and a note, then posts them to the order service. City and project choices come back from
 * picker screens through onActivityResult. Each change runs refreshHouseList, which rebuilds the
 * project rows and trims the visit-time map to the projects still selected. Opening with an order
 * id prefills the form from the order-detail request, and opening with a house starts with that
 * project selected. The submit result code picks one of several dialogs, and one of them can send
 * a follow-up notice that drops the already-reported projects from the list.
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.KoJiDataLoader;
import com.velletix.quanminsale.client.common.manager.LocationManager;
import com.velletix.quanminsale.client.me.model.KoJiInfo;
import com.velletix.quanminsale.client.me.model.OrderReport;
import com.velletix.quanminsale.client.order.model.CommHouseData;
import com.velletix.quanminsale.client.order.model.OrderDetailData;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.client.shadow.activity.NoTeamActivity;
import com.velletix.quanminsale.client.workspace.model.AllCity;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.framework.view.RangeSeekBar;
import com.velletix.quanminsale.horizontal.house.activity.CityHActivity;
import com.velletix.quanminsale.horizontal.house.activity.IntentionHousesActivity;
import com.velletix.quanminsale.horizontal.house.activity.ShopDirectoriesActivity;
import com.velletix.quanminsale.horizontal.house.view.SmartScrollView;
import com.velletix.quanminsale.horizontal.im.activity.ImHActivity;
import com.velletix.quanminsale.horizontal.main.activity.KoJiHActivity;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.order.dailog.DatePickDialog;
import com.velletix.quanminsale.horizontal.order.dailog.OrderExplainDialog;
import com.velletix.quanminsale.horizontal.order.dailog.ReportResultDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Activity that owns the report form; it is its own click listener and the single checked-change
 * listener for the purchase-type and layout check boxes, so both groups share one dispatch method
 * that tells boxes apart by identity.
 */
public class HandleOrderHActivity extends BaseHorizontalActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * 楼盘信息
     */
    public static final String EXTRA_HOUSE_INFO = "house_info";
    /**
     * 订单信息
     */
    public static final String EXTRA_ORDER_INFO = "order_info";
    /**
     * key:报备姓名
     */
    public static final String KEY_PRICE_RECORD_NAME = "KEY_PRICE_RECORD_NAME";
    /**
     * key:报备电话
     */
    public static final String KEY_PRICE_RECORD_PHONE = "KEY_PRICE_RECORD_PHONE";


    /**
     * Request code for the contact picker; its result carries "phone" and "name" extras.
     */
    public static final int REQUEST_PHONE = 100;
    /**
     * Request code for the city picker; its result carries a "result" city object and an
     * "is_abroad" flag.
     */
    public static final int REQUEST_CITY = 200;
    /**
     * Request code for the project picker; its result carries the chosen list under
     * "KEY_CHOOSE_BRANK".
     */
    public static final int REQUEST_HOUSE = 300;

    // 已选择楼盘列表
    private ArrayList<CommHouseData> selectedHouses;
    // 到访时间
    private Map<String, String> arriveTimeMap;
    //城市代码
    private String cityCode = "";
    //是否是海外
    private boolean isAbroad = false;

    //订单信息 用于界面初始化 设置默认数值
    private String orderId;

    //电话 姓名
    private String customMobile = "";
    /**
     * Customer name field; it must be non-empty for validateInput to pass.
     */
    private EditText customNameInput;
    /**
     * First part of the masked phone, shown only while hidePhoneBox is checked; validation
     * requires exactly 3 characters.
     */
    private EditText customPhoneStartInput;
    /**
     * Last part of the masked phone; validation requires exactly 4 characters, and submit joins it
     * to the first part around "****".
     */
    private EditText customPhoneEndInput;
    /**
     * Full phone field. Once watchCustomerMobile has attached its listener, typing here copies the
     * text into customMobile, which is the value actually validated and sent.
     */
    private EditText customPhoneInput;

    /**
     * Shows the cities of the selected projects, comma-joined, or the city picked directly; it
     * also opens the city picker when tapped.
     */
    private TextView customAddressView;
    /**
     * Shows "已选择N楼盘" for the current selection and opens the project picker when tapped.
     */
    private TextView customHouseView;
    /**
     * Holds one inflated HouseItemHolder row per selected project; refreshHouseList empties and
     * refills it.
     */
    private LinearLayout houseContainer;

    /**
     * Budget text in the form "<low>万-<high>万"; submit strips every "万", so "0万-2000万" is sent as
     * "0-2000".
     */
    private TextView budgetView;
    /**
     * Two-thumb budget slider; each range change rewrites budgetView with the integer-truncated
     * ends.
     */
    private RangeSeekBar budgetSeekBar;

    /**
     * Block of extra house details; initViews always makes it visible.
     */
    private View houseMessageLayout;
    // 是否隐藏手机号
    private CheckBox hidePhoneBox;
    //房屋类型
    private String houseType = "";
    /**
     * 购买房类型
     */
    private CheckBox purchase1Box;
    /**
     * The six purchase boxes act as one single-choice group: checking one unchecks the other five
     * in onCheckedChanged, and houseType holds the label of the checked box or "" when none is
     * checked.
     */
    private CheckBox purchase2Box;
    private CheckBox purchase3Box;
    private CheckBox purchase4Box;
    private CheckBox purchase5Box;
    private CheckBox purchase6Box;
    /**
     * 户型
     */
    private String doorModel = "";
    /**
     * The five layout boxes form a second single-choice group; doorModel becomes "1" to "4" or
     * "其他", and submit sends it with "-0-0" appended.
     */
    private CheckBox apartmentType1Box;
    private CheckBox apartmentType2Box;
    private CheckBox apartmentType3Box;
    private CheckBox apartmentType4Box;
    private CheckBox apartmentType5Box;
    /**
     * Free-text note, sent as customer_note and prefilled from the order's customer note.
     */
    private EditText feedbackInput;

    /**
     * Scroll container whose scroll callback shows or hides the "scroll up" hint.
     */
    private SmartScrollView scrollView;
    /**
     * Hint made INVISIBLE once the scroll view is within 10 pixels of its bottom and VISIBLE
     * otherwise.
     */
    private TextView scrollUpHint;


    /**
     * Opens the contact picker; it is hidden when the form was opened with a name and phone passed
     * in.
     */
    private ImageView directoriesButton;

    /**
     * 由传入的报备姓名和电话打开界面
     */
    private boolean priceRecordMode = false;

    /**
     * 手机号码是从通讯录导入
     */
    private boolean phoneFromContacts = false;

    /**
     * Binds every view and listener. When an order id is present, it starts the asynchronous
     * detail load before the budget defaults are set, so the loaded budget arrives later and
     * overwrites the 0-2000 default. It attaches the phone watcher now only when there is no order
     * id.
     */
    private void initViews() {
        setLeftText("返回");
        setTitleText("报备");
        hidePhoneBox = (CheckBox) findViewById(R.id.cb_hide_phone);
        customPhoneStartInput = (EditText) findViewById(R.id.et_custom_phone_start);
        customPhoneEndInput = (EditText) findViewById(R.id.et_custom_phone_end);
        findViewById(R.id.iv_order_back).setOnClickListener(this);
        findViewById(R.id.iv_order_explain).setOnClickListener(this);
        findViewById(R.id.bt_report).setOnClickListener(this);
        customPhoneInput = (EditText) findViewById(R.id.et_custom_phone);
        // Switching between full and masked phone entry swaps which inputs are visible. Turning
        // masking on also clears all three phone fields, so digits typed in one mode never leak
        // into the other.
        hidePhoneBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ClickTracker.getInstance().onOtherClick();
                if (isChecked) {//使用隐藏的号 客户号码输入的赶紧清空
                    customPhoneInput.setVisibility(View.GONE);
                    findViewById(R.id.tv_hide_star).setVisibility(View.VISIBLE);
                    customPhoneStartInput.setVisibility(View.VISIBLE);
                    customPhoneEndInput.setVisibility(View.VISIBLE);
                    customPhoneStartInput.setText("");
                    customPhoneEndInput.setText("");
                    customPhoneInput.setText("");
                } else {// 不用隐藏的号
                    customPhoneInput.setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_hide_star).setVisibility(View.GONE);
                    customPhoneStartInput.setVisibility(View.GONE);
                    customPhoneEndInput.setVisibility(View.GONE);
                }
            }
        });
        houseContainer = (LinearLayout) findViewById(R.id.ll_choose_houses);

        customNameInput = (EditText) findViewById(R.id.et_custom_name);
        directoriesButton = (ImageView) findViewById(R.id.iv_directories);
        directoriesButton.setOnClickListener(this);

        customAddressView = (TextView) findViewById(R.id.tv_custom_address);
        customAddressView.setOnClickListener(this);//设置城市

        customHouseView = (TextView) findViewById(R.id.tv_custom_house);
        customHouseView.setOnClickListener(this);//设置楼盘名

        //意向预算设置
        budgetView = (TextView) findViewById(R.id.tv_custom_budget);
        budgetSeekBar = (RangeSeekBar) findViewById(R.id.double_seekbar);
        houseMessageLayout = findViewById(R.id.ll_house_message);
        /***********************购房类型************************/
        purchase1Box = (CheckBox) findViewById(R.id.cb_purchase_1);
        purchase1Box.setOnCheckedChangeListener(this);
        purchase2Box = (CheckBox) findViewById(R.id.cb_purchase_2);
        purchase2Box.setOnCheckedChangeListener(this);
        purchase3Box = (CheckBox) findViewById(R.id.cb_purchase_3);
        purchase3Box.setOnCheckedChangeListener(this);
        purchase4Box = (CheckBox) findViewById(R.id.cb_purchase_4);
        purchase4Box.setOnCheckedChangeListener(this);
        purchase5Box = (CheckBox) findViewById(R.id.cb_purchase_5);
        purchase5Box.setOnCheckedChangeListener(this);
        purchase6Box = (CheckBox) findViewById(R.id.cb_purchase_6);
        purchase6Box.setOnCheckedChangeListener(this);
        /*********************户型**************************/
        apartmentType1Box = (CheckBox) findViewById(R.id.cb_house_1);
        apartmentType1Box.setOnCheckedChangeListener(this);
        apartmentType2Box = (CheckBox) findViewById(R.id.cb_house_2);
        apartmentType2Box.setOnCheckedChangeListener(this);
        apartmentType3Box = (CheckBox) findViewById(R.id.cb_house_3);
        apartmentType3Box.setOnCheckedChangeListener(this);
        apartmentType4Box = (CheckBox) findViewById(R.id.cb_house_4);
        apartmentType4Box.setOnCheckedChangeListener(this);
        apartmentType5Box = (CheckBox) findViewById(R.id.cb_house_5);
        apartmentType5Box.setOnCheckedChangeListener(this);
        /********************其他信息***********************/
        feedbackInput = (EditText) findViewById(R.id.et_feedback);
        // The detail request runs asynchronously; fillOrderDetail fills the views only after the
        // response arrives, by which point this method has finished.
        if (!TextUtils.isEmpty(this.orderId)) {
            loadOrderDetail();
        }
        houseMessageLayout.setVisibility(View.VISIBLE);
        // Default budget range of 0 to 2000 (in 万) for new reports; a loaded order replaces it in
        // fillOrderDetail.
        budgetSeekBar.setValue(0, 2000);
        budgetSeekBar.setOnRangeChangedListener(new RangeSeekBar.OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Casting to int drops the fraction, so a thumb at 150.7 shows as "150万".
                budgetView.setText((int) leftValue + "万-" + (int) rightValue + "万");
            }
        });
        // For an existing order the watcher is attached inside fillOrderDetail after the phone
        // field is filled. That way the display text written there does not overwrite customMobile
        // with the shown form of the number.
        if (TextUtils.isEmpty(this.orderId)) {
            watchCustomerMobile();
        }
        scrollUpHint = (TextView) findViewById(R.id.tv_hanlder_order_up_scroll);
        scrollView = (SmartScrollView) findViewById(R.id.sv_hanlder_order);
        scrollView.setOnSmartScrollListener(new SmartScrollView.OnSmartScrollListener() {
            @Override
            public void onSmartScroll() {
                // Bottom test: content height minus viewport height minus a 10-pixel margin,
                // compared against the scroll offset. For example, with content 2000 and viewport
                // 800 the hint hides once scrollY reaches 1190.
                boolean isBottom = scrollView.getChildAt(0).getHeight() - scrollView.getHeight() - 10 <= scrollView.getScrollY();
                scrollUpHint.setVisibility(isBottom ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    /**
     * 用这个方法填充订单信息
     */
    private void fillOrderDetail(OrderDetailData.Data orderDetail) {
        // Runs first so the project row for the loaded order, added by loadOrderDetail, is drawn.
        // It also clears the house and address texts, which the next line then refills with the
        // order's project name.
        refreshHouseList();

        customHouseView.setText(orderDetail.getProject_name());

        customNameInput.setText(orderDetail.getCustomer_name());
        // The field gets the order's display text, while customMobile gets the real number on the
        // next line. The watcher is attached only at the end of this method, so these two values
        // stay separate.
        customPhoneInput.setText(orderDetail.getCustomer_mobile_Show_Txt());
        customMobile = orderDetail.getCustomer_mobile();

        if (!TextUtils.isEmpty(orderDetail.getBudget())) {
            // The budget is stored like "100万-300万". Stripping "万" and splitting on "-" gives
            // ["100", "300"], which set the slider ends. A value without a "-" leaves the default
            // range in place.
            String budget[] = orderDetail.getBudget().replace("万", "").split("-");
            if (budget.length > 1) {
                budgetSeekBar.setValue((float) StringUtils.toDouble(budget[0]), (float) StringUtils.toDouble(budget[1]));
                // This writes the ends as floats, so the example above shows "100.0万-300.0万" until
                // the user moves the slider.
                budgetView.setText((float) StringUtils.toDouble(budget[0]) + "万-" + (float) StringUtils.toDouble(budget[1]) + "万");
            }
        }
        // Each known purchase type checks its matching box through the same handler a user tap
        // would run, so the other boxes are unchecked and houseType is set. An unrecognised type
        // leaves every box unchecked.
        switch (orderDetail.getHouse_type()) {
            case "住宅":
                onCheckedChanged(purchase1Box, true);
                break;
            case "别墅":
                onCheckedChanged(purchase2Box, true);
                break;
            case "写字楼":
                onCheckedChanged(purchase3Box, true);
                break;
            case "商铺":
                onCheckedChanged(purchase4Box, true);
                break;
            case "公寓":
                onCheckedChanged(purchase5Box, true);
                break;
            case "其他":
                onCheckedChanged(purchase6Box, true);
                break;
        }
        if (orderDetail.getDoor_model() != null) {
            // Layout values are stored as "<n>-0-0", the same form submitReport sends, so
            // stripping "-0-0" leaves the box key, for example "3-0-0" becomes "3". An empty
            // doorModel was sent as "-0-0", which strips to "" and matches no case.
            switch (orderDetail.getDoor_model().replace("-0-0", "")) {
                case "1":
                    onCheckedChanged(apartmentType1Box, true);
                    break;
                case "2":
                    onCheckedChanged(apartmentType2Box, true);
                    break;
                case "3":
                    onCheckedChanged(apartmentType3Box, true);
                    break;
                case "4":
                    onCheckedChanged(apartmentType4Box, true);
                    break;
                case "其他":
                    onCheckedChanged(apartmentType5Box, true);
                    break;
            }
        }
        feedbackInput.setText(orderDetail.getCustomer_note());
        // Attached last, after every programmatic setText above, so only later user edits update
        // customMobile.
        watchCustomerMobile();
    }


    /**
     * Follow-up request sent from the result dialog for code "4". projectIds is a comma list such
     * as "12,15". Each id removes the first selected project with that id before the list is
     * redrawn, and the same comma list plus the customer's phone are posted.
     */
    private void sendProjectReportNotice(String projectIds) {
        RequestParams params = new RequestParams();
        params.put("project_id", projectIds);
        //删除已报备的楼盘
        if (!TextUtils.isEmpty(projectIds)) {
            // For each returned id the inner loop stops at the first match, so after a removal the
            // indices shift only within that pass and no element is skipped.
            String[] ids = projectIds.split(",");
            for (int i = 0; i < ids.length; i++) {
                for (int j = 0; j < selectedHouses.size(); j++) {
                    if (selectedHouses.get(j).getProject_id()
                            .equals(ids[i])) {
                        selectedHouses.remove(j);
                        break;
                    }
                }
            }
            refreshHouseList();
        }
        //客户手机
        String customerMobile = hidePhoneBox.isChecked() ?
                customPhoneStartInput.getText().toString().trim() + "****" + customPhoneEndInput.getText().toString().trim() : customMobile;
        params.put("customer_mobile", customerMobile);

        showProgressDialog();
        // The response only shows the server message as a toast; the form stays open either way.
        HttpClient.request(this, HttpClient.POST, "/app/order/send-project-report-notice", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errCode, String jsonData) {
                dismissProgressDialog();
                ToastUtils.show(jsonData);
            }

            @Override
            public void onSuccess(Object bean) {
                dismissProgressDialog();
                if (bean != null) {
                    StateData data = (StateData) bean;
                    if (data != null && data.getState() != null) {
                        ToastUtils.show(data.getState().getMsg());
                    }
                }
            }
        }, StateData.class);
    }

    /**
     * 监听客户电话输入变化
     */
    private void watchCustomerMobile() {
        // Copies every change to the full phone field into customMobile, so validateInput and
        // submitReport read the latest typed text without querying the view.
        ViewUtils.addTextChangeListener(customPhoneInput, new ViewUtils.TextChangeListener() {
            @Override
            public void onChange(String beforeText, String afterText) {
                customMobile = afterText;
            }
        });
    }

    /**
     * Checks the form in a fixed order and stops at the first problem: name, then the masked parts
     * with exact lengths of 3 and 4, then a non-empty and well-formed full number, then at least
     * one project, then a visit time for every project. The first failing message is toasted and
     * false is returned.
     */
    private boolean validateInput() {
        String text = "";
        if (TextUtils.isEmpty(customNameInput.getText().toString())) {
            text = "请先填写客户称呼";
        } else if (hidePhoneBox.isChecked() && (customPhoneStartInput.getText().toString().trim().length() != 3 || customPhoneEndInput.getText().toString().trim().length() != 4)) {//如果使用隐藏电话
            text = "请先完填写客户电话";
        } else if (!hidePhoneBox.isChecked() && TextUtils.isEmpty(customMobile)) {
            text = "请先填写客户电话";
        } else if (!hidePhoneBox.isChecked() && !StringUtils.isMobile(customMobile)) {
            text = "客户手机号码有误";
        } else if (selectedHouses.isEmpty()) {
            text = "请选择楼盘";
        } else {
            // Each selected project must have an entry in arriveTimeMap. submitReport depends on
            // this to keep arrive_time in step with project_id, position by position.
            for (int i = 0; i < selectedHouses.size(); i++) {
                if (!arriveTimeMap.containsKey(selectedHouses.get(i).getProject_id())) {
                    text = "请为楼盘：" + selectedHouses.get(i).getProjectName() + "设置预约到访时间";
                    break;
                }
            }
        }
        if (TextUtils.isEmpty(text)) {
            return true;
        } else {
            ToastUtils.show(text);
            return false;
        }
    }

    /**
     * Builds the report request and posts it; it runs only after validateInput passed and the user
     * confirmed. Per-project fields are sent as parallel comma-separated lists in the order of
     * selectedHouses, so the n-th value of each list belongs to the n-th project.
     */
    private void submitReport() {
        MobclickAgent.onEvent(this, "Reportpreparationthree");
        // 提交订单
        showProgressDialog();
        RequestParams requestParams = new RequestParams();
        requestParams.put("customer_name", customNameInput.getText().toString());
        //客户手机
        String customerMobile = hidePhoneBox.isChecked() ?
                customPhoneStartInput.getText().toString().trim() + "****" + customPhoneEndInput.getText().toString().trim() : customMobile;
        requestParams.put("customer_mobile", customerMobile);
        requestParams.put("customer_note", feedbackInput.getText().toString());
        if (!TextUtils.isEmpty(houseType)) {
            requestParams.put("house_type", houseType);
        }
        // The budget is read from the label rather than the slider, so the text format decides
        // what is sent; "0万-2000万" becomes "0-2000".
        requestParams.put("budget", budgetView.getText().toString().trim().replace("万", ""));

        StringBuilder projectIds = new StringBuilder();
        StringBuilder provinceNames = new StringBuilder();
        StringBuilder provinceCode = new StringBuilder();
        StringBuilder cityNames = new StringBuilder();
        StringBuilder cityCodes = new StringBuilder();
        StringBuilder districtNames = new StringBuilder();
        StringBuilder districtCodes = new StringBuilder();
        StringBuilder commissions = new StringBuilder();
        StringBuilder arrive_time = new StringBuilder();
        for (CommHouseData house : selectedHouses) {
            projectIds.append(house.getProject_id());
            projectIds.append(",");
            // A project with an empty province is sent as 广东省 with code 440000. The code fallback
            // also tests the province name, not the province code.
            provinceNames.append(TextUtils.isEmpty(house.getProvince()) ? "广东省" : house.getProvince());
            provinceNames.append(",");
            provinceCode.append(TextUtils.isEmpty(house.getProvince()) ? "440000" : house.getProvince_code());
            provinceCode.append(",");
            cityNames.append(house.getCity());
            cityNames.append(",");
            cityCodes.append(house.getCity_code());
            cityCodes.append(",");
            districtNames.append(house.getDistrict());
            districtNames.append(",");
            districtCodes.append(house.getDistrict_code());
            districtCodes.append(",");
            commissions.append(house.getShow_commission());
            commissions.append(",");
            // Visit times are added only for projects that have one. Validation has already made
            // sure each project does, so this list has the same length as project_id.
            if (arriveTimeMap.containsKey(house.getProject_id())) {
                arrive_time.append(arriveTimeMap.get(house.getProject_id()));
                arrive_time.append(",");
            }
        }
        // Each builder ends with a comma after the loop, and this strips it; for example "12,15,"
        // becomes "12,15". This depends on validateInput having ensured at least one project with
        // a time, because an empty builder would make these deletes go out of range.
        projectIds.delete(projectIds.length() - 1, projectIds.length());
        provinceNames.delete(provinceNames.length() - 1, provinceNames.length());
        provinceCode.delete(provinceCode.length() - 1, provinceCode.length());
        cityNames.delete(cityNames.length() - 1, cityNames.length());
        cityCodes.delete(cityCodes.length() - 1, cityCodes.length());
        districtNames.delete(districtNames.length() - 1, districtNames.length());
        districtCodes.delete(districtCodes.length() - 1, districtCodes.length());
        commissions.delete(commissions.length() - 1, commissions.length());
        arrive_time.delete(arrive_time.length() - 1, arrive_time.length());

        requestParams.put("project_id", projectIds.toString());
        requestParams.put("province", provinceNames.toString());
        requestParams.put("province_code", provinceCode.toString());
        requestParams.put("city", cityNames.toString());
        requestParams.put("city_code", cityCodes.toString());
        requestParams.put("district", districtNames.toString());
        requestParams.put("district_code", districtCodes.toString());
        requestParams.put("commission", commissions.toString());
        requestParams.put("arrive_time", arrive_time.toString());
        // Always sends the layout with "-0-0" appended, for example "2-0-0", or just "-0-0" when
        // no layout is chosen. fillOrderDetail strips this suffix when reading it back.
        requestParams.put("door_model", doorModel + "-0-0");
        requestParams.put("with_customer_type", "4");
        requestParams.put("lng", LocationManager.getInstance().getLongitude());
        requestParams.put("lat", LocationManager.getInstance().getLatitude());
        // The server's is_report code chooses the outcome. "0" shows a failure dialog. "1" returns
        // RESULT_OK with the order id and closes. "2" shows the server's state message. "3" offers
        // to contact a person through IM. "4" offers to send the report notice. Any other value,
        // or a missing data object, does nothing beyond closing the progress dialog.
        HttpClient.request(HandleOrderHActivity.this, HttpClient.POST, "/app/order/send-koji-order",
                requestParams, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int errCode, String jsonData) {
                        ToastUtils.show(jsonData);
                        dismissProgressDialog();
                    }

                    @Override
                    public void onSuccess(Object bean) {
                        dismissProgressDialog();
                        final OrderReport report = (OrderReport) bean;
                        if (report != null && report.getData() != null) {
                            if ("0".equals(report.getData().getIs_report())) {
                                ConfirmDialog failDialog = ConfirmDialog.create(HandleOrderHActivity.this, "报备不成功，请联系专属小二！", "确定", new ConfirmDialog.ConfirmListener2() {
                                    @Override
                                    public void onConfirm() {
                                    }
                                });
                                failDialog.setTitleText("报备失败");
                                failDialog.show();
                            } else if ("1".equals(report.getData().getIs_report())) {
                                Intent intent = new Intent();
                                intent.putExtra("KEY_ORDER_ISSEND_BOOL", true);
                                intent.putExtra("KEY_ORDER_ITEM_INT", 1);
                                ToastUtils.show("报备成功");
                                Intent localIntent = new Intent();
                                // A single created order passes its id back to the caller; several
                                // created orders pass "0" instead. With no ids returned, no
                                // order_id extra is set at all.
                                if (report.getData().getOrder_info_ids() != null && report.getData().getOrder_info_ids().size() > 0) {
                                    if (report.getData().getOrder_info_ids().size() == 1) {
                                        intent.putExtra("order_id", report.getData().getOrder_info_ids().get(0));
                                    } else {
                                        intent.putExtra("order_id", "0");
                                    }
                                }
                                intent.putExtra("is_show_qrcode", true);
                                sendBroadcast(localIntent);
                                setResult(RESULT_OK, intent);
                                finish();
                                ToastUtils.show("如订单紧急，请及时通过【首页—小二】电话联系小二处理");
                            } else if ("2".equals(report.getData().getIs_report())) {
                                ConfirmDialog hintDialog = ConfirmDialog.create(HandleOrderHActivity.this, report.getState().getMsg(), "确定", null);
                                hintDialog.setTitleText("提示");
                                hintDialog.show();
                            } else if ("3".equals(report.getData().getIs_report())) {
                                ReportResultDialog resultDialog = ReportResultDialog.create(HandleOrderHActivity.this,
                                        new ReportResultDialog.ReportResultListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Loads contact data through KoJiDataLoader, then
                                                // opens the IM screen with that person's name,
                                                // mobile and avatar. Nothing opens when the loader
                                                // returns null.
                                                KoJiDataLoader.getInstance().load(HandleOrderHActivity.this, new KoJiDataLoader.KoJiDataCallback() {
                                                    @Override
                                                    public void onGetKoJiData(KoJiInfo.Data data) {
                                                        if (data != null)
                                                            ImHActivity.start(HandleOrderHActivity.this, "", data.getQmmf_user_name(),
                                                                    data.getMobile(), data.getHead_pic());
                                                    }
                                                });
                                            }
                                        });
                                resultDialog.setConfirmVisible();
                                resultDialog.setConfirmText("联系Ta");
                                resultDialog.setMessage(report.getData().getMsg());
                                resultDialog.setProjectNames(report.getData().getProject_names());
                                resultDialog.show();
                            } else if ("4".equals(report.getData().getIs_report())) {
                                ReportResultDialog resultDialog = ReportResultDialog.create(HandleOrderHActivity.this,
                                        new ReportResultDialog.ReportResultListener() {
                                            @Override
                                            public void onConfirm() {
                                                // Passes the server's list of project ids, so
                                                // confirming both notifies about those projects and
                                                // removes them from the form.
                                                sendProjectReportNotice(report.getData().getProject_ids());
                                            }
                                        });
                                resultDialog.setCustomerName(customNameInput.getText().toString());
                                resultDialog.setMessage(report.getData().getMsg());
                                resultDialog.setProjectNames(report.getData().getProject_names());
                                resultDialog.show();
                            }
                        }
                    }
                }, OrderReport.class);
    }


    /**
     * Redraws the selection. It clears the house and address texts and all rows, shows a count
     * hint when there are projects, adds one row per project with its stored visit time, and
     * rebuilds arriveTimeMap so only times for projects still selected survive. It then sets the
     * address text to the distinct city names, or "海外" for an abroad project.
     */
    private void refreshHouseList() {
        customHouseView.setText("");
        customAddressView.setText("");
        houseContainer.removeAllViews();

        String houseHint = "";
        if (selectedHouses.size() > 0) {
            houseHint = "已选择" + selectedHouses.size() + "楼盘";
        }

        customHouseView.setText(houseHint);

        // A HashSet removes repeated cities, so three projects in one city show that city once.
        // Iteration order, and so the order of names in the text, is not defined.
        HashSet<String> cityTemp = new HashSet<String>();
        HouseItemHolder view;
        Map<String, String> tempData = new HashMap<>();
        for (int i = 0; i < selectedHouses.size(); i++) {
            view = new HouseItemHolder(selectedHouses.get(i));
            if (arriveTimeMap.containsKey(selectedHouses.get(i).getProject_id())) {
                String time = arriveTimeMap.get(selectedHouses.get(i).getProject_id());
                view.setArriveTime(time);
                tempData.put(selectedHouses.get(i).getProject_id(), time);
            }
            houseContainer.addView(view.rootView);
            cityTemp.add(selectedHouses.get(i).is_abroad() ? "海外" : selectedHouses.get(i).getCity());
        }
        // Swapping in the rebuilt map is how times for removed or replaced projects are dropped. A
        // project picked again later starts without a visit time.
        arriveTimeMap = tempData;
        // When the selection is empty the address stays blank. Callers that want a city shown
        // after an empty refresh, such as the city picker result, set it afterwards.
        if (!cityTemp.isEmpty()) {
            StringBuilder adreess = new StringBuilder();
            for (String city : cityTemp) {
                adreess.append(city);
                adreess.append(",");
            }
            adreess.delete(adreess.length() - 1, adreess.length());
            customAddressView.setText(adreess.toString());
        }

    }

    /**
     * 用于初始化界面 设置默认数据
     */
    private void loadOrderDetail() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("id", this.orderId);
        HttpClient.request(this, HttpClient.POST, "/app/order/detail-two", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errCode, String jsonData) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object bean) {
                if (bean != null) {
                    OrderDetailData res = (OrderDetailData) bean;
                    if (res != null && res.getData() != null) {
                        OrderDetailData.Data order = res.getData();
                        CommHouseData project = new CommHouseData();
                        project.setCreated_at(order.getCreated_at());
                        project.setProject_name(order.getProject_name());
                        project.setProject_id(order.getProject_id());
                        project.setProvince_code(order.getProvince_code());
                        project.setProvince(order.getProvince());
                        project.setCity_code(order.getCity_code());
                        project.setCity(order.getCity());
                        project.setDistrict(order.getDistrict());
                        project.setDistrict_code(order.getDistrict_code());
                        project.setIs_collaborate(order.getIs_collaborate());
                        project.setWith_customer_type(order.getWith_customer_type());
                        project.setIs_abroad(order.is_abroad());
                        cityCode = order.getCity_code();
                        selectedHouses.add(project);
                        fillOrderDetail(order);
                    }
                }
                dismissProgressDialog();
            }
        }, OrderDetailData.class);
    }

    /**
     * Returns true only when no field the user could have filled has a value: address, house text,
     * name, phone, layout, purchase type, note and selection. The budget slider is not checked.
     * onBackPressed uses this to skip the exit confirmation for an untouched form.
     */
    private boolean isFormEmpty() {
        if (!TextUtils.isEmpty(customAddressView.getText().toString()))
            return false;
        if (!TextUtils.isEmpty(customHouseView.getText().toString()))
            return false;
        if (!TextUtils.isEmpty(customNameInput.getText().toString()))
            return false;
        if (!TextUtils.isEmpty(customMobile))
            return false;
        if (!TextUtils.isEmpty(doorModel))
            return false;
        if (!TextUtils.isEmpty(houseType))
            return false;
        if (!TextUtils.isEmpty(feedbackInput.getText().toString()))
            return false;
        if (!selectedHouses.isEmpty())
            return false;
        for (int i = 0; i < selectedHouses.size(); i++) {
            if (arriveTimeMap.containsKey(selectedHouses.get(i).getProject_id())) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected String getAnalyseName() {
        return "QuickReportNewHouse";//报备界面
    }

    /**
     * Handles results only when resultCode is RESULT_OK; cancelled pickers change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PHONE) {
                String phone = data.getStringExtra("phone");
                if (!TextUtils.isEmpty(phone)) {
                    phone = StringUtils.normalizePhone(phone);
                    phoneFromContacts = true;
                    // With masking on, an 11-digit number is split into its first three and last
                    // four digits; for example "13812345678" gives "138" and "5678". Any other
                    // length goes into the full phone field, which stays hidden while masking is
                    // on.
                    if (hidePhoneBox.isChecked() && phone.length() == 11) {
                        customPhoneStartInput.setText(phone.substring(0, 3));
                        // substring(7) keeps characters 7 to 10, which are the last four of an
                        // 11-digit number.
                        phone = phone.substring(7, phone.length());
                        customPhoneEndInput.setText(phone);
                    } else {
                        customPhoneInput.setText(phone);
                    }
                }
                String name = data.getStringExtra("name");
                if (!TextUtils.isEmpty(name)) {
                    customNameInput.setText(name);
                }
            } else if (requestCode == REQUEST_CITY) {
                AllCity.CityData.CityJson cityAddress = (AllCity.CityData.CityJson) data.getSerializableExtra("result");
                isAbroad = data.getBooleanExtra("is_abroad", false);
                String address = "";
                if (isAbroad) {
                    address = "海外";
                } else if (cityAddress != null) {
                    address = cityAddress.getRegion_name();
                }
                // Picking the city already shown leaves the selection alone. A different city
                // clears all projects, and the city code becomes "" for abroad or when no city
                // object came back.
                if (!customAddressView.getText().toString().trim().equals(address)) {
                    selectedHouses.clear();
                    cityCode = (isAbroad || cityAddress == null) ? "" : cityAddress.getRegion_code();
                    refreshHouseList();
                    // Set after refreshHouseList, because that call blanks the address and, with
                    // an empty selection, would leave it blank.
                    customAddressView.setText(address);
                }
            } else if (requestCode == REQUEST_HOUSE) {
                // The picker returns the whole new selection, which replaces the old list
                // outright. refreshHouseList then keeps visit times only for projects present in
                // both lists.
                ArrayList<CommHouseData> houses = (ArrayList<CommHouseData>) data.getSerializableExtra("KEY_CHOOSE_BRANK");
                if (houses != null) {
                    isAbroad = false;
                    customHouseView.setText("");
                    customAddressView.setText("");
                    selectedHouses = houses;
                    refreshHouseList();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A null address view means onCreate returned early at the team gate before initViews, so
        // the screen simply closes. Otherwise a filled form asks for confirmation, and only the
        // right button closes it.
        if (customAddressView == null || isFormEmpty()) {
            finish();
        } else {
            ConfirmDialog hintDialog = new ConfirmDialog(this);
            hintDialog.setMessage("是否确认退出");
            hintDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {

                @Override
                public void onRightClick() {
                    finish();
                }

                @Override
                public void onLeftClick() {
                }
            });
            hintDialog.show();
        }
    }

    /**
     * Shared handler for both single-choice groups, called by the boxes and directly by
     * fillOrderDetail. Unchecking the other boxes fires this method again with false for the one
     * that was checked, which resets the field to "". That is why the field is assigned only after
     * the other boxes are unchecked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ClickTracker.getInstance().onOtherClick();
        // Needed when fillOrderDetail calls this method directly, so the box really shows as
        // checked. The nested call this triggers finds the box already checked, so it goes no
        // further.
        buttonView.setChecked(isChecked);
        if (buttonView == purchase1Box) {
            MobclickAgent.onEvent(this, "s-types");
            if (isChecked) {
                purchase2Box.setChecked(false);
                purchase3Box.setChecked(false);
                purchase4Box.setChecked(false);
                purchase5Box.setChecked(false);
                purchase6Box.setChecked(false);
                this.houseType = "住宅";
            } else {
                // Unchecking the box that holds the current choice leaves the group with no
                // selection.
                this.houseType = "";
            }
            return;
        }
        if (buttonView == purchase2Box) {
            MobclickAgent.onEvent(this, "s-types");
            if (isChecked) {
                purchase1Box.setChecked(false);
                purchase3Box.setChecked(false);
                purchase4Box.setChecked(false);
                purchase5Box.setChecked(false);
                purchase6Box.setChecked(false);
                this.houseType = "别墅";
            } else {
                this.houseType = "";
            }
            return;
        }
        if (buttonView == purchase3Box) {//写字楼
            MobclickAgent.onEvent(this, "s-types");
            if (isChecked) {
                purchase2Box.setChecked(false);
                purchase1Box.setChecked(false);
                purchase4Box.setChecked(false);
                purchase5Box.setChecked(false);
                purchase6Box.setChecked(false);
                this.houseType = "写字楼";
            } else {
                this.houseType = "";
            }
            return;
        }
        if (buttonView == purchase4Box) {//商铺
            MobclickAgent.onEvent(this, "s-types");
            if (isChecked) {
                purchase2Box.setChecked(false);
                purchase3Box.setChecked(false);
                purchase1Box.setChecked(false);
                purchase5Box.setChecked(false);
                purchase6Box.setChecked(false);
                this.houseType = "商铺";
            } else {
                this.houseType = "";
            }
            return;
        }
        if (buttonView == purchase5Box) {//公寓
            MobclickAgent.onEvent(this, "s-types");
            if (isChecked) {
                purchase2Box.setChecked(false);
                purchase3Box.setChecked(false);
                purchase4Box.setChecked(false);
                purchase1Box.setChecked(false);
                purchase6Box.setChecked(false);
                this.houseType = "公寓";
            } else {
                this.houseType = "";
            }
            return;
        }
        if (buttonView == purchase6Box) {//其他
            MobclickAgent.onEvent(this, "s-types");
            if (isChecked) {
                purchase2Box.setChecked(false);
                purchase3Box.setChecked(false);
                purchase4Box.setChecked(false);
                purchase5Box.setChecked(false);
                purchase1Box.setChecked(false);
                this.houseType = "其他";
            } else {
                this.houseType = "";
            }
            return;
        }
        // Layout boxes follow the same pattern as the purchase boxes, with doorModel holding "1",
        // "2", "3", "4" or "其他".
        if (buttonView == apartmentType1Box) {
            MobclickAgent.onEvent(this, "s-apartment types");
            if (isChecked) {
                apartmentType2Box.setChecked(false);
                apartmentType3Box.setChecked(false);
                apartmentType4Box.setChecked(false);
                apartmentType5Box.setChecked(false);
                this.doorModel = "1";
            } else {
                this.doorModel = "";
            }
            return;
        }
        if (buttonView == apartmentType2Box) {
            MobclickAgent.onEvent(this, "s-apartment types");
            if (isChecked) {
                apartmentType1Box.setChecked(false);
                apartmentType3Box.setChecked(false);
                apartmentType4Box.setChecked(false);
                apartmentType5Box.setChecked(false);
                this.doorModel = "2";
            } else {
                this.doorModel = "";
            }
            return;
        }
        if (buttonView == apartmentType3Box) {
            MobclickAgent.onEvent(this, "s-apartment types");
            if (isChecked) {
                apartmentType1Box.setChecked(false);
                apartmentType2Box.setChecked(false);
                apartmentType4Box.setChecked(false);
                apartmentType5Box.setChecked(false);
                this.doorModel = "3";
            } else {
                this.doorModel = "";
            }
            return;
        }
        if (buttonView == apartmentType4Box) {
            MobclickAgent.onEvent(this, "s-apartment types");
            if (isChecked) {
                apartmentType1Box.setChecked(false);
                apartmentType2Box.setChecked(false);
                apartmentType3Box.setChecked(false);
                apartmentType5Box.setChecked(false);
                this.doorModel = "4";
            } else {
                this.doorModel = "";
            }
            return;
        }
        if (buttonView == apartmentType5Box) {
            MobclickAgent.onEvent(this, "s-apartment types");
            if (isChecked) {
                apartmentType1Box.setChecked(false);
                apartmentType2Box.setChecked(false);
                apartmentType3Box.setChecked(false);
                apartmentType4Box.setChecked(false);
                this.doorModel = "其他";
            } else {
                this.doorModel = "";
            }
            return;
        }
    }

    /**
     * The back arrow is tracked as a back click and every other view as an ordinary click, before
     * the action is dispatched by view id.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_order_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }

        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_directories:
                intent.setClass(this, ShopDirectoriesActivity.class);
                // The shop-directory screen is opened with the phone request code, so its result
                // is read as a picked contact.
                startActivityForResult(intent, REQUEST_PHONE);
                MobclickAgent.onEvent(this, "Contacts");
                break;
            case R.id.iv_order_explain:
                OrderExplainDialog dialog = new OrderExplainDialog(this);
                dialog.show();
                break;
            case R.id.iv_order_back:
                onBackPressed();
                break;
            case R.id.tv_custom_address:
                intent.setClass(this, CityHActivity.class);
                startActivityForResult(intent, REQUEST_CITY);
                break;
            case R.id.tv_custom_house:
                MobclickAgent.onEvent(this, "intentionhouse");
                intent.setClass(this, IntentionHousesActivity.class);
                // The project picker gets the current selection, city code and abroad flag, so it
                // can start from what is already chosen.
                intent.putExtra("KEY_CHOOSE_BRANK", selectedHouses);
                intent.putExtra("KEY_CITY_CODE", cityCode);
                intent.putExtra("is_abroad", isAbroad);
                startActivityForResult(intent, REQUEST_HOUSE);
                break;
            case R.id.bt_report:
                Analytics.onEvent("QuickReportNewHouseReport");
                // Submission goes through validation first and then a confirm dialog; only the
                // right button calls submitReport.
                if (validateInput()) {
                    ConfirmDialog hintDialog = new ConfirmDialog(this);
                    hintDialog.setTitleText("提示");
                    hintDialog.setMessage("确认提交此单？");
                    hintDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onRightClick() {
                            submitReport();
                            Analytics.onEvent("QuickReportNewHouseReportYes");
                        }

                        @Override
                        public void onLeftClick() {
                            Analytics.onEvent("QuickReportNewHouseReportCancel");
                        }
                    });
                    hintDialog.show();
                }
                break;
        }
    }

    /**
     * Sets up the screen. Users whose free-user flag is "0" and whose identity is "3" get a dialog
     * that sends them either to a contact screen or to the team-join screen; both choices close
     * this one. All other users get the form, with the selection seeded from an optional house
     * extra and an optional order id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_handle_order);
        hideTitle(true);
        if ("0".equals(BaseApplication.getUserInfo().getFree_user_is_can_send()) && "3".equals(BaseApplication.getUserInfo().getUser_identity())) {
            ConfirmDialog hintDialog = new ConfirmDialog(this);
            hintDialog.setTitleText("提示");
            hintDialog.setMessage("需要加入战队后才可以报备，\n" +
                    "加入战队将会帮助你完成更多的订单。");
            hintDialog.setRightText("我要加入");
            hintDialog.setLeftText("联系小二");
            hintDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onLeftClick() {
                    MobclickAgent.onEvent(HandleOrderHActivity.this, "freemancontact");
                    ClickTracker.getInstance().onBackClick();
                    Intent intent = new Intent(HandleOrderHActivity.this, KoJiHActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onRightClick() {
                    MobclickAgent.onEvent(HandleOrderHActivity.this, "freemanin");
                    ClickTracker.getInstance().onOtherClick();
                    Intent intent = new Intent(HandleOrderHActivity.this, NoTeamActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            hintDialog.show();
            // Returning here leaves selectedHouses, arriveTimeMap and every view field unset. Only
            // the dialog's buttons and onBackPressed's null check run after this.
            return;
        }

        selectedHouses = new ArrayList<>();
        arriveTimeMap = new HashMap<>();

        CommHouseData house = (CommHouseData) getIntent().getSerializableExtra(EXTRA_HOUSE_INFO);
        // 从订单进入报备界面,恢复报备信息
        this.orderId = getIntent().getStringExtra(EXTRA_ORDER_INFO);
        // A house passed in becomes the first selected project, and its city code is used for the
        // project picker.
        if (house != null) {
            selectedHouses.add(house);
            cityCode = house.getCity_code();
        }

        initViews();
        // Runs after initViews so the passed-in house, if any, gets its row and its city shown.
        refreshHouseList();

        String name = getIntent().getStringExtra(KEY_PRICE_RECORD_NAME);
        String phone = getIntent().getStringExtra(KEY_PRICE_RECORD_PHONE);
        // A passed-in name switches to the mode with a supplied name and phone. The contact button
        // is hidden, and the phone is stored in customMobile and shown in the full field. The
        // watcher attached in initViews then copies the same text back into customMobile.
        if (!TextUtils.isEmpty(name)) {
            customNameInput.setText(name);
            customMobile = phone;
            directoriesButton.setVisibility(View.GONE);
            priceRecordMode = true;
            customPhoneInput.setText(customMobile);//设置输入框显示电话
        }
    }

    /**
     * One row of the project list, bound to a single CommHouseData. Deleting the row removes the
     * project and its time, then redraws the whole list. Tapping the hint, icon or time opens a
     * date picker that stores the chosen time in arriveTimeMap under the project id.
     */
    private class HouseItemHolder implements View.OnClickListener {

        CommHouseData house;
        private ImageView deleteButton;
        private TextView nameView;
        private TextView timeView;
        private TextView hintView;

        String arriveTime;

        View rootView;

        public HouseItemHolder(CommHouseData house) {
            this.house = house;
            // Inflated with a null parent and attached later by refreshHouseList through
            // houseContainer.addView.
            rootView = getLayoutInflater().inflate(R.layout.h_handler_choose_house, null);
            deleteButton = (ImageView) rootView.findViewById(R.id.img_house_delete);
            nameView = (TextView) rootView.findViewById(R.id.tv_house_name);
            timeView = (TextView) rootView.findViewById(R.id.tv_house_time);
            hintView = (TextView) rootView.findViewById(R.id.tv_house_hint);

            deleteButton.setOnClickListener(this);
            rootView.findViewById(R.id.tv_house_hint).setOnClickListener(this);
            rootView.findViewById(R.id.iv_select_time).setOnClickListener(this);
            rootView.findViewById(R.id.tv_house_time).setOnClickListener(this);
            nameView.setText(house.getProjectName());
            timeView.setText("");
        }

        /**
         * Shows a stored visit time and hides the "set time" hint. refreshHouseList calls it for
         * projects that already have a time.
         */
        public void setArriveTime(String time) {
            timeView.setText(time);
            hintView.setVisibility(View.GONE);
        }

        @Override
        public void onClick(View v) {
            ClickTracker.getInstance().onOtherClick();
            switch (v.getId()) {
                case R.id.img_house_delete:
                    if (arriveTimeMap.containsKey(house.getProject_id()))
                        arriveTimeMap.remove(house.getProject_id());
                    // Removal goes through the list's equals on the bound object, which is the
                    // same instance the row was built from. refreshHouseList then rebuilds every
                    // row.
                    selectedHouses.remove(house);
                    refreshHouseList();
                    break;
                case R.id.tv_house_hint:
                case R.id.iv_select_time:
                case R.id.tv_house_time:
                    DatePickDialog dialog = new DatePickDialog(HandleOrderHActivity.this, new DatePickDialog.DatePickListener() {
                        @Override
                        public void selectTime(String time) {
                            // The picker string has at least three space-separated parts. The
                            // first part is a date in "yyyy年MM月dd日" form and the third an "HH:mm"
                            // time; the middle part is dropped. The two are parsed together and
                            // reformatted as "yyyy-MM-dd HH:mm", the form sent as arrive_time.
                            String[] times = time.split(" ");
                            String format = times[0] + " " + times[2];
                            Date date = DateUtils.parse(format, "yyyy年MM月dd日 HH:mm");
                            arriveTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                            timeView.setText(arriveTime);
                            // Stored under the project id; this map entry is what validateInput
                            // and submitReport read, not the row's own arriveTime field.
                            arriveTimeMap.put(house.getProject_id(), arriveTime);
                            hintView.setVisibility(View.GONE);
                        }
                    });
                    dialog.show();
                    break;

            }
        }
    }
}
