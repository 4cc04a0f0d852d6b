/*
 * Slide-in dialog for choosing where to withdraw a given amount: a company account or a personal
 * bank account. show() plays the slide-in and requests the user's bound accounts. bindBankInfo
 * marks each bound side, shows its account holder and hides its bind link. A withdraw click on a
 * bound side posts the withdrawal. On success it reloads the user profile, saves it, asks the
 * owning fragment to redisplay the wallet balance and closes. The bind links close the dialog and
 * either notify the fragment or open a web page for binding a personal card.
 */
package com.velletix.quanminsale.client.shadow.dialog;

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
import butterknife.OnClick;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.dialog.BaseDialog;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.client.shadow.fragment.ShadowMoneyPullFragment;
import com.velletix.quanminsale.client.shadow.model.MyBankInfo;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.CommWebHActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;

/**
 * 提现方式选择弹窗
 */

public class ShadowMoneyRoleDialog extends BaseDialog {

    /**
     * Loaded in initViews; show() and dismiss() attach them to slideLayout.
     */
    private Animation hideAnimation, showAnimation;
    private View slideLayout;
    @BindView(R.id.tv_pull_company)
    TextView tvPullCompany;
    @BindView(R.id.tv_company_state)
    TextView tvCompanyState;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_todo)
    TextView tvCompanyTodo;
    @BindView(R.id.tv_personal)
    TextView tvPersonal;
    @BindView(R.id.tv_personal_state)
    TextView tvPersonalState;
    @BindView(R.id.tv_personal_name)
    TextView tvPersonalName;
    @BindView(R.id.tv_personal_todo)
    TextView tvPersonalTodo;

    /**
     * Set only when the server returns an account with a non-empty id; they gate the two withdraw
     * buttons.
     */
    private boolean personalBound = false, companyBound = false;
    /**
     * The amount string sent unchanged as the "money" parameter.
     */
    private String money = "";

    /**
     * Stays null until loadBankInfo succeeds; withdraw reads the account ids from it.
     */
    private MyBankInfo bankInfo;
    private ShadowMoneyPullFragment pullFragment;

    public ShadowMoneyRoleDialog(Context context, ShadowMoneyPullFragment pullFragment, String money) {
        super(context, R.style.CustomDialog_NoTitle_Translucent);
        setContentView(R.layout.dialog_shadow_money_role);
        // Binding comes after setContentView so the annotated views can be found in the dialog's
        // layout.
        ButterKnife.bind(this);
        this.money = money;
        this.pullFragment = pullFragment;
        // The window fills the screen, so the tappable area around the sliding panel covers the
        // rest of the display.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initViews();
    }

    /**
     * 绑定的银行卡信息
     */
    private void bindBankInfo(MyBankInfo info) {
        // Each side is checked on its own, so one account can be bound while the other stays
        // unbound. A null data object leaves both unbound.
        if (info.getData() != null) {
            if (info.getData().getSquadron_bank_info() != null && !TextUtils.isEmpty(info.getData().getSquadron_bank_info().getId())) {
                companyBound = true;
                tvCompanyTodo.setVisibility(View.GONE);
                tvCompanyName.setText(info.getData().getSquadron_bank_info().getBank_user());
                tvCompanyState.setText("已绑定：");
            }
            if (info.getData().getBank_info() != null && !TextUtils.isEmpty(info.getData().getBank_info().getId())) {
                personalBound = true;
                tvPersonalState.setText("已绑定：");
                tvPersonalName.setText(info.getData().getBank_info().getBank_user());
                tvPersonalTodo.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 提现
     *
     * @param isSquadron 是公司转账还是个人
     */
    private void withdraw(boolean isSquadron) {
        // Posts a withdrawal for the chosen side. The shown loading indicator is hidden in both
        // callbacks.
        showLoading();
        RequestParams params = new RequestParams();
        params.put("money", money);
        // bank_type is "2" for the company account and "1" for the personal one, and bank_id comes
        // from the matching bank info.
        params.put("bank_type", isSquadron ? "2" : "1");
        params.put("bank_id", isSquadron ? bankInfo.getData().getSquadron_bank_info().getId() : bankInfo.getData().getBank_info().getId());
        params.put("type", "2");
        HttpClient.request(HttpClient.POST, "/app/my/qmmf-cash-two", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String errorMessage) {
                hideLoading();
                ToastUtils.show(errorMessage);
            }

            @Override
            public void onSuccess(Object response) {
                hideLoading();
                if (response != null) {
                    StateData stateData = (StateData) response;
                    ToastUtils.show(stateData.getState().getMsg());
                    // Only a non-null response triggers the profile reload; the dialog stays open
                    // otherwise.
                    refreshUserInfo();
                }
            }
        }, StateData.class);
    }

    private void initViews() {
        slideLayout = findViewById(R.id.ll_slide);
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.right_slide_hide);
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.right_slide_show);
        // The area outside the sliding panel closes the dialog and counts as a back click.
        findViewById(R.id.view_slide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.getInstance().onBackClick();
                dismiss();
            }
        });
    }

    /**
     * 加载绑定的银行卡信息
     */
    private void loadBankInfo() {
        // Called on every show(), so bound accounts are fetched again each time the dialog opens.
        showLoading();
        HttpClient.request(HttpClient.POST, "/app/my/my-bank-info", new RequestParams(), new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String errorMessage) {
                hideLoading();
                ToastUtils.show(errorMessage);
                // A failed fetch leaves nothing to choose from, so the dialog closes.
                dismiss();
            }

            @Override
            public void onSuccess(Object response) {
                hideLoading();
                if (response != null) {
                    MyBankInfo info = (MyBankInfo) response;
                    ShadowMoneyRoleDialog.this.bankInfo = info;
                    bindBankInfo(info);
                }
            }
        }, MyBankInfo.class);
    }

    private void refreshUserInfo() {
        showLoading();
        // Reloads the profile after a withdrawal so the saved user info and the shown balance
        // reflect it.
        HttpClient.request(HttpClient.POST, "/app/my/my-info", null,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                        hideLoading();
                        dismiss();
                    }

                    @Override
                    public void onSuccess(Object response) {
                        if (response != null) {
                            UserDetailData userDetailData = (UserDetailData) response;
                            if (userDetailData != null && userDetailData.getData() != null) {
                                UserDetailData.UserInfo userInfo = userDetailData.getData();
                                // Star ratings that are empty or at least 5 are stored as "5":
                                // "7.5" becomes "5" and "3" is kept.
                                if (TextUtils.isEmpty(userInfo.getStar()) || StringUtils.toDouble(userInfo.getStar()) >= 5) {
                                    userInfo.setStar("5");
                                }
                                BaseApplication.saveUserInfo(userInfo);
                                // The fragment redraws the balance from the user info saved just
                                // before.
                                pullFragment.showWalletBalance();
                            }
                        }
                        hideLoading();
                        dismiss();
                    }
                }, UserDetailData.class);
    }

    @Override
    public void dismiss() {
        // The hide animation is started and the dialog is dismissed right away, without waiting
        // for the animation to end.
        slideLayout.setAnimation(hideAnimation);
        hideAnimation.start();
        super.dismiss();
    }

    @OnClick(R.id.tv_company_todo)
    public void onTvCompanyTodoClicked() {
        dismiss();
        ClickTracker.getInstance().onOtherClick();
        // The fragment is left to handle company binding after the dialog closes.
        pullFragment.refreshParentBag();
    }

    @OnClick(R.id.tv_personal)
    public void onTvPersonalClicked() {
        ClickTracker.getInstance().onOtherClick();
        // Without a bound personal account only a prompt is shown and no request is sent.
        if (personalBound) {
            withdraw(false);
        } else {
            ToastUtils.show("请绑个人账户");
        }
    }

    @OnClick(R.id.tv_personal_todo)
    public void onTvPersonalTodoClicked() {
        dismiss();
        ClickTracker.getInstance().onOtherClick();
        // The lightning flag in the bind page's query is "1" only for alliance type "1"; the page
        // also carries the user's mobile number.
        String isShowLightning = "1".equals(BaseApplication.getUserInfo().getAlliance_type()) ? "1" : "0";
        String url = BaseApplication.baseUrl + "/assets/fzry-yongjin/dist/index.html?caller="
                + BaseApplication.getUserInfo().getMobile() + "&is_show_lightning=" + isShowLightning + "#/card";
        CommWebHActivity.open(getContext(), url, true);
    }

    @OnClick(R.id.tv_pull_company)
    public void onTvPullCompanyClicked() {
        ClickTracker.getInstance().onOtherClick();
        // Without a bound company account only a prompt is shown and no request is sent.
        if (companyBound) {
            withdraw(true);
        } else {
            ToastUtils.show("请绑公账");
        }
    }

    @Override
    public void show() {
        // super.show() comes first so the panel is on screen before the slide-in starts and the
        // account fetch begins.
        super.show();
        slideLayout.setAnimation(showAnimation);
        showAnimation.start();
        loadBankInfo();
    }
}
