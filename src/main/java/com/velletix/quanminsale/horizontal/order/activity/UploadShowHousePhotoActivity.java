/*
 * Lets the user collect photos from the camera or an image picker, uploads each one as a base64
 * JPEG, then submits the returned image ids with the current location for a rental order. onCreate
 * reads the order extras and builds the photo strip. It then either reads the location into
 * address, latitude and longitude or offers a settings dialog. Confirming the submit button copies
 * the adapter's photos into pendingPhotos, and uploadNextImage works through that queue one
 * request at a time, with each success starting the next. imageIdList is shared by those callbacks
 * and loses its trailing comma just before submitLookHouse posts it.
 */
package com.velletix.quanminsale.horizontal.order.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.minevia.util.FileNameUtil;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.LocationManager;
import com.velletix.quanminsale.client.order.model.CommState;
import com.velletix.quanminsale.client.order.model.UploadBase64Image;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.BitmapUtils;
import com.velletix.quanminsale.framework.util.ImagePicker;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.order.adapter.PhotoAdapter;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.order.dailog.PhotoPreviewDialog;
import com.velletix.quanminsale.horizontal.order.model.ReuploadRengouInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Description 租房订单上传看房凭证页
 *
 */
public class UploadShowHousePhotoActivity extends BaseHorizontalActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches for results carrying a pic_path_list extra of
     * picked file paths.
     */
    public static final int REQUEST_PICK_IMAGE = 500;
    /**
     * Serves both as the runtime-permission request code in checkCameraPermission and as the
     * camera request code in openCamera, so onActivityResult treats a RESULT_OK with this code as
     * a new photo at cameraImagePath.
     */
    public static final int REQUEST_TAKE_PHOTO = 101;

    /**
     * Location captured once by checkLocationService and sent by submitLookHouse; all three stay
     * null when location services are off at startup.
     */
    private String address;
    private String latitude;
    private String longitude;
    private Uri cameraUri;
    /**
     * Set by openCamera before the camera starts and read back in onActivityResult, so it must
     * still hold the same path when the result arrives.
     */
    private String cameraImagePath;

    private TextView managerNameView;
    private TextView hintText;
    private View shenheHintLayout;
    private TextView shenheContentView;

    private RecyclerView photoListView;
    private PhotoAdapter photoAdapter;
    /**
     * Seeded with one empty string in initViews; uploadNextImage skips empty entries, so that
     * entry never reaches the server.
     */
    private List<String> photoPaths;
    private TextView commitVisitButton;
    /**
     * When non-null, an http path that matches one of these URLs reuses its image id in
     * uploadNextImage instead of being uploaded again.
     */
    private List<ReuploadRengouInfo.RengouData.ImageId> reuploadImages;

    /**
     * Work queue for uploadNextImage; onRightClick clears it and refills it from the adapter
     * before each submission, and each upload polls one path off its head.
     */
    private LinkedList<String> pendingPhotos = new LinkedList<>();
    private LinkedList<String> uploadQueue = new LinkedList<>();
    /**
     * Comma-separated image ids gathered during one submission, e.g. "12,34," while uploading and
     * "12,34" once the trailing comma is cut; reset to "" on confirm and on upload failure.
     */
    private String imageIdList = "";

    private String orderId;
    private String projectName;
    private String managerName;

    /**
     * Returns the photo as a JPEG data URI ("data:image/jpg;base64,..."), decoded with 1000 x 1000
     * passed to BitmapUtils.decodeBitmap and compressed at quality 60. Returns "" when no bitmap
     * is decoded or any step throws, and the caller then stops the upload.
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
                // The bitmap is recycled as soon as it is compressed, since only the JPEG bytes
                // are used after this point.
                image.recycle();
                byte[] b = baos.toByteArray();
                try {
                    baos.close();
                } catch (IOException e) {
                }
                // Base64.DEFAULT wraps the output with line breaks, and those breaks stay inside
                // the data URI sent as base64_file.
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

    /**
     * 上传base64图片
     */
    private void uploadNextImage(final LinkedList<String> urls) {
        // Each call shows the progress dialog first, so every path below either dismisses it,
        // hands off to a recursive call, or leaves it to an upload callback or submitLookHouse.
        showProgressDialog();
        try {
            // An empty queue ends the chain without submitting. For a queue [a, ""], a uploads,
            // peek then sees "" so the chain continues, skips it, and stops here.
            if (urls.size() == 0) {
                dismissProgressDialog();
                return;
            }
            String base64File;
            final String imagePath = urls.poll();
            // Empty paths such as the seeded entry are dropped, and the next one is tried at once.
            if (TextUtils.isEmpty(imagePath)) {
                uploadNextImage(urls);
                return;
            }
            // Remote paths are not uploaded again; their ids come from reuploadImages, matched by
            // URL.
            if (imagePath.startsWith("http")
                    && reuploadImages != null) {
                for (int j = 0; j < reuploadImages.size(); j++) {
                    if (imagePath.equals(reuploadImages.get(j).getUrl())
                            && !("," + imageIdList).contains("," + reuploadImages.get(j).getImage_id() + ",")) {
                        imageIdList += reuploadImages.get(j).getImage_id() + ",";
                    }
                }
                // If this remote path was the last entry, the list is finished and submitted here,
                // because no upload callback will run to do it; otherwise the chain moves on
                // synchronously.
                if (null == urls.peek()) {
                    if (imageIdList.length() > 0) {
                        // Drops the trailing comma, e.g. "7,9," becomes "7,9".
                        imageIdList = imageIdList.substring(0, imageIdList.length() - 1);
                    }
                    submitLookHouse();
                } else {
                    uploadNextImage(urls);
                }
                return;
            }
            base64File = compressToBase64(imagePath);
            // A photo that cannot be decoded aborts the whole submission; ids already collected
            // stay in imageIdList until the next confirm resets it.
            if (TextUtils.isEmpty(base64File)) {
                dismissProgressDialog();
                ToastUtils.show("图片处理失败");
                return;
            }
            RequestParams params = new RequestParams();
            // Fields for /upload-base64-image; the response is parsed as UploadBase64Image, and
            // its img_id is what the order submit needs.
            params.put("appid", "4");
            params.put("use_type", "visit_project");
            params.put("base64_file", base64File);

            HttpClient.post(UploadShowHousePhotoActivity.this, HttpClient.POST,
                    "/upload-base64-image", params, new HttpClient.ResponseCallback() {
                        @Override
                        public void onFailure(int code, String msg) {
                            dismissProgressDialog();
                            // A failure stops the chain, and clearing the ids means a retry starts
                            // over; onRightClick replaces the unsent paths left in pendingPhotos.
                            imageIdList = "";
                            ToastUtils.show(msg);
                        }

                        @Override
                        public void onSuccess(Object data) {
                            UploadBase64Image result = (UploadBase64Image) data;
                            // Same whole-token duplicate test as for remote images, so an id
                            // already collected is not listed twice.
                            if (!("," + imageIdList).contains("," + result.getData().getImg_id() + ",")) {
                                imageIdList += result.getData().getImg_id() + ",";
                            }
                            dismissProgressDialog();
                            // peek returns null for an empty queue, so the last photo's success
                            // goes to the submit branch, while a remaining empty string still
                            // recurses.
                            if (urls.peek() != null) {
                                uploadNextImage(urls);
                            } else {
                                // After this callback imageIdList is never empty, since it either
                                // just got an id or already held it, so this branch always
                                // submits.
                                if (imageIdList.length() > 0) {
                                    imageIdList = imageIdList.substring(0, imageIdList.length() - 1);
                                    submitLookHouse();
                                }
                            }
                        }
                    }, UploadBase64Image.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Location is read only here, at startup; if services are off, only a dialog is shown, and the
     * fields are not read again after the user returns from settings.
     */
    private void checkLocationService() {
        if (!LocationManager.getInstance().isLocationEnabled()) {
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitleText("定位失败");
            dialog.setMessage("您的定位服务未开启,为避免客户最终归属纠纷建议开启定位服务");
            dialog.setLeftText("设置");
            dialog.setRightText("取消");
            dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onLeftClick() {
                    // The left button opens the system location settings screen.
                    Intent settingIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    settingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(settingIntent);
                    dialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            address = LocationManager.getInstance().getAddress();
            // Concatenating with "" turns the numeric coordinates into the strings that
            // submitLookHouse sends as lat and lng.
            latitude = LocationManager.getInstance().getLatitude() + "";
            longitude = LocationManager.getInstance().getLongitude() + "";
            // Replaces the manager name that initViews put in this view with the address whenever
            // location is on.
            managerNameView.setText(address);
        }
    }

    private void initViews() {
        // orderId, managerName and projectName come from the launching intent's order_id, name and
        // project extras; orderId is later sent by submitLookHouse.
        orderId = getIntent().getStringExtra("order_id");
        managerName = getIntent().getStringExtra("name");
        projectName = getIntent().getStringExtra("project");
        setTitleText("上传看房凭证");
        managerNameView = (TextView) findViewById(R.id.tv_manage_name);
        commitVisitButton = (TextView) findViewById(R.id.tb_commit_visit);
        commitVisitButton.setOnClickListener(this);

        shenheContentView = (TextView) findViewById(R.id.tv_shenhe_content);
        photoListView = (RecyclerView) findViewById(R.id.rv_photo_list);
        photoListView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoPaths = new ArrayList<>();
        // Placeholder entry; if getPhotos includes it, the size-below-2 check in onClick means at
        // least one real photo is required.
        photoPaths.add("");
        photoAdapter = new PhotoAdapter(this, photoPaths, true);
        photoAdapter.setOnPhotoClickListener(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(View view, int position) {
                PhotoPreviewDialog dialog = new PhotoPreviewDialog(UploadShowHousePhotoActivity.this,
                        photoAdapter.getPhotos(), position);
                dialog.show();
            }
        });
        photoListView.setAdapter(photoAdapter);
        findViewById(R.id.iv_back).setOnClickListener(this);
        shenheHintLayout = findViewById(R.id.ll_shenhe_hint);
        uploadQueue.add(null);
        uploadQueue.add(null);
        managerNameView.setText(managerName);
    }

    /**
     * Last step of a submission, called from uploadNextImage only after imageIdList has lost its
     * trailing comma; posts the ids with the order id and location.
     */
    private void submitLookHouse() {
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        params.put("img_ids", imageIdList);
        params.put("address", address);
        params.put("lat", latitude);
        params.put("lng", longitude);
        showProgressDialog();
        HttpClient.post(UploadShowHousePhotoActivity.this, HttpClient.POST,
                "/house/rent-order/upload-look-house", params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int code, String msg) {
                        dismissProgressDialog();
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        dismissProgressDialog();
                        ToastUtils.show("上传成功");
                        // The button is marked as submitted just before finish() closes the page.
                        shenheHintLayout.setVisibility(View.VISIBLE);
                        commitVisitButton.setEnabled(false);
                        commitVisitButton.setText("已提交");
                        commitVisitButton.setBackgroundResource(R.drawable.h_btn_yj_h_d);
                        finish();
                    }
                }, CommState.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_rent_show_house_photo);
        hideTitle(true);
        // initViews must run first because checkLocationService writes into managerNameView, which
        // initViews looks up.
        initViews();
        checkLocationService();
    }

    /**
     * On API 23 and above, the camera opens only when CAMERA and WRITE_EXTERNAL_STORAGE are both
     * granted; otherwise this requests what is missing and returns without opening it. Below 23 it
     * opens directly.
     */
    public void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                String[] perms = new String[]{Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(this, perms, REQUEST_TAKE_PHOTO);
                return;
            }
            // When only storage is missing, both permissions are requested together under the same
            // code.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                ActivityCompat.requestPermissions(this, perms, REQUEST_TAKE_PHOTO);
                return;
            }
        }
        openCamera();
    }

    @SuppressLint("SdCardPath")
    public void openCamera() {
        // The path is stored before the camera starts so onActivityResult can add the same file to
        // the photo list.
        cameraImagePath = "/sdcard/" + FileNameUtil.createFileName() + ".jpg";
        cameraUri = ViewUtils.getUriForFile(this, new File(cameraImagePath));
        ImagePicker.openCamera(this, cameraImagePath, REQUEST_TAKE_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_TAKE_PHOTO:
                    // Appended to the list handed to the adapter at construction, after which the
                    // adapter is told to refresh.
                    photoPaths.add(cameraImagePath);
                    photoAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_PICK_IMAGE:
                    if (data != null) {
                        // Each picked path already shown is dropped with its own toast, and the
                        // rest are added in the order received; paths repeated within pathList are
                        // not compared with each other.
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
            // Submitting needs at least two entries from getPhotos, and a confirm dialog stands
            // between the tap and any upload.
            case R.id.tb_commit_visit:
                //提交看房凭证
                if (photoAdapter.getPhotos() == null || photoAdapter.getPhotos().size() < 2) {
                    ToastUtils.show("至少上传一张图片");
                    return;
                }
                final ConfirmDialog confirmDialog = new ConfirmDialog(UploadShowHousePhotoActivity.this);
                confirmDialog.setMessage("您正在提交看房凭证，提交成功后订单状态将变更为已看房");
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
                        // The queue and ids are reset before refilling, so a retry after a failure
                        // starts again from the full photo list.
                        pendingPhotos.clear();
                        imageIdList = "";
                        pendingPhotos.addAll(photoAdapter.getPhotos());
                        uploadNextImage(pendingPhotos);
                    }
                });
                confirmDialog.show();
                break;
            case R.id.iv_back:
                // Back closes the page without uploading anything.
                finish();
                break;
            default:
                break;
        }

    }
}
