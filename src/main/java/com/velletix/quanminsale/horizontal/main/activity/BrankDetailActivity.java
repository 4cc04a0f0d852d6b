/*
 * Shows one bank branch, identified by an id extra, fetched from "/house/save-bank/bank-info". A
 * successful response with code 10200 fills detail and the text views. The commit button copies
 * detail into a BrankListResponse Brank and, after a login check, passes it to
 * SaveHouseStepActivity; tapping the address opens HouseMapActivity with the branch's name,
 * address and coordinates. Both actions return early while detail is still null.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.LoginChecker;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.main.model.BrankDetailResponse;
import com.velletix.quanminsale.client.main.model.BrankListResponse;
import com.velletix.quanminsale.client.workspace.activity.HouseMapActivity;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.RequestParamsFactory;
import com.velletix.quanminsale.framework.util.ToastUtils;

public class BrankDetailActivity extends BaseHorizontalActivity implements View.OnClickListener {
    /**
     * Intent extra key; gotoDetail writes it and onCreate reads it.
     */
    private static final String KEY_BRANK_DETAIL_ID = "key_brank_detail_id";
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_brank_detail_address) TextView tvBrankDetailAddress;
    @BindView(R.id.tv_brank_detail_name) TextView tv_brank_detail_name;
    @BindView(R.id.tv_brank_detail_standard) TextView tvBrankDetailStandard;
    @BindView(R.id.tv_brank_detail_summary) TextView tvBrankDetailSummary;
    @BindView(R.id.btn_commit) Button btn_commit;
    @BindView(R.id.tv_brank_detail_title) TextView tv_brank_detail_title;

    /**
     * Branch id from the intent; it is null if the activity was started without the extra.
     */
    private String id;
    private BrankDetailResponse.BrankDetail detail;

    public static void gotoDetail(Context context, String id) {
        Intent intent = new Intent(context, BrankDetailActivity.class);
        intent.putExtra(KEY_BRANK_DETAIL_ID, id);
        context.startActivity(intent);
    }

    /**
     * Sends id as the only parameter. The dialog is dismissed only while the activity is not
     * destroyed, using isDestroy from the base class. A code other than 10200 shows the server's
     * message.
     */
    private void reqComissionRule() {
        showProgressDialog();
        RequestParams params = RequestParamsFactory.create();
        params.put("id", id);
        HttpClient.request(this, HttpClient.POST, "/house/save-bank/bank-info", params, new
                HttpClient.ResponseCallback() {

                    @Override
                    public void onFailure(int errorNo, String strMsg) {
                        if (!isDestroy) dismissProgressDialog();
                        ToastUtils.show
                                (strMsg);
                    }

                    @Override
                    public void onSuccess(Object response) {
                        if (!isDestroy) dismissProgressDialog();
                        try {
                            BrankDetailResponse result = (BrankDetailResponse) response;
                            if (10200 == result.getState().getCode()) {
                                detail = result.getData();
                                tv_brank_detail_name.setText(detail.getBranch_bank_name());
                                tvBrankDetailAddress.setText("地址：" + detail.getAddress());
                                tvBrankDetailSummary.setText(detail.getIntro());
                                tvBrankDetailStandard.setText(detail.getHousing_standard());
                            } else {
                                ToastUtils.show(result.getState().getMsg());
                            }
                        } catch (Exception e) {
                            // Any exception while reading the response, such as a missing state or
                            // data, takes the same path as a network failure with error code 0 and
                            // a generic message.
                            onFailure(0, "网络请求失败！");
                        }
                    }
                }, BrankDetailResponse.class);
    }

    @Override
    protected String getAnalyseName() {
        return "LongRentDepositNetworkDetail";
    }

    @Override
    public void onClick(View v) {
        // This local id shadows the branch-id field inside onClick. Each click is tracked before
        // it is handled, as a back click or as another click.
        int id = v.getId();
        if (id == R.id.iv_back) {
            ClickTracker.getInstance().onBackClick();
        } else {
            ClickTracker.getInstance().onOtherClick();
        }
        switch (id) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.btn_commit:
                // detail stays null until a successful response, so taps before that are ignored.
                if (detail == null) return;
                if (LoginChecker.checkLogin(this)) {
                    // The detail fields are copied one by one into a Brank because gotoSaveHouse
                    // takes that type; a new field on the detail must be added here to reach the
                    // next screen.
                    BrankListResponse.BrankList.Brank brank = new BrankListResponse
                            .BrankList.Brank();
                    brank.setId(detail.getId());
                    brank.setBank_name(detail.getBank_name());
                    brank.setBranch_bank_name(detail.getBranch_bank_name());
                    brank.setAddress(detail.getAddress());
                    brank.setProvince(detail.getProvince());
                    brank.setProvince_code(detail.getProvince_code());
                    brank.setCity(detail.getCity());
                    brank.setCity_code(detail.getCity_code());
                    brank.setDistrict(detail.getDistrict());
                    brank.setDistrict_code(detail.getDistrict_code());
                    brank.setLat(detail.getLat());
                    brank.setLng(detail.getLng());
                    SaveHouseStepActivity.gotoSaveHouse(this, brank);
                }
                break;

            case R.id.tv_brank_detail_address:
                if (detail == null) return;
                Intent intent = new Intent(this, HouseMapActivity.class);
                intent.putExtra("houseTitle", detail.getBranch_bank_name());
                intent.putExtra("address", detail.getAddress());
                // lat and lng are passed as extras with whatever types the detail getters return,
                // so HouseMapActivity must read them with matching getters.
                intent.putExtra("lat", detail.getLat());
                intent.putExtra("lng", detail.getLng());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_brank_detail);
        // Views must be bound before their listeners are set, and id must be read before
        // reqComissionRule puts it into the request.
        ButterKnife.bind(this);
        hideTitle(true);
        id = getIntent().getStringExtra(KEY_BRANK_DETAIL_ID);

        ivBack.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        tvBrankDetailAddress.setOnClickListener(this);

        reqComissionRule();
    }
}
