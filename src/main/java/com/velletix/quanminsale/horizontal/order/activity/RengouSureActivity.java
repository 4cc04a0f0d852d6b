/*
 * Lets a broker attach photos of a purchase agreement to an order and submit them. Intent extras
 * supply the order id, location, mode flags and one of two house-detail dialogs, and picked photos
 * fill a horizontal photo list. The commit button runs a chain of confirm dialogs, after which
 * each photo is encoded as a base64 JPEG and posted one at a time. The returned image ids are
 * joined with commas and carried by a final order request. The upload queue and the id string are
 * shared across asynchronous callbacks, so the order request goes out only after the last image
 * upload succeeds. When the incoming data already holds images, the list shows them and the commit
 * button is disabled.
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
import com.velletix.quanminsale.client.order.model.ReceiveArriveAffirm;
import com.velletix.quanminsale.client.order.model.UploadBase64Image;
import com.velletix.quanminsale.client.shadow.activity.ShadowIncreasedActivity;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.BitmapUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.order.adapter.PhotoAdapter;
import com.velletix.quanminsale.horizontal.order.dailog.ConfirmDialog;
import com.velletix.quanminsale.horizontal.order.dailog.HouseSelectDialog;
import com.velletix.quanminsale.horizontal.order.dailog.PhotoPreviewDialog;
import com.velletix.quanminsale.horizontal.order.dailog.SaleInfoDialog;
import com.velletix.quanminsale.horizontal.order.model.RengouHouseListData;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 认购确认
 */
public class RengouSureActivity extends BaseHorizontalActivity implements View.OnClickListener {

    /**
     * These are intent extra keys read in loadIntentData for the location sent with the order. A
     * missing latitude or longitude extra leaves the value at 0.
     */
    public static final String KEY_ADDRESS = "address";                 // 地址
    public static final String KEY_LATITUDE = "latitude";               // 纬度
    public static final String KEY_LONGITUDE = "longitude";             // 经度
    private static final int UNUSED_CODE_100 = 100;
    private static final int UNUSED_CODE_200 = 200;
    private static final int UNUSED_CODE_300 = 300;
    private static final int UNUSED_CODE_400 = 400;

    private TextView tvManageNameView;
    private TextView tvManageAgencyView;

    private String name;
    private String project;
    private String id;

    /**
     * submitOrder makes this hint layout visible after a successful submission.
     */
    private View shenheHintLayout;
    private String projectId;

    private TextView commitButton;

    private RecyclerView photoList;
    /**
     * This is the backing list handed to the adapter when it is built.
     */
    private List<String> photoPaths;
    private PhotoAdapter photoAdapter;

    /**
     * The commit flow fills this queue with the adapter's photos. uploadImages polls one path per
     * call and clears the queue when an encode or upload fails.
     */
    private LinkedList<String> pendingUploads = new LinkedList<>();
    private LinkedList<String> placeholders = new LinkedList<>();

    /**
     * onActivityResult matches this request code to accept a list of picked photo paths.
     */
    public static final int REQUEST_PICK_PHOTO = 500;

    private String unusedNote;

    /**
     * uploadImages builds this comma-separated id string: each success appends "id,", and the last
     * success trims the trailing comma before submitOrder sends it as pic_ids. Any failure resets
     * it to empty.
     */
    private String uploadedImageIds = "";

    /**
     * This flag is true only when the "have_house_to_sale" extra is exactly "1". It decides which
     * house-detail dialog is created and later read.
     */
    private boolean haveHouseToSale;

    private boolean uploadDone = false;
    /**
     * uploadImages increments this once per polled entry, empty entries included.
     */
    private int uploadCount = 0;

    /**
     * This comes from the serializable "data" extra. showExistingPhotos uses its images to show an
     * already-submitted state.
     */
    private ReceiveArriveAffirm receiveArriveAffirm;

    private HouseSelectDialog houseSelectDialog;

    /**
     * When true, submission first shows a house-detail dialog and posts to the koji endpoint with
     * house fields. Otherwise one confirm dialog leads to the plain endpoint.
     */
    private boolean isKoji;
    private String address;
    private double latitude = 0;
    private double longitude = 0;

    /**
     * A status of "4" makes loadIntentData offer to open ShadowIncreasedActivity for
     * sendSquadronId.
     */
    private String sendSquadronStatus;
    private String sendSquadronId;
    private SaleInfoDialog saleInfoDialog;

    /**
     * Shrinks the image with a sampled decode at 1000 by 1000, re-encodes it as JPEG at quality 60
     * and returns it as a data URI string. Returns an empty string when decoding yields null or
     * any step throws, and the caller then stops the upload.
     */
    private String encodeImageToBase64(String path) {

        try {

            Bitmap bit = BitmapUtils.decodeSampledBitmap(path, 1000, 1000);

            if (bit != null) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bit.compress(Bitmap.CompressFormat.JPEG, 60, bos);//将bitmap放入字节数组流中

                bit.recycle();

                byte[] bytes = bos.toByteArray();
                bos.close();
                // Base64.DEFAULT breaks the encoded output into lines.
                return "data:image/jpg;base64," + Base64.encodeToString(bytes, Base64.DEFAULT);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";

    }

    /**
     * Reads every intent extra, binds views and listeners, and builds the dialogs. onCreate must
     * call this before showExistingPhotos, which uses the labels and adapter created here.
     */
    private void loadIntentData() {

        address = getIntent().getStringExtra(KEY_ADDRESS);
        latitude = getIntent().getDoubleExtra(KEY_LATITUDE, 0);
        longitude = getIntent().getDoubleExtra(KEY_LONGITUDE, 0);

        haveHouseToSale = "1".equals(getIntent().getStringExtra("have_house_to_sale"));

        // If the extra is absent this is null, and showExistingPhotos checks for that.
        receiveArriveAffirm = (ReceiveArriveAffirm) getIntent().getSerializableExtra("data");   //附着图片详情

        id = getIntent().getStringExtra("id");/**跳转过来的详情id*/
        projectId = getIntent().getStringExtra("project_id");//项目id

        //设置标题
        setTitleText("上传认购书照片");

        name = getIntent().getStringExtra("name");//姓名
        project = getIntent().getStringExtra("project");//机构

        isKoji = getIntent().getBooleanExtra("is_koji", false);
        sendSquadronId = getIntent().getStringExtra("send_squadron_id");
        sendSquadronStatus = getIntent().getStringExtra("send_squadron_status");

        //经纪人姓名
        tvManageNameView = (TextView) findViewById(R.id.tv_manage_name);
        tvManageAgencyView = (TextView) findViewById(R.id.tv_manage_agency);

        commitButton = (TextView) findViewById(R.id.tb_commit_visit);
        commitButton.setOnClickListener(this);

        photoList = (RecyclerView) findViewById(R.id.rv_photo_list);
        photoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        photoPaths = new ArrayList<>();
        // This empty entry is counted by getPhotos, so onClick needs a size of at least two for
        // one real photo. uploadImages polls the entry and skips it.
        photoPaths.add("");

        photoAdapter = new PhotoAdapter(this, photoPaths);
        photoAdapter.setOnPhotoClickListener(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(View v, int position) {
                // The preview opens at the tapped position over the adapter's current list.
                PhotoPreviewDialog photoPreviewDialog = new PhotoPreviewDialog(RengouSureActivity.this, photoAdapter.getPhotos(), position);
                photoPreviewDialog.show();
            }
        });

        photoList.setAdapter(photoAdapter);

        findViewById(R.id.iv_back).setOnClickListener(this);

        shenheHintLayout = findViewById(R.id.ll_shenhe_hint);

        placeholders.add(null);
        placeholders.add(null);


        // showExistingPhotos overwrites these plain texts with labelled ones right after this
        // method.
        tvManageNameView.setText(name);
        tvManageAgencyView.setText(project);

        // Only one of the two dialogs is created. onClick and submitOrder read the one matching
        // haveHouseToSale, so the flag must not change after this point.
        if(haveHouseToSale) {
            houseSelectDialog = new HouseSelectDialog(this, projectId);
        } else {
            saleInfoDialog = new SaleInfoDialog(this);
        }

        // The left button does nothing. The right button opens ShadowIncreasedActivity with
        // is_add_team false and the squadron id.
        if("4".equals(sendSquadronStatus)){
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setTitleText("提示");
            dialog.setMessage("该战队还未上传战略协议\n请及时补传否则将影响结佣");
            dialog.setLeftText("取消");
            dialog.setRightText("去上传");
            dialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                @Override
                public void onLeftClick() {

                }

                @Override
                public void onRightClick() {
                    Intent intent = new Intent(RengouSureActivity.this, ShadowIncreasedActivity.class);
                    intent.putExtra("is_add_team", false);
                    intent.putExtra("id", sendSquadronId);
                    startActivity(intent);
                }
            });
            dialog.show();
        }

    }

    /**
     * Uploads the queue one path per call; the success callback calls this method again for the
     * next path, so uploads run strictly in sequence. Example: with queue ["", "/a.jpg", "/b.jpg"]
     * and returned ids 12 and 34, the empty entry is skipped and the ids grow to "12," then
     * "12,34,". The final success trims this to "12,34" and calls submitOrder.
     */
    private void uploadImages(LinkedList<String> paths) {
        showProgressDialog();
        try {
            // When the queue runs out here, for example after a trailing empty entry, only the
            // dialog is dismissed. submitOrder is reached only from onSuccess.
            if (paths.size() == 0) {

                dismissProgressDialog();

                return;
            }

            uploadCount++;

            String path = paths.poll();

            // An empty path, such as the leading list entry, is consumed without a request, and
            // the next path is tried at once.
            if (TextUtils.isEmpty(path)) {
                uploadImages(paths);
                return;
            }

            String base64File = encodeImageToBase64(path);
            // A failed encode abandons the whole batch. The remaining paths and the ids collected
            // so far are dropped, so the next commit starts over from all photos.
            if (TextUtils.isEmpty(base64File)) {
                dismissProgressDialog();
                ToastUtils.show("图片读取失败");
                paths.clear();
                uploadedImageIds = "";
                return;
            }

            RequestParams params = new RequestParams();
            params.put("appid", "4");
            params.put("use_type", "visit_project");
            params.put("base64_file", base64File);

            HttpClient.post(this, HttpClient.POST, "/upload-base64-image", params, new HttpClient.ResponseCallback() {
                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    dismissProgressDialog();
                    ToastUtils.show(errorMsg);
                    // A failure discards the ids gathered so far and the paths not yet
                    // polled.
                    uploadedImageIds = "";
                    paths.clear();
                }

                @Override
                public void onSuccess(Object st) {

                    UploadBase64Image uploadBase64Image = (UploadBase64Image) st;

                    uploadedImageIds += uploadBase64Image.getData().getImg_id() + ",";
                    dismissProgressDialog();

                    // peek returns null only on an empty queue. An empty-string entry still counts
                    // as remaining and leads to another call.
                    if (paths.peek() != null) {
                        uploadImages(paths);
                    } else {
                        // This drops the trailing comma. It runs only after at least one success
                        // has appended "id,", so the string is never empty here.
                        uploadedImageIds = uploadedImageIds.substring(0, uploadedImageIds.length() -1);
                        submitOrder();
                    }
                }
            }, UploadBase64Image.class);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the order id, location, behavi "buy" and the joined image ids. In koji mode it adds
     * house fields: six from houseSelectDialog, including house_id, or five from saleInfoDialog.
     */
    private void submitOrder() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("id", id);

        params.put("address", address);
        params.put("lat", Double.valueOf(latitude));
        params.put("lng", Double.valueOf(longitude));
        params.put("behavi", "buy");
        params.put("pic_ids", uploadedImageIds);

        String url;

        // The endpoint and the extra fields are chosen together by isKoji, and within koji mode
        // the dialog is chosen by haveHouseToSale.
        if(isKoji) {
            url = "/app/order/koji-upload-order-image";

            if (haveHouseToSale) {
                params.put("house_type", houseSelectDialog.getHouseType());
                params.put("house_number", houseSelectDialog.getHouseNumber());
                params.put("online_size", houseSelectDialog.getOnlineSize());
                params.put("online_total_price", houseSelectDialog.getOnlineTotalPrice());
                params.put("buy_time", houseSelectDialog.getBuyTime());
                params.put("house_id", houseSelectDialog.getHouseId());
            } else {
                params.put("house_type", saleInfoDialog.getHouseType());
                params.put("house_number", saleInfoDialog.getHouseNumber());
                params.put("online_size", saleInfoDialog.getOnlineSize());
                params.put("online_total_price", saleInfoDialog.getOnlineTotalPrice());
                params.put("buy_time", saleInfoDialog.getBuyTime());
            }
        } else {
            url = "/app/order/upload-order-image";
        }


        HttpClient.post(this, HttpClient.POST, url, params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissProgressDialog();
                ToastUtils.show(errorMsg);
                // By now every path has been polled and pendingUploads is empty. A retry through
                // the commit button therefore re-adds all photos and uploads them again.
                uploadedImageIds = "";
            }

            @Override
            public void onSuccess(Object st) {
                dismissProgressDialog();
                // Success switches the screen to the submitted state and then closes the activity.
                uploadDone = true;
                ToastUtils.show("上传成功");
                //更新布局文件为已审核界面
                shenheHintLayout.setVisibility(View.VISIBLE);
                commitButton.setEnabled(false);
                commitButton.setText("已提交");
                commitButton.setBackgroundResource(R.drawable.h_btn_yj_h_d);
                finish();
            }
        }, CommState.class);
    }


    /**
     * 显示图片接口
     */
    private void showExistingPhotos() {

        // These labelled texts replace the plain ones set by loadIntentData, which runs first.
        tvManageNameView.setText("经纪人姓名: " + name);
        tvManageAgencyView.setText("报备机构名称: " + project);

        // Without prior data, the screen stays editable.
        if (receiveArriveAffirm == null || receiveArriveAffirm.getData() == null) {
            return;
        }
        List<String> images = receiveArriveAffirm.getData().getImages();
        // Any existing image puts the screen in the submitted state: the adapter shows the server
        // images and the commit button is disabled.
        if (images != null && images.size() >= 1) {
            photoAdapter.setPhotos(images);

            //更新布局文件为已审核界面
            commitButton.setEnabled(false);
            commitButton.setText("已提交");
            commitButton.setBackgroundResource(R.drawable.h_btn_yj_h_d);
        }
    }

    /**
     * Posts the project id to the house list endpoint and dismisses the progress dialog on either
     * outcome. On success the parsed response is null-checked before its data is read.
     */
    private void loadHouseList() {
        showProgressDialog();
        RequestParams requestParams = new RequestParams();
        requestParams.put("project_id", projectId);
        HttpClient.post(this, HttpClient.POST, "/app/xk/xk-new-house-list", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object st) {
                dismissProgressDialog();
                RengouHouseListData data = (RengouHouseListData)st;
                if(data != null) {
                    data.getData();
                }
            }
        },RengouHouseListData.class);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results with RESULT_OK are handled, and other request codes fall through.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_PICK_PHOTO: //上传图片
                    if (data != null) {
                        ArrayList<String> chooseList = data.getStringArrayListExtra("pic_path_list");
                        List<String> allList = photoAdapter.getPhotos();
                        List<String> uploadList = new ArrayList<>();
                        // Each picked path already in the adapter shows a toast and is left out.
                        // Example: with the adapter holding ["", "/a.jpg"] and picks ["/a.jpg",
                        // "/b.jpg"], one toast appears and only "/b.jpg" is added.
                        if (chooseList != null && chooseList.size() > 0) {
                            for (String s : chooseList) {
                                if (allList.contains(s)) {
                                    ToastUtils.show("请勿上传重复图片！");
                                } else {
                                    uploadList.add(s);
                                }
                            }
                            photoAdapter.addPhotos(uploadList);
                        }
                    }
                    break;

            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back: //返回
                finish();
                break;
            case R.id.tb_commit_visit: { //提交

                // Example: the initial list [""] has size 1 and is rejected, while ["", "/a.jpg"]
                // passes.
                if (photoAdapter.getPhotos() == null || photoAdapter.getPhotos().size() < 2) {
                    ToastUtils.show("至少上传一张图片");
                    return;
                }


                if(isKoji) {

                    // The koji flow needs two confirmations, the house-detail dialog and then a
                    // submit dialog, before any upload starts.
                    if (haveHouseToSale) {
                        houseSelectDialog.show();

                        houseSelectDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                final ConfirmDialog dialog = new ConfirmDialog(RengouSureActivity.this);
                                dialog.setMessage("您正在提交认购资料，提交成功后订单状态将变更为已认购");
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
                                        houseSelectDialog.dismiss();
                                        // The photos, including the leading empty entry, join the
                                        // shared queue only at the final confirmation. Upload
                                        // starts only once both dialogs are dismissed.
                                        pendingUploads.addAll(photoAdapter.getPhotos());
                                        uploadImages(pendingUploads);
                                    }
                                });
                                dialog.show();
                            }
                        });

                    } else {

                        // loadIntentData creates saleInfoDialog whenever haveHouseToSale is false,
                        // so this branch normally has it.
                        if(saleInfoDialog != null) {

                            saleInfoDialog.show();

                            saleInfoDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                                @Override
                                public void onLeftClick() {

                                }

                                @Override
                                public void onRightClick() {
                                    final ConfirmDialog dialog = new ConfirmDialog(RengouSureActivity.this);
                                    dialog.setMessage("您正在提交认购资料，提交成功后订单状态将变更为已认购");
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
                                            saleInfoDialog.dismiss();
                                            pendingUploads.addAll(photoAdapter.getPhotos());
                                            uploadImages(pendingUploads);
                                        }
                                    });
                                    dialog.show();
                                }
                            });

                        }

                    }
                } else {
                    // The non-koji flow asks for one confirmation and sends no house fields.
                    final ConfirmDialog dialog = new ConfirmDialog(this);
                    dialog.setMessage("认购确认单一旦提交无法撤回,请确认是否提交");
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
                            pendingUploads.addAll(photoAdapter.getPhotos());
                            uploadImages(pendingUploads);
                        }
                    });
                    dialog.show();
                }

                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadIntentData, which looks up views with findViewById.
        setContentView(R.layout.h_activity_rengou_sure);

        hideTitle(true);

        // The order matters: showExistingPhotos uses the adapter, labels and data that
        // loadIntentData sets up.
        loadIntentData();
        showExistingPhotos();

    }


}
