/*
 * Looks up the note text, thumbnail container and confirm button of SaveHouseEstimateDetailDialog
 * by resource id, and clears those fields on unbind. A missing or mistyped view makes construction
 * throw.
 */
package com.velletix.quanminsale.horizontal.order.dailog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velletix.quanminsale.R;

public class SaveHouseEstimateDetailDialog_ViewBinding implements Unbinder {
  private SaveHouseEstimateDetailDialog target;

  @UiThread
  public SaveHouseEstimateDetailDialog_ViewBinding(SaveHouseEstimateDetailDialog target) {
    // Searches the window's decor view. The dialog must have set its content first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveHouseEstimateDetailDialog_ViewBinding(SaveHouseEstimateDetailDialog target,
      View source) {
    this.target = target;

    target.tbContent = Utils.findRequiredViewAsType(source, R.id.tb_content, "field 'tbContent'", TextView.class);
    target.llDialogSaveHouse = Utils.findRequiredViewAsType(source, R.id.ll_dialog_save_house, "field 'llDialogSaveHouse'", LinearLayout.class);
    target.tbSure = Utils.findRequiredViewAsType(source, R.id.tb_sure, "field 'tbSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveHouseEstimateDetailDialog target = this.target;
    // unbind may run only once. It detaches the target before nulling the three fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbContent = null;
    target.llDialogSaveHouse = null;
    target.tbSure = null;
  }
}
