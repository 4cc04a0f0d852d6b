/*
 * Binds AddPostActivity's view fields by id and clears them again, which is the work
 * ButterKnife.bind in the activity delegates to. The one-argument constructor searches the
 * window's decor view; the two-argument form takes any root view. After unbind the fields are
 * null, and a second unbind is rejected.
 */
package com.velletix.quanminsale.horizontal.organize.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.view.FlowLayout;

public class AddPostActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  private AddPostActivity target;

  @UiThread
  public AddPostActivity_ViewBinding(AddPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPostActivity_ViewBinding(AddPostActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or has the wrong type, naming
    // the quoted field in its message.
    target.fl_job = Utils.findRequiredViewAsType(source, R.id.fl_post, "field 'fl_job'", FlowLayout.class);
    target.llHasPost = Utils.findRequiredViewAsType(source, R.id.ll_has_post, "field 'llHasPost'", LinearLayout.class);
    target.btnAddPost = Utils.findRequiredViewAsType(source, R.id.btn_add_post, "field 'btnAddPost'", Button.class);
    target.llEmptyPost = Utils.findRequiredViewAsType(source, R.id.ll_empty_post, "field 'llEmptyPost'", LinearLayout.class);
    target.btnTopAddPost = Utils.findRequiredViewAsType(source, R.id.btn_top_add_post, "field 'btnTopAddPost'", Button.class);
    target.flBottomBtn = Utils.findRequiredViewAsType(source, R.id.fl_bottom_btn, "field 'flBottomBtn'", FrameLayout.class);
    target.btnEditPosition = Utils.findRequiredViewAsType(source, R.id.btn_edit_position, "field 'btnEditPosition'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPostActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fl_job = null;
    target.llHasPost = null;
    target.btnAddPost = null;
    target.llEmptyPost = null;
    target.btnTopAddPost = null;
    target.flBottomBtn = null;
    target.btnEditPosition = null;
  }
}
