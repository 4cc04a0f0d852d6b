/*
 * Second step of the form: it collects the house's region, address, estate name, area, layout,
 * lease status and monthly rent. The region is held as province, city and district CityData
 * entries. They are prefilled from the step-one branch or a fixed default whenever the step-two
 * LiveData changes, and replaced by choices from AddressPickerDialog. Layout and lease status come
 * from slide pickers built on first use. Next validates, writes every field into the step-two
 * model and moves to step three; previous moves to step one, saving through the base class.
 */
package com.velletix.quanminsale.horizontal.main.fragment;

import android.arch.lifecycle.Observer;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.BrankListResponse;
import com.velletix.quanminsale.client.main.model.SaveHouseStepModel;
import com.velletix.quanminsale.client.workspace.model.CityData;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.union.dialog.AddressPickerDialog;
import com.velletix.quanminsale.horizontal.union.dialog.SlideSelectDialog;
import com.velletix.quanminsale.horizontal.union.model.CommRightSlideTxt;

import java.util.ArrayList;
import java.util.List;

public class SaveHouseStepTwoFrag extends SaveHouseStepBaseFrag {
  private Button prevButton;
  private Button nextButton;
  private TextView areaText;
  private EditText addressEdit;
  private EditText estateNameEdit;
  private EditText houseAreaEdit;
  private TextView houseTypeText;
  private TextView isRentText;
  private EditText monthMoneyEdit;
  private TextView monthMoneyText;
  private AddressPickerDialog cityPicker;
  private SlideSelectDialog<CommRightSlideTxt> houseTypePicker;
  private SlideSelectDialog<CommRightSlideTxt> rentPicker;
  /**
   * Region currently shown in areaText as city plus district; saveStepTwo copies the names and ids
   * of all three into the model.
   */
  private CityData.Data provinceData;
  private CityData.Data cityData;
  private CityData.Data districtData;


  @Override protected int getLayoutId() {
    return R.layout.h_frag_save_house_step_two;
  }

  @Override protected void bindViews() {
    nextButton = findView(R.id.btn_next_step);
    prevButton = findView(R.id.btn_pre_step);
    areaText = findView(R.id.tv_house_area);
    addressEdit = findView(R.id.et_house_adr);
    estateNameEdit = findView(R.id.et_estate_name);
    houseAreaEdit = findView(R.id.et_house_area);
    houseTypeText = findView(R.id.tv_house_dool);
    isRentText = findView(R.id.tv_is_rent);
    monthMoneyText = findView(R.id.tv_month_money_pot);
    monthMoneyEdit = findView(R.id.et_month_money);
    nextButton.setOnClickListener(this);
    prevButton.setOnClickListener(this);
    areaText.setOnClickListener(this);
    houseTypeText.setOnClickListener(this);
    isRentText.setOnClickListener(this);
    // Each change to the step-two data reruns loadRegion, which fills the region only when the
    // area text is empty.
    getStepModel().getmStepTwoData().observe(stepActivity, new Observer<SaveHouseStepModel.StepTwo>() {
      @Override
      public void onChanged(@Nullable SaveHouseStepModel.StepTwo StepTwo) {
        refreshStepView();
      }
    });
  }

  private void refreshStepView(){
    loadRegion();
  }

  @Override protected void saveStepData() {
    saveStepTwo();
  }

  /**
   * Copies the region names and ids plus each form field's text into the shared step-two model;
   * text is stored as typed, so an empty field becomes an empty string.
   */
  private void saveStepTwo(){
    SaveHouseStepModel.StepTwo stepTwo = getStepModel().getmStepTwo();
    stepTwo.setProvince(provinceData.getRegion_name());
    stepTwo.setProvince_code(provinceData.getRegion_id());
    stepTwo.setCity(cityData.getRegion_name());
    stepTwo.setCity_code(cityData.getRegion_id());
    stepTwo.setDistrict(districtData.getRegion_name());
    stepTwo.setDistrict_code(districtData.getRegion_id());
    stepTwo.setHouse_address(addressEdit.getText().toString());
    stepTwo.setEstate_name(estateNameEdit.getText().toString());
    stepTwo.setHouse_area(houseAreaEdit.getText().toString());
    stepTwo.setHouse_dool(houseTypeText.getText().toString());
    // The lease flag becomes "1" only for the label 是; 否 or an empty label both give "0".
    stepTwo.setIs_rent("是".equals(isRentText.getText().toString()) ? "1" : "0");
    stepTwo.setMonth_money(monthMoneyEdit.getText().toString());
    getStepModel().setmStepTwo(stepTwo);
  }

  private void loadRegion(){
    // 区域为空时：已选到访网点取网点的省市区，否则使用默认省市区；已有区域不变
    BrankListResponse.BrankList.Brank brank = getStepModel().getmStepOne().getBrank();
    if ((brank != null && StringUtils.isEmpty(areaText.getText().toString()))) {
      provinceData = new CityData.Data();
      provinceData.setRegion_name(brank.getProvince());
      provinceData.setRegion_id(brank.getProvince_code());
      cityData = new CityData.Data();
      cityData.setRegion_name(brank.getCity());
      cityData.setRegion_id(brank.getCity_code());
      districtData = new CityData.Data();
      districtData.setRegion_name(brank.getDistrict());
      districtData.setRegion_id(brank.getDistrict_code());
    } else if (StringUtils.isEmpty(areaText.getText().toString())) {
      provinceData = new CityData.Data();
      provinceData.setRegion_name("广东省");
      provinceData.setRegion_id("440000");
      cityData = new CityData.Data();
      cityData.setRegion_name("广州市");
      cityData.setRegion_id("440100");
      districtData = new CityData.Data();
      districtData.setRegion_name("天河区");
      districtData.setRegion_id("440106");
    }
    // When the area text was already set, neither branch above runs, so the previous region fields
    // are kept; the text is rewritten only if both city and district names exist.
    if (cityData != null && cityData.getRegion_name() != null &&
        districtData != null && districtData.getRegion_name() != null) {
      // With the default region, the text becomes 广州市天河区; the province name is not shown.
      areaText.setText(cityData.getRegion_name() + districtData.getRegion_name());
    }
  }

  /**
   * The dialog is built once, and its dismiss listener handles every close, so a choice is taken
   * when the picker closes rather than through a confirm callback.
   */
  private void showCityPicker(){
    if (cityPicker == null) {
      cityPicker = new AddressPickerDialog(stepActivity);
      cityPicker.setOnDismissListener(new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
          // Missing region entries are replaced by empty ones before the picker is read, so a
          // close without a choice still leaves city and district non-null.
          if (provinceData == null) {
            provinceData = new CityData.Data();
          }
          if (cityData == null) {
            cityData = new CityData.Data();
          }
          if (districtData == null) {
            districtData = new CityData.Data();
          }
          // The picker's choice is taken only when it names a city and a district; closed without
          // one, the form keeps its area and its text.
          CityData.Data city = cityPicker.getCity();
          CityData.Data district = cityPicker.getDistrict();
          if (city != null && city.getRegion_name() != null &&
              district != null && district.getRegion_name() != null) {
            // The province is taken from the picker together with the city and district, so the
            // three come from the same choice.
            cityData = city;
            districtData = district;
            provinceData = cityPicker.getProvince();
            areaText.setText(cityData.getRegion_name() + districtData.getRegion_name());
          }
        }
      });
    }
    cityPicker.show();
  }

  private void showRentPicker(){
    if (rentPicker == null) {
      // Options carry a label and a value, here 是/1 and 否/0; only the label is used, and it is
      // shown in isRentText.
      rentPicker = new SlideSelectDialog<>(getActivity(), "请选择");
      List<CommRightSlideTxt> setList = new ArrayList<>();
      setList.add(new CommRightSlideTxt("是", "1"));
      setList.add(new CommRightSlideTxt("否", "0"));
      rentPicker.setData(setList);
      // The first option is preselected when the picker is built.
      rentPicker.setSelection(0);
      rentPicker.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener<CommRightSlideTxt>() {
        @Override
        public void onSelectSlideData(CommRightSlideTxt txt) {
          isRentText.setText(txt.getLabel());
          // The rent label is shown only when the lease label is 是; checkInput likewise requires a
          // rent only then.
          monthMoneyText.setVisibility("是".equals(txt.getLabel()) ? View.VISIBLE : View.GONE);
        }

      });
    }
    rentPicker.show();
  }

  private void showHouseTypePicker(){
    if (houseTypePicker == null) {
      houseTypePicker = new SlideSelectDialog<>(getActivity(), "请选择");
      //初始化一个数据源
      List<CommRightSlideTxt> setList = new ArrayList<>();
      // Each layout option has the same text as label and value, and the label is what saveStepTwo
      // stores as house_dool.
      setList.add(new CommRightSlideTxt("1房", "1房"));
      setList.add(new CommRightSlideTxt("2房", "2房"));
      setList.add(new CommRightSlideTxt("3房", "3房"));
      setList.add(new CommRightSlideTxt("4房及以上", "4房及以上"));
      houseTypePicker.setData(setList);
      houseTypePicker.setSelection(0);
      houseTypePicker.setOnSelectListener(new SlideSelectDialog.OnPercentSelectListener<CommRightSlideTxt>() {
        @Override
        public void onSelectSlideData(CommRightSlideTxt txt) {
          houseTypeText.setText(txt.getLabel());
        }
      });
    }
    houseTypePicker.show();
  }

  private boolean checkInput(){
    String msg = null;
    // Fields are checked top to bottom and the first empty one is toasted; a monthly rent is
    // required only when the lease text is 是.
    if (StringUtils.isEmpty(areaText.getText().toString())) {
      msg = "房源区域未输入";
    } else if (StringUtils.isEmpty(addressEdit.getText().toString())) {
      msg = "详细地址未输入";
    } else if (StringUtils.isEmpty(estateNameEdit.getText().toString())) {
      msg = "小区名称未输入";
    } else if (StringUtils.isEmpty(houseAreaEdit.getText().toString())) {
      msg = "房屋面积未输入";
    } else if (StringUtils.isEmpty(houseTypeText.getText().toString())){
      msg = "户型未输入";
    } else if (StringUtils.isEmpty(isRentText.getText().toString())) {
      msg = "是否有租约未输入";
    } else if ("是".equals(isRentText.getText().toString())
        && StringUtils.isEmpty(monthMoneyEdit.getText().toString())) {
      msg = "月租金未输入";
    } else {
      return true;
    }
    ToastUtils.show(msg);
    return false;
  }

  @Override
  public void onClick(View v) {
    ClickTracker.getInstance().onOtherClick();
    switch (v.getId()) {
      case R.id.btn_next_step:
        // check before goto next step
        if (!checkInput()){
          return;
        }
        // Forward moves do not save in the base class, so step two is saved here before moving on.
        saveStepTwo();
        navigateToStep(2, 3);
        break;
      case R.id.btn_pre_step:
        // Because 2 is greater than 1, the base class resets scrolling and saves this step,
        // without validation, before returning to step one.
        navigateToStep(2, 1);
        break;
      case R.id.tv_house_area:
        showCityPicker();
        break;
      case R.id.tv_house_dool:
        showHouseTypePicker();
        break;
      case R.id.tv_is_rent:
        showRentPicker();
        break;
    }
  }
}
