/*
 * Connects the dialog's annotated fields and click handlers to views in its layout. The
 * constructor looks up each required view by id, casts it to TextView and stores it on the target.
 * It wires the four clickable views to the dialog's matching handler methods through debouncing
 * listeners. unbind clears the target's view fields, detaches those listeners and can be called
 * only once.
 */
package com.velletix.quanminsale.client.shadow.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velletix.quanminsale.R;

public class ShadowMoneyRoleDialog_ViewBinding implements Unbinder {

    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private ShadowMoneyRoleDialog target;

    /**
     * The four clickable views are kept so unbind can remove their listeners.
     */
    private View pullCompanyView;
    private View companyTodoView;
    private View personalView;
    private View personalTodoView;

    @UiThread
    public ShadowMoneyRoleDialog_ViewBinding(ShadowMoneyRoleDialog target) {
        // Without an explicit root, views are looked up in the dialog window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShadowMoneyRoleDialog_ViewBinding(final ShadowMoneyRoleDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the given description if the id is missing from the layout,
        // naming both the field and the method that need it.
        view = Utils.findRequiredView(source, R.id.tv_pull_company, "field 'tvPullCompany' and method 'onTvPullCompanyClicked'");
        target.tvPullCompany = Utils.castView(view, R.id.tv_pull_company, "field 'tvPullCompany'", TextView.class);
        pullCompanyView = view;
        // ButterKnife's DebouncingOnClickListener collapses rapid repeated taps before calling
        // doClick, which forwards to the dialog's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvPullCompanyClicked();
            }
        });
        // Views without click handlers are found and cast in one call.
        target.tvCompanyState = Utils.findRequiredViewAsType(source, R.id.tv_company_state, "field 'tvCompanyState'", TextView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_company_todo, "field 'tvCompanyTodo' and method 'onTvCompanyTodoClicked'");
        target.tvCompanyTodo = Utils.castView(view, R.id.tv_company_todo, "field 'tvCompanyTodo'", TextView.class);
        companyTodoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvCompanyTodoClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_personal, "field 'tvPersonal' and method 'onTvPersonalClicked'");
        target.tvPersonal = Utils.castView(view, R.id.tv_personal, "field 'tvPersonal'", TextView.class);
        personalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvPersonalClicked();
            }
        });
        target.tvPersonalState = Utils.findRequiredViewAsType(source, R.id.tv_personal_state, "field 'tvPersonalState'", TextView.class);
        target.tvPersonalName = Utils.findRequiredViewAsType(source, R.id.tv_personal_name, "field 'tvPersonalName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_personal_todo, "field 'tvPersonalTodo' and method 'onTvPersonalTodoClicked'");
        target.tvPersonalTodo = Utils.castView(view, R.id.tv_personal_todo, "field 'tvPersonalTodo'", TextView.class);
        personalTodoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvPersonalTodoClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShadowMoneyRoleDialog target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target's fields releases its references to the views.
        target.tvPullCompany = null;
        target.tvCompanyState = null;
        target.tvCompanyName = null;
        target.tvCompanyTodo = null;
        target.tvPersonal = null;
        target.tvPersonalState = null;
        target.tvPersonalName = null;
        target.tvPersonalTodo = null;

        // Removing each listener drops its reference to the dialog before the view reference is
        // cleared.
        pullCompanyView.setOnClickListener(null);
        pullCompanyView = null;
        companyTodoView.setOnClickListener(null);
        companyTodoView = null;
        personalView.setOnClickListener(null);
        personalView = null;
        personalTodoView.setOnClickListener(null);
        personalTodoView = null;
    }
}
