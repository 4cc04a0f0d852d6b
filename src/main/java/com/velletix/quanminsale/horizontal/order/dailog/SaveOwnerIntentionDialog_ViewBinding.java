/*
 * Looks up the two label views of SaveOwnerIntentionDialog by resource id and clears them on
 * unbind. A missing or mistyped view makes construction throw.
 */
package com.velletix.quanminsale.horizontal.order.dailog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velletix.quanminsale.R;

public class SaveOwnerIntentionDialog_ViewBinding implements Unbinder {
  private SaveOwnerIntentionDialog target;

  @UiThread
  public SaveOwnerIntentionDialog_ViewBinding(SaveOwnerIntentionDialog target) {
    // Searches the window's decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveOwnerIntentionDialog_ViewBinding(SaveOwnerIntentionDialog target, View source) {
    this.target = target;

    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
    target.tvOwner = Utils.findRequiredViewAsType(source, R.id.tv_owner, "field 'tvOwner'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveOwnerIntentionDialog target = this.target;
    // unbind may run only once. Repeating it throws, because the target was already set to null
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHouse = null;
    target.tvOwner = null;
  }
}
