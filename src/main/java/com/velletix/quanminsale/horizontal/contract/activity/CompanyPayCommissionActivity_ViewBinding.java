/*
 * Links CompanyPayCommissionActivity to its layout. It resolves the four display views into the
 * activity's bound fields and attaches click listeners to the confirm and back views, both of
 * which forward to onViewClicked. Both views are kept so that unbind can detach their listeners.
 * The one-argument constructor searches from the window's decor view. unbind may run only once; a
 * second call throws IllegalStateException.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velletix.quanminsale.R;

public class CompanyPayCommissionActivity_ViewBinding implements Unbinder {
  private CompanyPayCommissionActivity target;

  private View viewPayMoneyOk;

  private View viewBack;

  @UiThread
  public CompanyPayCommissionActivity_ViewBinding(CompanyPayCommissionActivity target) {
    // The decor view is the root of the whole window, so the ids are looked up across the entire
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CompanyPayCommissionActivity_ViewBinding(final CompanyPayCommissionActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing or mistyped view raises an error, and the quoted text
    // names the member in that error.
    target.tvPayMoneyCommission = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_commission, "field 'tvPayMoneyCommission'", TextView.class);
    target.tvPayMoneyReserve = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_reserve, "field 'tvPayMoneyReserve'", TextView.class);
    target.tvPayMoneyAll = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_all, "field 'tvPayMoneyAll'", TextView.class);
    target.imgPayMoneyQrCode = Utils.findRequiredViewAsType(source, R.id.img_pay_money_qr_code, "field 'imgPayMoneyQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_money_ok, "method 'onViewClicked'");
    viewPayMoneyOk = view;
    // A debouncing listener suppresses rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompanyPayCommissionActivity target = this.target;
    // The target doubles as the bound flag: once it is null, any later unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayMoneyCommission = null;
    target.tvPayMoneyReserve = null;
    target.tvPayMoneyAll = null;
    target.imgPayMoneyQrCode = null;

    // Removing the listeners drops the views' references back to the activity.
    viewPayMoneyOk.setOnClickListener(null);
    viewPayMoneyOk = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
