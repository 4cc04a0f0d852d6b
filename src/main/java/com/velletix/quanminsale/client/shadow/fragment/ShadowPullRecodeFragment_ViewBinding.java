/*
 * Connects ShadowPullRecodeFragment's three annotated view fields to the views in its root layout.
 * The constructor looks up each id and casts it to the field's type, and unbind clears the fields
 * so the fragment keeps no view references after onDestroyView.
 */
package com.velletix.quanminsale.client.shadow.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velletix.quanminsale.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class ShadowPullRecodeFragment_ViewBinding implements Unbinder {
    private ShadowPullRecodeFragment target;

    @UiThread
    public ShadowPullRecodeFragment_ViewBinding(ShadowPullRecodeFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails at once if the id is missing or the view has another type.
        target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", ListView.class);
        target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrame'", PtrFrameLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShadowPullRecodeFragment target = this.target;
        // A second unbind throws, because the target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvList = null;
        target.ptrFrame = null;
        target.tvNoData = null;
    }
}
