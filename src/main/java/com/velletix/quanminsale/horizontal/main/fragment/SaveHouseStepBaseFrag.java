/*
 * Shared base for the fragments of a multi-step house-entry form hosted by SaveHouseStepActivity.
 * onCreateView inflates the subclass layout once and reuses it, then calls initViews and
 * bindViews, so subclasses find their views through findView only after the root exists. initViews
 * subscribes to the host's rule LiveData, whose values are rendered as HTML into the
 * commission-rule text. Step data lives in the activity's SaveHouseStepModel, which every step
 * reads through getStepModel, and navigateToStep switches steps through the activity.
 */
package com.velletix.quanminsale.horizontal.main.fragment;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.main.model.SaveHouseStepModel;
import com.velletix.quanminsale.framework.base.BaseFragment;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.horizontal.main.activity.SaveHouseStepActivity;

public abstract class SaveHouseStepBaseFrag extends BaseFragment implements Observer<String>, View.OnClickListener {
  protected SaveHouseStepActivity stepActivity;
  protected View rootView;
  protected ScrollView handlerOrderView;
  protected ScrollView ruleScrollView;
  protected TextView commissionRuleText;

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The cast throws ClassCastException unless the host is a SaveHouseStepActivity.
    stepActivity = (SaveHouseStepActivity) getActivity();
  }

  @Override public void onChanged(@Nullable String rule) {
    updateRule(rule);
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    if (rootView == null){
      rootView = inflater.inflate(getLayoutId(), null);
    }else {
      // A reused root may still be attached to the previous container, and a view can have only
      // one parent, so it is detached before being returned again.
      ViewGroup parent = (ViewGroup) rootView.getParent();
      if (parent != null){
        parent.removeView(rootView);
      }
    }
    initViews();
    bindViews();
    return rootView;
  }

  protected abstract int getLayoutId();

  protected void initViews(){
    handlerOrderView = findView(R.id.sv_hanlder_order);
    ruleScrollView = findView(R.id.sv_rule);
    commissionRuleText = findView(R.id.tv_commission_rule);
    stepActivity.getRuleLiveData().observe(stepActivity, this);
    stepActivity.initComissionRule();
  }

  protected abstract void bindViews();

  protected abstract void saveStepData();

  public void navigateToStep(int fromStep, int toStep){
    // Only backward moves, where fromStep is greater than toStep, reset both scroll views and call
    // saveStepData; forward moves go straight to gotoStep.
    if (fromStep > toStep){
      resetScroll();
      saveStepData();
    }
    stepActivity.gotoStep(toStep);
  }

  protected void resetScroll(){
    handlerOrderView.scrollTo(0, 0);
    ruleScrollView.scrollTo(0, 0);
  }

  private void showCommissionRule(String rule) {
    commissionRuleText.setText(Html.fromHtml(StringUtils.formatRule(rule)));
  }

  public void updateRule(@Nullable String rule) {
    showCommissionRule(rule);
  }

  public <T extends View> T findView(int id){
    return rootView.findViewById(id);
  }

  public SaveHouseStepModel getStepModel(){
    return stepActivity.getSaveHouseStepModel();
  }

}
