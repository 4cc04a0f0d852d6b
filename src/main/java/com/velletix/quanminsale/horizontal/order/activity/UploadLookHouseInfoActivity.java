/*
 * Lets the user attach photos to an order, upload each one, and then submit the collected image
 * ids with the device location to the server. onCreate builds the views and reads the location.
 * The commit button confirms through a dialog, copies the adapter's photo list into
 * pendingUploadPaths, and uploadNextImage works through that queue one path at a time, starting
 * each next step from the previous network callback. Each step appends its returned or looked-up
 * id to the shared imageIds string, and the final step strips the trailing comma and calls
 * submitLookHouseInfo, while any upload failure clears both imageIds and the queue.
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
import com.velletix.quanminsale.client.common.manager.LocationManager;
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
import com.velletix.quanminsale.horizontal.order.model.ReuploadRengouInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 上传看房凭证
 */
public class UploadLookHouseInfoActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * Shows the contact name set in initViews, then the located address if checkLocationService
     * finds location enabled, because that check runs afterwards.
     */
    private TextView manageNameView;

    //图片
    private RecyclerView photoList;
    private PhotoAdapter photoAdapter;
    /**
     * Starts with a single empty entry. uploadNextImage skips empty paths, so an entry like this
     * produces no upload if it reaches the queue.
     */
    private List<String> photoPaths;

    //提交看房信息
    private TextView commitVisitButton;

    //审核内容
    private TextView shenheContentView;

    //审核提示布局
    private View shenheHintLayout;

    /**
     * onActivityResult acts only on results that carry this request code.
     */
    public static final int REQUEST_PICK_IMAGE = 500;

    //定位信息
    private String address, latitude, longitude;

    //上传图片
    private LinkedList<String> pendingUploadPaths = new LinkedList<>();        // 正在等待上传的路径们
    private LinkedList<String> placeholderSlots = new LinkedList<>();        // 占位列表

    /**
     * Built as "id,id," with a trailing comma while uploading. Duplicate checks wrap it as "," +
     * imageIds and look for ",id,". For example, with "12,34," the id 34 matches ",34," and is
     * skipped, while the id 3 finds no ",3," and is appended. The trailing comma is removed just
     * before submission.
     */
    private String imageIds = "";    // 多个图片ID用英文逗号分隔

    //订单id
    private String orderId;

    // 姓名与项目名
    private String contactName,projectName;

    // 已有网络图片的地址与ID
    private List<ReuploadRengouInfo.RengouData.ImageId> reuploadImageIds;

    /**
     * Returns a JPEG data URI. Returns "" when the file cannot be decoded or an exception occurs,
     * and the caller then stops the upload.
     */
    private String encodeImageToBase64(String originBitmappath) {
        // Any exception during decoding or compression falls through to the empty return below,
        // which uploadNextImage treats as a failure of the whole batch.
        try {
            // 压缩图片, 并且转为base64
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(originBitmappath, 1000, 1000);

            // A null bitmap skips encoding and also produces the empty result.
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // JPEG quality is 60 on a 0 to 100 scale. The bitmap is recycled right after,
                // since only the compressed bytes are needed.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                bitmap.recycle();

                byte[] bitmapBytes = baos.toByteArray();
                // ByteArrayOutputStream.close has no effect, so ignoring its IOException loses
                // nothing.
                try {
                    baos.close();
                } catch (IOException e) {
                }
                // Base64.DEFAULT wraps its output with line breaks, and the result is sent as it
                // is in the base64_file parameter.
                return "data:image/jpg;base64," + Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 检测定位服务是否打开
     */
    private void checkLocationService() {
        // Location is read only here, once from onCreate. When the user opens settings from the
        // dialog, the values are not read again on return.
        if (!LocationManager.getInstance().isLocationEnabled()) {
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitleText("定位失败");
            dialog.setMessage("您的定位服务未开启,为避免客户最终归属纠纷建议开启定位服务");
            dialog.setLeftText("设置");
            dialog.setRightText("取消");
            dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onLeftClick() {
                    // This action string opens the platform's location source settings screen.
                    Intent viewIntent = new
                            Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                    viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(viewIntent);

                    dialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    dialog.dismiss();
                }
            });

            dialog.show();

        } else {
            // LocationManager here is the app's own singleton. Its coordinates become strings
            // through concatenation with "".
            address = LocationManager.getInstance().getAddress();
            latitude = LocationManager.getInstance().getLatitude() + "";
            longitude = LocationManager.getInstance().getLongitude() + "";

            manageNameView.setText(address);
        }
    }


    /**
     * 上传图片
     *
     * @param pendingPaths 待上传的图片路径
     */
    private void uploadNextImage(final LinkedList<String> pendingPaths) {
        // Shows the progress dialog on every call. Each path out of this method either dismisses
        // it, recurses, or hands off to submitLookHouseInfo, which shows it again.
        showProgressDialog();
        try {
            // Reached when the queue runs out and no final-item step has submitted, for example
            // when the last entry was empty.
            if (pendingPaths.size() == 0) {
                // 没有待上传的图片
                dismissProgressDialog();
                return;
            }

            // poll removes the head, so each path is handled once and the queue shrinks on every
            // call.
            String path = pendingPaths.poll();
            if (TextUtils.isEmpty(path)) {
                // 跳过
                uploadNextImage(pendingPaths);
                return;
            }

            // An http path is not uploaded; its id is looked up in reuploadImageIds instead. This
            // branch needs reuploadImageIds to be non-null, otherwise an http path falls through
            // to the local encoding below.
            if (path.startsWith("http") && reuploadImageIds != null) {   // 如果是网络地址, 拿出那个ID
                for (int i = 0; i < reuploadImageIds.size(); i++) {
                    if (path.equals(reuploadImageIds.get(i).getUrl()) && !("," + imageIds).contains("," + reuploadImageIds.get(i).getImage_id() + ",")) {
                        imageIds += (reuploadImageIds.get(i).getImage_id() + ",");
                    }
                }


                // peek checks without removing whether this was the final path. If so, the
                // trailing comma is cut and submission starts; otherwise the next path is handled.
                if (pendingPaths.peek() == null) {   // 最后一张
                    if (imageIds.length() > 0) {
                        imageIds = imageIds.substring(0, imageIds.length() - 1);
                    }

                    submitLookHouseInfo();
                } else {
                    uploadNextImage(pendingPaths);
                }
                return;
            }

            // An encoding failure aborts the whole batch: the collected ids and the remaining
            // paths are discarded, so nothing is submitted.
            String base64File = encodeImageToBase64(path);
            if (TextUtils.isEmpty(base64File)) {
                dismissProgressDialog();
                imageIds = "";
                pendingPaths.clear();
                ToastUtils.show("图片处理失败");
                return;
            }
            RequestParams params = new RequestParams();
            params.put("appid", "4");
            params.put("use_type", "visit_project");
            params.put("base64_file", base64File);
            // The request is asynchronous, and the next upload starts only from its callback, so
            // images upload strictly one after another.
            HttpClient.request(UploadLookHouseInfoActivity.this, HttpClient.POST, "/upload-base64-image", params, new HttpClient.ResponseCallback() {
                @Override
                public void onFailure(int code, String errMsg) {
                    dismissProgressDialog();

                    // Clearing both the ids and the queue ends the chain. The next commit queues
                    // the adapter's full list again and uploads every local image again.
                    imageIds = "";
                    pendingPaths.clear();
                    ToastUtils.show(errMsg);
                }

                @Override
                public void onSuccess(Object response) {
                    UploadBase64Image result = (UploadBase64Image) response;

                    if (!("," + imageIds).contains("," + result.getData().getImg_id() + ",")) {
                        imageIds += (result.getData().getImg_id() + ",");
                    }

                    dismissProgressDialog();

                    // If more paths remain, the chain continues. Once the queue is empty,
                    // submission happens only when at least one id was collected; otherwise
                    // nothing is sent, and the dialog has already been dismissed above.
                    if (pendingPaths.peek() != null) {   // 还有待上传的图片
                        uploadNextImage(pendingPaths);
                    } else if (imageIds.length() > 0) {
                        imageIds = imageIds.substring(0, imageIds.length() - 1);
                        submitLookHouseInfo();
                    }
                }
            }, UploadBase64Image.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化控件
    private void initViews() {
        // The three extras come from the starting intent. contactName is shown at once, and
        // orderId is later sent by submitLookHouseInfo.
        orderId = getIntent().getStringExtra("order_id");
        contactName = getIntent().getStringExtra("name");
        projectName = getIntent().getStringExtra("project");
        setTitleText("上传看房凭证");

        manageNameView = (TextView) findViewById(R.id.tv_manage_name);

        //提交看房凭证按钮
        commitVisitButton = (TextView) findViewById(R.id.tb_commit_visit);
        commitVisitButton.setOnClickListener(this);

        //审核内容
        shenheContentView = (TextView) findViewById(R.id.tv_shenhe_content);

        //图片list
        photoList = (RecyclerView) findViewById(R.id.rv_photo_list);
        photoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        photoPaths = new ArrayList<>();
        photoPaths.add("");
        photoAdapter = new PhotoAdapter(this, photoPaths, true);
        photoAdapter.setOnPhotoClickListener(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(View view, int position) {
                // The preview receives the adapter's current list and the tapped position.
                new PhotoPreviewDialog(UploadLookHouseInfoActivity.this, photoAdapter.getPhotos(), position).show();
            }
        });
        photoList.setAdapter(photoAdapter);

        findViewById(R.id.iv_back).setOnClickListener(this);
        shenheHintLayout = findViewById(R.id.ll_shenhe_hint);

        placeholderSlots.add(null);
        placeholderSlots.add(null);
        manageNameView.setText(contactName);
    }

    /**
     * 提交看房信息
     */
    private void submitLookHouseInfo() {
        // Expects imageIds already stripped of its trailing comma; both callers in uploadNextImage
        // do that first.
        RequestParams params = new RequestParams();
        params.put("order_id", orderId);
        params.put("img_ids", imageIds);
        params.put("address", address);
        params.put("lat", latitude);
        params.put("lng", longitude);

        showProgressDialog();
        HttpClient.request(UploadLookHouseInfoActivity.this, HttpClient.POST,
                "/house/rent-order/upload-look-house", params,
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int code, String errMsg) {
                        dismissProgressDialog();

                        // Only the ids are reset here. The queue is already empty at this point,
                        // so a retry through the commit button uploads every local image again.
                        imageIds = "";
                        ToastUtils.show(errMsg);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        dismissProgressDialog();

                        ToastUtils.show("上传成功");

                        // finish() follows these button and hint changes directly, so they show
                        // only until the activity closes.
                        shenheHintLayout.setVisibility(View.VISIBLE);
                        commitVisitButton.setEnabled(false);
                        commitVisitButton.setText("已提交");
                        commitVisitButton.setBackgroundResource(R.drawable.h_btn_yj_h_d);

                        finish();
                    }
                }, CommState.class);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requires all three conditions: a successful result, this request code, and a non-null
        // intent.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_IMAGE && data != null) {
            ArrayList<String> picPathList = data.getStringArrayListExtra("pic_path_list");
            List<String> originImagePaths = photoAdapter.getPhotos();
            List<String> newAddedPaths = new ArrayList<>();

            if (picPathList != null && picPathList.size() > 0) {   // 新增
                for (String path : picPathList) {
                    // Duplicates are checked by exact path string against the adapter's existing
                    // list only, so two equal paths within picPathList are both added.
                    if (originImagePaths.contains(path)) {
                        ToastUtils.show("请勿上传重复图片！");
                        continue;
                    }
                    newAddedPaths.add(path);
                }
                photoAdapter.addPhotos(newAddedPaths);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tb_commit_visit:      // 提交看房凭证

                // Needs at least two entries in the adapter's list before the confirm dialog
                // opens.
                if (photoAdapter.getPhotos() == null || photoAdapter.getPhotos().size() < 2) {
                    ToastUtils.show("至少上传一张图片");
                    return;
                }

                final ConfirmDialog dialog = new ConfirmDialog(UploadLookHouseInfoActivity.this);
                dialog.hideTitle();
                dialog.setMessage("您正在提交看房凭证，提交成功后订单状态将变更为已看房");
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

                        // The full adapter list is queued, including any empty entries, which
                        // uploadNextImage skips.
                        pendingUploadPaths.addAll(photoAdapter.getPhotos());
                        uploadNextImage(pendingUploadPaths);
                    }
                });
                dialog.show();


                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run after setContentView so that findViewById finds the layout, and
        // checkLocationService must run after initViews because it writes to manageNameView.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.h_activity_rent_show_house_photo);
        hideTitle(true);

        initViews();
        checkLocationService();

    }
}
