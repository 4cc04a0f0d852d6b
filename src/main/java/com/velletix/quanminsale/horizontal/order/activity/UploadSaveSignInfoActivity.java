/*
 * Lets the user review and upload signing photos for a save-house order. The launching intent
 * supplies the order id, a qianyue info object and three display strings. setupPhotoList uses that
 * object to make the photo list either editable, with an empty seed entry and an enabled commit
 * button, or read-only, showing existing images with commit disabled. After a ConfirmDialog,
 * committing copies every list entry into pendingUploads. uploadNextImage then base64-uploads the
 * non-empty entries one at a time and appends each returned id to imgIds, and submitSignImages
 * posts the joined ids and finishes.
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.client.order.model.UploadBase64Image;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.BitmapUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.order.adapter.PhotoAdapter;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.order.dailog.PhotoPreviewDialog;
import com.velletix.quanminsale.horizontal.order.model.SaveHouseDetailData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UploadSaveSignInfoActivity extends BaseHorizontalActivity implements View.OnClickListener {
	/**
	 * onActivityResult reads only picker results that carry this request code.
	 */
	public static final int REQUEST_CODE_PICK_PHOTO = 500;
	private RecyclerView photoList;
	/**
	 * Holds the comma-joined ids built by the upload callbacks. There is no duplicate check here,
	 * so an id returned twice is appended twice.
	 */
	private String imgIds = "";
	private List<String> photoPaths;
	private PhotoAdapter photoAdapter;
	private TextView commitButton;

	private String orderId;
	/**
	 * setupPhotoList reads this object. Its status decides whether the error note is shown, and
	 * is_upload decides whether photos can be added.
	 */
	private SaveHouseDetailData.Data.QianyueInfoBean qianyueInfo;

	private String ownerName;
	private String projectName;
	private String contentText;
	private TextView manageNameView;
	private TextView manageAgencyView;
	private TextView shenheContentView;
	private TextView errorView;
	private LinkedList<String> pendingUploads = new LinkedList<>();

	/**
	 * Performs the same conversion as on the rental screen: a bitmap decoded with 1000 by 1000 as
	 * the requested size, JPEG at quality 60, prefixed as a data URI. It returns an empty string
	 * on any failure.
	 */
	private String encodeImageToBase64(String path) {
		String encodeString;
		try {
			final Bitmap mBitmap = BitmapUtils.decodeSampledBitmap(path, 1000, 1000);
			if (mBitmap != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
				mBitmap.recycle();
				byte[] appicon = baos.toByteArray();// 转为byte数组
				try {
					baos.close();
				} catch (IOException ex) {
				}
				encodeString = "data:image/jpg;base64," + Base64.encodeToString(appicon, Base64.DEFAULT);
				return encodeString;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Only reads extras and binds views. photoPaths starts empty here, and setupPhotoList fills it
	 * and creates photoAdapter.
	 */
	private void initViews() {
		orderId = getIntent().getStringExtra("order_id");
		qianyueInfo = (SaveHouseDetailData.Data.QianyueInfoBean) getIntent().getSerializableExtra("qianyue_info");
		ownerName = getIntent().getStringExtra("name");
		projectName = getIntent().getStringExtra("project");
		contentText = getIntent().getStringExtra("content");
		manageNameView = (TextView) findViewById(R.id.tv_manage_name);
		manageAgencyView = (TextView) findViewById(R.id.tv_manage_agency);
		shenheContentView = (TextView) findViewById(R.id.tv_shenhe_content);
		errorView = (TextView) findViewById(R.id.tv_error);
		commitButton = (TextView) findViewById(R.id.tb_commit_visit);
		commitButton.setOnClickListener(this);
		photoList = (RecyclerView) findViewById(R.id.rv_photo_list);
		photoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		photoPaths = new ArrayList<>();
		findViewById(R.id.iv_back).setOnClickListener(this);
	}

	// Uploads the queued images one by one, collecting their ids, then submits them.
	private void uploadNextImage(final LinkedList<String> pendingUploads) {
		// Every non-empty entry is encoded and uploaded, since this version has no http branch for
		// existing images.
		showProgressDialog();
		try {
			// An empty queue only dismisses the dialog and never submits. Submission happens
			// solely from an upload callback.
			if (pendingUploads.size() == 0) {
				dismissProgressDialog();
				return;
			}
			final String path = pendingUploads.poll();
			// Empty entries, such as the seed added when uploads are allowed, are skipped by a
			// synchronous recursive call.
			if (TextUtils.isEmpty(path)) uploadNextImage(pendingUploads);
			else {
				String base64File = encodeImageToBase64(path);
				if (TextUtils.isEmpty(base64File)) {
					dismissProgressDialog();
					ToastUtils.show("图片处理失败");
					return;
				}
				RequestParams params = new RequestParams();
				params.put("appid", "4");
				params.put("use_type", "visit_project");
				params.put("base64_file", base64File);
				HttpClient.request(this, HttpClient.POST, "/upload-base64-image", params, new HttpClient.ResponseCallback() {

					@Override
					public void onFailure(int errorCode, String msg) {
						// A failed upload stops the chain and drops the ids gathered so far. The
						// next confirm rebuilds both the queue and imgIds.
						dismissProgressDialog();
						ToastUtils.show(msg);
						imgIds = "";
					}

					@Override
					public void onSuccess(Object data) {
						UploadBase64Image image = (UploadBase64Image) data;
						imgIds = imgIds + image.getData().getImg_id() + ",";
						dismissProgressDialog();
						// If entries remain, the chain continues. Otherwise the trailing comma is
						// dropped ("7,9," becomes "7,9") and the ids are submitted. imgIds is
						// never empty at this point because an id was just appended.
						if (pendingUploads.peek() != null) uploadNextImage(pendingUploads);
						else {
							imgIds = imgIds.substring(0, imgIds.length() - 1);
							submitSignImages();
						}
					}
				}, UploadBase64Image.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void showSignInfo() {
		manageNameView.setText("业主昵称：" + ownerName);
		// projectName, read from the project extra, is shown masked by StringUtils.maskMobile
		// under the owner-number label.
		manageAgencyView.setText("业主号码：" + StringUtils.maskMobile(projectName));
		shenheContentView.setText("签约小区：" + contentText);
	}

	private void setupPhotoList() {
		View ll_error = findViewById(R.id.ll_error);
		boolean enable = false;
		if (qianyueInfo != null) {
			// Status "10" shows ll_error with the qianyue note and falls through to case "0".
			// Other statuses change nothing here.
			switch (qianyueInfo.getStatus()) {
				case "10":
					ll_error.setVisibility(View.VISIBLE);
					errorView.setText(qianyueInfo.getQianyue_note());
				case "0":
					break;
			}
			// is_upload "1" enables the button and seeds one empty entry for picking. Any other
			// value fills the list from getImgs, disables the button and sets the disabled
			// background. Without qianyue info the list stays empty and read-only.
			if ("1".equals(qianyueInfo.getIs_upload())) {
				enable = true;
				commitButton.setEnabled(true);
				photoPaths.add("");
			} else {
				if (qianyueInfo != null)
					for (int i = 0; i < qianyueInfo.getImgs().size(); i++) {
						photoPaths.add(qianyueInfo.getImgs().get(i));
					}
				commitButton.setEnabled(false);
				commitButton.setBackgroundResource(R.drawable.h_btn_yj_h_d);
			}
		}
		// enable is copied into a final local so the click listener can capture it, which makes
		// previews editable only when uploads are allowed.
		final boolean registed = enable;
		photoAdapter = new PhotoAdapter(this, photoPaths, enable);
		photoAdapter.setOnPhotoClickListener(new PhotoAdapter.OnPhotoClickListener() {
			@Override
			public void onPhotoClick(View view, int position) {
				PhotoPreviewDialog dialog = new PhotoPreviewDialog(UploadSaveSignInfoActivity.this, photoAdapter.getPhotos(), position);
				if (registed) {
					dialog.setEditable();
				}
				dialog.show();
			}
		});
		photoList.setAdapter(photoAdapter);
	}

	/**
	 * Posts the order id under qmmf_save_house_order_id together with the joined img_ids. On
	 * success the server's state message is toasted when present, and the screen finishes either
	 * way.
	 */
	private void submitSignImages() {
		RequestParams qParams = new RequestParams();
		qParams.put("qmmf_save_house_order_id", orderId);
		qParams.put("img_ids", imgIds);
		showProgressDialog();
		HttpClient.request(this, HttpClient.POST, "/house/save-order/save-order-image", qParams, new HttpClient.ResponseCallback() {

			@Override
			public void onFailure(int errorCode, String msg) {
				dismissProgressDialog();
				ToastUtils.show(msg);
			}

			@Override
			public void onSuccess(Object data) {
				StateData stateData = (StateData) data;
				if (stateData != null && stateData.getState() != null) {
					ToastUtils.show(stateData.getState().getMsg());
				}
				dismissProgressDialog();
				finish();
			}
		}, StateData.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PICK_PHOTO && data != null) {
			ArrayList<String> morePaths = data.getStringArrayListExtra("pic_path_list");
			List<String> originPath = photoAdapter.getPhotos();
			List<String> newPath = new ArrayList<>();
			if (morePaths != null && morePaths.size() > 0) {
				for (String item : morePaths) {
					if (originPath.contains(item)) {
						ToastUtils.show("请勿上传重复图片！");
					} else {
						newPath.add(item);
					}
				}
				photoAdapter.addPhotos(newPath);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tb_commit_visit:
				// An editable list starts with its empty seed entry, so fewer than two entries
				// means nothing has been picked.
				if (photoAdapter.getPhotos() == null || photoAdapter.getPhotos().size() < 2) {
					ToastUtils.show("至少上传一张图片");
				} else {
					final ConfirmDialog confirmDialog = new ConfirmDialog(UploadSaveSignInfoActivity.this);
					confirmDialog.hideTitle();
					confirmDialog.setMessage((CharSequence) "您正在提交签约资料，提交成功后订单状态将变更为已签约");
					confirmDialog.setLeftText("取消");
					confirmDialog.setRightText("提交");
					confirmDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
						@Override
						public void onLeftClick() {
							confirmDialog.dismiss();
						}

						@Override
						public void onRightClick() {

							confirmDialog.dismiss();
							// Resetting the queue and imgIds first keeps leftovers from a failed
							// earlier run out of this submission.
							pendingUploads.clear();
							imgIds = "";
							pendingUploads.addAll(photoAdapter.getPhotos());
							uploadNextImage(pendingUploads);
						}
					});
					confirmDialog.show();
				}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_activity_save_sign_info_photo);
		hideTitle(true);
		// The order of these calls matters. initViews binds the views and reads the extras that
		// showSignInfo and setupPhotoList use, and setupPhotoList creates photoAdapter, which
		// onClick and onActivityResult both dereference.
		initViews();
		showSignInfo();
		setupPhotoList();
	}
}
