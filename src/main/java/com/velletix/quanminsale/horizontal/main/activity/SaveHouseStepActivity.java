/*
 * Runs a three-step flow for saving a house entry in a landscape activity. It reads a Brank from
 * the launch intent and seeds step one of a shared SaveHouseStepModel with it and the user's
 * squadron name. gotoStep then swaps one cached step fragment at a time into the content frame.
 * The model and the commission-rule LiveData are exposed publicly, and a picker result with
 * request code 125 can replace the Brank. The back button asks for confirmation unless nothing has
 * been entered on step one.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.BrankListResponse;
import com.velletix.quanminsale.client.main.model.CommissionRule;
import com.velletix.quanminsale.client.main.model.SaveHouseStepModel;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.main.fragment.SaveHouseStepBaseFrag;
import com.velletix.quanminsale.horizontal.main.fragment.SaveHouseStepOneFrag;
import com.velletix.quanminsale.horizontal.main.fragment.SaveHouseStepTriFrag;
import com.velletix.quanminsale.horizontal.main.fragment.SaveHouseStepTwoFrag;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

import java.util.ArrayList;

public class SaveHouseStepActivity extends BaseHorizontalActivity implements View.OnClickListener {
    private BrankListResponse.BrankList.Brank currentBrank;
    /**
     * Last step passed to gotoStep; onClick uses it to decide whether back may exit without
     * asking.
     */
    private int currentStep;
    private TextView tv_step;
    private SaveHouseStepModel mSaveHouseStepModel;
    /**
     * Holds the save-commission text, filled either by reqComissionRule or by initComissionRule
     * re-emitting the cached value.
     */
    private MutableLiveData<String> ruleLiveData;

    /**
     * Stores the Brank under "currentBrank", the key initData reads back with
     * getSerializableExtra.
     */
    public static void gotoSaveHouse(Context mContext, BrankListResponse.BrankList.Brank currentBrank) {
        Intent mIntent = new Intent(mContext, SaveHouseStepActivity.class);
        mIntent.putExtra("currentBrank", currentBrank);
        mContext.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_svae_house_step);
        hideTitle(true);
        // initData runs first so the model and rule holder exist before initView calls gotoStep(1)
        // and the first fragment is shown.
        initData();
        initView();
    }

    private void initData() {
        this.currentBrank = (BrankListResponse.BrankList.Brank) this.getIntent().getSerializableExtra("currentBrank");
        this.mSaveHouseStepModel = new SaveHouseStepModel();
        this.mSaveHouseStepModel.getmStepOne().setBrank(this.currentBrank);
        this.mSaveHouseStepModel.getmStepOne().setCompany_name(BaseApplication.getUserInfo().getSquadron_name());
        this.ruleLiveData = new MutableLiveData<>();
    }

    private void initView() {
        this.tv_step = (TextView) findViewById(R.id.tv_step);
        setClick(this, findViewById(R.id.iv_save_back));
        this.gotoStep(1);
    }

    /**
     * Posts with default params; state code 10200 publishes save_commission, any other code toasts
     * the server message, and any exception while reading the bean is reported through onFailure
     * with a generic network error.
     */
    private void reqComissionRule() {
        HttpClient.request(this, HttpClient.POST, "/house/rent-house/commission-info", RequestParamsFactory.create(), new HttpClient.ResponseCallback() {

            @Override
            public void onFailure(int statusCode, String errMsg) {
                ToastUtils.show(errMsg);
            }

            @Override
            public void onSuccess(Object bean) {
                try {
                    CommissionRule mRule = (CommissionRule) bean;
                    if (10200 == mRule.getState().getCode()) {
                        ruleLiveData.setValue(mRule.getData().getSave_commission());
                    } else {
                        ToastUtils.show(mRule.getState().getMsg());
                    }
                } catch (Exception e) {
                    onFailure(0, "网络请求失败！");
                }
            }
        }, CommissionRule.class);
    }

    public LiveData<String> getRuleLiveData() {
        return ruleLiveData;
    }

    public SaveHouseStepModel getSaveHouseStepModel() {
        return mSaveHouseStepModel;
    }

    private SaveHouseStepOneFrag mSaveHouseStepOneFrag;
    private SaveHouseStepTwoFrag mSaveHouseStepTwoFrag;
    private SaveHouseStepTriFrag mSaveHouseStepTriFrag;

    /**
     * Step fragments are created on first visit and cached, so going back to a step reuses the
     * same instance. For example, gotoStep(2) sets the label to "2/3". A value outside 1..3 still
     * updates the label but switches no fragment.
     */
    public void gotoStep(int step) {
        this.currentStep = step;
        this.tv_step.setText(step + "/3");
        SaveHouseStepBaseFrag mNewFrag = null;
        switch (step) {
            case 1:
                if (mSaveHouseStepOneFrag == null)
                    mSaveHouseStepOneFrag = new SaveHouseStepOneFrag();
                mNewFrag = mSaveHouseStepOneFrag;
                break;
            case 2:
                if (mSaveHouseStepTwoFrag == null)
                    mSaveHouseStepTwoFrag = new SaveHouseStepTwoFrag();
                mNewFrag = mSaveHouseStepTwoFrag;
                break;
            case 3:
                if (mSaveHouseStepTriFrag == null)
                    mSaveHouseStepTriFrag = new SaveHouseStepTriFrag();
                mNewFrag = mSaveHouseStepTriFrag;
                break;

        }
        if (mNewFrag != null) {
            switchFrag(R.id.fl_step_content, mNewFrag);
        }
    }

    /**
     * If no rule is cached, it is fetched from the network. Otherwise the same value is set again
     * so active observers receive it once more.
     */
    public void initComissionRule() {
        String mComRule = this.ruleLiveData.getValue();
        if (StringUtils.isEmpty(mComRule)) {
            //网络加载
            this.reqComissionRule();
        } else {
            this.ruleLiveData.setValue(mComRule);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK result for request 125 is handled. The first Brank of the returned list
        // replaces the current one, while a null or empty list, or a null first entry, keeps the
        // old one.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 125) {
                ArrayList<BrankListResponse.BrankList.Brank> mBranks = (ArrayList<BrankListResponse.BrankList.Brank>) data.getSerializableExtra("KEY_CHOOSE_BRANK");
                if (mBranks != null && mBranks.size() > 0 && mBranks.get(0) != null) {
                    this.currentBrank = mBranks.get(0);
                    SaveHouseStepModel.StepOne mOne = this.mSaveHouseStepModel.getmStepOne();
                    mOne.setBrank(this.currentBrank);
                    this.mSaveHouseStepModel.setmStepOne(mOne);
                }
            }
        }
    }

    /**
     * Built on the first guarded back press and reused on later ones.
     */
    private ConfirmDialog backTipsDialog;

    @Override
    public void onClick(View v) {
        // Every click is reported to ClickTracker, as a back click or as another click, before
        // being acted on.
        int mId = v.getId();
        if (mId == R.id.iv_save_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        if (mId == R.id.iv_save_back) {
            // On step one with no input the activity just finishes. The step-one fragment exists
            // here because initView already called gotoStep(1). Any later step, or step one with
            // input, shows the confirm dialog instead.
            if (this.currentStep <= 1 && !this.mSaveHouseStepOneFrag.hasAnyInput()) {
                finish();
            } else {
                if (this.backTipsDialog == null) {
                    this.backTipsDialog = new ConfirmDialog(mContext);
                    this.backTipsDialog.setTitleText("提示");
                    this.backTipsDialog.setMessage("退出会丢失当前所填写的信息是否确认退出");
                    this.backTipsDialog.setLeftText("否");
                    this.backTipsDialog.setRightText("是");
                    // Left ("否", no) only closes the dialog; right ("是", yes) closes it and
                    // finishes, discarding entered data.
                    this.backTipsDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onLeftClick() {
                            backTipsDialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            backTipsDialog.dismiss();
                            finish();
                        }
                    });
                }
                this.backTipsDialog.show();
            }
        }
    }
}
