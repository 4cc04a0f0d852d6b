/*
 * Last step of the form: it collects the owner's name, mobile number and ID card number and
 * submits the whole model. Commit validates the fields, copies them into the step-three part of
 * the model and asks for confirmation; the dialog's right button posts getStepParams to the
 * save-order endpoint. On an OK response it opens SaveHouseOrderActivity and finishes the step
 * activity. Going back saves the owner fields through the base class before returning to step two.
 */
package com.velletix.quanminsale.horizontal.main.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.SaveHouseStepModel;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.framework.analytics.Analytics;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.order.activity.SaveHouseOrderActivity;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

public class SaveHouseStepTriFrag extends SaveHouseStepBaseFrag {
  private Button prevButton;
  private Button commitButton;
  private EditText idCardEdit;
  private EditText ownerMobileEdit;
  private EditText ownerNameEdit;
  /**
   * Mirror of the mobile field's text, kept up to date by a change listener; the format check and
   * the model use this value, not the EditText.
   */
  private String ownerMobile;
  private ConfirmDialog confirmDialog;

  @Override protected int getLayoutId() {
    return R.layout.h_frag_save_house_step_tri;
  }

  @Override protected void bindViews() {
    commitButton = findView(R.id.btn_commit);
    prevButton = findView(R.id.btn_pre_step);
    ownerNameEdit = findView(R.id.et_owner_name);
    ownerMobileEdit = findView(R.id.et_owner_mobile);
    idCardEdit = findView(R.id.et_id_card);
    commitButton.setOnClickListener(this);
    prevButton.setOnClickListener(this);
    ViewUtils.addTextChangeListener(ownerMobileEdit, new ViewUtils.TextChangeListener() {
      @Override public void onChange(String original, String now) {
        ownerMobile = now;
      }
    });
  }

  @Override protected void saveStepData() {
    saveOwnerInfo();
  }

  private void saveOwnerInfo(){
    SaveHouseStepModel.StepTri model = getStepModel().getmStepTri();
    model.setOwner_name(ownerNameEdit.getText().toString());
    model.setOwner_mobile(ownerMobile);
    model.setId_card(idCardEdit.getText().toString());
  }

  private void showConfirmDialog() {
    // Built once and reused, so its title, message and listener are set only on the first show.
    if (confirmDialog == null) {
      confirmDialog = new ConfirmDialog(stepActivity);
      confirmDialog.setTitleText("注意");
      confirmDialog.setMessage("您确认要报备吗");
      confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
        @Override
        public void onRightClick() {
          Analytics.onEvent("QuickReportLongRentReportCancel");
          submitOrder();
        }

        @Override public void onLeftClick() {
          Analytics.onEvent("QuickReportLongRentReportYes");
        }
      });
    }
    confirmDialog.show();
  }

  private boolean checkInput(){
    String msg = null;
    // Checks run in field order and stop at the first failure; the format check runs only once the
    // mobile text is non-empty.
    if (StringUtils.isEmpty(ownerNameEdit.getText().toString())) {
      msg = "业主姓名未输入";
    } else if (StringUtils.isEmpty(ownerMobileEdit.getText().toString())) {
      msg = "业主电话未输入";
    } else if (!StringUtils.isMobile(ownerMobile)) {
      msg = "业主电话格式错误";
    } else if (StringUtils.isEmpty(idCardEdit.getText().toString())){
      msg = "业主身份证号码未输入";
    } else {
      return true;
    }
    ToastUtils.show(msg);
    return false;
  }

  private void submitOrder() {
    showDefaultLoadingDialog();
    HttpClient.request(HttpClient.POST, "/house/save-order/save-house-order", getStepModel().getStepParams(), new HttpClient.ResponseCallback() {
      @Override
      public void onSuccess(Object successObject) {
        // The loading dialog is dismissed first, so it closes on every outcome.
        dismissLoadingDialog();
        CommonData data = (CommonData) successObject;
        try {
          if (CommonData.isOK(data)) {
            Intent intent = new Intent(stepActivity, SaveHouseOrderActivity.class);
            intent.putExtra("key_is_house_res", true);
            intent.putExtra("key_select_tab_index", 1);
            startActivity(intent);
            stepActivity.finish();
          }
          // The server's state message is toasted whether or not the response was OK.
          ToastUtils.show(data.getState().getMsg());
        } catch (Exception e) {
          onFailure(0, "网络请求失败");
        }
      }

      @Override
      public void onFailure(int errorCode, String msg) {
        dismissLoadingDialog();
      }
    }, CommonData.class);

  }

  @Override
  public void onClick(View v) {
    ClickTracker.getInstance().onOtherClick();
    switch (v.getId()) {
      case R.id.btn_commit:
        getStepModel().getmStepTri();
        if (!checkInput()){
          return;
        }
        saveOwnerInfo();
        showConfirmDialog();
        break;
      case R.id.btn_pre_step:
        // Since 3 is greater than 2, the base class resets scrolling and saves the owner fields
        // before switching to step two.
        navigateToStep(3, 2);
        break;
    }
  }

}
