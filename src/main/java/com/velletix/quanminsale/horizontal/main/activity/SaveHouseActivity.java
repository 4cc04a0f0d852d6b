/*
 * Collects a property report for one branch and submits it: the branch, the owner's name and
 * phone, a visit time, a province/city/district region, a detailed address, an estate name and a
 * note. The activity may be opened with a preselected branch, which also supplies the default
 * region; with no branch, a fixed region is used. On creation it loads the commission rule text
 * and asks the server whether reporting is allowed. A refusal or network error shows a dialog
 * whose confirm button closes the screen. Picker screens and dialogs write into shared fields
 * (`currentBrank`, `mRealPhone`, `province`, `city`, `district`), which `commit` validates before
 * `reqSaveHouse` reads them.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.BrankListResponse;
import com.velletix.quanminsale.client.main.model.CommissionRule;
import com.velletix.quanminsale.client.main.model.SaveHouseCheckAuto;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.workspace.guide.GuideDialog;
import com.velletix.quanminsale.client.workspace.model.CityData;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.log.Logger;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.PreferenceUtils;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.house.activity.ShopDirectoriesActivity;
import com.velletix.quanminsale.horizontal.order.activity.SaveHouseOrderActivity;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.order.dailog.DatePickDialog;
import com.velletix.quanminsale.horizontal.union.dialog.AddressPickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * des: 报备
 */

public class SaveHouseActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * Request code for the contact picker; `onActivityResult` matches on it to fill the owner's
     * name and phone.
     */
    private static final int GET_PERSON = 111;
    /**
     * Request code for the branch chooser; its result replaces `currentBrank`.
     */
    private static final int CODE_SELECT_BRANK = 145;
    private ConfirmDialog askCommitDialog;
    /**
     * Mirrors the phone field through a text-change listener, so it also updates when a picked
     * contact's number is set. It starts empty, so the mobile check in `commit` fails until a
     * number is entered.
     */
    private String mRealPhone = "";
    private DatePickDialog datePickDialog;
    private boolean isGetPone = false;
    /**
     * `province`, `city` and `district` are first filled by `setDefaultSaveSelectAdr` and later
     * replaced only by a complete address-picker choice. `reqSaveHouse` sends both their names and
     * their ids.
     */
    private CityData.Data city;
    private CityData.Data district;
    private TextView tv_commission_rule;
    private TextView tv_save_select_brank;
    private BrankListResponse.BrankList.Brank currentBrank;
    private TextView tv_save_date;
    private TextView tv_save_select_addr;
    private CityData.Data province;
    private EditText et_remarks;
    private EditText et_save_person_name;
    private EditText et_save_person_phone;
    private EditText et_save_address;
    private EditText et_save_village_name;
    private Button btn_commit;

    /**
     * Checks each required input in form order and stops at the first failure, showing a toast for
     * it. When every check passes, it asks for confirmation, and only the dialog's right button
     * sends the request.
     */
    private void commit() {
        //检测合法性

        if (currentBrank == null) {
            ToastUtils.show("请填写到访网点");
            return;
        }

        if (StringUtils.isEmpty(et_save_person_name.getText().toString())) {
            ToastUtils.show("请填业主姓名");
            return;
        }

        if (StringUtils.isEmpty(et_save_person_phone.getText().toString())) {
            ToastUtils.show("请填业主电话");
            return;
        }

        // Validates `mRealPhone`, the listener-tracked copy of the phone field, rather than
        // rereading the view. This is the value `reqSaveHouse` sends as the owner's mobile.
        if (!StringUtils.isMobile(mRealPhone)) {
            ToastUtils.show("业主手机号码有误");
            return;
        }
        if (StringUtils.isEmpty(tv_save_date.getText().toString())) {
            ToastUtils.show("请填到访时间");
            return;
        }
        if (StringUtils.isEmpty(tv_save_select_addr.getText().toString())) {
            ToastUtils.show("请填房源区域");
            return;
        }

        // The visible region text alone is not enough, because `reqSaveHouse` dereferences all
        // three region objects. This check ensures those calls cannot hit null.
        if (province == null || city == null || district == null) {
            ToastUtils.show("请填房源区域");
            return;
        }

        if (StringUtils.isEmpty(et_save_address.getText().toString())) {
            ToastUtils.show("请填详细地址");
            return;
        }

        if (StringUtils.isEmpty(et_save_village_name.getText().toString())) {
            ToastUtils.show("请填小区名称");
            return;
        }

        // The confirmation dialog is built once and reused on later commits, so its listener is
        // attached only once.
        if (askCommitDialog == null) {
            askCommitDialog = new ConfirmDialog(SaveHouseActivity.this);
            askCommitDialog.setTitleText("注意");
            askCommitDialog.setMessage("您确认要报备吗");
            askCommitDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onLeftClick() {
                    // The left button only records an analytics event and submits nothing.
                    Analytics.onEvent("QuickReportLongRentReportYes");

                }

                @Override
                public void onRightClick() {
                    Analytics.onEvent("QuickReportLongRentReportCancel");
                    // The right button is the one that submits the report.
                    reqSaveHouse();
                }
            });
        }
        askCommitDialog.show();
    }

    /**
     * Launches this screen with an optional preselected branch. A null branch is allowed, because
     * `initData` then leaves the branch unset and the default region is used.
     */
    public static void gotoSaveHouse(Context context, BrankListResponse.BrankList.Brank data) {
        Intent intent = new Intent(context, SaveHouseActivity.class);
        intent.putExtra("currentBrank", data);
        context.startActivity(intent);
    }

    @Override
    protected String getAnalyseName() {
        return "QuickReportLongRent";
    }

    /**
     * Any non-OK result, such as a picker backed out of, is ignored before `data` is read, so the
     * current form values stay unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == GET_PERSON) {
            String phone = data.getStringExtra("phone");
            if (!TextUtils.isEmpty(phone)) {
                // The picked number is normalized before it is shown. Setting the text fires the
                // change listener, which copies the number into `mRealPhone`.
                phone = StringUtils.normalizePhone(phone);
                isGetPone = true;
                et_save_person_phone.setText(phone);
            }
            String name = data.getStringExtra("name");
            if (!TextUtils.isEmpty(name)) {
                et_save_person_name.setText(name);
            }

        } else if (requestCode == CODE_SELECT_BRANK) {
            //选择网点返回
            ArrayList<BrankListResponse.BrankList.Brank> chooseBrankList = (ArrayList<BrankListResponse.BrankList.Brank>) data.getSerializableExtra("KEY_CHOOSE_BRANK");
            // Only the first entry of the returned list is used, and only if it is present and
            // non-null. Otherwise the current branch is kept.
            if (chooseBrankList != null && chooseBrankList.size() > 0 && chooseBrankList.get(0) != null) {
                BrankListResponse.BrankList.Brank unionBankData = chooseBrankList.get(0);
                currentBrank = unionBankData;
                String name = currentBrank.getBranch_bank_name();
                tv_save_select_brank.setText(name);
            }
        }
    }

    /**
     * Tracks each click as either a back click or another click. It then either handles the click
     * in place or prepares an intent and request code for a picker screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_save_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        Intent intent = null;
        // A request code of -1 means no screen is launched. Only the branch and contact cases set
        // both an intent and a code, so the launch below never runs with a null intent.
        int requestCode = -1;
        switch (v.getId()) {
            case R.id.tv_save_select_brank:
                //选择到访网点
                intent = new Intent(SaveHouseActivity.this, ChooseBrankActivity.class);
                // The current branch, if any, is passed to the chooser as a one-item list. The
                // chooser returns its choice in the same list form.
                ArrayList<BrankListResponse.BrankList.Brank> chooseBrankList = new ArrayList<>();
                if (currentBrank != null) {
                    chooseBrankList.add(currentBrank);
                }
                intent.putExtra("KEY_CHOOSE_BRANK", chooseBrankList);
                requestCode = CODE_SELECT_BRANK;
                break;
            case R.id.iv_save_date:
            case R.id.tv_save_date:
                //选择时间
                if (datePickDialog == null) {
                    // The picker is created once and reused.
                    datePickDialog = new DatePickDialog(this, new DatePickDialog.DatePickListener() {
                        @Override
                        public void selectTime(String time) {
                            // The picker's string is split on spaces, and only the first token
                            // (date) and third token (time) are kept; the middle token is dropped.
                            // They are parsed as "yyyy年MM月dd日 HH:mm" and shown as "yyyy-MM-dd
                            // HH:mm", which is the exact text later sent as `arrive_time`.
                            String[] arr = time.split(" ");
                            Date d = DateUtils.parse(arr[0] + " " + arr[2], "yyyy年MM月dd日 HH:mm");
                            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            String timeShow = formatter.format(d);
                            tv_save_date.setText(timeShow);
                        }
                    });
                }
                datePickDialog.show();
                break;
            case R.id.tv_save_select_addr:
                selectAddr();
                break;
            case R.id.btn_commit:
                Analytics.onEvent("QuickReportLongRentReport");
                commit();
                break;

            case R.id.iv_save_back:
                finish();
                break;
            case R.id.iv_save_contact:
                intent = new Intent(SaveHouseActivity.this, ShopDirectoriesActivity.class);
                requestCode = GET_PERSON;
                break;
            default:
                break;
        }
        if (requestCode != -1) {
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Binds the views and routes every clickable view to `onClick`. This must run before
     * `initData` and `setDefaultSaveSelectAdr`, because both write into these views.
     */
    private void initView() {
        tv_commission_rule = (TextView) findViewById(R.id.tv_commission_rule);
        tv_save_select_brank = (TextView) findViewById(R.id.tv_save_select_brank);
        tv_save_date = (TextView) findViewById(R.id.tv_save_date);
        tv_save_select_addr = (TextView) findViewById(R.id.tv_save_select_addr);
        et_remarks = (EditText) findViewById(R.id.et_remarks);
        et_save_person_name = (EditText) findViewById(R.id.et_save_person_name);
        et_save_person_phone = (EditText) findViewById(R.id.et_save_person_phone);
        et_save_address = (EditText) findViewById(R.id.et_save_address);
        et_save_village_name = (EditText) findViewById(R.id.et_save_village_name);
        btn_commit = (Button) findViewById(R.id.btn_commit);
        btn_commit.setOnClickListener(this);
        tv_save_select_brank.setOnClickListener(this);
        tv_save_date.setOnClickListener(this);
        tv_save_select_addr.setOnClickListener(this);
        findViewById(R.id.iv_save_back).setOnClickListener(this);
        findViewById(R.id.iv_save_contact).setOnClickListener(this);
        findViewById(R.id.iv_save_date).setOnClickListener(this);

        // Keeps `mRealPhone` equal to the field's latest text on every edit, whether typed or set
        // by code.
        ViewUtils.addTextChangeListener(et_save_person_phone, new ViewUtils.TextChangeListener() {
            @Override
            public void onChange(String oldStr, String newStr) {
                mRealPhone = newStr;
            }
        });
    }

    /**
     * The order matters: views are bound first, then `initData` sets `currentBrank`, which
     * `setDefaultSaveSelectAdr` reads to choose the default region.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_svae_house);
        hideTitle(true);
        initView();
        //init data
        initData();
        // Loads the commission rule text without a progress dialog, in parallel with the
        // eligibility check.
        reqComissionRule();
        setDefaultSaveSelectAdr();
        // 首次进入显示引导图
        if (!PreferenceUtils.getInstance().getBoolean(GuideDialog.GUIDE_KEY_SAVE_HOUSE, false)) {
            GuideDialog dialog = new GuideDialog(this, new int[]{R.drawable.h_guide_partner_save_handle_h_1});
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    //请求是否可以报备
                    reqCheckAuto();
                }
            });
            dialog.show();
            // The flag is saved as soon as the guide is shown, so it never appears again even if
            // the screen is closed before the guide is dismissed.
            PreferenceUtils.getInstance().putBoolean(GuideDialog.GUIDE_KEY_SAVE_HOUSE, true);
        } else {
            reqCheckAuto();
        }
    }

    /**
     * Reads the optional branch passed by `gotoSaveHouse` and shows its name. Without one, the
     * branch stays null until the user picks one.
     */
    private void initData() {
        Intent intent = getIntent();
        currentBrank = (BrankListResponse.BrankList.Brank) intent.getSerializableExtra("currentBrank");
        if (currentBrank == null) {
            return;
        }
        String name = currentBrank.getBranch_bank_name();
        tv_save_select_brank.setText(name);
    }

    /**
     * Asks the server whether this user may report, showing a progress dialog during the request.
     * Reporting is allowed only when the state code is 10200 and `is_baobei` is "1". Any other
     * answer, a failure, or a malformed response shows a dialog whose confirm button closes the
     * screen.
     */
    private void reqCheckAuto() {
        showProgressDialog();
        RequestParams mParams = RequestParamsFactory.create();
        HttpClient.request(this, HttpClient.GET, "/house/save-order/is-baobei", mParams, new HttpClient.ResponseCallback() {

            @Override
            public void onFailure(int errcode, String message) {
                dismissProgressDialog();
                showErrorTipsDialog("当前网络异常，请稍后再尝试哦");

            }

            @Override
            public void onSuccess(Object response) {
                dismissProgressDialog();
                try {
                    SaveHouseCheckAuto data = (SaveHouseCheckAuto) response;
                    // Allowed case: nothing is done, and the form stays usable.
                    if (10200 == data.getState().getCode() && "1".equals(data.getData().getIs_baobei())) {
                        //能报备
                    } else {
                        showErrorTipsDialog(data.getData().getAlter_msg());
                    }
                } catch (Exception e) {
                    // A cast or null error while reading the response goes through the failure
                    // path, so it shows the same network-error dialog.
                    onFailure(0, "网络请求失败！");
                }
            }
        }, SaveHouseCheckAuto.class);
    }

    /**
     * Loads the commission rule and shows it as HTML. A non-10200 state code shows the server's
     * message as a toast instead, and a malformed response shows the generic failure toast.
     */
    private void reqComissionRule() {

        RequestParams mParams = RequestParamsFactory.create();
        HttpClient.request(this, HttpClient.POST, "/house/rent-house/commission-info", mParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errcode, String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(Object response) {
                try {
                    CommissionRule commissionRule = (CommissionRule) response;
                    if (10200 == commissionRule.getState().getCode()) {
                        tv_commission_rule.setText(Html.fromHtml(commissionRule.getData().getSave_commission()));
                    } else {
                        ToastUtils.show(commissionRule.getState().getMsg());
                    }
                } catch (Exception e) {
                    onFailure(0, "网络请求失败！");
                }
            }
        }, CommissionRule.class);
    }

    /**
     * Sends the form as a POST. It assumes `commit` has already checked that `currentBrank` and
     * all three regions are non-null, since each is read here without checks.
     */
    private void reqSaveHouse() {
        showProgressDialog();
        RequestParams mParams = RequestParamsFactory.create();
        // The remarks field is optional, so it is sent as whatever text it holds, even an empty
        // string.
        mParams.put("bank_id", currentBrank.getId());
        mParams.put("owner_name", et_save_person_name.getText().toString());
        mParams.put("owner_mobile", mRealPhone);
        mParams.put("arrive_time", tv_save_date.getText().toString());
        mParams.put("house_address", et_save_address.getText().toString());
        mParams.put("estate_name", et_save_village_name.getText().toString());
        mParams.put("note", et_remarks.getText().toString());
        mParams.put("province", province.getRegion_name());
        mParams.put("province_code", province.getRegion_id());
        mParams.put("city", city.getRegion_name());
        mParams.put("city_code", city.getRegion_id());
        mParams.put("district", district.getRegion_name());
        mParams.put("district_code", district.getRegion_id());
        HttpClient.request(this, HttpClient.POST, "/house/save-order/save-house-order", mParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errcode, String message) {
                // The progress dialog is dismissed only while the activity is alive, because the
                // response may arrive after the screen has been destroyed.
                if (!isDestroy) {
                    dismissProgressDialog();
                }
                ToastUtils.show(message);
            }

            @Override
            public void onSuccess(Object response) {
                if (!isDestroy) {
                    dismissProgressDialog();
                }
                try {
                    CommonData data = (CommonData) response;
                    // The server message is shown for every response, on success and on refusal
                    // alike.
                    ToastUtils.show(data.getState().getMsg());
                    if (data.getState().getCode() == 10200) {
                        // On code 10200, this screen closes and the order list opens with the
                        // flags the list reads for its house-resource tab.
                        finish();
                        //跳转到报备界面
                        Intent intent = new Intent(SaveHouseActivity.this, SaveHouseOrderActivity.class);
                        intent.putExtra("key_is_house_res", true);
                        intent.putExtra("key_select_tab_index", 1);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    // A response that cannot be read is reported through the same failure path, as
                    // a toast.
                    onFailure(0, "网络请求失败！");
                }

            }
        }, CommonData.class);
    }

    /**
     * Created on first use in `selectAddr` and reused afterwards, so the picker keeps its previous
     * selection between openings.
     */
    private AddressPickerDialog mAddressDialog;


    //选择地址
    private void selectAddr() {
        // The dismiss listener is attached only once, when the dialog is first created. Each later
        // `show` then reports through that same listener.
        if (null == mAddressDialog) {
            mAddressDialog = new AddressPickerDialog(this);
            mAddressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The picker's choice replaces the three regions only when it names a city and
                    // a district; closed without one, the form keeps its region.
                    CityData.Data pickedCity = mAddressDialog.getCity();
                    CityData.Data pickedDistrict = mAddressDialog.getDistrict();
                    if (pickedCity != null && pickedCity.getRegion_name() != null && pickedDistrict != null && pickedDistrict.getRegion_name() != null) {
                        city = pickedCity;
                        district = pickedDistrict;
                        province = mAddressDialog.getProvince();
                        Logger.log("testcyy", city.getRegion_name());
                        Logger.log("testcyy", district.getRegion_name());
                        Logger.log("testcyy", province.getRegion_name());
                        // The visible region shows the city and district names joined together,
                        // without the province, just as in `setDefaultSaveSelectAdr`.
                        tv_save_select_addr.setText(city.getRegion_name() + district.getRegion_name());
                    }
                }
            });
        }
        mAddressDialog.show();
    }

    //默认房源区域
    private void setDefaultSaveSelectAdr() {
        // Copies the branch's province, city and district names and codes into new region objects,
        // so the form defaults to the branch's own area. With no branch, a fixed province, city
        // and district with fixed codes are used.
        if (currentBrank != null) {
            province = new CityData.Data();
            province.setRegion_name(currentBrank.getProvince());
            province.setRegion_id(currentBrank.getProvince_code());
            city = new CityData.Data();
            city.setRegion_name(currentBrank.getCity());
            city.setRegion_id(currentBrank.getCity_code());
            district = new CityData.Data();
            district.setRegion_name(currentBrank.getDistrict());
            district.setRegion_id(currentBrank.getDistrict_code());
        } else {
            province = new CityData.Data();
            province.setRegion_name("广东省");
            province.setRegion_id("440000");
            city = new CityData.Data();
            city.setRegion_name("广州市");
            city.setRegion_id("440100");
            district = new CityData.Data();
            district.setRegion_name("天河区");
            district.setRegion_id("440106");
        }
        // All three region objects are always non-null at this point, but a branch may lack region
        // names. In that case the region text stays unset, and `commit` stops at the empty region
        // text.
        if (city != null && city.getRegion_name() != null && district != null && district.getRegion_name() != null) {
            tv_save_select_addr.setText(city.getRegion_name() + district.getRegion_name());
        }
    }

    private void showErrorTipsDialog(String msg) {
        // Builds a new dialog on each call rather than reusing one, so two errors in a row show
        // two stacked dialogs.
        final ConfirmDialog tips = new ConfirmDialog(SaveHouseActivity.this);
        tips.setTitleText("提示");
        tips.setMessage(msg);
        // Both buttons close the dialog, and the confirm button also finishes the activity.
        tips.setConfirmListener(new ConfirmDialog.ConfirmListener() {
            @Override
            public void onLeftClick() {
                tips.dismiss();
            }

            @Override
            public void onRightClick() {
                tips.dismiss();
                finish();
            }
        });
        tips.show();
    }
}
