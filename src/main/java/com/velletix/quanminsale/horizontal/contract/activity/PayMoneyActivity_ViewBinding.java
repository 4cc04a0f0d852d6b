/*
 * Connects PayMoneyActivity's annotated fields and its click handler to the views of a layout, and
 * undoes that in unbind. Each required view is looked up by id and the lookup fails if it is
 * absent. The confirm, upload-proof and back views all route clicks to onViewClicked through
 * debouncing listeners, which drop rapid repeat taps. References to those three views are kept so
 * unbind can detach their listeners after nulling every field.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velletix.quanminsale.R;

public class PayMoneyActivity_ViewBinding implements Unbinder {
    private PayMoneyActivity target;

    /**
     * Saved click views, used only by unbind to remove their listeners.
     */
    private View viewPayMoneyOk;
    private View viewUploadProof;
    private View viewBack;

    @UiThread
    public PayMoneyActivity_ViewBinding(PayMoneyActivity target) {
        // With no explicit root view, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayMoneyActivity_ViewBinding(final PayMoneyActivity target, View source) {
        this.target = target;

        View view;
        target.tvPayMoneyDeposit = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_deposit, "field 'tvPayMoneyDeposit'", TextView.class);
        target.tvPayMoneyRent = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_rent, "field 'tvPayMoneyRent'", TextView.class);
        target.tvPayMoneyNet = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_net, "field 'tvPayMoneyNet'", TextView.class);
        target.tvPayMoneySubscription = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_subscription, "field 'tvPayMoneySubscription'", TextView.class);
        target.tvPayMoneyOther = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_other, "field 'tvPayMoneyOther'", TextView.class);
        target.tvPayMoneyAll = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_all, "field 'tvPayMoneyAll'", TextView.class);
        target.imgPayMoneyQrCode = Utils.findRequiredViewAsType(source, R.id.img_pay_money_qr_code, "field 'imgPayMoneyQrCode'", ImageView.class);
        target.tvPayMoneyQrCode = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_qr_code, "field 'tvPayMoneyQrCode'", TextView.class);
        // This view is both a field and a click target, so it is found once, cast to TextView for
        // the field, and also kept for listener removal.
        view = Utils.findRequiredView(source, R.id.tv_pay_money_ok, "field 'tvPayMoneyOk' and method 'onViewClicked'");
        target.tvPayMoneyOk = Utils.castView(view, R.id.tv_pay_money_ok, "field 'tvPayMoneyOk'", TextView.class);
        viewPayMoneyOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The ll_online and ll_unline containers are plain fields with no click handling;
        // bindPayInfo toggles their visibility.
        target.ll_online = Utils.findRequiredViewAsType(source, R.id.ll_online, "field 'll_online'", LinearLayout.class);
        target.ll_unline = Utils.findRequiredViewAsType(source, R.id.ll_unline, "field 'll_unline'", LinearLayout.class);
        // The upload-proof view follows the same pattern as the confirm button: it is found once,
        // cast for the field, and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.tv_upload_proof, "field 'tv_upload_proof' and method 'onViewClicked'");
        target.tv_upload_proof = Utils.castView(view, R.id.tv_upload_proof, "field 'tv_upload_proof'", TextView.class);
        viewUploadProof = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back button has no field, so it is looked up only to attach the click listener.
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
        PayMoneyActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPayMoneyDeposit = null;
        target.tvPayMoneyRent = null;
        target.tvPayMoneyNet = null;
        target.tvPayMoneySubscription = null;
        target.tvPayMoneyOther = null;
        target.tvPayMoneyAll = null;
        target.imgPayMoneyQrCode = null;
        target.tvPayMoneyQrCode = null;
        target.tvPayMoneyOk = null;
        target.ll_online = null;
        target.ll_unline = null;
        target.tv_upload_proof = null;

        // The listeners are removed from the saved views rather than through the nulled fields,
        // which also covers the back button that has no field.
        viewPayMoneyOk.setOnClickListener(null);
        viewPayMoneyOk = null;
        viewUploadProof.setOnClickListener(null);
        viewUploadProof = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
