/*
 * First step of the form: it collects the visited branch, the visit time and a remark. The branch
 * and company come from the step-one part of the shared model and are redrawn whenever its
 * LiveData changes; the branch itself is chosen in ChooseBrankActivity, which is launched from the
 * host activity. The time comes from a DatePickDialog and is reformatted before display. On next,
 * the branch and time are required, then the time and remark are written into the model and the
 * form moves to step two.
 */
package com.velletix.quanminsale.horizontal.main.fragment;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.BrankListResponse;
import com.velletix.quanminsale.client.main.model.SaveHouseStepModel;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.main.activity.ChooseBrankActivity;
import com.velletix.quanminsale.horizontal.order.dailog.DatePickDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SaveHouseStepOneFrag extends SaveHouseStepBaseFrag {
  /**
   * Request code for the branch chooser; the request is started from the host activity, so the
   * result arrives at the activity, not at this fragment.
   */
  public static final int REQUEST_CODE_BRANK = 0X7D;
  private Button nextButton;
  private TextView brankText;
  private EditText remarkEdit;
  private TextView wordCountText;
  private TextView dateText;
  private DatePickDialog timeDialog;
  private TextView companyText;

  @Override protected int getLayoutId() {
    return R.layout.h_frag_save_house_step_one;
  }

  @Override protected void bindViews() {
    nextButton = findView(R.id.btn_next_step);
    companyText = findView(R.id.tv_company);
    brankText = findView(R.id.tv_save_select_brank);
    dateText = findView(R.id.tv_date);
    remarkEdit = findView(R.id.et_remarks);
    wordCountText = findView(R.id.tv_word_count);
    nextButton.setOnClickListener(this);
    brankText.setOnClickListener(this);
    dateText.setOnClickListener(this);
    ViewUtils.setWordLimit(remarkEdit, wordCountText, 60, "备注字数超出限制");
    observeStepData();
  }

  private void observeStepData() {
    // Runs once immediately so already-saved data shows before any LiveData change.
    refreshUi();
    getStepModel().getmStepOneData().observe(stepActivity, new Observer<SaveHouseStepModel.StepOne>() {
      @Override
      public void onChanged(@Nullable SaveHouseStepModel.StepOne stepOne) {
        refreshUi();
      }
    });
  }

  private void refreshUi(){
    String company = getStepModel().getmStepOne().getCompany_name();
    BrankListResponse.BrankList.Brank brank = getStepModel().getmStepOne().getBrank();
    companyText.setText(company);
    // With no branch selected, the branch text is left as it is rather than cleared.
    if (brank != null){
      brankText.setText(brank.getBranch_bank_name());
    }
  }

  @Override protected void saveStepData() {

  }

  /**
   * True when any of the branch, time or remark text is non-empty; the company text is not
   * considered.
   */
  public boolean hasAnyInput(){
    if (!StringUtils.isEmpty(brankText.getText().toString()) ||
        !StringUtils.isEmpty(dateText.getText().toString()) ||
        !StringUtils.isEmpty(remarkEdit.getText().toString())){
      return true;
    }
    return false;
  }

  @Override
  public void onClick(View v) {
    ClickTracker.getInstance().onOtherClick();
    switch (v.getId()) {
      case R.id.btn_next_step:
        SaveHouseStepModel.StepOne model = getStepModel().getmStepOne();
        // Checks stop at the first missing field, whose message is toasted; the success branch
        // returns early, so no toast is shown.
        String msg = null;
        // 判断是否选择了到访网点
        if (model.getBrank() == null) {
          msg = "到访网点未填入";
        } else if (StringUtils.isEmpty(dateText.getText().toString())) {
          msg = "到访时间未填入";
        } else {
          //保存数据
          model.setArrive_time(dateText.getText().toString());
          model.setNote(remarkEdit.getText().toString());
          navigateToStep(1, 2);
          return;
        }
        ToastUtils.show(msg);
        break;
      case R.id.tv_save_select_brank:
        Intent intent = new Intent(stepActivity, ChooseBrankActivity.class);
        // The current branch, if any, is passed as a one-element list so the chooser can mark it;
        // with none, the list is empty.
        ArrayList<BrankListResponse.BrankList.Brank> selectedList = new ArrayList<>();
        BrankListResponse.BrankList.Brank selectedBrank = getStepModel().getmStepOne().getBrank();
        if (selectedBrank != null) {
          selectedList.add(selectedBrank);
        }
        intent.putExtra("KEY_CHOOSE_BRANK", selectedList);
        stepActivity.startActivityForResult(intent, REQUEST_CODE_BRANK);
        break;
      case R.id.tv_date:
        if (timeDialog == null){
          timeDialog = new DatePickDialog(stepActivity, new DatePickDialog.DatePickListener() {
            @Override
            public void selectTime(String time) {
              // The picker string is split on spaces and only its first and third tokens are
              // parsed, as date and time of day; the result is shown as yyyy-MM-dd HH:mm, which is
              // what next stores as the arrival time.
              String [] times = time.split(" ");
              //转换时间格式
              Date date = DateUtils.parse(times[0] + " " + times[2], "yyyy年MM月dd日 HH:mm");
              String format = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
              dateText.setText(format);
            }
          });
        }
        timeDialog.show();
        break;
    }
  }

}
