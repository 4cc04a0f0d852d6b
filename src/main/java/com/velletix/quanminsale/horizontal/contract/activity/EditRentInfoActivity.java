/*
 * Third step of the contract input flow, logged as step 3, collects the lease dates, monthly rent,
 * pledge, deposit, network fee and payment accounts. Fields are filled straight from the shared
 * data bean when the house already has a price and deposit. Otherwise they are filled through a
 * contract callback that is registered before loadSignInfo() runs. Pressing next runs the
 * validators in a fixed order, then fetches a commission chart from the server, or reuses the
 * cached one when rent and dates are unchanged, and shows it in a CommissionDialog. Confirming
 * that dialog posts every field plus the dialog's details string and moves on to OtherMsgActivity.
 * prepareData() writes the field text back into the shared contract object.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.contract.dialog.CommissionDialog;
import com.velletix.quanminsale.horizontal.contract.model.CommDataInfo;
import com.velletix.quanminsale.horizontal.contract.model.RentDetailChartResp;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.union.dialog.DatePickerDialog2;

import java.util.Date;
import java.util.List;

/**
 * 第三页
 * 用于填写租金信息
 * 合同输入
 */
public class EditRentInfoActivity extends ContractBaseActivity implements View.OnClickListener {

    private TextView                  tvStartDate;
    private TextView                  tvEndDate;
    private EditText                  etRentMoney; //租金
    private EditText                  etPledgeMoney; //押金
    private TextView                  tvNetCost; //网络费用
    private EditText                  etDeposit; //定金
    private EditText                  etAliAccount; //支付宝
    private EditText                  etWxAccount; //微信
    private TextView                  tvNext; //下一步
    private DatePickerDialog2         startDatePicker; //开始日期
    private DatePickerDialog2         endDatePicker; //结束日期
    /**
     * Built on first use and then reused, and its confirm listener is what starts the final
     * submit.
     */
    private CommissionDialog          commissionDialog;
    /**
     * Rows from the last successful commission query; together with lastQueryKey this lets a
     * repeated next press skip the request.
     */
    private List<RentDetailChartResp.DataBean> rentChartData;
    /**
     * Rent text, start date text and end date text concatenated, recorded only after a successful
     * query.
     */
    private String                    lastQueryKey; //上一次查询房租费用的key
    /**
     * Created on the first load failure and reused for every later retry prompt.
     */
    private ConfirmDialog             tipDialog; //错误提示
    /**
     * Stays null when the house end date starts with the epoch placeholder, which makes every
     * end-date check stop with a toast asking for the long-rent end date to be filled in.
     */
    private Date houseEndDate; //房源合同到期时间


    @Override
    protected void onCreate ( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_info_edit);
        initDefaults();
        // Must run before loadContractInfo(), which writes straight into these views.
        initViews();
        loadContractInfo();
    }

    private void initDefaults () {

    }


    /**
     * 初始化控件相关
     */
    private void initViews () {
        hideTitle(true);
        tvStartDate = (TextView) findViewById(R.id.tv_start_date);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);
        etRentMoney = (EditText) findViewById(R.id.tv_rent_money);
        etPledgeMoney = (EditText) findViewById(R.id.tv_pledge_money);
        tvNetCost = (TextView) findViewById(R.id.et_net_cost);
        etAliAccount = (EditText) findViewById(R.id.et_ali_account);
        etWxAccount = (EditText) findViewById(R.id.et_wx_account);
        etDeposit = (EditText) findViewById(R.id.et_deposit);
        tvNext = (TextView) findViewById(R.id.tv_next);

        // Only these five views route to onClick; the money and account fields are typed into
        // directly.
        setClick(this, findViewById(R.id.iv_back_),
                tvStartDate, tvEndDate, tvNext,
                findViewById(R.id.tv_contract_demo));
        // The four required labels match the four empty checks done in submitCommissionQuery().
        StringUtils.markRequired((TextView) findViewById(R.id.tv_start_date_hint));
        StringUtils.markRequired((TextView) findViewById(R.id.tv_end_date_hint));
        StringUtils.markRequired((TextView) findViewById(R.id.tv_rent_money_hint));
        StringUtils.markRequired((TextView) findViewById(R.id.tv_pledge_money_hint));
    }

    private void loadContractInfo () {
        // Fast path needs a house with a non-empty monthly price and deposit; anything missing
        // falls through to the callback-based load below.
        if (getDataBean() != null &&
                getDataBean().getHouse() != null &&
                !StringUtils.isEmpty(getDataBean().getHouse().getPrice_month()) &&
                !StringUtils.isEmpty(getDataBean().getHouse().getDeposit())) {
            // House fields are always filled here; contract fields only when the contract exists.
            etRentMoney.setText(getDataBean().getHouse().getPrice_month());
            etPledgeMoney.setText(getDataBean().getHouse().getDeposit());
            // An end date starting with the epoch placeholder is treated as unset, so houseEndDate
            // keeps its previous value, null on first load.
            if(!getDataBean().getHouse().getEnd_dt().startsWith("1970-01-01")){
                houseEndDate = DateUtils.parse(getDataBean().getHouse().getEnd_dt(),"yyyy-MM-dd HH:mm:ss");
            }
            if (getDataBean().getContract() != null) {
                tvStartDate.setText(DateUtils.convertFormat(getDataBean().getContract().getRent_start_at(), DateUtils.DATE_PATTERN, DateUtils.DATE_PATTERN));
                tvEndDate.setText(DateUtils.convertFormat(getDataBean().getContract().getRent_end_at(), DateUtils.DATE_PATTERN, DateUtils.DATE_PATTERN));
                etDeposit.setText(getDataBean().getContract().getReservations_money());
                tvNetCost.setText(getDataBean().getContract().getNet_fee());
                etAliAccount.setText(getDataBean().getContract().getAlipay());
                etWxAccount.setText(getDataBean().getContract().getWechat());
            }

            // Returning here keeps the callback load below from also running.
            return;
        }

        // Registered before loadSignInfo() is called so the load reports to it; each retry
        // registers a fresh callback.
        setContractCallback(new ContractCallback() {
            @Override
            public void onDataLoaded (CommDataInfo.DataBean info) {
                // Any exception while filling, such as a null contract or house on the bean, is
                // sent to onLoadFailed so the user gets the retry prompt.
                try {
                    // Rent comes from the contract price, with the house price passed to orDefault
                    // as the alternative; dates, deposit and net fee come from the loaded info
                    // instead.
                    etRentMoney.setText(StringUtils.orDefault(getDataBean().getContract().getPrice_month(),
                            getDataBean().getHouse().getPrice_month()));
                    etPledgeMoney.setText(getDataBean().getContract().getDeposit());
                    etAliAccount.setText(getDataBean().getContract().getAlipay());
                    etWxAccount.setText(getDataBean().getContract().getWechat());
                    if (info.getContract() != null) {
                        tvStartDate.setText(DateUtils.convertFormat(info.getContract().getRent_start_at(), DateUtils.DATE_PATTERN, DateUtils.DATE_PATTERN));
                        tvEndDate.setText(DateUtils.convertFormat(info.getContract().getRent_end_at(), DateUtils.DATE_PATTERN, DateUtils.DATE_PATTERN));
                        etDeposit.setText(info.getContract().getReservations_money());
                        tvNetCost.setText(info.getContract().getNet_fee());
                    }
                    if(!getDataBean().getHouse().getEnd_dt().startsWith("1970-01-01")){
                        houseEndDate = DateUtils.parse(getDataBean().getHouse().getEnd_dt(),"yyyy-MM-dd HH:mm:ss");
                    }
                } catch (Exception e) {
                    onLoadFailed("获取租金押金信息失败");
                }
            }

            @Override
            public void onLoadFailed (String msg) {
                // Built once, so repeated failures reuse the same dialog and listener.
                if (tipDialog == null) {
                    tipDialog = new ConfirmDialog(mContext);
                    tipDialog.setTitleText("提示");
                    tipDialog.setMessage((CharSequence) "获取租金押金信息失败，是否重新获取？");
                    tipDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onLeftClick () {
                            finish();
                        }

                        @Override
                        public void onRightClick () {
                            // Retry re-enters loadContractInfo(), which takes the fast path if the
                            // bean now has house prices, otherwise loads again.
                            loadContractInfo();
                        }
                    });
                }
                tipDialog.show();
            }
        });
        loadSignInfo();
    }

    @Override
    protected void prepareData () {
        // Only writes when a contract object exists; text is stored as shown, so empty fields
        // become empty strings.
        if (getDataBean() != null && getDataBean().getContract() != null) {
            getDataBean().getContract().setRent_start_at(tvStartDate.getText().toString());
            getDataBean().getContract().setRent_end_at(tvEndDate.getText().toString());
            getDataBean().getContract().setNet_fee(tvNetCost.getText().toString());
            getDataBean().getContract().setReservations_money(etDeposit.getText().toString());
            getDataBean().getContract().setDeposit(etPledgeMoney.getText().toString());
            getDataBean().getContract().setPrice_month(etRentMoney.getText().toString());
            getDataBean().getContract().setAlipay(etAliAccount.getText().toString());
            getDataBean().getContract().setWechat(etWxAccount.getText().toString());
        }
    }

    @Override
    protected String getAnalyseName () {
        return "RentContract3";
    }

    @Override
    public void onClick (View v) {
        // Every click is tracked before dispatch, with back clicks counted separately from all
        // others.
        if(v.getId() == R.id.iv_back_) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (v.getId()) {
            case R.id.iv_back_:
                finish();
                break;
            case R.id.tv_start_date:
                // Created once; the callback reads the end field's current text each time a date
                // is picked.
                if (startDatePicker == null) {
                    startDatePicker = new DatePickerDialog2(mContext, true);
                    startDatePicker.setCallback(new DatePickerDialog2.DatePickCallback() {
                        @Override
                        public void onDatePicked (String year, String month, String day) {
                            // Picker parts are joined with dashes and parsed with yyyy-MM-dd, the
                            // same pattern used for every date comparison here.
                            String date = year + "-" + month + "-" + day;
                            Date newStartTime = DateUtils.parse(date, "yyyy-MM-dd");
                            // A start later than the current end is rejected and the field keeps
                            // its old value.
                            if (!StringUtils.isEmpty(tvEndDate.getText().toString())) {
                                Date endTime = DateUtils.parse(tvEndDate.getText().toString(), "yyyy-MM-dd");
                                if (endTime.getTime() < newStartTime.getTime()) {
                                    ToastUtils.show("开始时间不能大于结束时间");
                                    return;
                                }
                            }
                            // Today is formatted and parsed back so it compares at day precision;
                            // a start of today passes, an earlier start is replaced by today
                            // rather than rejected.
                            String now = DateUtils.format(DateUtils.DATE_PATTERN);
                            if (DateUtils.parse(now, "yyyy-MM-dd").getTime() > newStartTime.getTime()) {
                                ToastUtils.show("开始时间不能小于今天");
                                date = now;
                            }
                            tvStartDate.setText(date);
                        }
                    });
                }

                // Seeds the picker with the field's current text each time it opens.
                startDatePicker.setDate(tvStartDate.getText().toString());
                startDatePicker.show();

                break;
            case R.id.tv_end_date:
                if (endDatePicker == null) {
                    endDatePicker = new DatePickerDialog2(mContext, true);
                    endDatePicker.setCallback(new DatePickerDialog2.DatePickCallback() {
                        @Override
                        public void onDatePicked (String year, String month, String day) {
                            String date = year + "-" + month + "-" + day;
                            Date newEndDate = DateUtils.parse(date, "yyyy-MM-dd");
                            // Runs first; when the pick passes the house end date it writes that
                            // date into the field and returns false, so the field ends up clamped
                            // rather than unchanged.
                            if(!validateEndDate(newEndDate)){
                                return;
                            }
                            if (!StringUtils.isEmpty(tvStartDate.getText().toString())) {
                                Date startTime = DateUtils.parse(tvStartDate.getText().toString(), "yyyy-MM-dd");
                                if (newEndDate.getTime() < startTime.getTime()) {
                                    ToastUtils.show("结束时间不能小于开始时间");
                                    return;
                                }
                            }

                            // Unlike the start date, an end before today is rejected outright with
                            // no substitute value.
                            String now = DateUtils.format(DateUtils.DATE_PATTERN);
                            if (DateUtils.parse(now, "yyyy-MM-dd").getTime() > newEndDate.getTime()) {
                                ToastUtils.show("结束时间不能小于今天");
                                return;
                            }
                            tvEndDate.setText(date);
                        }
                    });
                }
                endDatePicker.setDate(tvEndDate.getText().toString());
                endDatePicker.show();

                break;
            case R.id.tv_next:
                submitCommissionQuery();
                break;

            case R.id.tv_contract_demo:
                // The demo URL is handed over through a static field that is set before the
                // activity starts.
                if (getDataBean().getHouse() != null) {
                    Intent intent = new Intent(EditRentInfoActivity.this, ContractDemoActivity.class);
                    ContractDemoActivity.demoUrl = getDataBean().getHouse().getDoc_url();
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    /**
     * 检查文本框不能为空
     * @param view
     * @param hint 空提示内容
     * @return true - 不为空
     */
    private boolean checkNotEmpty(TextView view, String hint) {
        // Shows the given hint as a toast and reports false so the caller can stop.
        if (StringUtils.isEmpty(view.getText().toString())) {
            ToastUtils.show(hint);
            return false;
        }
        return true;
    }

    /**
     * 校验结束时间
     */
    private boolean validateEndDate (Date date) {
        // A null argument means read the end field's text; validateEndDateText relies on this.
        Date checkDate = date;
        if (checkDate == null) {
            checkDate = DateUtils.parse(tvEndDate.getText().toString(), "yyyy-MM-dd");
        }

        if (checkDate == null) {
            ToastUtils.show("请选择结束时间");
            return false;
        }

        // Checked after the date itself, so a missing end date is reported before a missing house
        // end date.
        if (houseEndDate == null) {
            ToastUtils.show("请联系小二上示例物业APP的【所有房源】->[房源详情】中填写长租结束时间字段信息");
            return false;
        }

        // Example: house end 30 days from today and a pick of 40 days → the field is set to the
        // house end date and false is returned; the next press of next then passes this check.
        if (houseEndDate.getTime() < checkDate.getTime()) {
            ToastUtils.show("超出该房屋的长租房期限已自动选择至最大天数");
            String endTime = DateUtils.format(houseEndDate, "yyyy-MM-dd");
            tvEndDate.setText(endTime);
            return false;
        }
        return true;
    }

    /**
     * 校验结束时间
     */
    private boolean validateEndDateText () {
        return validateEndDate(null);
    }

    /**
     * 校验租金
     */
    private boolean validateRentPrice () {
        // Floor is a percentage below the house price: price 3000 with floor 10 gives 3000 × 90 /
        // 100 = 2700, so rent 2700 passes and 2699 shows the toast.
        double price = 0;
        double originPrice = 0;
        double floor = 0;
        try {
            price = Double.parseDouble(etRentMoney.getText().toString());
            originPrice = Double.parseDouble(getDataBean().getHouse().getPrice_month());
            floor = Double.parseDouble(getDataBean().getHouse().getPrice_month_floor());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (price >= originPrice * (100 - floor) / 100) {
            return true;
        }
        ToastUtils.show("当前租金低于该房源的最低标准请重新填写");
        return false;
    }

    /**
     * 校验租赁期限
     */
    private boolean validateRentPeriod () {
        // Today is formatted and parsed back to a whole day so a start or end of today is
        // accepted.
        String today = DateUtils.format(DateUtils.DATE_PATTERN);
        Date startDay = DateUtils.parse(tvStartDate.getText().toString(), "yyyy-MM-dd");
        Date endDay = DateUtils.parse(tvEndDate.getText().toString(), "yyyy-MM-dd");
        // Unparseable dates return false without a toast.
        if (startDay == null || endDay == null) {
            return false;
        }

        if (DateUtils.parse(today, "yyyy-MM-dd" ).getTime() > startDay.getTime()) {
            ToastUtils.show("租赁期限开始时间有误请重新选择时间");
            return false;
        }

        if (DateUtils.parse(today, "yyyy-MM-dd").getTime() > endDay.getTime()) {
            ToastUtils.show("租赁期限结束时间有误请重新选择时间");
            return false;
        }

        if (startDay.getTime() > endDay.getTime()) {
            ToastUtils.show("开始时间不能大于结束时间");
            return false;
        }

        return true;
    }


    /**
     * 提交查询
     */
    private void submitCommissionQuery () {
        //检验输入
        if (!checkNotEmpty(tvStartDate, "请选择开始时间") ||
                !checkNotEmpty(tvEndDate, "请选择结束时间") ||
                !validateRentPeriod() || !checkNotEmpty(etRentMoney, "请输入租金") ||
                !checkNotEmpty(etPledgeMoney, "请输入押金") ||
                !validateRentPrice() || !validateEndDateText()) {
            // Checks short-circuit left to right, so only the first failing one shows its toast;
            // the empty checks run before the date and price parsers that depend on them.
            return;
        }

        // Only rent and dates form the key, matching the query parameters, so edits to pledge,
        // deposit or accounts reuse the cached chart.
        String key = etRentMoney.getText().toString() + tvStartDate.getText().toString() +
                tvEndDate.getText().toString();

        // Unchanged inputs with cached rows reopen the dialog without a request.
        if (key.equals(lastQueryKey) && rentChartData != null) { //减少查询
            showCommissionDialog();
            return;
        }

        // The progress dialog is dismissed in both callbacks, including the failure path reached
        // from onSuccess.
        showProgressDialog();
        final RequestParams params = new RequestParams();
        params.put("price_month", etRentMoney.getText().toString());
        params.put("start_time", tvStartDate.getText().toString());
        params.put("end_time", tvEndDate.getText().toString());
        params.put("contract_id", getDataBean().getContract_id());

        HttpClient.request(HttpClient.POST, "/house/rent-sign-contract/commission-info", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure (int code, String msg) {
                        dismissProgressDialog();
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess (Object response) {
                        dismissProgressDialog();
                        try {
                            RentDetailChartResp resp = (RentDetailChartResp) response;
                            // Only code 10200 with non-null data is cached and shown; any other
                            // code passes the server message to onFailure for a toast.
                            if (resp.getState().getCode() == 10200 && resp.getData() != null) {

                                rentChartData = resp.getData();
                                // Recorded only here, so a failed query is sent again on the next
                                // press.
                                lastQueryKey = etRentMoney.getText().toString() + tvStartDate.getText().toString() +
                                        tvEndDate.getText().toString();
                                showCommissionDialog();
                                return;
                            }
                            onFailure(0, resp.getState().getMsg());
                        } catch (Exception e) {
                            // Exceptions such as a failed cast are only printed; the progress
                            // dialog was already dismissed above.
                            e.printStackTrace();
                        }
                    }
                }, RentDetailChartResp.class);
    }

    private void showCommissionDialog () {
        // Created once and its listener bound once; later calls just refresh the rows.
        if (commissionDialog == null) {
            commissionDialog = new CommissionDialog(mContext);
            commissionDialog.setListener(new CommissionDialog.CommissionDialogListener() {
                @Override
                public void onConfirm (String params) {
                    submitRentMoneyInfo(params);
                }
            });
        }
        // Shows the latest cached rows each time, even when the dialog already exists.
        commissionDialog.showData(rentChartData);
    }

    /**
     * 提交租房押金信息
     */
    private void submitRentMoneyInfo (String details) {
        showProgressDialog();

        final RequestParams params = new RequestParams();
        params.put("rent_start_at", tvStartDate.getText().toString());
        params.put("rent_end_at", tvEndDate.getText().toString());
        params.put("price_month", etRentMoney.getText().toString());
        params.put("deposit", etPledgeMoney.getText().toString());
        params.put("net_fee", tvNetCost.getText().toString());
        params.put("reservations_money", etDeposit.getText().toString());
        params.put("alipay", etAliAccount.getText().toString());
        params.put("wechat", etWxAccount.getText().toString());
        // The details string comes from the commission dialog's confirm callback.
        params.put("rent_money_info", details);
        // An empty contract id is sent when no data bean is present.
        params.put("contract_id", getDataBean() != null ? getDataBean().getContract_id() : "");

        HttpClient.request(HttpClient.POST, "/house/rent-sign-contract/house-money-info", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure (int code, String msg) {
                        dismissProgressDialog();
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess (Object response) {
                        dismissProgressDialog();
                        try {
                            CommonData resp = (CommonData) response;
                            if (resp.getState().getCode() == 10200) {
                                // The commission dialog is closed before the next page opens, and
                                // the step is logged only after success.
                                commissionDialog.dismiss();
                                startContractActivity(new Intent(mContext, OtherMsgActivity.class));
                                logStep(3);
                            } else {
                                onFailure(0, resp.getState().getMsg());
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response is reported as a generic
                            // network failure through onFailure.
                            onFailure(0, "网络请求失败");
                        }
                    }
                }, CommonData.class);
    }

}
