/*
 * Looks up the eight view fields of SaveHouseArriveAffirmDialog by resource id and assigns them;
 * this is what ButterKnife.bind runs for that dialog. Construction fills every field from a view
 * tree. unbind clears them all and may run only once.
 */
package com.velletix.quanminsale.horizontal.order.dailog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velletix.quanminsale.R;

public class SaveHouseArriveAffirmDialog_ViewBinding implements Unbinder {
  private SaveHouseArriveAffirmDialog target;

  @UiThread
  public SaveHouseArriveAffirmDialog_ViewBinding(SaveHouseArriveAffirmDialog target) {
    // Searches the dialog window's decor view. The content view must already be set, otherwise the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaveHouseArriveAffirmDialog_ViewBinding(SaveHouseArriveAffirmDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // quoted field name is used in that error message. One missing view therefore stops the whole
    // binding.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.imgDialogArriveAffirm = Utils.findRequiredViewAsType(source, R.id.img_dialog_arrive_affirm, "field 'imgDialogArriveAffirm'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvHouse = Utils.findRequiredViewAsType(source, R.id.tv_house, "field 'tvHouse'", TextView.class);
    target.tvManage = Utils.findRequiredViewAsType(source, R.id.tv_manage, "field 'tvManage'", TextView.class);
    target.tvManagePhone = Utils.findRequiredViewAsType(source, R.id.tv_manage_phone, "field 'tvManagePhone'", TextView.class);
    target.tvManageCompany = Utils.findRequiredViewAsType(source, R.id.tv_manage_company, "field 'tvManageCompany'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveHouseArriveAffirmDialog target = this.target;
    // A second unbind throws IllegalStateException. The target is nulled before the fields are
    // cleared, so this binding holds no reference to the dialog afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.imgDialogArriveAffirm = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvHouse = null;
    target.tvManage = null;
    target.tvManagePhone = null;
    target.tvManageCompany = null;
  }
}
