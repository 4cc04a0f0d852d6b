/*
 * ButterKnife binding for ErrorContractActivity that fills its tvContent field and attaches
 * debouncing click listeners to the back and update views, both forwarding to onViewClicked.
 * unbind() reverses this and may run only once.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velletix.quanminsale.R;

public class ErrorContractActivity_ViewBinding implements Unbinder {
    private ErrorContractActivity target;
    private View              viewBack;
    private View              viewUpdate;

    @UiThread
    public ErrorContractActivity_ViewBinding (ErrorContractActivity target) {
        // The single-argument form searches from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ErrorContractActivity_ViewBinding (final ErrorContractActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups throw when the id is missing from the layout, naming the field or
        // method in the message.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick ( View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update, "method 'onViewClicked'");
        viewUpdate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick ( View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind () {
        ErrorContractActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvContent = null;
        // Listeners are removed and view references dropped so the views no longer point back to
        // the activity.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewUpdate.setOnClickListener(null);
        viewUpdate = null;
    }
}
