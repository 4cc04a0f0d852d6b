/*
 * Binds the seven views of a BrankDetailActivity layout to that activity's fields, and later
 * clears them. The one-argument constructor takes its views from the window's decor view, and the
 * two-argument constructor does the lookups. Each lookup throws if the id is absent or the view is
 * not of the expected class. unbind may run only once, because it nulls target and a second call
 * finds nothing to clear.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velletix.quanminsale.R;

public class BrankDetailActivity_ViewBinding implements Unbinder {
  private BrankDetailActivity target;

  @UiThread
  public BrankDetailActivity_ViewBinding(BrankDetailActivity target) {
    // The decor view is the root of the whole window, so every id inlined through setContentView
    // can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrankDetailActivity_ViewBinding(BrankDetailActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvBrankDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_brank_detail_address, "field 'tvBrankDetailAddress'", TextView.class);
    target.tvBrankDetailSummary = Utils.findRequiredViewAsType(source, R.id.tv_brank_detail_summary, "field 'tvBrankDetailSummary'", TextView.class);
    target.tvBrankDetailStandard = Utils.findRequiredViewAsType(source, R.id.tv_brank_detail_standard, "field 'tvBrankDetailStandard'", TextView.class);
    target.tv_brank_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_brank_detail_title, "field 'tv_brank_detail_title'", TextView.class);
    target.tv_brank_detail_name = Utils.findRequiredViewAsType(source, R.id.tv_brank_detail_name, "field 'tv_brank_detail_name'", TextView.class);
    target.btn_commit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btn_commit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrankDetailActivity target = this.target;
    // A null target means unbind already ran, so a repeated call fails loudly instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the binder's reference first means the activity is no longer reachable from this
    // object even while its fields are being nulled.
    this.target = null;

    target.ivBack = null;
    target.tvBrankDetailAddress = null;
    target.tvBrankDetailSummary = null;
    target.tvBrankDetailStandard = null;
    target.tv_brank_detail_title = null;
    target.tv_brank_detail_name = null;
    target.btn_commit = null;
  }
}
