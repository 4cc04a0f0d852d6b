/*
 * Wires PaymentActivity to its layout. The commission text, the total text and the QR code image
 * are looked up in a root view and stored in the activity's fields. The OK view and the back view
 * get debounced click listeners, and both call the activity's onViewClicked with the clicked view.
 * unbind undoes all of this and can run only once.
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

public class PaymentActivity_ViewBinding implements Unbinder {
  private PaymentActivity target;

  private View viewPayMoneyOk;

  private View viewBack;

  @UiThread
  public PaymentActivity_ViewBinding(PaymentActivity target) {
    // With no root given, the window's decor view is searched. The required views must already be
    // in the activity's content when this binding is built, or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentActivity_ViewBinding(final PaymentActivity target, View source) {
    this.target = target;

    View view;
    target.tvPayMoneyCommission = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_commission, "field 'tvPayMoneyCommission'", TextView.class);
    target.tvPayMoneyAll = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_all, "field 'tvPayMoneyAll'", TextView.class);
    target.imgPayMoneyQrCode = Utils.findRequiredViewAsType(source, R.id.img_pay_money_qr_code, "field 'imgPayMoneyQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_money_ok, "method 'onViewClicked'");
    // The view is kept so that unbind can detach its listener later.
    viewPayMoneyOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentActivity target = this.target;
    // Clearing target first means a second unbind call fails here, before it can touch views that
    // are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPayMoneyCommission = null;
    target.tvPayMoneyAll = null;
    target.imgPayMoneyQrCode = null;

    viewPayMoneyOk.setOnClickListener(null);
    viewPayMoneyOk = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
