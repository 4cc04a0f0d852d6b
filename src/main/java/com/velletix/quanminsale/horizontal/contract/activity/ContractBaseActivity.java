/*
 * Base class for the contract-signing screens. It holds the shared data bean and order id and
 * passes both to the next screen through intent extras. If a screen starts without a bean, it
 * fetches one from init-sign-info and reports the result through ContractCallback. Child screens
 * are started with a fixed request code. A RESULT_OK return closes this screen with RESULT_OK as
 * well, so the result moves up the chain. The custom finish result code instead brings an updated
 * bean back.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.content.Intent;
import android.os.Bundle;

import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.contract.model.CommDataInfo;

import java.util.Date;

/**
 * 合同基本页面，提供一些公用的数据，方法
 */
public abstract class ContractBaseActivity extends BaseHorizontalActivity {

    /**
     * Intent extra key for the order id, read in onCreate and written by startContractActivity.
     */
    public static final String ORDER_ID_EXTRA = "comm_order_id";
    /**
     * 合同的基本数据Bean
     */
    private CommDataInfo.DataBean commDataBean;
    /**
     * One extra key carries the bean in both directions: forward in startContractActivity and back
     * in finishWithResult.
     */
    private final String dataBeanKey = "comm_data_bean";

    private final int contractRequestCode = 23423;
    /**
     * A custom result code, used to tell a return that carries the bean apart from RESULT_OK.
     */
    private final int finishResultCode = 28823;
    /**
     * Taken from the intent, so it is null when the caller did not supply it.
     */
    protected String orderId;


    protected abstract void prepareData();

    /**
     * 记录步骤
     */
    public void logStep(int step) {
        // The tag includes the current time in milliseconds, so each call logs under a new tag.
        com.velletix.quanminsale.framework.log.Logger.info("contract" + (new Date().getTime()), "order %s step %s", orderId, "" + step);
    }

    public void startContractActivity(Intent intent) {
        prepareData();
        // The bean is read back with getSerializableExtra, so it travels as a Serializable extra.
        intent.putExtra(dataBeanKey, commDataBean);
        intent.putExtra(ORDER_ID_EXTRA, orderId);
        startActivityForResult(intent, contractRequestCode);
    }

    /**
     * 合同页面信息的回调
     */
    public interface ContractCallback {
        void onDataLoaded(CommDataInfo.DataBean contractDataBean);

        void onLoadFailed(String errorMsg);
    }

    private ContractCallback contractCallback;

    public void setContractCallback(ContractCallback contractCallback) {
        this.contractCallback = contractCallback;
    }


    /**
     * Any exception, including one from null or from text such as "abc", gives 0.0f; "12.5" gives
     * 12.5f.
     */
    public float parseFloatSafe(String input) {
        float result;
        try {
            result = Float.valueOf(input);
        } catch (Exception e) {
            result = 0.0f;
        }
        return result;
    }

    /**
     * 初始化数据
     */
    protected void loadSignInfo() {
        showProgressDialog();
        RequestParams param = new RequestParams();
        param.put("qmmf_rent_order_id", orderId);

        HttpClient.request(this, HttpClient.GET, "/house/rent-sign-contract/init-sign-info", param, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String message) {
                dismissProgressDialog();
                ToastUtils.show(message);
                if (contractCallback != null) {
                    contractCallback.onLoadFailed(message);
                }
            }

            @Override
            public void onSuccess(Object result) {
                dismissProgressDialog();
                if (result != null) {
                    CommDataInfo bean = (CommDataInfo) result;
                    // The bean is stored before the callback runs, so getDataBean() already
                    // returns it inside onDataLoaded.
                    setDataBean(bean.getData());
                    if (contractCallback != null) {
                        contractCallback.onDataLoaded(bean.getData());
                    }
                }
            }
        }, CommDataInfo.class);
    }

    public void setDataBean(CommDataInfo.DataBean dataBean) {
        this.commDataBean = dataBean;
    }

    public CommDataInfo.DataBean getDataBean() {
        return commDataBean;
    }

    public String getOrderId() {
        return orderId;
    }


    protected void onDataReturned() {

    }

    /**
     * Always sets finishResultCode with the current bean. Both finish and back press come here, so
     * every ordinary close hands the bean back to the previous screen.
     */
    public void finishWithResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra(dataBeanKey, commDataBean);
        setResult(finishResultCode, resultIntent);
        super.finish();
    }

    @Override
    public void finish() {
        finishWithResult();
    }

    /**
     * Closes without going through the finish override, so a RESULT_OK set just before is not
     * replaced by finishResultCode.
     */
    public void closeActivity() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child that finished with RESULT_OK makes this screen close with RESULT_OK too, and so
        // on up the chain.
        if (resultCode == RESULT_OK && requestCode == contractRequestCode) {
            //返回成功，关闭此之前所有的Activity
            setResult(RESULT_OK);
            closeActivity();
        } else if (data != null && resultCode == finishResultCode && requestCode == contractRequestCode) {
            CommDataInfo.DataBean dataBean = (CommDataInfo.DataBean) data.getSerializableExtra(dataBeanKey);
            if (dataBean != null) {
                commDataBean = dataBean;
            }
            onDataReturned();
        }
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The network load happens only when no bean came in through the intent.
        commDataBean = (CommDataInfo.DataBean) getIntent().getSerializableExtra(dataBeanKey);
        orderId = getIntent().getStringExtra(ORDER_ID_EXTRA);
        if (commDataBean == null) {
            loadSignInfo();
        }
    }
}
