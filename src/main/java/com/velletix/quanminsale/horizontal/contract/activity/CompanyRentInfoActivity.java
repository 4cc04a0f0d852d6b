/*
 * Collects the rent terms of a company long-term rental contract (rent period, monthly rent,
 * pledge, reservation money, net fee, Alipay and WeChat accounts) and posts them to the server. On
 * creation it fills the form from the base class's data bean, either at once or, when house price
 * or deposit is missing, through a callback registered just before loadSignInfo runs. The two date
 * pickers and the next button validate against today, against each other and against the house's
 * long-rent end date kept in rentEndDate. A submit whose response has state code 10200 opens
 * CompanyPayCommissionActivity. prepareData writes the current field text back into the contract
 * bean.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.contract.dialog.CommissionDialog;
import com.velletix.quanminsale.horizontal.contract.model.CommDataInfo;
import com.velletix.quanminsale.horizontal.contract.model.ContractServiceIdInfo;
import com.velletix.quanminsale.horizontal.contract.model.RentDetailChartResp;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.union.dialog.DatePickerDialog2;

import java.util.Date;
import java.util.List;

/**
 * 企业长租信息界面
 */
public class CompanyRentInfoActivity extends ContractBaseActivity implements View.OnClickListener {
    private TextView startDateView; // 开始时间
    private TextView endDateView; // 结束时间
    // 租金
    private EditText rentMoneyInput;
    private EditText alipayInput;
    private EditText wechatInput;
    private EditText depositInput;// 预约金
    // 下一步
    private TextView nextButton;
    // 押金
    private EditText pledgeMoneyInput;
    // 净费用
    private TextView netCostView;
    private String pendingText;

    private List<RentDetailChartResp.DataBean> rentDetailBeans;

    private DatePickerDialog2 startDatePicker;
    private DatePickerDialog2 endDatePicker;
    private String dateText;
    private CommissionDialog contractRepo;
    private ConfirmDialog confirmDialog;
    // 长租过期时间
    private Date rentEndDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound in initViews before loadRentInfo writes into them, so this order is
        // required.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_company_rent_info);
        hideTitle(true);
        initExtras();
        initViews();
        loadRentInfo();
    }

    /**
     * Returns true when the field has text; an empty field shows the given message and returns
     * false, so chained calls stop at the first empty field.
     */
    private boolean checkFieldNotEmpty(TextView edit, String message) {
        String text = edit.getText().toString();
        boolean empty = StringUtils.isEmpty(text);
        if (empty) {
            ToastUtils.show(message);
        }
        return !empty;
    }


    /**
     * A null argument means "use the end date already shown", which is how the submit path calls
     * it; the end picker passes its freshly picked date instead.
     */
    private boolean checkRentEndDate(Date date) {
        Date endDate = null;
        if (date == null) {
            String rentEndText = endDateView.getText().toString();
            endDate = DateUtils.parse(rentEndText, "yyyy-MM-dd");
        } else {
            endDate = date;
        }
        // An end date that is missing or does not parse as yyyy-MM-dd lands here.
        if (endDate == null) {
            ToastUtils.show("请选择结束时间");
            return false;
        }
        if (rentEndDate == null) {
            ToastUtils.show("请联系小二上百房宝APP的【所有房源】->[房源详情】中填写长租结束时间字段信息");
            return false;
        }
        // Exceeding the limit both rejects and clamps: the view is rewritten to the house limit,
        // so a date picked five days past it shows the limit and the user has to press next again.
        if (rentEndDate.getTime() < endDate.getTime()) {
            ToastUtils.show("超出该房屋的长租房期限已自动选择至最大天数");
            String endDateText = DateUtils.format(rentEndDate, "yyyy-MM-dd");
            endDateView.setText(endDateText);
            return false;
        }
        return true;
    }

    /**
     * The floor is a percentage below the listed monthly price. With price_month 3000 and
     * price_month_floor 10 the minimum is 3000 * (100 - 10) / 100 = 2700, so 2650 is rejected and
     * 2700 passes.
     */
    private boolean checkRentPriceValid() {
        double money = 0;
        double rentMoney = 0;
        double priceMonthFloor = 0;
        try {
            money = Double.parseDouble(rentMoneyInput.getText().toString());
            rentMoney = Double.parseDouble(getDataBean().getHouse().getPrice_month());
            priceMonthFloor = Double.parseDouble(getDataBean().getHouse().getPrice_month_floor());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (money >= rentMoney * (100 - priceMonthFloor) / 100) {
            return true;
        }
        //租金低于最低标准
        ToastUtils.show("当前租金低于该房源的最低标准请重新填写");
        return false;
    }

    private void initExtras() {

    }

    private void initViews() {
        hideTitle(true);
        // 开始时间
        startDateView = (TextView) findViewById(R.id.tv_start_date);
        // 结束时间
        endDateView = (TextView) findViewById(R.id.tv_end_date);
        // 租金
        rentMoneyInput = (EditText) findViewById(R.id.tv_rent_money);
        // 押金
        pledgeMoneyInput = (EditText) findViewById(R.id.tv_pledge_money);
        // 净费用
        netCostView = (TextView) findViewById(R.id.et_net_cost);
        alipayInput = (EditText) findViewById(R.id.et_ali_account);
        wechatInput = (EditText) findViewById(R.id.et_wx_account);
        depositInput = (EditText) findViewById(R.id.et_deposit);// 预约金
        nextButton = (TextView) findViewById(R.id.tv_next);

        // Back, both date labels, next and the contract sample link are handled by onClick below.
        setClick(this, findViewById(R.id.iv_house_detail_on_sale_back), startDateView, endDateView, nextButton,
                findViewById(R.id.tv_contract_demo));

        /*-----------------前缀标黄---start--------------*/
        // 开始时间
        TextView startDateHintView = (TextView) findViewById(R.id.tv_start_date_hint);
        // These four hints belong to the same four fields that the next button checks for
        // emptiness.
        StringUtils.markRequired(startDateHintView);
        // 结束时间
        TextView endDateHintView = (TextView) findViewById(R.id.tv_end_date_hint);
        StringUtils.markRequired(endDateHintView);
        // 租金
        TextView rentMoneyHintView = (TextView) findViewById(R.id.tv_rent_money_hint);
        StringUtils.markRequired(rentMoneyHintView);
        // 押金
        TextView pledgeMoneyHintView = (TextView) findViewById(R.id.tv_pledge_money_hint);
        StringUtils.markRequired(pledgeMoneyHintView);
        /*-----------------前缀标黄---end--------------*/

    }


    private void loadRentInfo() {
        // Missing data bean, house, monthly price or deposit sends the form down the remote-load
        // path; otherwise everything comes from the bean already held.
        if (getDataBean() == null || getDataBean().getHouse() == null
                || StringUtils.isEmpty(getDataBean().getHouse().getPrice_month())
                || StringUtils.isEmpty(getDataBean().getHouse().getDeposit())) {

            // The callback is set before loadSignInfo so that its results reach this form.
            setContractCallback(new ContractCallback() {
                @Override
                public void onDataLoaded(CommDataInfo.DataBean bean) {

                    try {
                        // Rent prefers the contract's own monthly price and falls back to the
                        // house price; pledge and accounts come only from the contract.
                        rentMoneyInput.setText(StringUtils.orDefault(getDataBean().getContract().getPrice_month(),
                                getDataBean().getHouse().getPrice_month()));
                        pledgeMoneyInput.setText(getDataBean().getContract().getDeposit());
                        alipayInput.setText(getDataBean().getContract().getAlipay());
                        wechatInput.setText(getDataBean().getContract().getWechat());

                        // The bean passed in is checked for a contract before its dates,
                        // reservation money and net fee are shown; the lines above read the
                        // contract through getDataBean without such a check.
                        if (bean.getContract() != null) {
                            startDateView.setText(DateUtils.convertFormat(bean.getContract().getRent_start_at(), DateUtils.DATE_PATTERN, DateUtils.DATE_PATTERN));
                            endDateView.setText(DateUtils.convertFormat(bean.getContract().getRent_end_at(), DateUtils.DATE_PATTERN, DateUtils.DATE_PATTERN));
                            depositInput.setText(bean.getContract().getReservations_money());
                            netCostView.setText(bean.getContract().getNet_fee());
                        }

                        // End_dt is parsed with a time part, unlike the yyyy-MM-dd dates in the
                        // views.
                        if (!getDataBean().getHouse().getEnd_dt().startsWith("1970-01-01")) {
                            rentEndDate = DateUtils.parse(getDataBean().getHouse().getEnd_dt(), "yyyy-MM-dd HH:mm:ss");
                        }
                    } catch (Exception e) {
                        // Any exception in filling, including a null contract or end_dt, is
                        // reported as a load failure and offers a retry.
                        onLoadFailed("获取租金押金信息失败");
                    }
                }

                @Override
                public void onLoadFailed(String msg) {
                    // The dialog is built once and reused, so repeated failures show the same
                    // instance with the same listeners.
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmDialog(mContext);
                        confirmDialog.setTitleText("提示");
                        confirmDialog.setMessage("获取租金押金信息失败，是否重新获取？");
                        confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onLeftClick() {
                                finish();
                            }

                            @Override
                            public void onRightClick() {
                                // Retrying runs loadRentInfo again, which registers a new callback
                                // and calls loadSignInfo again.
                                loadRentInfo();
                            }
                        });
                    }
                    confirmDialog.show();
                }
            });
            loadSignInfo();
        } else {
            // House fields are always filled here; contract fields only when the contract exists.
            rentMoneyInput.setText(getDataBean().getHouse().getPrice_month());
            pledgeMoneyInput.setText(getDataBean().getHouse().getDeposit());
            if (!getDataBean().getHouse().getEnd_dt().startsWith("1970-01-01")) {
                rentEndDate = DateUtils.parse(getDataBean().getHouse().getEnd_dt(), "yyyy-MM-dd HH:mm:ss");
            }
            if (getDataBean().getContract() != null) {
                startDateView.setText(DateUtils.convertFormat(getDataBean().getContract().getRent_start_at(), DateUtils.DATE_PATTERN, DateUtils.DATE_PATTERN));
                endDateView.setText(DateUtils.convertFormat(getDataBean().getContract().getRent_end_at(), DateUtils.DATE_PATTERN, DateUtils.DATE_PATTERN));
                depositInput.setText(getDataBean().getContract().getReservations_money());
                netCostView.setText(getDataBean().getContract().getNet_fee());
                alipayInput.setText(getDataBean().getContract().getAlipay());
                wechatInput.setText(getDataBean().getContract().getWechat());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tracker records every click as back or other before the switch acts on it.
        if (v.getId() == R.id.iv_house_detail_on_sale_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }

        switch (v.getId()) {
            case R.id.iv_house_detail_on_sale_back://返回
                finish();
                break;
            case R.id.tv_contract_demo://合同范本
                if (getDataBean().getHouse() != null) {
                    // The sample page reads its address from this static field, so it must be set
                    // before the activity is started.
                    ContractDemoActivity.demoUrl = getDataBean().getHouse().getDoc_url();
                    startContractActivity(new Intent(this, ContractDemoActivity.class));
                }
                break;
            case R.id.tv_end_date:
                if (endDatePicker == null) {
                    // The picker and its callback are created on first use and reused for later
                    // clicks.
                    endDatePicker = new DatePickerDialog2(mContext, true);
                    endDatePicker.setCallback(new DatePickerDialog2.DatePickCallback() {

                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            // The parts are joined as given and parsed as yyyy-MM-dd, so the
                            // picker's month and day strings must match that pattern.
                            String endText = year + "-" + month + "-" + day;
                            Date endDate = DateUtils.parse(endText, "yyyy-MM-dd");
                            // Checks run in this order: house limit, not before the shown start
                            // date, not before today. The first failure leaves the end view as it
                            // was, except that the limit check rewrites it to the limit.
                            if (!checkRentEndDate(endDate)) {
                                return;
                            }
                            if (!StringUtils.isEmpty(startDateView.getText().toString())) {
                                Date startDate = DateUtils.parse(startDateView.getText().toString(), "yyyy-MM-dd");
                                if (endDate.getTime() < startDate.getTime()) {
                                    ToastUtils.show("结束时间不能小于开始时间");
                                    return;
                                }
                            }
                            // Today is formatted and parsed back so that it becomes midnight,
                            // making a same-day end date pass.
                            String todayStr = DateUtils.format(DateUtils.DATE_PATTERN);
                            Date todayDate = DateUtils.parse(todayStr, "yyyy-MM-dd");
                            if (todayDate.getTime() > endDate.getTime()) {
                                ToastUtils.show("结束时间不能小于今天");
                                return;
                            }
                            endDateView.setText(endText);
                        }
                    });
                }
                // Opens the picker at the date currently shown.
                endDatePicker.setDate(endDateView.getText().toString());
                endDatePicker.show();
                break;
            case R.id.tv_start_date:
                if (startDatePicker == null) {
                    startDatePicker = new DatePickerDialog2(mContext, true);
                    startDatePicker.setCallback(new DatePickerDialog2.DatePickCallback() {

                        @Override
                        public void onDatePicked(String year, String month, String day) {
                            String startText = year + "-" + month + "-" + day;
                            Date startDate = DateUtils.parse(startText, "yyyy-MM-dd");

                            // A start after the shown end date is rejected outright.
                            if (!StringUtils.isEmpty(endDateView.getText().toString())) {
                                Date endDate = DateUtils.parse(endDateView.getText().toString(), "yyyy-MM-dd");
                                if (endDate.getTime() < startDate.getTime()) {
                                    ToastUtils.show("开始时间不能大于结束时间");
                                    return;
                                }
                            }
                            String todayStr = DateUtils.format(DateUtils.DATE_PATTERN);
                            Date todayDate = DateUtils.parse(todayStr, "yyyy-MM-dd");
                            // A start before today is not rejected but replaced with today's text,
                            // after a toast.
                            if (todayDate.getTime() > startDate.getTime()) {
                                ToastUtils.show("开始时间不能小于今天");
                                startText = todayStr;
                            }
                            startDateView.setText(startText);
                        }

                    });
                }
                startDatePicker.setDate(startDateView.getText().toString());
                startDatePicker.show();
                break;
            case R.id.tv_next://下一步
                // && short-circuits, so only the first failing check shows its toast. Period
                // checks run before the amount checks, and the house limit check runs last because
                // it may rewrite the end date.
                if (checkFieldNotEmpty(startDateView, "请选择开始时间") && checkFieldNotEmpty(endDateView, "请选择结束时间")
                        && checkRentPeriodValid()
                        && checkFieldNotEmpty(rentMoneyInput, "请输入租金") && checkFieldNotEmpty(pledgeMoneyInput, "请输入押金")
                        && checkRentPriceValid() && checkEndDateValid()) {
                    submitContract();
                }
                break;
        }
    }

    /**
     * 提交合同信息
     */
    private void submitContract() {
        showProgressDialog();

        // All values are sent as raw view text; the two dates use the yyyy-MM-dd text shown in the
        // views.
        RequestParams params = new RequestParams();
        params.put("rent_start_at", startDateView.getText().toString());
        params.put("rent_end_at", endDateView.getText().toString());
        params.put("price_month", rentMoneyInput.getText().toString());
        params.put("deposit", pledgeMoneyInput.getText().toString());

        params.put("net_fee", netCostView.getText().toString());
        params.put("reservations_money", depositInput.getText().toString());

        params.put("alipay", alipayInput.getText().toString());
        params.put("wechat", wechatInput.getText().toString());

        // With no data bean the contract id is sent as an empty string.
        params.put("contract_id", getDataBean() != null ? getDataBean().getContract_id() : "");

        HttpClient.request(HttpClient.POST, "/house/rent-sign-contract/company-house-money-info",
                params, new HttpClient.ResponseCallback() {

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressDialog();
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        dismissProgressDialog();
                        try {
                            ContractServiceIdInfo pojo = (ContractServiceIdInfo) data;
                            // Only state code 10200 counts as success; any other code shows the
                            // server's message through onFailure.
                            if (pojo.getState().getCode() == 10200) {
                                Intent intent = new Intent(mContext, CompanyPayCommissionActivity.class);
                                startContractActivity(intent);
                                logStep(3);
                            } else {
                                onFailure(0, pojo.getState().getMsg());
                            }
                        } catch (Exception e) {
                            // A failed cast or missing state object ends in a generic failure
                            // toast; dismissProgressDialog then runs a second time through
                            // onFailure.
                            onFailure(0, "网络请求失败");
                        }
                    }
                }, ContractServiceIdInfo.class);
    }

    /**
     * Passes null so that checkRentEndDate reads the end date from its view.
     */
    private boolean checkEndDateValid() {
        return checkRentEndDate(null);
    }

    /**
     * Dates that are missing or do not parse return false without a toast; the empty checks before
     * it in the submit chain already reported missing text.
     */
    private boolean checkRentPeriodValid() {
        String todayStr = DateUtils.format(DateUtils.DATE_PATTERN);
        String startStr = startDateView.getText().toString();
        String endStr = endDateView.getText().toString();
        Date startDate = DateUtils.parse(startStr, "yyyy-MM-dd");
        Date endDate = DateUtils.parse(endStr, "yyyy-MM-dd");
        if (startDate != null && endDate != null) {
            // startStr is reused as the message holder. Order: start before today, then end before
            // today, then start after end; the first match is shown.
            if (DateUtils.parse(todayStr, "yyyy-MM-dd").getTime() > startDate.getTime()) {
                startStr = "租赁期限开始时间有误请重新选择时间";
            } else if (DateUtils.parse(todayStr, "yyyy-MM-dd").getTime() > endDate.getTime()) {
                startStr = "租赁期限结束时间有误请重新选择时间";
            } else if (startDate.getTime() > endDate.getTime()) {
                startStr = "开始时间不能大于结束时间";
            } else {
                return true;
            }
            ToastUtils.show(startStr);
        }

        return false;
    }

    /**
     * Copies every field's text into the contract bean, so the shown values are what the bean
     * holds afterwards; nothing is written when there is no bean or contract.
     */
    @Override
    protected void prepareData() {
        if (getDataBean() != null && getDataBean().getContract() != null) {
            getDataBean().getContract().setRent_start_at(startDateView.getText().toString());
            getDataBean().getContract().setRent_end_at(endDateView.getText().toString());

            getDataBean().getContract().setNet_fee(netCostView.getText().toString());
            getDataBean().getContract().setReservations_money(depositInput.getText().toString());

            getDataBean().getContract().setDeposit(pledgeMoneyInput.getText().toString());
            getDataBean().getContract().setPrice_month(rentMoneyInput.getText().toString());

            getDataBean().getContract().setAlipay(alipayInput.getText().toString());
            getDataBean().getContract().setWechat(wechatInput.getText().toString());
        }
    }

    /**
     * Fixed label that the base class uses for this screen.
     */
    @Override
    protected String getAnalyseName() {
        return "RentContract3";
    }


}
