/*
 * Connects ShadowMoneyPullFragment's view fields and click handlers to the views under a given
 * root. The constructor looks up two views by id into the fragment's fields and three clickable
 * views whose listeners call the matching fragment methods; unbind undoes all of it and may run
 * only once per instance.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velletix.quanminsale.R;

public class ShadowMoneyPullFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that the bindings are already cleared.
   */
  private ShadowMoneyPullFragment target;

  /**
   * The clickable views are kept so that unbind can detach their listeners, which hold a reference
   * to the fragment.
   */
  private View tvMoneyRoleView;

  private View btnMoneyAllView;

  private View btnMoneyPullView;

  @UiThread
  public ShadowMoneyPullFragment_ViewBinding(final ShadowMoneyPullFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type; the quoted
    // description names the field in that error.
    target.tvMoneyAll = Utils.findRequiredViewAsType(source, R.id.tv_money_all, "field 'tvMoneyAll'", TextView.class);
    target.etMoney = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'etMoney'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_money_role, "method 'onTvMoneyRoleClicked'");
    tvMoneyRoleView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not run the
    // handler twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTvMoneyRoleClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_money_all, "method 'onBtnMoneyAllClicked'");
    btnMoneyAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnMoneyAllClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_money_pull, "method 'onBtnMoneyPullClicked'");
    btnMoneyPullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBtnMoneyPullClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShadowMoneyPullFragment target = this.target;
    // A second call reaches this line with target already null and fails instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views of a destroyed layout.
    target.tvMoneyAll = null;
    target.etMoney = null;

    // Removing each listener drops its captured fragment reference before the view reference
    // itself is released.
    tvMoneyRoleView.setOnClickListener(null);
    tvMoneyRoleView = null;
    btnMoneyAllView.setOnClickListener(null);
    btnMoneyAllView = null;
    btnMoneyPullView.setOnClickListener(null);
    btnMoneyPullView = null;
  }
}
