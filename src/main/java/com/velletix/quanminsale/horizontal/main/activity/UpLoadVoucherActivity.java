/*
 * Lets the user gather up to six complaint voucher pictures in a grid and upload them, returning
 * the server image ids to the caller. Pictures come from the caller's "imagePathList" extra, a
 * gallery picker or the camera, all landing in the adapter through onActivityResult. On confirm, a
 * background thread shrinks each picture into a new JPEG in the app image folder. Back on the UI
 * thread the copies go into a queue that reqUpLoadBase64Image uploads one by one, chaining each
 * next request from the previous callback. When the queue runs out it sets RESULT_OK with the
 * comma-joined ids and the compressed paths, then finishes.
 */
package com.velletix.quanminsale.horizontal.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.minevia.selector.PictureSelector;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.me.view.PicTypeDialog;
import com.velletix.quanminsale.client.order.model.UploadBase64Image;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.Base64Encoder;
import com.velletix.quanminsale.framework.util.BitmapUtils;
import com.velletix.quanminsale.framework.util.ImagePicker;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.framework.util.ViewUtils;
import com.velletix.quanminsale.horizontal.main.adatper.UploadPicAdapter;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.order.dailog.PicPreviewDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 上传投诉凭证
 */
public class UpLoadVoucherActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * Request code of the crop intent from startPhotoZoom; onActivityResult has no case for it, so
     * such a result reaches the default branch and returns.
     */
    public static final int REQUEST_IMAGE_CLIP = 2;
    /**
     * GET_BY_CAMERA and REQUEST_IMAGE_SELECT tell camera results from gallery results in
     * onActivityResult.
     */
    public static final int GET_BY_CAMERA = 106;
    public static final int REQUEST_IMAGE_SELECT = 133;
    private View addPhoto;
    /**
     * Set by takePic and read back when the GET_BY_CAMERA result arrives, so it must still hold
     * the same path between the two.
     */
    private String takePhotoPath;
    private Uri takePicUri;
    private GridView gvUpLoad;
    private UploadPicAdapter mAdapter;
    /**
     * Comma-joined ids returned by the server, built up during upload and reset to empty each time
     * confirm starts a new upload.
     */
    private String imageIds = "";
    /**
     * Holds the caller's paths at first, then the compressed copies written by compressBitmap; it
     * is sent back with the result.
     */
    private ArrayList<String> imagePathList = new ArrayList<>();

    // 所有图片压缩
    private void compressBitmap(List<String> imagePaths) {
        try {
            // Clearing first means the list holds only this run's copies; if an exception stops
            // the loop, only the copies made before it get uploaded.
            imagePathList.clear();
            for (String imagePath : imagePaths) {
                // Decodes a sampled bitmap limited toward 800x800 instead of the full image, which
                // keeps memory use down before re-encoding.
                Bitmap bitmap = BitmapUtils.decodeSampledBitmap(imagePath, 800, 800);
                // The loop variable now points to a new timestamp-named file, so the picture at
                // the source path is left untouched.
                imagePath = BaseApplication.imageDir + System.currentTimeMillis() + ".jpg";
                // 创建并获取文件输出流对象
                FileOutputStream stream = new FileOutputStream(imagePath);
                // 开始压缩图片，第二个参数是压缩质量
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                stream.close();
                imagePathList.add(imagePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // If the caller passed earlier paths they are shown and the add view is hidden; otherwise
        // a new empty list is made so later clear and add calls never hit null.
        imagePathList = (ArrayList<String>) getIntent().getSerializableExtra("imagePathList");
        findViewById(R.id.root_layout).setBackgroundColor(0);
        hideTitle(true);
        gvUpLoad = (GridView) findViewById(R.id.gv_upload_voucher);
        mAdapter = new UploadPicAdapter(this, null, 6);
        gvUpLoad.setAdapter(mAdapter);
        addPhoto = findViewById(R.id.ll_add_photo);
        addPhoto.setOnClickListener(this);
        findViewById(R.id.tv_complaint_sure).setOnClickListener(this);
        findViewById(R.id.tv_complaint_cancel).setOnClickListener(this);
        if(imagePathList != null && imagePathList.size() > 0) {
            mAdapter.addPaths(imagePathList);
            gvUpLoad.setVisibility(View.VISIBLE);
            addPhoto.setVisibility(View.GONE);
        }else{
            imagePathList = new ArrayList<>();
        }
        gvUpLoad.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdapter.getPathList() == null) {
                    return ;
                }

                PicPreviewDialog previewDialog = null;
                // With fewer than six paths the last grid position opens no preview; with six or
                // more, every position opens a preview of that path.
                if (mAdapter.getPathList().size() < 6) {
                    if (position == mAdapter.getCount() - 1) {
                        return;
                    }else{
                        previewDialog = new PicPreviewDialog(UpLoadVoucherActivity.this, (String) mAdapter.getItem(position));
                    }
                }else{
                    previewDialog = new PicPreviewDialog(UpLoadVoucherActivity.this, (String) mAdapter.getItem(position));
                }
                previewDialog.show();
            }
        });
    }

    /**
     * 上传图片
     */
    private void reqUpLoadBase64Image(final LinkedList<String> imageRes) {
        try {
            // An empty queue ends the chain and closes the progress dialog; this also covers a
            // queue whose remaining entries were all empty paths.
            if (imageRes.size() == 0) {
                dismissProgressDialog();
                return;
            }

            final String imagePath = imageRes.poll();
            // poll has already removed the empty entry, so the recursive call moves on to the next
            // one.
            if (TextUtils.isEmpty(imagePath)) {// 剔除无效地址，继续遍历
                reqUpLoadBase64Image(imageRes);
                return;
            }

            // Called once per image; the dialog stays up across the chain until the last callback
            // dismisses it.
            showProgressDialog();

            RequestParams params = new RequestParams();
            params.put("appid", "4");
            params.put("use_type", "complaint");
            // The whole file is read and Base64 encoded into the request body.
            String base64Code = Base64Encoder.encodeFile(imagePath);
            params.put("base64_file", base64Code);
            HttpClient.request(this, HttpClient.POST, "/upload-base64-image", params, new HttpClient.ResponseCallback() {

                @Override
                public void onSuccess(Object response) {
                    UploadBase64Image uploadBase64Image = (UploadBase64Image) response;
                    // Each success adds a trailing comma: ids 11 then 12 give "11,12,", and the
                    // last success trims this to "11,12".
                    imageIds += uploadBase64Image.getData().getImg_id() + ",";
                    // 递归继续上传
                    if (imageRes.peek() != null) {
                        reqUpLoadBase64Image(imageRes);
                    } else {
                        // imageIds is not empty here because this callback has just appended to
                        // it, so dropping the last character removes only the trailing comma.
                        imageIds = imageIds.substring(0, imageIds.length() - 1);
                        dismissProgressDialog();
                        Intent intent = new Intent();
                        intent.putExtra("imageIds", imageIds);
                        intent.putExtra("imagePathList", imagePathList);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    // The failed image is skipped with no id recorded, and the remaining images
                    // are still uploaded.
                    if (imageRes.peek() != null) {
                        reqUpLoadBase64Image(imageRes);
                    } else {
                        // If any earlier upload worked, the screen finishes with those ids only;
                        // if none worked it stays open and shows the server message.
                        if(!TextUtils.isEmpty(imageIds)) {
                            dismissProgressDialog();
                            imageIds = imageIds.substring(0, imageIds.length() - 1);
                            Intent intent = new Intent();
                            intent.putExtra("imageIds", imageIds);
                            intent.putExtra("imagePathList", imagePathList);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            dismissProgressDialog();
                            ToastUtils.show(errorMsg);
                        }
                    }
                }
            }, UploadBase64Image.class);

        } catch (Exception e) {
            e.printStackTrace();
            dismissProgressDialog();
        }

    }

    /**
     * Asks the system crop activity for a square 320x320 crop with the bitmap returned in the
     * result data; a null uri does nothing.
     */
    private void startPhotoZoom(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_IMAGE_CLIP);
    }

    private void takePic() {
        takePhotoPath = BaseApplication.imageDir + System.currentTimeMillis() + ".jpg";
        File picFileTemp = new File(takePhotoPath);
        // Creates an empty file at the target path before the camera opens; an IOException here is
        // ignored.
        if (!picFileTemp.exists()) {
            try {
                picFileTemp.createNewFile();
            } catch (IOException e) {}
        }

        takePicUri = ViewUtils.getUriForFile(this, new File(takePhotoPath));
        // 启动拍照界面
        ImagePicker.openCamera(this, takePhotoPath, GET_BY_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code other than RESULT_CANCELED is handled, not only RESULT_OK.
        if(resultCode != RESULT_CANCELED){
            switch (requestCode) {
                case REQUEST_IMAGE_SELECT:
                    //相册选择模式下获取选择的图片路径
                    if(data==null)
                        return;
                    ArrayList<String> pathList = data.getStringArrayListExtra("pic_path_list");
                    List<String> list=mAdapter.getPathList();
                    List <String> lista = new ArrayList<String>();
                    if (pathList == null || pathList.size() <= 0) {
                        return;
                    }
                    for (String imagePath : pathList) {
                        // Duplicates are checked only against paths already in the adapter, not
                        // within the new batch; each duplicate shows a toast and is dropped.
                        if (list.contains(imagePath)) {
                            ToastUtils.show("请勿上传重复图片！");
                            continue;
                        }
                        lista.add(imagePath);
                    }
                    mAdapter.addPaths(lista);
                    break;
                case GET_BY_CAMERA: {
                    // 直接返回拍照得到的图片地址
                    mAdapter.addPath(takePhotoPath);
                    break;
                }
                default:
                    return;
            }

            // Reached only after the gallery or camera case added paths; an empty gallery result
            // or an unknown request code returns before the add view is swapped for the grid.
            addPhoto.setVisibility(View.GONE);
            gvUpLoad.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_photo:
                showSelectPicDialog();
                break;
            case R.id.tv_complaint_cancel:
                // A hidden add view means the grid is showing pictures, so the user confirms
                // before leaving; with no pictures the screen closes at once.
                if(addPhoto.getVisibility() == View.GONE){
                    final ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setTitleText("提示");
                    dialog.setMessage((CharSequence) "确定您需要取消上传投诉凭证?");
                    dialog.setLeftText("取消");
                    dialog.setRightText("确定");
                    dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                        @Override
                        public void onLeftClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onRightClick() {
                            finish();
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else {
                    finish();
                }
                break;
            case R.id.tv_complaint_sure:
                final List adapterPathList = mAdapter.getPathList();
                if (adapterPathList != null && adapterPathList.size() > 0 ) {
                    // Clears ids left over from an earlier attempt so they are not sent back
                    // twice.
                    imageIds = "";
                    showProgressDialog();
                     // Decoding and writing files runs off the main thread; the upload step is
                     // posted back with runOnUiThread because it shows and dismisses dialogs.
                     new Thread(new Runnable() {
                         @Override
                         public void run() {
                             compressBitmap(adapterPathList);
                             runOnUiThread(new Runnable() {
                                 @Override
                                 public void run() {
                                     LinkedList<String> imageRes = new LinkedList<String>();
                                     // The upload uses a copy of the compressed list as its queue,
                                     // so polling does not empty imagePathList, which is returned
                                     // with the result.
                                     imageRes.addAll(imagePathList);
                                     reqUpLoadBase64Image(imageRes);
                                 }
                             });

                         }
                     }).start();

                }else{
                    ToastUtils.show("请选择一张图片");
                }
                break;
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up_load_voucher);
        initView();
    }

    /**
     * Reverses the swap done in onActivityResult, showing the add view again in place of the grid.
     */
    public void showAddImage() {
        gvUpLoad.setVisibility(View.GONE);
        addPhoto.setVisibility(View.VISIBLE);
    }

    public void showSelectPicDialog() {
        new PicTypeDialog(this, new PicTypeDialog.PicTypeListener() {
            @Override
            public void selectPicType(int picType) {
                // picType 1 opens the gallery picker without cropping, 2 opens the camera, and
                // other values do nothing.
                if (picType == 1) {
                    // The pick limit is 7 minus the adapter count, so a count of 3 allows 4 more
                    // pictures.
                    PictureSelector.create(UpLoadVoucherActivity.this)
                            .setColor(UpLoadVoucherActivity.this.getResources().getColor(R.color.blue_0066cc)).setCrop(false).setMaxCount(7-mAdapter.getCount()).open(REQUEST_IMAGE_SELECT);
                } else if (picType == 2) {
                    takePic();
                }
            }
        }, false).show();
    }

}
