/*
 * Connects PayCommissionActivity's annotated view fields and its click handler to the views of a
 * layout, and undoes that in unbind. The constructor looks up each required view by id and fails
 * if one is missing. It routes the confirm and back buttons to onViewClicked through debouncing
 * listeners, which drop rapid repeat taps. unbind nulls the fields and detaches those listeners.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velletix.quanminsale.R;

public class PayCommissionActivity_ViewBinding implements Unbinder {
    private PayCommissionActivity target;

    /**
     * The two click views are kept only so unbind can remove the listeners set on them.
     */
    private View viewPayMoneyOk;
    private View viewBack;

    @UiThread
    public PayCommissionActivity_ViewBinding(PayCommissionActivity target) {
        // With no explicit root view, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayCommissionActivity_ViewBinding(final PayCommissionActivity target, View source) {
        this.target = target;

        View view;
        target.tvPayMoneyCommission = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_commission, "field 'tvPayMoneyCommission'", TextView.class);
        target.tvPayMoneyReserve = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_reserve, "field 'tvPayMoneyReserve'", TextView.class);
        target.tvPayMoneyAll = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_all, "field 'tvPayMoneyAll'", TextView.class);
        target.imgPayMoneyQrCode = Utils.findRequiredViewAsType(source, R.id.img_pay_money_qr_code, "field 'imgPayMoneyQrCode'", ImageView.class);
        // The confirm button has no matching field, so it is looked up only to attach the click
        // listener; onViewClicked tells the buttons apart by view id.
        view = Utils.findRequiredView(source, R.id.tv_pay_money_ok, "method 'onViewClicked'");
        viewPayMoneyOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PayCommissionActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPayMoneyCommission = null;
        target.tvPayMoneyReserve = null;
        target.tvPayMoneyAll = null;
        target.imgPayMoneyQrCode = null;

        viewPayMoneyOk.setOnClickListener(null);
        viewPayMoneyOk = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
