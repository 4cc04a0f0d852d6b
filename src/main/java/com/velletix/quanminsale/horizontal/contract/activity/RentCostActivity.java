/*
 * Fifth step of a rent contract: the user enters eight fee items, each with a unit price, a start
 * date and a starting amount. On creation the form is filled from the cost JSON already stored on
 * the contract bean. Next checks that electricity and water are complete, serializes all eight
 * rows into a JSON array and posts it with the contract id. On state 10200 it moves on to
 * OtherMsgActivity. The posted string is kept in costJson, and prepareData writes it back into the
 * contract bean.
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
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.contract.model.CommDataInfo;
import com.velletix.quanminsale.horizontal.union.dialog.DatePickerDialog2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 合同第五步(费用信息)
 */

public class RentCostActivity extends ContractBaseActivity implements View.OnClickListener {

  /**
   * One unit price field per fee item. The same eight items appear, by Chinese name, in fillCost
   * and submitCost.
   */
  private EditText electricPrice, waterPrice, propertyPrice, sewagePrice, cablePrice, parkingPrice, gasPrice,
      otherPrice;
  /**
   * Start dates are TextViews, not EditTexts, and get their text only from the date picker or from
   * loaded data.
   */
  private TextView electricStartTime, waterStartTime, propertyStartTime, sewageStartTime, cableStartTime,
      parkingStartTime, gasStartTime, otherStartTime;
  private EditText electricStartCost, waterStartCost, propertyStartCost, sewageStartCost, cableStartCost,
      parkingStartCost, gasStartCost, otherStartCost;
  private TextView nextView;
  /**
   * Created on the first date click and reused afterwards. Its callback is replaced on every
   * click.
   */
  private DatePickerDialog2 datePicker;
  /**
   * Null until submitCost runs, so prepareData stores null before any submission.
   */
  private String costJson;

  /**
   * Appends one object with the six keys that fillCost reads back. The callers always pass "元" as
   * the unit. A JSON error is printed and the row is left out.
   */
  private void addCostItem(JSONArray jsonArray, String name, String unit, String price, String time, String cost,
      String type) {
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("name", name);
      jsonObject.put("unit", unit);
      jsonObject.put("unit_price", price);
      jsonObject.put("calculate_time", time);
      jsonObject.put("calculate_num", cost);
      jsonObject.put("type", type);
      jsonArray.put(jsonObject);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Picks the field trio by the row's Chinese name, and rows with an unknown name are ignored.
   * Missing keys become empty strings through optString. For example, a row named "水费" with
   * unit_price "3.5" puts 3.5 in waterPrice.
   */
  private void fillCost(JSONObject jsonObject) {
    String name = jsonObject.optString("name");
    String price = jsonObject.optString("unit_price");
    String startTime = jsonObject.optString("calculate_time");
    String startCost = jsonObject.optString("calculate_num");
    // A switch on a null String throws, so the name is turned into an empty string first.
    switch (StringUtils.nullToEmpty(name)) {
      case "电费":
        electricPrice.setText(price);
        electricStartCost.setText(startCost);
        electricStartTime.setText(startTime);
        break;
      case "水费":
        waterPrice.setText(price);
        waterStartCost.setText(startCost);
        waterStartTime.setText(startTime);
        break;
      case "物业费用":
        propertyPrice.setText(price);
        propertyStartCost.setText(startCost);
        propertyStartTime.setText(startTime);
        break;
      case "卫生费":
        sewagePrice.setText(price);
        sewageStartCost.setText(startCost);
        sewageStartTime.setText(startTime);
        break;
      case "收视费":
        cablePrice.setText(price);
        cableStartCost.setText(startCost);
        cableStartTime.setText(startTime);
        break;
      case "车位费":
        parkingPrice.setText(price);
        parkingStartCost.setText(startCost);
        parkingStartTime.setText(startTime);
        break;
      case "燃气费":
        gasPrice.setText(price);
        gasStartCost.setText(startCost);
        gasStartTime.setText(startTime);
        break;
      case "其他费用":
        otherPrice.setText(price);
        otherStartCost.setText(startCost);
        otherStartTime.setText(startTime);
        break;
    }
  }

  /**
   * Returns true when the view has text. Otherwise it shows errorMsg and returns false.
   */
  private boolean checkFilled(TextView textView, String errorMsg) {
    if (StringUtils.isEmpty(textView.getText().toString())) {
      ToastUtils.show(errorMsg);
    } else {
      return true;
    }
    return false;
  }

  private void loadCost() {
    // Without a bean or a contract, nothing is loaded and every field stays blank.
    if (getDataBean() == null || getDataBean().getContract() == null) return;
    String rulesJson = getDataBean().getContract().getCost();
    try {
      // A null or malformed string is caught and printed. Rows filled before a bad element keep
      // their values.
      JSONArray jsonArray = new JSONArray(rulesJson);
      for (int i = 0; i < jsonArray.length(); i++) {
        fillCost(jsonArray.getJSONObject(i));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void prepareData2() {
  }

  @Override
  protected String getAnalyseName() {
    return "RentContract5";
  }

  @Override
  protected void prepareData() {
    if (getDataBean() != null) {
      // An empty contract is created when none exists, so the cost has somewhere to be stored.
      if (getDataBean().getContract() == null) getDataBean().setContract(new CommDataInfo.DataBean.ContractBean());
      getDataBean().getContract().setCost(costJson);
    }
  }

  private void initViews() {
    hideTitle(true);
    electricPrice = (EditText) findViewById(R.id.et_cost_df);
    waterPrice = (EditText) findViewById(R.id.et_cost_sf);
    propertyPrice = (EditText) findViewById(R.id.et_cost_wy);
    sewagePrice = (EditText) findViewById(R.id.et_cost_wsf);
    cablePrice = (EditText) findViewById(R.id.et_cost_ssf);
    parkingPrice = (EditText) findViewById(R.id.et_cost_cwf);
    gasPrice = (EditText) findViewById(R.id.et_cost_rqf);
    otherPrice = (EditText) findViewById(R.id.et_cost_other);

    electricStartTime = (TextView) findViewById(R.id.tv_starttime_df);
    waterStartTime = (TextView) findViewById(R.id.tv_starttime_sf);
    propertyStartTime = (TextView) findViewById(R.id.tv_starttime_wy);
    sewageStartTime = (TextView) findViewById(R.id.tv_starttime_wsf);
    cableStartTime = (TextView) findViewById(R.id.tv_starttime_ssf);
    parkingStartTime = (TextView) findViewById(R.id.tv_starttime_cwf);
    gasStartTime = (TextView) findViewById(R.id.tv_starttime_rqf);
    otherStartTime = (TextView) findViewById(R.id.tv_starttime_other);

    electricStartCost = (EditText) findViewById(R.id.et_startcost_df);
    waterStartCost = (EditText) findViewById(R.id.et_startcost_sf);
    propertyStartCost = (EditText) findViewById(R.id.et_startcost_wy);
    sewageStartCost = (EditText) findViewById(R.id.et_startcost_wsf);
    cableStartCost = (EditText) findViewById(R.id.et_startcost_ssf);
    parkingStartCost = (EditText) findViewById(R.id.et_startcost_cwf);
    gasStartCost = (EditText) findViewById(R.id.et_startcost_rqf);
    otherStartCost = (EditText) findViewById(R.id.et_startcost_other);

    nextView = (TextView) findViewById(R.id.tv_next);
    // Only the start date views take clicks here. Prices and start amounts are typed in directly.
    setClick(this, findViewById(R.id.iv_back_), nextView, electricStartTime, waterStartTime, propertyStartTime,
        sewageStartTime, cableStartTime, parkingStartTime, gasStartTime, otherStartTime);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.iv_back_) {
      ClickTracker.getInstance().onBackClick();
    } else {
      ClickTracker.getInstance().onOtherClick();
    }
    switch (v.getId()) {
      case R.id.iv_back_:
        finish();
        break;
      case R.id.tv_next:
        validateAndSubmit();
        break;
      case R.id.tv_starttime_df:
      case R.id.tv_starttime_sf:
      case R.id.tv_starttime_wy:
      case R.id.tv_starttime_wsf:
      case R.id.tv_starttime_ssf:
      case R.id.tv_starttime_cwf:
      case R.id.tv_starttime_rqf:
      case R.id.tv_starttime_other:
        // Kept as final so the picker callback below can tell which field was clicked.
        final TextView timeView = (TextView)v;
        if (datePicker == null) {
          datePicker = new DatePickerDialog2(mContext, true);
        }
        // The callback is replaced on every click, so it always refers to the field just clicked.
        datePicker.setCallback(new DatePickerDialog2.DatePickCallback() {
          @Override
          public void onDatePicked(String year, String month, String day) {
            // Joins the picker's strings with hyphens in year, month, day order, exactly as they
            // are given.
            String currentTime = year + "-" + month + "-" + day;
            TextView targetView;
            // An empty start time fills the same date into every start time field
            if (StringUtils.isEmpty(timeView.getText().toString())) {
              electricStartTime.setText(currentTime);
              waterStartTime.setText(currentTime);
              propertyStartTime.setText(currentTime);
              sewageStartTime.setText(currentTime);
              cableStartTime.setText(currentTime);
              parkingStartTime.setText(currentTime);
              gasStartTime.setText(currentTime);
              // The clicked field is one of the eight, so in this branch it also gets the date.
              // otherStartTime is set through targetView below.
              targetView = otherStartTime;
            } else {
              targetView = timeView;
            }
            targetView.setText(currentTime);
          }
        });
        // The field's current text is passed in so the picker can start from it. A fresh field
        // passes an empty string.
        datePicker.setDate(timeView.getText().toString());
        datePicker.show();
        break;
    }
  }

  private void validateAndSubmit() {
    // Only electricity and water are required. Each item checks price, then start date, then start
    // amount, stops at the first blank and shows that item's message. The other six items may stay
    // blank and are sent as empty strings.
    if (checkFilled(electricPrice, "您还没有输入电费的基本信息")
        && checkFilled(electricStartTime, "您还没有输入电费的基本信息") && checkFilled(electricStartCost, "您还没有输入电费的基本信息")) {
    } else return;
    if (checkFilled(waterPrice, "您还没有输入水费的基本信息") && checkFilled(waterStartTime, "您还没有输入水费的基本信息")
        && checkFilled(waterStartCost, "您还没有输入水费的基本信息")) {
    } else return;
    submitCost();
  }

  private void submitCost() {
    showProgressDialog();
    // Electricity, water and gas are sent with type "1", the other five items with "2". fillCost
    // matches rows by name, so this order does not matter when loading.
    JSONArray jsonArray = new JSONArray();
    addCostItem(jsonArray, "电费", "元", electricPrice.getText().toString(), electricStartTime.getText().toString(),
        electricStartCost.getText().toString(), "1");
    addCostItem(jsonArray, "水费", "元", waterPrice.getText().toString(), waterStartTime.getText().toString(),
        waterStartCost.getText().toString(), "1");
    addCostItem(jsonArray, "燃气费", "元", gasPrice.getText().toString(), gasStartTime.getText().toString(),
        gasStartCost.getText().toString(), "1");
    addCostItem(jsonArray, "物业费用", "元", propertyPrice.getText().toString(), propertyStartTime.getText().toString(),
        propertyStartCost.getText().toString(), "2");
    addCostItem(jsonArray, "卫生费", "元", sewagePrice.getText().toString(), sewageStartTime.getText().toString(),
        sewageStartCost.getText().toString(), "2");
    addCostItem(jsonArray, "收视费", "元", cablePrice.getText().toString(), cableStartTime.getText().toString(),
        cableStartCost.getText().toString(), "2");
    addCostItem(jsonArray, "车位费", "元", parkingPrice.getText().toString(), parkingStartTime.getText().toString(),
        parkingStartCost.getText().toString(), "2");
    addCostItem(jsonArray, "其他费用", "元", otherPrice.getText().toString(), otherStartTime.getText().toString(),
        otherStartCost.getText().toString(), "2");
    RequestParams params = new RequestParams();
    // Without a bean, the contract id is sent as an empty string.
    params.put("contract_id", (getDataBean() == null ? "" : getDataBean().getContract_id()));
    // Stored before the request is sent, so it holds the last attempted cost even when the request
    // fails.
    costJson = jsonArray.toString();
    params.put("cost", costJson);
    HttpClient.request(HttpClient.POST, "/house/rent-sign-contract/cost-info", params, new HttpClient.ResponseCallback() {
      @Override
      public void onFailure(int code, String content) {
        dismissProgressDialog();
        ToastUtils.show(content);
      }

      @Override
      public void onSuccess(Object data) {
        dismissProgressDialog();
        try {
          CommonData respData = (CommonData) data;
          // Success is state code 10200. A null response or state throws and ends in the catch
          // below with the generic message.
          if (respData.getState().getCode() == 10200) {
            ToastUtils.show(respData.getState().getMsg());
            Intent in = new Intent(mContext, OtherMsgActivity.class);
            // Continues to the next contract step through the base class helper.
            startContractActivity(in);
          } else {
            onFailure(0, respData.getState().getMsg());
          }
        } catch (Exception e) {
          onFailure(0, "网络请求失败");
        }
      }
    }, CommonData.class);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_rent_cost);

    // initViews must run before loadCost, because fillCost writes into the views it looks up.
    prepareData2();
    initViews();
    loadCost();
  }
}
