/*
 * Collects a handwritten signature on a drawing view and posts it, with the current contract id,
 * as a PNG data URL. On success the contract id in the response replaces the stored one and the
 * payment screen opens. The left button clears the drawing. The right button submits only when the
 * view reports that it has been touched.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.Base64Encoder;
import com.velletix.quanminsale.framework.util.BitmapUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.view.LinePathView;
import com.velletix.quanminsale.horizontal.contract.model.ContractServiceIdInfo;

public class ContractSignActivity extends ContractBaseActivity {

  private LinePathView signView;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.h_activity_contract_sign);
    hideTitle(true);
    initViews();
  }

  /**
   * The contract id comes from getDataBean, the contract state shared through the base activity,
   * and the same bean gets the id returned by the server.
   */
  private void uploadSignature(Bitmap sign) {
    showProgressDialog();
    RequestParams params = new RequestParams();
    params.put("contract_id", getDataBean().getContract_id());
    // The prefix turns the bare base64 text into a data URL that declares PNG content.
    params.put("rent_sign", "data:image/png;base64," + Base64Encoder.encode(sign));

    HttpClient.request(this, HttpClient.POST, "/house/rent-sign-contract/rent-sign", params, new HttpClient.ResponseCallback() {
      @Override
      public void onFailure(int statusCode, String error) {
        dismissProgressDialog();
        ToastUtils.show(error);
      }

      @Override
      public void onSuccess(Object response) {
        dismissProgressDialog();
        // A null response, or one without data, only dismisses the dialog and leaves the user on
        // this screen.
        if (response != null) {
          ContractServiceIdInfo rentSignInfo = (ContractServiceIdInfo) response;
          if (rentSignInfo.getData() != null) {
            getDataBean().setContract_id(rentSignInfo.getData().getContract_id());
            startContractActivity(new Intent(ContractSignActivity.this, PayMoneyActivity.class));
          }
        }
      }
    }, ContractServiceIdInfo.class);
  }

  private void initViews() {
    signView = (LinePathView) findViewById(R.id.view_line_sign);
    signView.setPaintWidth(18);

    findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ContractSignActivity.this.finish();
      }
    });

    findViewById(R.id.tb_left).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        signView.clear();
      }
    });

    findViewById(R.id.tb_right).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // getTouched keeps an empty canvas from being submitted; only a drawn-on view is turned
        // into a bitmap and uploaded.
        if (signView.getTouched()) {
          uploadSignature(BitmapUtils.fromView(signView));
        } else {
          ToastUtils.show("请先签名！");
        }
      }
    });
  }

  /**
   * Left empty: this screen loads nothing here, and what it needs comes from onCreate and
   * getDataBean.
   */
  @Override
  protected void prepareData() {

  }
}
