/*
 * Shows the agent and agency for an order's arrival confirmation, runs a countdown from the
 * server's remaining seconds, and lets the user attach photos and submit them. In onCreate,
 * initViews reads the serialized ReceiveArriveAffirm, the order id and the location from intent
 * extras. bindArriveData then fills the views, starts the countdown, and locks the page if images
 * already exist. Confirming submit copies the adapter's photos into pendingPhotos; uploadNextImage
 * uploads them one at a time as base64 JPEGs and appends each returned id to imageIdList. The last
 * success calls submitArrive with the trimmed list, while countDownHandler reposts itself every
 * second until time runs out or onDestroy removes its messages.
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.CommState;
import com.velletix.quanminsale.client.order.model.ReceiveArriveAffirm;
import com.velletix.quanminsale.client.order.model.UploadBase64Image;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.BitmapUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.order.adapter.PhotoAdapter;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.order.dailog.FeedbackDialog;
import com.velletix.quanminsale.horizontal.order.dailog.PhotoPreviewDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Description 上传到访确认单
 *
 */
public class VisitSureActivity extends BaseHorizontalActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in initViews; latitude and longitude are doubles that default to 0
     * when absent.
     */
    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";

    private String addressText;
    /**
     * Server data passed as a serializable extra under "data"; when it or its data is null,
     * bindArriveData does nothing and the countdown never ticks.
     */
    private ReceiveArriveAffirm arriveAffirm;

    private TextView managerNameView;
    private TextView managerPhoneView;
    private TextView agencyView;
    private TextView commitVisitButton;
    private TextView countDownView;
    private LinearLayout countDownLayout;
    private RecyclerView photoListView;
    private TextView hintView;
    private TextView feedbackView;

    private PhotoAdapter photoAdapter;
    private List<String> photoPaths;
    private LinkedList<String> pendingPhotos = new LinkedList<>();
    private LinkedList<String> placeholderQueue = new LinkedList<>();
    /**
     * Comma-separated ids for one submission, e.g. "5,8," while uploading and "5,8" when sent;
     * cleared on confirm and on upload failure.
     */
    private String imageIdList = "";

    public static final int REQUEST_PICK_IMAGE = 500;

    private boolean submitted = false;
    /**
     * Seconds the countdown has already shown; each tick subtracts it from remain_second.
     */
    private int elapsedSeconds;

    private double latitude = 0;
    private double longitude = 0;

    private String orderId;

    private int uploadCount = 0;


    /**
     * Each what-1 message shows remain_second minus elapsedSeconds as mm:ss and schedules the next
     * tick a second later. With remain "125", the first tick shows 倒计时:02:05, the tick at 125
     * elapsed shows 00:00, and the next one finds -1, hides the layout and stops reposting.
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (arriveAffirm == null || arriveAffirm.getData() == null) {
                return;
            }
            int countTime = StringUtils.toInt(arriveAffirm.getData().getRemain_second()) - elapsedSeconds;
            if (countTime < 0) {
                countDownLayout.setVisibility(View.GONE);
                return;
            }
            int min = countTime / 60;
            int second = countTime % 60;
            elapsedSeconds++;
            // Values under 10 get a leading zero; 100 minutes or more print every digit, e.g. 6000
            // seconds shows 100:00.
            countDownView.setText("倒计时:" + (min < 10 ? "0" + min : min) + ":" + (second < 10 ? "0" + second : second));
            // bindArriveData sends the first message and this repost keeps the chain going;
            // onDestroy ends it by removing what 1.
            countDownHandler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    /**
     * Returns a JPEG data URI at quality 60 from a bitmap decoded with 1000 x 1000 passed to
     * BitmapUtils.decodeBitmap. Returns "" when decoding fails or throws, and the upload then stops.
     */
    private String compressToBase64(String imagePath) {
        Bitmap image;
        String base64Prefix = "data:image/jpg;base64,";
        String base64Result;
        try {
            image = BitmapUtils.decodeSampledBitmap(imagePath, 1000, 1000);
            if (null != image) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                // Recycled right after compressing, since only the JPEG bytes are needed from
                // here.
                image.recycle();
                byte[] b = baos.toByteArray();
                try {
                    baos.close();
                } catch (IOException e) {
                }
                base64Result = base64Prefix + Base64.encodeToString(b, Base64.DEFAULT);
            } else {
                base64Result = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            base64Result = "";
        }
        return base64Result;
    }

    private void initViews() {
        // Address and coordinates come from the caller rather than from a location lookup on this
        // page.
        addressText = getIntent().getStringExtra(EXTRA_ADDRESS);
        latitude = getIntent().getDoubleExtra(EXTRA_LATITUDE, 0);
        longitude = getIntent().getDoubleExtra(EXTRA_LONGITUDE, 0);
        arriveAffirm = (ReceiveArriveAffirm) getIntent().getSerializableExtra("data");
        // The order id comes from the "id" extra and is used by submitArrive and the feedback
        // dialog.
        orderId = getIntent().getStringExtra("id");
        setTitleText("上传到访确认单");
        managerNameView = (TextView) findViewById(R.id.tv_manage_name);
        managerPhoneView = (TextView) findViewById(R.id.tv_manage_phone);
        agencyView = (TextView) findViewById(R.id.tv_manage_agency);
        commitVisitButton = (TextView) findViewById(R.id.tb_commit_visit);
        commitVisitButton.setOnClickListener(this);

        countDownLayout = (LinearLayout) findViewById(R.id.ll_count_down);
        countDownView = (TextView) findViewById(R.id.tv_count_down);
        hintView = (TextView) findViewById(R.id.tv_hint2);
        feedbackView = (TextView) findViewById(R.id.tv_feedback);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        placeholderQueue.add(null);
        placeholderQueue.add(null);
        photoListView = (RecyclerView) findViewById(R.id.rv_photo_list);
        photoListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoPaths = new ArrayList<>();
        // Placeholder entry that uploadNextImage skips; if getPhotos includes it, the size check
        // in onClick requires at least one real photo.
        photoPaths.add("");
        photoAdapter = new PhotoAdapter(this, photoPaths);
        photoAdapter.setOnPhotoClickListener(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(View view, int position) {
                PhotoPreviewDialog dialog = new PhotoPreviewDialog(VisitSureActivity.this,
                        photoAdapter.getPhotos(), position);
                dialog.show();
            }
        });
        photoListView.setAdapter(photoAdapter);
    }


    /**
     * A recursive chain over pendingPhotos: each call polls one path, skips empty paths at once,
     * and lets a successful upload start the next call from its callback, so only one request is
     * in flight. Ids are appended without a duplicate check.
     */
    private void uploadNextImage(final LinkedList<String> urls) {
        showProgressDialog();
        try {
            // An empty queue ends the chain without submitting, which happens when the last entry
            // left is an empty path.
            if (urls.size() == 0) {
                dismissProgressDialog();
                return;
            }
            uploadCount++;

            String imagePath = urls.poll();
            if (TextUtils.isEmpty(imagePath)) {
                uploadNextImage(urls);
                return;
            }
            String base64File = compressToBase64(imagePath);
            // A photo that fails to decode aborts the submission with a toast.
            if (TextUtils.isEmpty(base64File)) {
                dismissProgressDialog();
                ToastUtils.show("图片处理失败");
                return;
            }

            RequestParams params = new RequestParams();
            params.put("appid", "4");
            params.put("use_type", "visit_project");
            params.put("base64_file", base64File);

            HttpClient.post(VisitSureActivity.this, HttpClient.POST,
                    "/upload-base64-image", params, new HttpClient.ResponseCallback() {
                        @Override
                        public void onFailure(int code, String msg) {
                            dismissProgressDialog();
                            ToastUtils.show(msg);
                            // Clearing the ids on failure makes the next confirm start a fresh
                            // list.
                            imageIdList = "";
                        }

                        @Override
                        public void onSuccess(Object data) {
                            UploadBase64Image result = (UploadBase64Image) data;
                            imageIdList += result.getData().getImg_id() + ",";
                            dismissProgressDialog();
                            // peek returns null for an empty queue, so the last photo's success
                            // goes to submitArrive, while a remaining empty string still recurses.
                            if (urls.peek() != null) {
                                uploadNextImage(urls);
                            } else {
                                // Cuts the trailing comma; imageIdList is never empty here because
                                // this callback just appended to it, e.g. "5,8," becomes "5,8".
                                imageIdList = imageIdList.substring(0, imageIdList.length() - 1);
                                submitArrive();
                            }
                        }
                    }, UploadBase64Image.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the order id, address, coordinates and comma-joined pic_ids with behavi "arrive"; it
     * is reached only from the last upload success.
     */
    private void submitArrive() {
        RequestParams params = new RequestParams();
        params.put("id", orderId);
        params.put("address", addressText);
        params.put("lat", latitude);
        params.put("lng", longitude);
        params.put("behavi", "arrive");
        params.put("pic_ids", imageIdList);
        showProgressDialog();
        HttpClient.post(VisitSureActivity.this, HttpClient.POST,
                "/app/order/upload-order-image", params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressDialog();
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        dismissProgressDialog();
                        submitted = true;
                        ToastUtils.show("上传成功");
                        // The page is marked as submitted and the hint and feedback entry are
                        // hidden just before finish() closes it.
                        commitVisitButton.setEnabled(false);
                        commitVisitButton.setText("已提交");
                        commitVisitButton.setBackgroundResource(R.drawable.h_btn_yj_h_d);
                        hintView.setVisibility(View.GONE);
                        feedbackView.setVisibility(View.GONE);
                        finish();
                    }
                }, CommState.class);
    }

    /**
     * Depends on initViews for the views and photoAdapter. The countdown runs only when
     * has_countdown is "1" and remain_second parses above 0; otherwise the countdown row is
     * hidden.
     */
    private void bindArriveData() {
        if (arriveAffirm == null || arriveAffirm.getData() == null) {
            return;
        }
        if ("1".equals(arriveAffirm.getData().getHas_countdown())
                && StringUtils.toInt(arriveAffirm.getData().getRemain_second()) > 0) {
            countDownLayout.setVisibility(View.VISIBLE);
            countDownHandler.sendEmptyMessage(1);
        } else {
            countDownLayout.setVisibility(View.GONE);
        }
        String managerName = arriveAffirm.getData().getManager_name();
        String manageMobile = arriveAffirm.getData().getManager_mobile();
        String companyName = arriveAffirm.getData().getManager_co();
        // A missing or empty agency name is shown as 暂无.
        if (TextUtils.isEmpty(companyName)) {
            companyName = "暂无";
        }

        managerNameView.setText("经纪人姓名: " + managerName);
        managerPhoneView.setText("经纪人电话: " + manageMobile);
        agencyView.setText("报备机构名称: " + companyName);
        List<String> imageList = arriveAffirm.getData().getImages();
        // Existing images mean the order was already submitted, so the button is locked and the
        // adapter is given those images.
        if (imageList != null && imageList.size() >= 1) {
            commitVisitButton.setEnabled(false);
            commitVisitButton.setText("已提交");
            commitVisitButton.setBackgroundResource(R.drawable.h_btn_yj_h_d);
            photoAdapter.setPhotos(imageList);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_visit_sure);
        hideTitle(true);
        initViews();
        bindArriveData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results are handled: each path already shown is skipped with its own toast,
        // and the rest are added in order.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    if (data != null) {
                        ArrayList<String> pathList = data.getStringArrayListExtra("pic_path_list");
                        List<String> photos = photoAdapter.getPhotos();
                        List<String> newPhotoList = new ArrayList<>();
                        if (pathList != null && pathList.size() > 0) {
                            for (String photoPath : pathList) {
                                if (photos.contains(photoPath)) {
                                    ToastUtils.show("请勿上传重复图片！");
                                } else {
                                    newPhotoList.add(photoPath);
                                }
                            }
                            photoAdapter.addPhotos(newPhotoList);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Submitting needs at least two entries from getPhotos, then an explicit confirm,
            // because a submitted confirmation cannot be withdrawn.
            case R.id.tb_commit_visit:
                //提交到访确认单
                if (photoAdapter.getPhotos() == null || photoAdapter.getPhotos().size() < 2) {
                    ToastUtils.show("至少上传一张图片");
                    return;
                }
                final ConfirmDialog confirmDialog = new ConfirmDialog(this);
                confirmDialog.setMessage("到访确认单一旦提交无法撤回,请确认是否提交");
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
                        // Resetting the queue and ids before refilling makes each confirm upload
                        // the full current photo list.
                        pendingPhotos.clear();
                        imageIdList = "";
                        pendingPhotos.addAll(photoAdapter.getPhotos());
                        uploadNextImage(pendingPhotos);
                    }
                });
                confirmDialog.show();
                break;
            case R.id.iv_back:
                finish();
                break;
            // Opens a feedback dialog for this order id.
            case R.id.tv_feedback:
                //反馈
                FeedbackDialog dialog = new FeedbackDialog(this, orderId);
                dialog.show();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending what-1 messages keeps the countdown from touching views after the
        // activity is destroyed.
        countDownHandler.removeMessages(1);
    }

}
