/*
 * Attaches AddPostDialog's annotated views to its fields, looking them up by id under the given
 * root view, and sends clicks on the delete, save and close views to its onClick through
 * debouncing listeners. unbind undoes all of this, setting each field to null and removing the
 * listeners.
 */
package com.velletix.quanminsale.horizontal.organize.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velletix.quanminsale.R;

public class AddPostDialog_ViewBinding implements Unbinder {
  private AddPostDialog target;

  /**
   * The clickable views are kept here so that unbind can remove their listeners later.
   */
  private View viewTbLeft;

  private View viewTbRight;

  private View viewIvDialogClose;

  @UiThread
  public AddPostDialog_ViewBinding(AddPostDialog target) {
    // With no root view given, the lookup searches the dialog window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPostDialog_ViewBinding(final AddPostDialog target, View source) {
    this.target = target;

    target.tvDialogTitle = Utils.findRequiredViewAsType(source, R.id.tv_dialog_title, "field 'tvDialogTitle'", TextView.class);
    target.rv_permission = Utils.findRequiredViewAsType(source, R.id.rv_permission, "field 'rv_permission'", RecyclerView.class);
    View view;
    // findRequiredView throws if the id is absent; the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.tb_left, "field 'tbLeft' and method 'onClick'");
    target.tbLeft = Utils.castView(view, R.id.tb_left, "field 'tbLeft'", TextView.class);
    viewTbLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tb_right, "field 'tbRight' and method 'onClick'");
    target.tbRight = Utils.castView(view, R.id.tb_right, "field 'tbRight'", TextView.class);
    viewTbRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_dialog_close, "method 'onClick'");
    viewIvDialogClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPostDialog target = this.target;
    // A second call throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDialogTitle = null;
    target.rv_permission = null;
    target.tbLeft = null;
    target.tbRight = null;
    target.et_name = null;

    // The listeners are removed before the references are dropped, so the views stop calling into
    // the dialog.
    viewTbLeft.setOnClickListener(null);
    viewTbLeft = null;
    viewTbRight.setOnClickListener(null);
    viewTbRight = null;
    viewIvDialogClose.setOnClickListener(null);
    viewIvDialogClose = null;
  }
}
