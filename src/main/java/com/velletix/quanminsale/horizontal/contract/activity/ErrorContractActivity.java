/*
 * Shows the review note for a rent order's contract passed in through the intent and lets the user
 * either leave or go update details in BrokerInfoActivity. The note shown is first_note when
 * first_check_status is "2", otherwise note. ButterKnife binds the text view and sends both
 * buttons to onViewClicked.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.horizontal.order.model.RentOrderDetailData;

/**
 * 合同错误提示界面
 */
public class ErrorContractActivity extends BaseHorizontalActivity {

    /**
     * Extra keys callers must use: a serialized OrderContractInfo under EXTRA_DATA_KEY and the
     * order id string under EXTRA_ID_KEY.
     */
    public static String EXTRA_DATA_KEY = "key_data";
    public static String EXTRA_ID_KEY = "key_id";

    @BindView(R.id.tv_content)
    TextView tvContent;

    private RentOrderDetailData.Data.OrderContractInfo orderContractInfo;
    private String commOrderId;

    @Override
    protected void onCreate ( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contract_error);
        // Binding must follow setContentView so tv_content can be found.
        ButterKnife.bind(this);
        hideTitle(true);
        loadContractNote();
    }

    private void loadContractNote() {
        orderContractInfo = (RentOrderDetailData.Data.OrderContractInfo)getIntent().
                getSerializableExtra(EXTRA_DATA_KEY);
        commOrderId = getIntent().getStringExtra(EXTRA_ID_KEY);
        // Without contract info the text view keeps whatever the layout sets.
        if (orderContractInfo != null) {
            if ("2".equals(orderContractInfo.getFirst_check_status())) {
                tvContent.setText(orderContractInfo.getFirst_note());
            } else {
                tvContent.setText(orderContractInfo.getNote());
            }
        }
    }



    @OnClick({R.id.iv_back, R.id.tv_update})
    public void onViewClicked( View view) {
        // Without contract info the update button does nothing, not even tracking or closing the page.
        if (orderContractInfo == null && view.getId() != R.id.iv_back) {
            return;
        }
        if(view.getId() == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_update:
                // Both buttons finish the page; update first starts BrokerInfoActivity with
                // commOrderId passed as comm_order_id.
                if (view.getId() == R.id.tv_update) {
                    Intent intent = new Intent(mContext, BrokerInfoActivity.class);
                    intent.putExtra("comm_order_id", commOrderId);
                    mContext.startActivity(intent);
                }

                finish();
                break;
            default:
                break;
        }
    }
}
