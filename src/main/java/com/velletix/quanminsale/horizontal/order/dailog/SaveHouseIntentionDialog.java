/*
 * Lets the user pick one owner intention level and one branch intention level from two groups of
 * check boxes, then sends both to the server with the order id. The caller sets the order through
 * setOrderInfo, shows the dialog, and can read isSaved after it closes to learn whether the server
 * reply carried a state. Each group shares one listener that makes its boxes act as a single
 * choice and stores the chosen box's label text. That label text is the value sent. The confirm
 * button submits only once both labels are set, and show and dismiss play slide animations on the
 * panel.
 */
package com.velletix.quanminsale.horizontal.order.dailog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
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

public class SaveHouseIntentionDialog extends BaseDialog {

    @BindView(R.id.tv_owner_name)
    TextView tvOwnerName;
    @BindView(R.id.tv_subbranch)
    TextView tvSubbranch;
    @BindView(R.id.rl_intention_net)
    RelativeLayout rlIntentionNet;
    @BindView(R.id.rl_intention)
    RelativeLayout rlIntention;

    /**
     * The panel that the show and hide animations run on. It is assigned in initView, which the
     * constructor calls, so show and dismiss always find it set.
     */
    private View slideView;
    private Animation showAnimation;
    private Animation hideAnimation;

    private CompoundButton.OnCheckedChangeListener ownerListener;
    private CompoundButton.OnCheckedChangeListener bankListener;
    /**
     * Null until a box in that group is checked; after that it holds the checked box's label text.
     */
    private String ownerSatisfaction;
    private String bankSatisfaction;
    /**
     * Stays empty until setOrderInfo runs. A submit before that sends an empty order id.
     */
    private String orderId = "";
    /**
     * Becomes true only in the success callback, and only when the reply has a state.
     */
    private boolean saved = false;

    public SaveHouseIntentionDialog(Context context) {
        super(context, R.style.CustomDialog_NoTitle_Translucent);
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_save_house_intention);
        ButterKnife.bind(this);
        // Stretches the window to full screen in both directions instead of wrapping its content.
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
        findViewById(R.id.tv_intention_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.getInstance().onOtherClick();
                // The owner choice is checked first. With both missing, only the owner prompt is
                // shown.
                if (TextUtils.isEmpty(ownerSatisfaction)) {
                    ToastUtils.show("请选择业主意向度");
                    return;
                }
                if (TextUtils.isEmpty(bankSatisfaction)) {
                    ToastUtils.show("请选择网点意向度");
                    return;
                }
                submitSatisfaction();
            }
        });

        // Runs for every change, including a tap that unchecks a box. It clears every box in
        // rlIntention and then checks the tapped one again, so after any tap exactly one box is
        // checked. Every child of rlIntention must be a CheckBox, or the cast throws
        // ClassCastException.
        ownerListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each setChecked would fire this listener again. The listener is removed around
                // the call so the handler does not re-enter itself, then put back.
                for (int i = 0; i < rlIntention.getChildCount(); i++) {
                    ((CheckBox) rlIntention.getChildAt(i)).setOnCheckedChangeListener(null);
                    ((CheckBox) rlIntention.getChildAt(i)).setChecked(false);
                    ((CheckBox) rlIntention.getChildAt(i)).setOnCheckedChangeListener(ownerListener);
                }
                // Re-checks the tapped box even when the tap unchecked it. Once a choice exists
                // the group can change it but never return to no choice.
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(true);
                buttonView.setOnCheckedChangeListener(ownerListener);
                ownerSatisfaction = buttonView.getText().toString();
            }
        };

        // This must run after ownerListener is assigned. Otherwise null would be attached to every
        // box.
        for (int i = 0; i < rlIntention.getChildCount(); i++) {
            ((CheckBox) rlIntention.getChildAt(i)).setOnCheckedChangeListener(ownerListener);
        }

        // Same single-choice rule as ownerListener, applied to rlIntentionNet and storing into
        // bankSatisfaction.
        bankListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (int i = 0; i < rlIntentionNet.getChildCount(); i++) {
                    ((CheckBox) rlIntentionNet.getChildAt(i)).setOnCheckedChangeListener(null);
                    ((CheckBox) rlIntentionNet.getChildAt(i)).setChecked(false);
                    ((CheckBox) rlIntentionNet.getChildAt(i)).setOnCheckedChangeListener(bankListener);
                }
                buttonView.setOnCheckedChangeListener(null);
                buttonView.setChecked(true);
                buttonView.setOnCheckedChangeListener(bankListener);
                bankSatisfaction = buttonView.getText().toString();
            }
        };

        for (int i = 0; i < rlIntentionNet.getChildCount(); i++) {
            ((CheckBox) rlIntentionNet.getChildAt(i)).setOnCheckedChangeListener(bankListener);
        }
    }

    /**
     * Sends a GET request with the order id and both labels, parsed as StateData, while the
     * loading indicator shows. On failure the indicator is hidden, the response text is toasted,
     * and the dialog stays open for another try.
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
                // A null reply or a reply without a state only hides the loading indicator. The
                // dialog stays open with no message and saved stays false.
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
     * A null or empty name leaves that view's layout text unchanged. The order id is stored as
     * given, even when null.
     */
    public void setOrderInfo(String orderId, String ownerName, String subbranchName) {
        if (!TextUtils.isEmpty(ownerName)) {
            tvOwnerName.setText("业主：" + ownerName);
        }
        if (!TextUtils.isEmpty(subbranchName)) {
            tvSubbranch.setText("支行：" + subbranchName);
        }
        this.orderId = orderId;
    }

    public boolean isSaved() {
        return saved;
    }

    /**
     * The hide animation is started, but super.dismiss follows at once, so the window closes
     * without waiting for the animation to end.
     */
    @Override
    public void dismiss() {
        slideView.setAnimation(hideAnimation);
        hideAnimation.start();
        super.dismiss();
    }

    @Override
    public void show() {
        super.show();
        slideView.setAnimation(showAnimation);
        showAnimation.start();
    }
}
