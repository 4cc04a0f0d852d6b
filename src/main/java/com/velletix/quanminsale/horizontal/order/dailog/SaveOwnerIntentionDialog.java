/*
 * Asks whether the owner still wants the listing, showing the house and owner labels set by
 * setOrderInfo. Choosing want, or tapping view_slide, records a back click and closes the dialog
 * with no server call. Choosing not want opens TransferConfirmDialog for the stored order id. When
 * that dialog reports confirmation, saved becomes true and both dialogs close, so a caller reading
 * isSaved afterwards can tell a transfer happened.
 */
package com.velletix.quanminsale.horizontal.order.dailog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.dialog.BaseDialog;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;

public class SaveOwnerIntentionDialog extends BaseDialog {

    @BindView(R.id.tv_house)
    TextView tvHouse;
    @BindView(R.id.tv_owner)
    TextView tvOwner;

    private View slideView;
    private Animation showAnimation;
    private Animation hideAnimation;

    private String ownerSatisfaction;
    private String bankSatisfaction;
    /**
     * Stays empty until setOrderInfo runs, and is passed as is to TransferConfirmDialog and to the
     * request below.
     */
    private String orderId = "";
    /**
     * Set true either by a confirmed transfer or by a submit whose reply carries a state. Closing
     * any other way leaves it false.
     */
    private boolean saved = false;

    public SaveOwnerIntentionDialog(Context context) {
        super(context, R.style.CustomDialog_NoTitle_Translucent);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_save_owner_intention);
        ButterKnife.bind(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.CENTER);

        slideView = findViewById(R.id.ll_slide);
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.right_slide_hide);
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.right_slide_show);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        findViewById(R.id.view_slide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.getInstance().onBackClick();
                dismiss();
            }
        });
         /*想要*/

        findViewById(R.id.tv_want).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wanting to keep the listing needs no request. The dialog just closes and saved
                // stays false.
                ClickTracker.getInstance().onBackClick();
                dismiss();
            }
        });
         /*不想要*/
        findViewById(R.id.tv_not_want).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认转单
                ClickTracker.getInstance().onOtherClick();
                // Not wanting the listing goes through a second confirmation rather than acting at
                // once.
                showConfirmDialog();
            }
        });

    }

    private void showConfirmDialog() {
        // The confirm dialog is declared final so the anonymous listener below can dismiss it.
        final TransferConfirmDialog confirmDialog = new TransferConfirmDialog(getContext(), orderId);
        confirmDialog.setConfirmListener(new TransferConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm(String qMMFOrderId) {
                //转单成功
                saved = true;
                // saved is set before either dismiss. isSaved therefore already reads true by the
                // time this dialog's dismiss runs.
                confirmDialog.dismiss();
                dismiss();
            }
        });
        confirmDialog.show();
    }


    /**
     * Sends the order id and the current values of the two satisfaction fields as a GET request
     * parsed as StateData. Success with a state toasts its message, marks saved and closes.
     * Failure toasts the response and keeps the dialog open.
     */
    private void submitSatisfaction() {
        showLoading();
        RequestParams params = new RequestParams();
        params.put("qmmf_save_house_order_id", orderId);
        params.put("owner_satisfaction", ownerSatisfaction);
        params.put("bank_satisfaction", bankSatisfaction);
        HttpClient.request(HttpClient.GET, "/house/save-order/save-order-satisfaction-edit", params, new HttpClient
                .ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String response) {
                hideLoading();
                ToastUtils.show(response);
            }

            @Override
            public void onSuccess(Object data) {
                hideLoading();
                if (data != null) {
                    StateData stateData = (StateData) data;
                    if (stateData.getState() != null) {
                        ToastUtils.show(stateData.getState().getMsg());
                        saved = true;
                        dismiss();
                    }
                }
            }
        }, StateData.class);
    }

    /**
     * Each non-empty name is shown with its prefix. A null or empty name leaves that view's layout
     * text. The order id is stored as given.
     */
    public void setOrderInfo(String orderId, String ownerName, String houseName) {
        if (!TextUtils.isEmpty(houseName)) {
            tvOwner.setText("房源：" + houseName);
        }
        if (!TextUtils.isEmpty(ownerName)) {
            tvHouse.setText("业主：" + ownerName);
        }
        this.orderId = orderId;
    }

    public boolean isSaved() {
        return saved;
    }

    /**
     * super.dismiss runs right after the hide animation starts, so the window does not wait for
     * the animation to end.
     */
    @Override
    public void dismiss() {
        slideView.setAnimation(hideAnimation);
        hideAnimation.start();
        super.dismiss();
    }

    /**
     * The window is shown first so the slide-in animation plays on a visible panel.
     */
    @Override
    public void show() {
        super.show();
        slideView.setAnimation(showAnimation);
        showAnimation.start();
    }
}
