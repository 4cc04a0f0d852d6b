/*
 * Collects a rental handover for an order. Broker details from the launching intent are shown, the
 * user picks photos into a horizontal list, and the commit button runs RentInfoDialog (renter
 * name, phone, start and end time) followed by a ConfirmDialog. Confirming copies every list entry
 * into pendingUploads, and uploadNextImage drains that queue one entry per call: it skips empty
 * entries and turns the rest into server image ids appended to the comma-separated imageIds. When
 * the chain ends, submitRentInfo posts the ids with the renter fields, opens the order detail
 * screen and finishes. imageIds and pendingUploads are shared across these steps and are reset
 * before each new submission.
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
import com.velletix.quanminsale.client.order.model.CommState;
import com.velletix.quanminsale.client.order.model.UploadBase64Image;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.BitmapUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.order.adapter.PhotoAdapter;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.order.dailog.PhotoPreviewDialog;
import com.velletix.quanminsale.horizontal.order.dailog.RentInfoDialog;
import com.velletix.quanminsale.horizontal.order.model.RentOrderDetailData;
import com.velletix.quanminsale.horizontal.order.model.ReuploadRengouInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UploadRentingInfoActivity extends BaseHorizontalActivity implements View.OnClickListener {

	/**
	 * onActivityResult reads only results that carry this request code, taking the paths from the
	 * pic_path_list extra.
	 */
	public static final int REQUEST_CODE_PICK_PHOTO = 500;
	private TextView nameTitle;
	private TextView phoneTitle;
	private TextView teamTitle;
	private TextView commitButton;
	private RecyclerView photoList;
	/**
	 * Holds the comma-separated ids of uploaded images. It keeps a trailing comma while uploads
	 * run, and that comma is stripped just before submitRentInfo sends the value as img_ids.
	 */
	private String imageIds = "";
	private List<String> photoPaths;
	private PhotoAdapter photoAdapter;
	private View shenheHintLayout;
	private String orderId;
	private String houseId;
	private String estateHouses;
	private TextView estateHousesTitle;
	private RentOrderDetailData.Data rentData;
	private String rentName;
	private String rentMobile;
	private String rentStartTime;
	private String rentEndTime;
	/**
	 * Pairs of url and image id, used to map entries starting with http to ids without uploading
	 * them. While this is null the http branch in uploadNextImage is skipped.
	 */
	private List<ReuploadRengouInfo.RengouData.ImageId> imageIdList;

	/**
	 * uploadNextImage consumes this queue from the head. Upload callbacks peek at the head to
	 * decide whether to continue or to submit.
	 */
	private LinkedList<String> pendingUploads = new LinkedList<>();
	private LinkedList<String> emptyPlaceholders = new LinkedList<>();

	/**
	 * Returns a JPEG data URI for the image at path, or an empty string when no bitmap is decoded
	 * or any step throws. Callers treat the empty string as a processing failure. The bitmap is
	 * decoded with 1000 by 1000 as the requested size, compressed at quality 60 and recycled right
	 * after compression, because only the bytes are needed from then on.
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
				// Base64.DEFAULT wraps the output with line breaks, and the prefix labels the
				// payload as a JPEG data URI.
				encodeString = "data:image/jpg;base64," + Base64.encodeToString(appicon, Base64.DEFAULT);
				return encodeString;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Reads order_id, estate_houses, house_id and the serializable rent_data from the intent,
	 * binds the views and seeds the photo list with one empty-string entry. The broker labels are
	 * filled only when rent_data is present.
	 */
	private void initViews() {
		orderId = getIntent().getStringExtra("order_id");
		estateHouses = getIntent().getStringExtra("estate_houses");
		houseId = getIntent().getStringExtra("house_id");
		rentData = (RentOrderDetailData.Data) getIntent().getSerializableExtra("rent_data");
		estateHousesTitle = (TextView) findViewById(R.id.tv_estate_houses_title);
		nameTitle = (TextView) findViewById(R.id.tv_name_title);
		phoneTitle = (TextView) findViewById(R.id.tv_phone_title);
		teamTitle = (TextView) findViewById(R.id.tv_team_title);
		commitButton = (TextView) findViewById(R.id.tb_commit_visit);
		commitButton.setOnClickListener(this);
		photoList = (RecyclerView) findViewById(R.id.rv_photo_list);
		photoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		photoPaths = new ArrayList<>();
		// uploadNextImage skips empty paths such as this seed entry.
		photoPaths.add("");
		photoAdapter = new PhotoAdapter(this, photoPaths, true);
		photoAdapter.setOnPhotoClickListener(new PhotoAdapter.OnPhotoClickListener() {
			@Override
			public void onPhotoClick(View view, int position) {
				PhotoPreviewDialog dialog = new PhotoPreviewDialog(UploadRentingInfoActivity.this, photoAdapter.getPhotos(), position);
				dialog.show();
			}
		});
		photoList.setAdapter(photoAdapter);
		findViewById(R.id.iv_back).setOnClickListener(this);
		shenheHintLayout = findViewById(R.id.ll_shenhe_hint);
		emptyPlaceholders.add(null);
		emptyPlaceholders.add(null);
		if (rentData != null) {
			estateHousesTitle.setText("租赁小区:  " + estateHouses);
			nameTitle.setText("经纪人昵称:  " + rentData.getSend_qmmf_user_name());
			phoneTitle.setText("经纪人号码:  " + rentData.getSend_qmmf_user_mobile());
			teamTitle.setText("经纪人战队:  " + rentData.getSend_squadron_name());
		}
	}

	// Uploads the queued images one by one, collecting their ids, then submits the rent info.
	private void uploadNextImage(final LinkedList<String> pendingUploads) {
		// Every call shows the progress dialog. Network callbacks dismiss it before the next call,
		// while skipped entries and http entries recurse synchronously without dismissing it.
		showProgressDialog();
		try {
			// An empty queue only dismisses the dialog and never submits. Submission happens only
			// from the http branch or from an upload callback that finds the queue empty.
			if (pendingUploads.size() == 0) {
				dismissProgressDialog();
				return;
			}
			final String path = pendingUploads.poll();
			if (TextUtils.isEmpty(path)) {
				uploadNextImage(pendingUploads);
				return;
			}
			// Remote entries are matched against imageIdList by url, and each matching id is added
			// once. The comma-wrapped check prevents partial matches: with imageIds "12,34,", the
			// string ",12,34," contains ",34," so 34 is skipped, but it does not contain ",3," so
			// id 3 would still be added.
			if (path.startsWith("http") && imageIdList != null) {
				for (int i = 0; i < imageIdList.size(); i++) {
					if (path.equals(imageIdList.get(i).getUrl()) && !("," + imageIds).contains("," + imageIdList.get(i).getImage_id() + ",")) {
						imageIds += imageIdList.get(i).getImage_id() + ",";
					}
				}
				// A null head means this was the last entry. The trailing comma is dropped
				// ("12,34," becomes "12,34") and the info is submitted, even if no id matched.
				if (pendingUploads.peek() == null) {
					if (imageIds.length() > 0) {
						imageIds = imageIds.substring(0, imageIds.length() - 1);
					}
					submitRentInfo();
				} else uploadNextImage(pendingUploads);
				return;
			}
			// A failed encode stops the chain. Entries still queued remain until the next confirm
			// clears them.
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
					dismissProgressDialog();
					// Clearing imageIds discards ids from earlier successful uploads in this run,
					// and the chain stops here.
					UploadRentingInfoActivity.this.imageIds = "";
					ToastUtils.show(msg);
				}

				@Override
				public void onSuccess(Object data) {
					UploadBase64Image image = (UploadBase64Image) data;
					// This is the same comma-wrapped duplicate check as in the http branch, so an
					// id returned twice is stored only once.
					if (!("," + imageIds).contains("," + image.getData().getImg_id() + ",")) {
						imageIds = imageIds + image.getData().getImg_id() + ",";
					}
					dismissProgressDialog();
					// If more entries are queued, the chain continues. Otherwise the trailing
					// comma is stripped and the rent info is submitted.
					if (pendingUploads.peek() != null) {
						uploadNextImage(pendingUploads);
					} else if (imageIds.length() > 0) {
						imageIds = imageIds.substring(0, imageIds.length() - 1);
						submitRentInfo();
					}
				}
			}, UploadBase64Image.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts the order and house ids, the collected img_ids and the renter fields. RentInfoDialog's
	 * onConfirm sets those fields before the upload chain can start.
	 */
	private void submitRentInfo() {
		RequestParams qParams = new RequestParams();
		qParams.put("order_id", orderId);
		qParams.put("house_id", houseId);
		qParams.put("img_ids", imageIds);
		qParams.put("rent_name", rentName);
		qParams.put("rent_mobile", rentMobile);
		qParams.put("rent_start_time", rentStartTime);
		qParams.put("rent_end_time", rentEndTime);
		showProgressDialog();
		HttpClient.request(this, HttpClient.POST, "/house/rent-order/upload-rent-image", qParams, new HttpClient.ResponseCallback() {

			@Override
			public void onFailure(int errorCode, String msg) {
				dismissProgressDialog();
				ToastUtils.show(msg);
			}

			@Override
			public void onSuccess(Object data) {
				dismissProgressDialog();
				ToastUtils.show("上传成功");
				// On success the button is disabled and relabelled. The activity then opens the
				// rent order detail screen with the order id as mId and order_type 1, and
				// finishes.
				shenheHintLayout.setVisibility(View.VISIBLE);
				commitButton.setEnabled(false);
				commitButton.setText("已提交");
				commitButton.setBackgroundResource(R.drawable.h_btn_yj_h_d);
				Intent intent = new Intent(UploadRentingInfoActivity.this, RentHouseOrderDetailActivity.class);
				intent.putExtra("mId", orderId);
				intent.putExtra("order_type", 1);
				startActivity(intent);
				finish();
			}
		}, CommState.class);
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
				// The list starts with the empty entry seeded in initViews, so fewer than two
				// entries means no photo has been picked.
				if (photoAdapter.getPhotos() == null || photoAdapter.getPhotos().size() < 2) {
					ToastUtils.show("至少上传一张图片");
				} else {
					final RentInfoDialog rentInfoDialog = new RentInfoDialog(UploadRentingInfoActivity.this);
					rentInfoDialog.setListener(new RentInfoDialog.RentInfoDialogListener() {
						@Override
						public void onConfirm(String name, String phone, String startTime, String endTime) {
							// The renter values are stored in fields because submitRentInfo reads
							// them from there, not from the dialog.
							rentName = name;
							rentMobile = phone;
							rentStartTime = startTime;
							rentEndTime = endTime;
							final ConfirmDialog dialog = new ConfirmDialog(UploadRentingInfoActivity.this);
							dialog.hideTitle();
							dialog.setMessage((CharSequence) "您正在提交租赁资料");
							dialog.setLeftText("取消");
							dialog.setRightText("提交");
							dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
								@Override
								public void onLeftClick() {
									dialog.dismiss();
								}

								@Override
								public void onRightClick() {
									dialog.dismiss();
									// Resetting the queue and imageIds first keeps leftovers from
									// a failed earlier run out of this submission.
									pendingUploads.clear();
									imageIds = "";
									pendingUploads.addAll(photoAdapter.getPhotos());
									uploadNextImage(pendingUploads);
								}
							});
							dialog.show();
						}

						@Override
						public void onCancel() {

						}
					});
					rentInfoDialog.show();

				}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setContentView must run before initViews, because its findViewById calls need the
		// inflated layout.
		setContentView(R.layout.h_activity_upload_rent_info_photo);
		hideTitle(true);
		initViews();
	}
}
