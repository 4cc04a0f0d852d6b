/*
 * Looks up the owner and branch labels and the two check box groups of SaveHouseIntentionDialog by
 * resource id, and clears them on unbind. The groups must be bound before the dialog attaches its
 * listeners, because the dialog walks their children right after binding.
 */
package com.velletix.quanminsale.horizontal.order.dailog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velletix.quanminsale.R;

public class SaveHouseIntentionDialog_ViewBinding implements Unbinder {
  private SaveHouseIntentionDialog target;

  @UiThread
  public SaveHouseIntentionDialog_ViewBinding(SaveHouseIntentionDialog target) {
    // Searches the window's decor view. The content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveHouseIntentionDialog_ViewBinding(SaveHouseIntentionDialog target, View source) {
    this.target = target;

    target.tvOwnerName = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'tvOwnerName'", TextView.class);
    target.tvSubbranch = Utils.findRequiredViewAsType(source, R.id.tv_subbranch, "field 'tvSubbranch'", TextView.class);
    target.rlIntentionNet = Utils.findRequiredViewAsType(source, R.id.rl_intention_net, "field 'rlIntentionNet'", RelativeLayout.class);
    target.rlIntention = Utils.findRequiredViewAsType(source, R.id.rl_intention, "field 'rlIntention'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveHouseIntentionDialog target = this.target;
    // unbind may run only once. A second call throws IllegalStateException, and the target is
    // detached before its four fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOwnerName = null;
    target.tvSubbranch = null;
    target.rlIntentionNet = null;
    target.rlIntention = null;
  }
}
