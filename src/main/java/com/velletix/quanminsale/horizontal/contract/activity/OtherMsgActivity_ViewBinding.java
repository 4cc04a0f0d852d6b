/*
 * Connects OtherMsgActivity to its layout. The constructor looks up each required view by id,
 * stores ten of them into the activity's fields, and gives the seven clickable ones a debouncing
 * listener that forwards to onViewClicked. It keeps its own references to those seven views so
 * unbind can detach the listeners. unbind may run only once, and afterwards the activity's bound
 * fields are null.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velletix.quanminsale.R;

public class OtherMsgActivity_ViewBinding implements Unbinder {
  private OtherMsgActivity target;

  /**
   * Listener holders kept only so unbind can clear them. tv_next and iv_back have no field in the
   * activity and are referenced only here.
   */
  private View identityFrontHandleView;

  private View identityFrontConHandleView;

  private View bankFrontHandleView;

  private View bankFrontConHandleView;

  private View joinTimeView;

  private View nextView;

  private View backView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public OtherMsgActivity_ViewBinding(OtherMsgActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherMsgActivity_ViewBinding(final OtherMsgActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the quoted field, if the id is missing from the layout or
    // the view has a different type.
    target.tvIdentityFrontHint = Utils.findRequiredViewAsType(source, R.id.tv_identity_front_hint, "field 'tvIdentityFrontHint'", TextView.class);
    // Clickable views are first found as plain View, so the same object serves both as the typed
    // field value and as the listener holder.
    view = Utils.findRequiredView(source, R.id.tv_identity_front_handle, "field 'tvIdentityFrontHandle' and method 'onViewClicked'");
    target.tvIdentityFrontHandle = Utils.castView(view, R.id.tv_identity_front_handle, "field 'tvIdentityFrontHandle'", TextView.class);
    identityFrontHandleView = view;
    // The debouncing listener drops rapid repeat clicks, which keeps a double tap from opening two
    // pickers or sending two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIdentityFrontConHint = Utils.findRequiredViewAsType(source, R.id.tv_identity_front_con_hint, "field 'tvIdentityFrontConHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_identity_front_con_handle, "field 'tvIdentityFrontConHandle' and method 'onViewClicked'");
    target.tvIdentityFrontConHandle = Utils.castView(view, R.id.tv_identity_front_con_handle, "field 'tvIdentityFrontConHandle'", TextView.class);
    identityFrontConHandleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBankFrontHint = Utils.findRequiredViewAsType(source, R.id.tv_bank_front_hint, "field 'tvBankFrontHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bank_front_handle, "field 'tvBankFrontHandle' and method 'onViewClicked'");
    target.tvBankFrontHandle = Utils.castView(view, R.id.tv_bank_front_handle, "field 'tvBankFrontHandle'", TextView.class);
    bankFrontHandleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvBankFrontConHint = Utils.findRequiredViewAsType(source, R.id.tv_bank_front_con_hint, "field 'tvBankFrontConHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bank_front_con_handle, "field 'tvBankFrontConHandle' and method 'onViewClicked'");
    target.tvBankFrontConHandle = Utils.castView(view, R.id.tv_bank_front_con_handle, "field 'tvBankFrontConHandle'", TextView.class);
    bankFrontConHandleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_join_time, "field 'tvJoinTime' and method 'onViewClicked'");
    target.tvJoinTime = Utils.castView(view, R.id.tv_join_time, "field 'tvJoinTime'", TextView.class);
    joinTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etJoinSerial = Utils.findRequiredViewAsType(source, R.id.et_join_serial, "field 'etJoinSerial'", EditText.class);
    // The next and back views get only a click listener, because the activity has no field for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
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
    OtherMsgActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's fields so they no longer reference the released views.
    target.tvIdentityFrontHint = null;
    target.tvIdentityFrontHandle = null;
    target.tvIdentityFrontConHint = null;
    target.tvIdentityFrontConHandle = null;
    target.tvBankFrontHint = null;
    target.tvBankFrontHandle = null;
    target.tvBankFrontConHint = null;
    target.tvBankFrontConHandle = null;
    target.tvJoinTime = null;
    target.etJoinSerial = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // activity through the anonymous listener.
    identityFrontHandleView.setOnClickListener(null);
    identityFrontHandleView = null;
    identityFrontConHandleView.setOnClickListener(null);
    identityFrontConHandleView = null;
    bankFrontHandleView.setOnClickListener(null);
    bankFrontHandleView = null;
    bankFrontConHandleView.setOnClickListener(null);
    bankFrontConHandleView = null;
    joinTimeView.setOnClickListener(null);
    joinTimeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
