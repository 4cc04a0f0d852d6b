/*
 * Binds the views of RentCommissionDetailActivity's layout to that activity's fields, and wires
 * eleven clickable views to its click handlers through ButterKnife's Utils lookups and Unbinder
 * contract. The constructor looks up each id under a source view, casts the view to the declared
 * type and stores it on the target. Clickable views are also kept in this object's own fields, so
 * that unbind can later detach their listeners. unbind may run only once after construction, and
 * it clears every field it set on the target and every listener it installed.
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velletix.quanminsale.R;

public class RentCommissionDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views. unbind sets this to null, and that is how a second unbind
     * call is detected.
     */
    private RentCommissionDetailActivity target;

    /**
     * Each of these holds the raw view that got a DebouncingOnClickListener, so unbind can still
     * remove the listener after the target's typed fields are cleared. viewBack has no matching
     * target field because the back icon is bound only for its click.
     */
    private View viewContractLook;
    private View viewOpenData;
    private View viewApplyCommission;
    private View viewCheckMoney;
    private View viewUpdateMoney;
    private View viewUploadData;
    private View viewLookData;
    private View viewHalfDetail;
    private View viewAllDetail;
    private View viewCheckData;
    private View viewBack;

    @UiThread
    public RentCommissionDetailActivity_ViewBinding(RentCommissionDetailActivity target) {
        // Uses the window's decor view as the lookup root. The activity's content view must
        // already be set, or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup is required: a missing id throws an IllegalStateException whose message uses
     * the description string, so the layout must contain every id used here.
     */
    @UiThread
    public RentCommissionDetailActivity_ViewBinding(final RentCommissionDetailActivity target, View source) {
        // Stored so that unbind can reach the activity later. The click listeners capture the
        // final target parameter instead of reading this field.
        this.target = target;

        // Reused for each clickable view: the view is looked up once as a plain View, cast for the
        // field, kept for unbind, then given its listener.
        View view;
        // llAllInfo is taken as a plain View with no type cast, unlike the other fields.
        target.llAllInfo = Utils.findRequiredView(source, R.id.ll_all_info, "field 'llAllInfo'");
        // Typed lookups cast to TextView or LinearLayout. A view of another class makes the cast
        // fail with an IllegalStateException that names the field.
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_Detail_title, "field 'tvTitleName'", TextView.class);
        target.tvCustomName = Utils.findRequiredViewAsType(source, R.id.tv_custom_name, "field 'tvCustomName'", TextView.class);
        target.tvCustomPhone = Utils.findRequiredViewAsType(source, R.id.tv_custom_phone, "field 'tvCustomPhone'", TextView.class);
        target.tvCustomPlot = Utils.findRequiredViewAsType(source, R.id.tv_custom_plot, "field 'tvCustomPlot'", TextView.class);
        target.tvCustomBroker = Utils.findRequiredViewAsType(source, R.id.tv_custom_broker, "field 'tvCustomBroker'", TextView.class);
        target.tvCustomTeam = Utils.findRequiredViewAsType(source, R.id.tv_custom_team, "field 'tvCustomTeam'", TextView.class);
        target.tvCustomCaptain = Utils.findRequiredViewAsType(source, R.id.tv_custom_captain, "field 'tvCustomCaptain'", TextView.class);
        target.tvCustomApply = Utils.findRequiredViewAsType(source, R.id.tv_custom_apply, "field 'tvCustomApply'", TextView.class);
        target.tvCustomApplyType = Utils.findRequiredViewAsType(source, R.id.tv_custom_apply_type, "field 'tvCustomApplyType'", TextView.class);
        target.tvCustomTime = Utils.findRequiredViewAsType(source, R.id.tv_custom_time, "field 'tvCustomTime'", TextView.class);
        target.tvHalfMoney = Utils.findRequiredViewAsType(source, R.id.tv_half_money, "field 'tvHalfMoney'", TextView.class);
        target.tvHalfCommission = Utils.findRequiredViewAsType(source, R.id.tv_half_commission, "field 'tvHalfCommission'", TextView.class);
        target.tvHalfProcedure = Utils.findRequiredViewAsType(source, R.id.tv_half_procedure, "field 'tvHalfProcedure'", TextView.class);
        target.tvHalfBill = Utils.findRequiredViewAsType(source, R.id.tv_half_bill, "field 'tvHalfBill'", TextView.class);
        target.llHalfDetail = Utils.findRequiredViewAsType(source, R.id.ll_half_detail, "field 'llHalfDetail'", LinearLayout.class);
        target.tvHalfAffiliation = Utils.findRequiredViewAsType(source, R.id.tv_half_affiliation, "field 'tvHalfAffiliation'", TextView.class);
        target.tvHalfTime = Utils.findRequiredViewAsType(source, R.id.tv_half_time, "field 'tvHalfTime'", TextView.class);
        target.viewTitleOrderInfo = Utils.findRequiredViewAsType(source, R.id.view_title_order_info, "field 'viewTitleOrderInfo'", TextView.class);
        target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_all_money, "field 'tvAllMoney'", TextView.class);
        target.tvAllCommission = Utils.findRequiredViewAsType(source, R.id.tv_all_commission, "field 'tvAllCommission'", TextView.class);
        target.tvAllProcedure = Utils.findRequiredViewAsType(source, R.id.tv_all_procedure, "field 'tvAllProcedure'", TextView.class);
        target.tvAllBill = Utils.findRequiredViewAsType(source, R.id.tv_all_bill, "field 'tvAllBill'", TextView.class);
        target.tvAllBillUsed = Utils.findRequiredViewAsType(source, R.id.tv_all_bill_used, "field 'tvAllBillUsed'", TextView.class);
        target.tvAllBillRepair = Utils.findRequiredViewAsType(source, R.id.tv_all_bill_repair, "field 'tvAllBillRepair'", TextView.class);
        target.llAllDetail = Utils.findRequiredViewAsType(source, R.id.ll_all_detail, "field 'llAllDetail'", LinearLayout.class);
        target.tvAllType = Utils.findRequiredViewAsType(source, R.id.tv_all_type, "field 'tvAllType'", TextView.class);
        target.tvAllAffiliation = Utils.findRequiredViewAsType(source, R.id.tv_all_affiliation, "field 'tvAllAffiliation'", TextView.class);
        target.tvAllAffiliationMsg = Utils.findRequiredViewAsType(source, R.id.tv_all_affiliation_msg, "field 'tvAllAffiliationMsg'", TextView.class);
        target.tvAllTime = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'tvAllTime'", TextView.class);
        // For clickable views the description names both the field and the handler, so a failed
        // lookup reports which of them depends on the missing id.
        view = Utils.findRequiredView(source, R.id.tv_contract_look, "field 'tvContractLook' and method 'onTvContractLookClicked'");
        target.tvContractLook = Utils.castView(view, R.id.tv_contract_look, "field 'tvContractLook'", TextView.class);
        viewContractLook = view;
        // DebouncingOnClickListener ignores further clicks on any debounced view until a re-enable
        // post has run on the main thread. A burst of taps therefore yields one handler call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvContractLookClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_open_data, "field 'tvOpenData' and method 'onTvOpenDataClicked'");
        target.tvOpenData = Utils.castView(view, R.id.tv_open_data, "field 'tvOpenData'", TextView.class);
        viewOpenData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvOpenDataClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_apply_commission, "field 'tvApplyCommission' and method 'onTvApplyCommissionClicked'");
        target.tvApplyCommission = Utils.castView(view, R.id.tv_apply_commission, "field 'tvApplyCommission'", TextView.class);
        viewApplyCommission = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvApplyCommissionClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_check_money, "field 'tvCheckMoney' and method 'onTvCheckMoneyClicked'");
        target.tvCheckMoney = Utils.castView(view, R.id.tv_check_money, "field 'tvCheckMoney'", TextView.class);
        viewCheckMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvCheckMoneyClicked();
            }
        });
        // The id and handler say update money while the field is tvUpdateData. The description
        // string only feeds the lookup error message.
        view = Utils.findRequiredView(source, R.id.tv_update_money, "field 'tvUpdateData' and method 'onTvUpdateMoneyClicked'");
        target.tvUpdateData = Utils.castView(view, R.id.tv_update_money, "field 'tvUpdateData'", TextView.class);
        viewUpdateMoney = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvUpdateMoneyClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_upload_data, "field 'tvUploadData' and method 'onTvUploadDataClicked'");
        target.tvUploadData = Utils.castView(view, R.id.tv_upload_data, "field 'tvUploadData'", TextView.class);
        viewUploadData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvUploadDataClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_look_data, "field 'tvLookData' and method 'onTvLookDataClicked'");
        target.tvLookData = Utils.castView(view, R.id.tv_look_data, "field 'tvLookData'", TextView.class);
        viewLookData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvLookDataClicked();
            }
        });
        // These three containers are typed lookups only, with no click handling attached.
        target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
        target.llLine = Utils.findRequiredViewAsType(source, R.id.ll_line, "field 'llLine'", LinearLayout.class);
        target.llText = Utils.findRequiredViewAsType(source, R.id.ll_text, "field 'llText'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_half_detail, "field 'tvHalfDetail' and method 'onTvHalfDetailClicked'");
        target.tvHalfDetail = Utils.castView(view, R.id.tv_half_detail, "field 'tvHalfDetail'", TextView.class);
        viewHalfDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvHalfDetailClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_all_detail, "field 'tvAllDetail' and method 'onTvAllDetailClicked'");
        target.tvAllDetail = Utils.castView(view, R.id.tv_all_detail, "field 'tvAllDetail'", TextView.class);
        viewAllDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvAllDetailClicked();
            }
        });
        // The handler here is onTvCheckData, without the Clicked suffix the other handlers use.
        view = Utils.findRequiredView(source, R.id.tv_check_data, "field 'tvCheckData' and method 'onTvCheckData'");
        target.tvCheckData = Utils.castView(view, R.id.tv_check_data, "field 'tvCheckData'", TextView.class);
        viewCheckData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvCheckData();
            }
        });
        target.tvMoneyGetHint = Utils.findRequiredViewAsType(source, R.id.tv_money_get_hint, "field 'tvMoneyGetHint'", TextView.class);
        target.tvMoneyGet = Utils.findRequiredViewAsType(source, R.id.tv_money_get, "field 'tvMoneyGet'", TextView.class);
        // The back icon is never stored on the target, so unbind has only its listener to clear,
        // not a field.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onIvBackClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvBackClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RentCommissionDetailActivity target = this.target;
        // A second call finds target already null and throws, so callers must unbind exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target before the fields means that even if a later step throws, another
        // unbind call still sees the binding as cleared.
        this.target = null;

        // Nulling these drops the activity's references into the old view tree, so after unbinding
        // no field points at a detached view.
        target.llAllInfo = null;
        target.tvTitleName = null;
        target.tvCustomName = null;
        target.tvCustomPhone = null;
        target.tvCustomPlot = null;
        target.tvCustomBroker = null;
        target.tvCustomTeam = null;
        target.tvCustomCaptain = null;
        target.tvCustomApply = null;
        target.tvCustomApplyType = null;
        target.tvCustomTime = null;
        target.tvHalfMoney = null;
        target.tvHalfCommission = null;
        target.tvHalfProcedure = null;
        target.tvHalfBill = null;
        target.llHalfDetail = null;
        target.tvHalfAffiliation = null;
        target.tvHalfTime = null;
        target.viewTitleOrderInfo = null;
        target.tvAllMoney = null;
        target.tvAllCommission = null;
        target.tvAllProcedure = null;
        target.tvAllBill = null;
        target.tvAllBillUsed = null;
        target.tvAllBillRepair = null;
        target.llAllDetail = null;
        target.tvAllType = null;
        target.tvAllAffiliation = null;
        target.tvAllAffiliationMsg = null;
        target.tvAllTime = null;
        target.tvContractLook = null;
        target.tvOpenData = null;
        target.tvApplyCommission = null;
        target.tvCheckMoney = null;
        target.tvUpdateData = null;
        target.tvUploadData = null;
        target.tvLookData = null;
        target.llView = null;
        target.llLine = null;
        target.llText = null;
        target.tvHalfDetail = null;
        target.tvAllDetail = null;
        target.tvCheckData = null;
        target.tvMoneyGetHint = null;
        target.tvMoneyGet = null;

        // The listeners capture the activity, so removing them keeps the views from holding it
        // after unbinding. Each stored view is non-null here because the constructor throws before
        // returning if any lookup fails.
        viewContractLook.setOnClickListener(null);
        viewContractLook = null;
        viewOpenData.setOnClickListener(null);
        viewOpenData = null;
        viewApplyCommission.setOnClickListener(null);
        viewApplyCommission = null;
        viewCheckMoney.setOnClickListener(null);
        viewCheckMoney = null;
        viewUpdateMoney.setOnClickListener(null);
        viewUpdateMoney = null;
        viewUploadData.setOnClickListener(null);
        viewUploadData = null;
        viewLookData.setOnClickListener(null);
        viewLookData = null;
        viewHalfDetail.setOnClickListener(null);
        viewHalfDetail = null;
        viewAllDetail.setOnClickListener(null);
        viewAllDetail = null;
        viewCheckData.setOnClickListener(null);
        viewCheckData = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
