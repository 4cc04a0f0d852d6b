/*
 * Lets the user attach payment proof images to a contract and submit them. On creation it reads
 * the contract id from the launching intent, builds a five-column image grid, and fetches the
 * images already on record, registering each with the uploader as uploaded. Each image added
 * through the adapter is uploaded at once. Commit requires at least one image and asks for
 * confirmation, then uploads again with submit set and sends the resulting ids for the contract. A
 * successful submit returns RESULT_OK to the caller and closes the screen.
 */
package com.velletix.quanminsale.horizontal.contract.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.util.DensityUtils;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.common.manager.ImageUploader;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.order.model.UploadBase64Image;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.contract.adapter.AttachAdapter;
import com.velletix.quanminsale.horizontal.contract.model.AttachListResp;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传支付凭证
 */
public class ProofActivity extends BaseHorizontalActivity implements View.OnClickListener {

  private TextView commitView;
  private ImageView backView;
  private TextView sampleView;
  private RecyclerView recyclerView;
  /**
   * The same list object is handed to the adapter and to the uploader, so loadProofImages clears
   * and refills it in place rather than replacing it.
   */
  private ArrayList<String> selectedPaths;
  private AttachAdapter adapter;
  /**
   * Created together with the activity object. Besides the user's new images, it holds the server
   * images registered in loadProofImages.
   */
  private ImageUploader uploader = ImageUploader.create(this);
  /**
   * Set only on the submit path, from element 1 of toPathsAndIds, just before uploadProof sends
   * it.
   */
  private String uploadedIds;
  private String contractId;

  /**
   * The contract id travels under the "contract_id" key that readContractId reads back. If the
   * extra is missing, contractId is null.
   */
  public static Intent newIntent(Context context, String contractId) {
    Intent in = new Intent(context, ProofActivity.class);
    in.putExtra("contract_id", contractId);
    return in;
  }

  private void initViews() {
    hideTitle(true);
    commitView = (TextView) findViewById(R.id.tv_commit);
    backView = (ImageView) findViewById(R.id.iv_back_);
    sampleView = (TextView) findViewById(R.id.tv_sample);
    setClick(this, commitView, backView, sampleView);
    initAdapter();
  }

  private void initAdapter() {
    selectedPaths = new ArrayList<>();
    adapter =
        new AttachAdapter(mContext, selectedPaths, true, new AttachAdapter.AttachListener() {
          @Override
          public boolean onRemove(String path) {

            // Whatever the uploader returns for the removal is passed back to the adapter as the
            // result.
            return uploader.remove(path);
          }

          @Override
          public void onImageAdded(String path) {
            // Each added image starts an upload right away; the proof itself is only submitted
            // from the confirm dialog.
            uploadImages(false);
          }
        });
    recyclerView = (RecyclerView) findViewById(R.id.rv_proof);
    // The grid has five columns inside a list 350dp wide, so each column is about 350 / 5 = 70dp.
    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 5, LinearLayoutManager.VERTICAL, false));
    recyclerView.setAdapter(adapter);
    // The cast requires the list's parent to be a LinearLayout. Only the width is changed; the
    // other layout values are kept.
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)recyclerView.getLayoutParams();
    layoutParams.width = DensityUtils.dp2px(mContext, 350.0F);
    recyclerView.setLayoutParams(layoutParams);
  }

  private void readContractId() {
    contractId = getIntent().getStringExtra("contract_id");
  }

  private void loadProofImages() {
    showProgressDialog();
    RequestParams params = new RequestParams();
    params.put("contract_id", contractId);
    HttpClient.request(HttpClient.GET, "/house/rent-sign-contract/pay-image-info", params,
        new HttpClient.ResponseCallback() {
          @Override
          public void onFailure(int code, String content) {
            dismissProgressDialog();
            ToastUtils.show(content);
          }

          @Override
          public void onSuccess(Object data) {
            dismissProgressDialog();
            AttachListResp respData = (AttachListResp) data;
            // The list is replaced only on state code 10200. Any other code or a null body just
            // closes the progress dialog, with no message.
            if (respData != null
                && respData.getState() != null
                && 10200 == respData.getState().getCode()) {
              selectedPaths.clear();
              // A null data list leaves the grid empty, and null entries are skipped.
              for (int i = 0; respData.getData() != null && i < respData.getData().size(); i++) {
                AttachListResp.Attach info = respData.getData().get(i);
                if (info != null) {
                  selectedPaths.add(info.getUrl());
                  // Each server image is recorded in the uploader with its server id and url, next
                  // to the paths of newly picked images.
                  uploader.putUploaded(info.getUrl(),
                      new UploadBase64Image.UploadBaseData(info.getId(), info.getUrl()));
                }
              }
              adapter.notifyDataSetChanged();
            }
          }
        }, AttachListResp.class);
  }

  private void uploadProof() {
    RequestParams params = new RequestParams();
    params.put("contract_id", contractId);
    params.put("ids", uploadedIds);
    HttpClient.request(HttpClient.GET, "/house/rent-sign-contract/upload-pay-image", params,
        new HttpClient.ResponseCallback() {
          @Override
          public void onFailure(int code, String content) {
            // onSuccess also routes non-OK states and exceptions here, so the progress dialog is
            // dismissed on every outcome.
            dismissProgressDialog();
            ToastUtils.show(content);
          }

          @Override
          public void onSuccess(Object data) {
            dismissProgressDialog();
            try {
              CommonData respData = (CommonData) data;
              if (CommonData.isOK(respData)) {
                ToastUtils.show(respData.getState().getMsg());
                setResult(RESULT_OK);
                finish();
              } else {
                // A non-OK state reuses the failure path and shows the server's message.
                onFailure(0, respData.getState().getMsg());
              }
            } catch (Exception e) {
              // Any exception ends in a generic message, for example a failed cast or a missing
              // state.
              onFailure(0, "网络请求失败");
            }
          }
        }, CommonData.class);
  }

  /**
   * With submit false, this only uploads the images in the grid. With submit true, a successful
   * upload also sends the ids. On that path the progress dialog opened here stays up until
   * uploadProof's callback dismisses it.
   */
  private void uploadImages(final boolean submit) {
    showProgressDialog();
    uploader.upload(selectedPaths, new ImageUploader.UploadCallback() {
      @Override
      public void onFailure(String error) {
        dismissProgressDialog();
        ToastUtils.show(error);
        // The grid is redrawn after both failure and success, so it shows the uploader's latest
        // result.
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onSuccess(List<UploadBase64Image.UploadBaseData> dataAll) {
        if (submit) {
          String[] pathAndIds = uploader.toPathsAndIds(dataAll);
          // Element 1 of the pair holds the ids string that the server receives. Element 0 is not
          // used here.
          uploadedIds = pathAndIds[1];
          uploadProof();
        } else {
          dismissProgressDialog();
        }
        adapter.notifyDataSetChanged();
      }
    });
  }

  private ConfirmDialog confirmDialog;

  private void showConfirmDialog() {
    // The dialog is built on first use and reused, so its texts and listener are set only once.
    if (confirmDialog == null) {
      confirmDialog = new ConfirmDialog(mContext);
      confirmDialog.setTitleText("提示");
      confirmDialog.setMessage("请检查支付凭证的图片，确认上传后不可取消！");
      confirmDialog.setLeftText("取消");
      confirmDialog.setRightText("确认");
      confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
        @Override
        public void onLeftClick() {

        }

        @Override
        public void onRightClick() {
          // Confirming uploads again with submit true, so any images not yet uploaded are sent
          // before the proof.
          uploadImages(true);
        }
      });
    }
    confirmDialog.show();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (adapter != null) {
      adapter.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.iv_back_) {
      ClickTracker.getInstance().onBackClick();
    } else {
      ClickTracker.getInstance().onOtherClick();
    }
    switch (v.getId()) {
      case R.id.iv_back_:
        finish();
        break;
      case R.id.tv_commit:
        // Without at least one image, the confirm dialog never opens.
        if (selectedPaths == null || selectedPaths.size() == 0) {
          ToastUtils.show("请选择支付凭证");
          return;
        }
        showConfirmDialog();
        break;
      case R.id.tv_sample:
        // Opens a bundled sample image from the app's assets under the given title.
        ShowImageActivity.startWithUrls("支付凭证示例图片", mContext, "assets://proof_sample.jpg");
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.h_activity_proof);

    // The contract id must be read before loadProofImages puts it in the request. The views must
    // also exist before that request's callback uses the adapter.
    readContractId();
    initViews();
    loadProofImages();
  }
}
