/*
 * Lets the user choose between a personal (broker) and a company contract application for the
 * order whose comm_order_id came in the launching intent. Each choice opens its form with that id
 * and REQUEST_CODE. When a result with that code comes back as RESULT_OK, this chooser closes
 * itself, so it does not stay in the back stack after a form is submitted.
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.horizontal.contract.activity.BrokerInfoActivity;
import com.velletix.quanminsale.horizontal.contract.activity.CompanyRenterInfoActivity;

/**
 *  合同申请选择
 */

public class ContractChoiceStatusActivity extends BaseHorizontalActivity implements View.OnClickListener {
    private int REQUEST_CODE = 100;
    String commOrderId;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled form, or any other request code, leaves the chooser open so the user can
        // pick again.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back)
            ClickTracker.getInstance().onBackClick();
        else
            ClickTracker.getInstance().onOtherClick();
        switch (v.getId()) {
            case R.id.tv_personal:
                Intent intent = new Intent(mContext, BrokerInfoActivity.class);
                intent.putExtra("comm_order_id", commOrderId);
                // The form is launched through mContext, so it is mContext that receives the
                // result the check above waits for.
                mContext.startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.tv_company:
                Intent companyIntent = new Intent(mContext, CompanyRenterInfoActivity.class);
                companyIntent.putExtra("comm_order_id", commOrderId);
                mContext.startActivityForResult(companyIntent, REQUEST_CODE);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_contract_choice_status);
        hideTitle(true);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_personal).setOnClickListener(this);
        findViewById(R.id.tv_company).setOnClickListener(this);
        // The id is read after the listeners are set, but it is only used on click, so it is in
        // place before either form can be launched.
        commOrderId = getIntent().getStringExtra("comm_order_id");
    }
}
