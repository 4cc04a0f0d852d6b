/*
 * Links the income record fragment's four view fields to the views in its inflated layout by id,
 * and clears those fields again on unbind. The constructor looks up each view and casts it to its
 * type; unbind sets the fields to null so that code running later sees null rather than a detached
 * view.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velletix.quanminsale.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ShadowIncomeRecodeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here means the bindings are already gone.
   */
  private ShadowIncomeRecodeFragment target;

  @UiThread
  public ShadowIncomeRecodeFragment_ViewBinding(ShadowIncomeRecodeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // field name appears in that error.
    target.tvIncomeAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_income_all_money, "field 'tvIncomeAllMoney'", TextView.class);
    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
    target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrFrameLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShadowIncomeRecodeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIncomeAllMoney = null;
    target.lvList = null;
    target.ptrFrame = null;
    target.tvNoData = null;
  }
}
