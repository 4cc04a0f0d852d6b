/*
 * Shows a commission's pictures and tips, lets the user add pictures or change the chosen orders,
 * and on submit uploads each local picture, then returns all links to the caller. start packs the
 * texts, pictures and orders into one request object, and onCreate reads it back before building
 * the views. Submitting walks the adapter's photos one at a time through uploadPics, collecting
 * links in picUrls. finishWithResult then sends those links, the orders and the ordersEdited flag
 * back as RESULT_OK.
 */
package com.velletix.quanminsale.client.shadow.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.order.model.OrderBean;
import com.velletix.quanminsale.client.order.model.UploadBase64Image;
import com.velletix.quanminsale.client.shadow.model.CommissionUploadPicReq;
import com.velletix.quanminsale.client.shadow.model.CommissionUploadPicResult;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.BitmapUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.order.adapter.PhotoAdapter;
import com.velletix.quanminsale.horizontal.order.dailog.PhotoPreviewDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** 可以修改的佣金图片上传。 */
public class ShadowCommissionUploadPicActivity extends BaseHorizontalActivity implements
		View.OnClickListener {
	private static final String TEAM_ID_KEY = "KEY_TEAM_ID";
	private static final String APPLY_ID_KEY = "KEY_APPLY_ID";
	private static final String COMMISSION_UPLOAD_REQ_KEY = "KEY_COMMISSION_UPLOAD_REQ";
	public static final String UPLOAD_RESULT_KEY = "KEY_COMMISON_UPLOAD_RESULT";
	/**
	 * Request code for the order-editing screen, so onActivityResult can tell its result apart
	 * from the picture picker's code 500.
	 */
	private static final int SELECT_ORDERS_REQUEST_CODE = 221;
	private TextView titleView, topTipsView, errorView, rightTipsView, editOrdersView, submitView;
	private RecyclerView photoListView;
	private LinearLayout errorLayout;
	private PhotoAdapter photoAdapter;
	private CommissionUploadPicReq uploadReq;
	/** 已上传的待提交图片链接。 */
	private List<String> picUrls = new ArrayList<>();
	private String teamId, applyId;
	/**
	 * Becomes true once the order screen returns OK, and is passed back in the result so the
	 * caller can tell the orders were changed.
	 */
	private boolean ordersEdited = false;

	// 获得图片的base64编码
	private String toBase64DataUri(String path) {
		try {
			// Decodes the file with bounds of 1000 by 1000 and re-encodes it as JPEG at quality 60
			// to keep the upload body small. The bitmap is recycled right after compressing, since
			// only the bytes are used from then on.
			Bitmap bitmap = BitmapUtils.decodeSampledBitmap(path, 1000, 1000);
			if (bitmap != null) {
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
				bitmap.recycle();
				byte[] bts = baos.toByteArray();
				try {
					baos.close();
				} catch (IOException e) {
				}
				// Prefixes the Base64 text with a data URI header; a null bitmap or any exception
				// falls through to the empty string below.
				return "data:image/jpg;base64," + Base64.encodeToString(bts, Base64.DEFAULT);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private void readIntentExtras() {
		uploadReq = (CommissionUploadPicReq) getIntent().getSerializableExtra(
				COMMISSION_UPLOAD_REQ_KEY);
		teamId = getIntent().getStringExtra(TEAM_ID_KEY);
		applyId = getIntent().getStringExtra(APPLY_ID_KEY);
		// Without the request object the screen has nothing to show, so it closes.
		if (uploadReq == null) {
			finish();
		}
	}

	/**
	 * Caller entry point that opens this screen for a result under requestCode; the
	 * disableOperation flag travels inside the request and is read back in initViews through
	 * isEdited.
	 */
	public static void start(Activity activity, int requestCode, boolean disableOperation, String
			title, String topTips, String rightTips, String error, String bottomTips,
	                         List<String> picUrls, List<OrderBean.Data.DataList> orders, String
			                         teamId, String applyId) {
		CommissionUploadPicReq uploadReq = new CommissionUploadPicReq(title, topTips, rightTips,
				error, bottomTips, picUrls, orders, disableOperation);
		Intent intent = new Intent(activity, ShadowCommissionUploadPicActivity.class);
		intent.putExtra(COMMISSION_UPLOAD_REQ_KEY, uploadReq);
		intent.putExtra(TEAM_ID_KEY, teamId);
		intent.putExtra(APPLY_ID_KEY, applyId);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Handles one queue item per call and starts the next call from the previous one's completion,
	 * so links reach picUrls in photo order. Empty entries are skipped, entries starting with http
	 * are kept as existing links, and any other entry is read as a local file and posted. For a
	 * queue of an empty entry, one http link and one local path, the first is skipped, the link is
	 * kept, the path is uploaded, and the screen finishes with two links.
	 */
	private void uploadPics(final LinkedList<String> picList) {
		try {
			showProgressDialog();
			// An empty queue only closes the dialog and returns without setting a result.
			if (picList.size() == 0) {
				dismissProgressDialog();
				return;
			}
			String path = picList.poll();
			if (TextUtils.isEmpty(path)) {
				uploadPics(picList);
			} else if (path.startsWith("http")) {
				picUrls.add(path);
				// peek checks whether anything follows; when nothing does, the screen finishes
				// with the links gathered so far.
				if (picList.peek() != null) {
					uploadPics(picList);
				} else {
					finishWithResult();
				}
			} else {
				RequestParams rp = new RequestParams();
				rp.put("appid", "4");
				rp.put("use_type", "visit_project");
				rp.put("base64_file", toBase64DataUri(path));

				HttpClient.request(this, HttpClient.POST, "/upload-base64-image", rp, new
						HttpClient.ResponseCallback() {
					@Override
					public void onFailure(int statusCode, String message) {
						// A failed upload stops the chain; picUrls keeps the links gathered so far
						// until the next submit clears it.
						dismissProgressDialog();
						ToastUtils.show("上传失败！");
					}

					@Override
					public void onSuccess(Object result) {
						UploadBase64Image img = (UploadBase64Image) result;
						picUrls.add(img.getData().getUrl());
						if (picList.peek() != null) {
							uploadPics(picList);
						} else {
							finishWithResult();
						}
					}
				}, UploadBase64Image.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_comm_title);
		topTipsView = (TextView) findViewById(R.id.tv_tips_top);
		errorView = (TextView) findViewById(R.id.tv_error);
		rightTipsView = (TextView) findViewById(R.id.tv_tips_right);
		errorLayout = (LinearLayout) findViewById(R.id.ll_error);
		editOrdersView = (TextView) findViewById(R.id.tv_edit_orders);
		submitView = (TextView) findViewById(R.id.tv_sumbit);
		photoListView = (RecyclerView) findViewById(R.id.rv_photo_list);

		titleView.setText(uploadReq.getTitle());
		topTipsView.setText(uploadReq.getTopTips());
		rightTipsView.setText(uploadReq.getRightTips());
		if (StringUtils.isEmpty(uploadReq.getError())) {
			errorLayout.setVisibility(View.GONE);
		} else {
			errorLayout.setVisibility(View.VISIBLE);
			errorView.setText(uploadReq.getError());
		}
		photoListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager
				.HORIZONTAL, false));
		List<String> list = uploadReq.getPics() == null ? new ArrayList<String>() :
				uploadReq.getPics();
		// When the flag is set, an empty entry is put at the front of the photo list and the
		// submit button is shown; the order button appears only if orders exist.
		boolean disableOperation = uploadReq.isEdited();
		if (disableOperation) {
			if (list.size() > 0) {
				list.add(0, "");
			} else {
				list.add("");
			}
			submitView.setVisibility(View.VISIBLE);
			if (uploadReq.getOrders() != null && uploadReq.getOrders().size() > 0) {
				editOrdersView.setVisibility(View.VISIBLE);
			} else {
				editOrdersView.setVisibility(View.GONE);
			}
		} else {
			submitView.setVisibility(View.GONE);
			editOrdersView.setVisibility(View.GONE);
		}
		photoAdapter = new PhotoAdapter(this, list, disableOperation);
		photoAdapter.setOnPhotoClickListener(new PhotoAdapter.OnPhotoClickListener() {
			@Override
			public void onPhotoClick(View view, int position) {
				// Previews from the adapter's current photos, so pictures added after creation are
				// included.
				new PhotoPreviewDialog(ShadowCommissionUploadPicActivity.this, photoAdapter.getPhotos(),
						position).show();
			}
		});
		photoListView.setAdapter(photoAdapter);
		editOrdersView.setOnClickListener(this);
		submitView.setOnClickListener(this);
	}

	private void finishWithResult() {
		dismissProgressDialog();
		Intent intent = new Intent();
		// Bundles the uploaded links with the current orders, which onActivityResult may have
		// replaced, and with the edited flag.
		intent.putExtra(UPLOAD_RESULT_KEY, new CommissionUploadPicResult(picUrls, uploadReq.getOrders(),
				ordersEdited));
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Code 500 returns picked local paths under pic_path_list. A path already shown is
			// skipped with a toast so the same file is not uploaded twice, and the rest are
			// appended.
			if (requestCode == 500) {
				// 添加图片完毕。
				if (data == null) {
					return;
				}
				ArrayList<String> picPaths = data.getStringArrayListExtra("pic_path_list");
				List<String> selectedPics = photoAdapter.getPhotos();
				List<String> picList = new ArrayList<>();
				if (picPaths != null && picPaths.size() > 0) {
					for (String path : picPaths) {
						if (selectedPics.contains(path)) {
							ToastUtils.show("请勿上传重复图片！");
							continue;
						}
						picList.add(path);
					}
					photoAdapter.addPhotos(picList);
				}
			} else if (requestCode == SELECT_ORDERS_REQUEST_CODE) {
				ordersEdited = true;
				// Replaces the orders held in the request object, so a later edit opens with this
				// selection and the result carries it.
				uploadReq.setOrders((List<OrderBean.Data.DataList>) data.getSerializableExtra("KEY_SELECT_ORDER_RESULT"));
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			ClickTracker.getInstance().onBackClick();
		} else {
			ClickTracker.getInstance().onOtherClick();
		}
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_edit_orders:
				EditSelectOrdersActivity.startEdit(this, "编辑选中订单", SELECT_ORDERS_REQUEST_CODE,
						uploadReq.getOrders(), 1, teamId,
						applyId);
				break;
			case R.id.tv_sumbit:
				// Copies the adapter's photos into a queue so uploadPics can poll it without
				// changing what the adapter shows.
				LinkedList<String> picList = new LinkedList<>();
				picList.addAll(photoAdapter.getPhotos());
				// Clearing first keeps a retry after a failed upload from adding the same links
				// twice.
				picUrls.clear();
				uploadPics(picList);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_activity_commision_upload_pic);
		hideTitle(true);
		// The request must be read before initViews, which fills the views from it.
		readIntentExtras();
		initViews();
	}
}
