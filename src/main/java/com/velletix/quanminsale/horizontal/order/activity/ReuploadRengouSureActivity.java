/*
 * Lets the user resend photos and sale details for one order after a failed review. onCreate first
 * reads the order, location and display extras and binds the views. If the serializable "data"
 * extra already carries images, it shows them and locks the commit button. It then fetches the
 * review note, the sale data and the existing image URLs, and the sale data goes into either
 * HouseSelectDialog or SaleInfoDialog. Commit opens that dialog and then a confirm dialog.
 * Confirming queues every adapter entry into pendingUploads, and uploadImages drains the queue one
 * entry at a time into the comma-separated picIds. After the last entry, submitOrder posts the
 * ids, the sale fields and the location.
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
import com.velletix.quanminsale.horizontal.order.model.ReuploadRengouInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ReuploadRengouSureActivity extends BaseHorizontalActivity implements View.OnClickListener {

    public static final String EXTRA_ADDRESS = "address";
    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";
    /**
     * Request code handled in onActivityResult, where the paths in the pic_path_list extra are
     * added to the adapter.
     */
    public static final int PICK_PHOTO_REQUEST = 500;

    /**
     * Queue drained by uploadImages, one poll per call; cleared and refilled from the adapter's
     * photos each time a submit is confirmed.
     */
    private LinkedList<String> pendingUploads= new LinkedList<String>();
    private LinkedList<String> photoSlots= new LinkedList<String>();

    private String orderId;
    private String managerName;
    private String projectName;
    private String projectId;
    /**
     * 上传的地址
     */
    private String address;
    /**
     * Stays 0 when the extra is absent, because getDoubleExtra in initViews also defaults to 0.
     */
    private double latitude=0;
    private double longitude=0;
    private SaleInfoDialog saleInfoDialog;
    private HouseSelectDialog houseSaleDialog;
    private boolean haveHouseToSale;
    /**
     * Passed to PhotoAdapter in initViews; starts with one empty entry, and loadOrderImages
     * appends server image URLs to it later.
     */
    private List<String> photoPaths;
    private TextView reviewContentView;
    /**
     * Server image entries from loadOrderImages; uploadImages maps an http entry back to its image
     * id by matching the URL here.
     */
    private List<ReuploadRengouInfo.RengouData.ImageId> imageIds;
    private RecyclerView photoList;
    private PhotoAdapter photoAdapter;
    /**
     * 图片id拼接，以逗号分隔
     */
    private String picIds="";
    private TextView managerNameView;
    private TextView agencyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before showSubmittedInfo and loadOrderImages, since both use the
        // views it binds and the extras it reads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_reupload_rengou_sure);
        hideTitle(true);
        initViews();
        showSubmittedInfo();
        loadOrderImages();
    }

    /**
     * Returns a data URI of the file scaled for 1000x1000 and compressed as JPEG at quality 60.
     * Returns "" when the file cannot be decoded or any step throws.
     */
    private String encodeImageToBase64(String filePath) {
        try {
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(filePath, 1000, 1000);
            if (bitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
                // The bitmap is recycled right after compressing, because only the JPEG bytes in
                // the stream are needed from here on.
                bitmap.recycle();
                byte[] bytes = baos.toByteArray();
                try {
                    baos.close();
                } catch (IOException e) {
                }

                // Base64.DEFAULT wraps the output with line breaks; the result is sent as-is in
                // the base64_file parameter.
                return "data:image/jpg;base64," + Base64.encodeToString(bytes, Base64.DEFAULT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Posts the order id. On success it shows the review note and builds exactly one sale dialog.
     * On failure, or if the response has no data, neither dialog exists, so a later commit click
     * only passes the photo count check and opens nothing.
     */
    private void loadOrderImages() {
        showProgressDialog();
        RequestParams params = new RequestParams();
        params.put("id",orderId);
        HttpClient.post(this, HttpClient.POST, "/app/order/koji-order-image-fail", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String errorMessage) {
                dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object dataObj) {
                dismissProgressDialog();
                ReuploadRengouInfo data = (ReuploadRengouInfo) dataObj;
                if (data!=null&&data.getData()!=null){
                    reviewContentView.setText(data.getData().getNote());
                    // The have_house_to_sale flag picks the dialog; submitOrder later reads its
                    // fields from whichever one is non-null.
                    if(haveHouseToSale){
                        houseSaleDialog = new HouseSelectDialog(ReuploadRengouSureActivity.this, projectId);
                        houseSaleDialog.setData(data.getData().getRengou_data());
                    }else{
                        saleInfoDialog = new SaleInfoDialog(ReuploadRengouSureActivity.this);
                        saleInfoDialog.setData(data.getData().getRengou_data());
                    }
                    imageIds=data.getData().getImages();
                    if (imageIds!=null){
                        for (int i=0;i<imageIds.size();i++){
                            // URLs go after the initial empty entry. For example, two server
                            // images give ["", url1, url2]; when submitted, these reach the http
                            // branch of uploadImages and are sent as their existing ids.
                            photoPaths.add(data.getData().getImages().get(i).getUrl());
                        }
                    }
                }
            }
        }, ReuploadRengouInfo.class);
    }
    /**
     * Recursively drains the queue, handling one entry per call; local uploads continue from the
     * network callback. For example, take ["", an http URL whose image id is 12, a local file].
     * The empty entry is skipped. The URL adds "12,". The file is uploaded and its returned id 40
     * adds "40,". The queue is now empty, so picIds becomes "12,40" and submitOrder runs. An empty
     * queue at entry ends the run without submitting.
     */
    private void uploadImages(final LinkedList<String> uploads) {
        showProgressDialog();
        try {
            if (uploads.size()==0){
                dismissProgressDialog();
                return;
            }
            String img = uploads.poll();
            // Skips the empty placeholder entry that photoPaths starts with.
            if (TextUtils.isEmpty(img)) {
                uploadImages(uploads); //空路径直接跳过
                return;
            }
            // Http entries are already on the server, so they are mapped to their ids instead of
            // being uploaded. If imageIds is null, the entry goes to the local-file branch
            // instead.
            if (img.startsWith("http")&& imageIds!=null) {
                for (int i = 0; i < imageIds.size(); i++) {
                    // The leading comma lets the first id match too. The comma on both sides stops
                    // partial matches: with picIds "12,3,", the check for id 2 looks for ",2," in
                    // ",12,3," and finds nothing, so 2 is added.
                    if (img.equals(imageIds.get(i).getUrl())&&!("," + picIds).contains("," + imageIds.get(i).getImage_id() + ",")) {
                        picIds += imageIds.get(i).getImage_id() + ",";
                    }
                }
                // No network call follows an http entry, so when it is the last one the run must
                // submit here itself.
                if (uploads.peek() == null) {
                    if (picIds.length() > 0)
                        picIds = picIds.substring(0, picIds.length() - 1);
                    submitOrder();
                    return;
                }
                uploadImages(uploads);
            } else {
                String base64 = encodeImageToBase64(img);
                // A file that cannot be encoded ends the whole run and clears the collected ids,
                // so nothing is submitted.
                if (TextUtils.isEmpty(base64)) {
                    dismissProgressDialog();
                    picIds = "";
                    ToastUtils.show("图片处理失败");
                    return;
                }
                RequestParams params = new RequestParams();
                params.put("appid", "4");
                params.put("use_type", "visit_project");
                params.put("base64_file", base64);
                HttpClient.post(this, HttpClient.POST, "/upload-base64-image", params, new HttpClient.ResponseCallback() {
                    @Override
                    public void onFailure(int statusCode, String errorMessage) {
                        dismissProgressDialog();
                        picIds = "";
                        ToastUtils.show(errorMessage);
                    }

                    @Override
                    public void onSuccess(Object dataObj) {
                        UploadBase64Image data = (UploadBase64Image) dataObj;
                        // The same ",id," check keeps an id that was returned twice from being
                        // added twice.
                        if (!("," + picIds).contains("," + data.getData().getImg_id() + ","))
                            picIds += data.getData().getImg_id() + ",";

                        dismissProgressDialog();
                        // More entries remain, so the next upload starts only after this one
                        // succeeds, which keeps the ids in queue order.
                        if (uploads.peek() != null) {
                            uploadImages(uploads);
                            return;
                        }
                        // Submits only when at least one id was collected.
                        if (picIds.length() > 0) {
                            picIds = picIds.substring(0, picIds.length() - 1);
                            submitOrder();
                        }
                    }
                }, UploadBase64Image.class);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initViews(){
        // All order data comes from intent extras; a missing id, name or project extra leaves its
        // field null.
        address = getIntent().getStringExtra(EXTRA_ADDRESS);
        latitude = getIntent().getDoubleExtra(EXTRA_LATITUDE, 0);
        longitude = getIntent().getDoubleExtra(EXTRA_LONGITUDE, 0);
        affirmData= (ReceiveArriveAffirm) getIntent().getSerializableExtra("data");
        orderId =getIntent().getStringExtra("id");
        managerName =getIntent().getStringExtra("name");
        projectName =getIntent().getStringExtra("project");
        projectId=getIntent().getStringExtra("project_id");
        // Only the exact string "1" picks the house-select dialog; a missing or different value
        // picks SaleInfoDialog.
        haveHouseToSale="1".equals(getIntent().getStringExtra("have_house_to_sale"));
        setTitleText("上传认购书照片");
        managerNameView = (TextView) findViewById(R.id.tv_manage_name);
        agencyView= (TextView) findViewById(R.id.tv_manage_agency);
        commitButton= (TextView) findViewById(R.id.tb_commit_visit);
        commitButton.setOnClickListener(this);
        reviewContentView= (TextView) findViewById(R.id.tv_shenhe_content);
        photoList= (RecyclerView) findViewById(R.id.rv_photo_list);
        photoList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        photoPaths=new ArrayList<>();
        // The empty first entry is counted by the commit check in onClick and skipped by
        // uploadImages.
        photoPaths.add("");
        photoAdapter=new PhotoAdapter(this, photoPaths,true);
        photoAdapter.setOnPhotoClickListener(new PhotoAdapter.OnPhotoClickListener() {
            @Override
            public void onPhotoClick(View view, int position) {
                // The preview gets the adapter's current list and the clicked position.
                PhotoPreviewDialog d = new PhotoPreviewDialog(ReuploadRengouSureActivity.this, photoAdapter.getPhotos(), position);
                d.show();
            }
        });
        photoList.setAdapter(photoAdapter);
        findViewById(R.id.iv_back).setOnClickListener(this);
        hintLayout=findViewById(R.id.ll_shenhe_hint);
        photoSlots.add(null);
        photoSlots.add(null);
        // showSubmittedInfo runs right after initViews and replaces these texts with labelled
        // versions.
        managerNameView.setText(managerName);
        agencyView.setText(projectName);
    }

    /**
     * Relies on loadOrderImages having built one of the two dialogs; it is reached only from an
     * upload run started from a dialog's confirm. The house id is sent only on the house-select
     * path.
     */
    private void submitOrder() {
        RequestParams params = new RequestParams();
        params.put("id",orderId);
        params.put("pic_ids",picIds);
        if(houseSaleDialog!=null){
            params.put("house_type", houseSaleDialog.getHouseType());
            params.put("house_number", houseSaleDialog.getHouseNumber());
            params.put("online_size", houseSaleDialog.getOnlineSize());
            params.put("online_total_price", houseSaleDialog.getOnlineTotalPrice());
            params.put("buy_time", houseSaleDialog.getBuyTime());
            params.put("house_id", houseSaleDialog.getHouseId());
        }else{
            params.put("house_type", saleInfoDialog.getHouseType());
            params.put("house_number", saleInfoDialog.getHouseNumber());
            params.put("online_size", saleInfoDialog.getOnlineSize());
            params.put("online_total_price", saleInfoDialog.getOnlineTotalPrice());
            params.put("buy_time", saleInfoDialog.getBuyTime());
        }
        params.put("address", address);
        params.put("lat", latitude);
        params.put("lng", longitude);
        showProgressDialog();
        HttpClient.post(this, HttpClient.POST, "/app/order/koji-reset-upload-order-image", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String errorMessage) {
                dismissProgressDialog();
                ToastUtils.show(errorMessage);
            }

            @Override
            public void onSuccess(Object dataObj) {
                // Shows the submitted state on the button and hint before finishing the activity.
                dismissProgressDialog();
                ToastUtils.show("上传成功");
                hintLayout.setVisibility(View.VISIBLE);
                commitButton.setEnabled(false);
                commitButton.setText("已提交");
                commitButton.setBackgroundResource(R.drawable.h_btn_yj_h_d);
                finish();
            }
        }, CommState.class);
    }

    /**
     * Locks the screen as already submitted when the "data" extra has at least one image, and
     * shows those images in the adapter. Without such images the commit button stays enabled.
     */
    private void showSubmittedInfo(){
        managerNameView.setText("经纪人姓名: "+managerName);
        agencyView.setText("报备机构名称: "+projectName);
        if (affirmData==null||affirmData.getData()==null)
            return;
        List<String> imgs = affirmData.getData().getImages();
        if (imgs == null || imgs.size() < 1)
            return;
        photoAdapter.setPhotos(imgs);
        commitButton.setEnabled(false);
        commitButton.setText("已提交");
        hintLayout.setVisibility(View.VISIBLE);
        commitButton.setBackgroundResource(R.drawable.h_btn_yj_h_d);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PICK_PHOTO_REQUEST:
                    if (data == null) {
                        return;
                    }
                    ArrayList<String> imgs = data.getStringArrayListExtra("pic_path_list");
                    List<String> photos = photoAdapter.getPhotos();
                    List<String> uploadList = new ArrayList<String>();
                    if (imgs != null && imgs.size() > 0) {
                        for (String img : imgs) {
                            if(photos.contains(img))
                                ToastUtils.show("请勿上传重复图片！");
                            else
                                uploadList.add(img);
                        }
                        photoAdapter.addPhotos(uploadList);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private TextView commitButton;
    private View hintLayout;
    /**
     * Read from the "data" extra in initViews; if it has images, showSubmittedInfo treats the
     * order as already submitted.
     */
    private ReceiveArriveAffirm affirmData;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tb_commit_visit:
                // The empty placeholder counts as one entry, so two entries means at least one
                // real photo: [""] alone has size 1 and shows the toast.
                if(photoAdapter.getPhotos()==null||photoAdapter.getPhotos().size()<2){
                    ToastUtils.show("至少上传一张图片");
                }else{
                    if (houseSaleDialog!=null){
                        houseSaleDialog.show();
                        houseSaleDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                final ConfirmDialog d = new ConfirmDialog(ReuploadRengouSureActivity.this);
                                d.setMessage((CharSequence) "您正在提交认购资料，提交成功后订单状态将变更为已认购");
                                d.setLeftText("取消");
                                d.setRightText("提交");

                                d.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onLeftClick() {
                                        d.dismiss();
                                    }

                                    @Override
                                    public void onRightClick() {
                                        d.dismiss();
                                        houseSaleDialog.dismiss();
                                        // Clears the queue and picIds so that ids left over from
                                        // an earlier failed run are not sent again.
                                        pendingUploads.clear();
                                        picIds = "";
                                        // Every adapter entry is queued, including the empty
                                        // placeholder and any server URLs.
                                        pendingUploads.addAll(photoAdapter.getPhotos());
                                        uploadImages(pendingUploads);
                                    }
                                });
                                d.show();
                            }
                        });
                    }else if(saleInfoDialog!=null){
                        saleInfoDialog.show();
                        saleInfoDialog.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                final ConfirmDialog d = new ConfirmDialog(ReuploadRengouSureActivity.this);
                                d.setMessage((CharSequence) "您正在提交认购资料，提交成功后订单状态将变更为已认购");
                                d.setLeftText("取消");
                                d.setRightText("提交");

                                d.setConfirmListener(new ConfirmDialog.ConfirmListener() {
                                    @Override
                                    public void onLeftClick() {
                                        d.dismiss();
                                    }

                                    @Override
                                    public void onRightClick() {
                                        d.dismiss();
                                        saleInfoDialog.dismiss();
                                        pendingUploads.clear();
                                        picIds = "";
                                        pendingUploads.addAll(photoAdapter.getPhotos());
                                        uploadImages(pendingUploads);
                                    }
                                });
                                d.show();
                            }
                        });
                    }
                }
            default:
                break;
        }
    }
}
