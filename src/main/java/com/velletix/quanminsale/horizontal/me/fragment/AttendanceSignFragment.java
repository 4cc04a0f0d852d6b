/*
 * Shows an attendance sign-in form filled from the argument bundle (time, address, visited person,
 * coordinates), lets the user attach pictures and a required note, then submits it in two network
 * steps. initViews binds the views and builds the picture grid, initData fills them from the
 * arguments, and onActivityResult appends picked pictures to the grid's adapter. Pressing commit
 * runs verifyNote, then uploadImages, whose success callback stores the uploaded image value in
 * imgUrls and calls submitSign to POST the record. One loading dialog spans both network steps and
 * is dismissed by whichever callback ends the chain.
 */
package com.velletix.quanminsale.horizontal.me.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ImageUploader;
import com.velletix.quanminsale.client.me.model.CommonData;
import com.velletix.quanminsale.client.order.model.UploadBase64Image;
import com.velletix.quanminsale.client.shadow.adapter.ImageGridAdapter;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.DateUtils;
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.order.dailog.PhotoPreviewDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AttendanceSignFragment extends BaseAttendanceFragment {

    /**
     * Passed to the picture adapter and checked in onActivityResult, so only results carrying this
     * request code are added to the grid.
     */
    private static final int REQUEST_CODE_PICK = 101;
    private ImageView backView;
    private TextView signTimeView;
    private TextView signAddrView;
    private TextView signPersonView;
    private TextView signPersonLabel;
    private EditText noteEdit;
    private RecyclerView picRecycler;
    private TextView commitView;

    private ImageGridAdapter picAdapter;
    private ImageUploader uploader;
    /**
     * Set in the upload success callback and read by submitSign as the imgs parameter, so it only
     * holds a value for the current submit after an upload has succeeded.
     */
    private String imgUrls;

    /**
     * Coordinates from the arguments, defaulting to 0 when absent, and sent as text in submitSign.
     */
    private double lat;
    private double lng;
    private String signTime;
    private String address;
    private String visitedInfo;
    private String describe;

    @Override
    protected int getLayoutId() {
        return R.layout.h_frag_attendance_sign;
    }

    @Override
    protected void initData(Bundle arguments) {
        lat = arguments.getDouble("lat", 0);
        lng = arguments.getDouble("lng", 0);
        signTime = arguments.getString("signTime");
        address = arguments.getString("address");
        visitedInfo = arguments.getString("visited_info");
        describe = arguments.getString("describe");

        // When parsing gives null, the current time is shown instead; either way only hours and
        // minutes appear, e.g. 14:05.
        Date signDate = DateUtils.parse(signTime, "yyyy-MM-dd HH:mm:ss");
        signTimeView.setText(DateUtils.format(signDate == null ? new Date() : signDate, "HH:mm"));
        signAddrView.setText(address);
        signPersonView.setText(visitedInfo);
        // The note and pictures are reset on each call, so reopening the form with new arguments
        // does not keep the previous input; the grid is reseeded with a single empty path, as in
        // initViews.
        noteEdit.setText("");
        picAdapter.clear();
        List<String> paths = new ArrayList<>();
        paths.add("");
        picAdapter.addPics(paths);
        // Label and value are hidden together when visitedInfo is empty, so no label is left
        // without a value.
        signPersonView.setVisibility(StringUtils.isEmpty(visitedInfo) ? View.GONE : View.VISIBLE);
        signPersonLabel.setVisibility(StringUtils.isEmpty(visitedInfo) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initViews(View parentView) {
        // The cast requires the host activity to be a BaseActivity.
        uploader = ImageUploader.create((BaseActivity) getActivity());
        backView = (ImageView) parentView.findViewById(R.id.iv_back);
        signTimeView = (TextView) parentView.findViewById(R.id.tv_sign_time);
        signAddrView = (TextView) parentView.findViewById(R.id.tv_sign_addr);
        signPersonView = (TextView) parentView.findViewById(R.id.tv_sign_person);
        signPersonLabel = (TextView) parentView.findViewById(R.id.tv_sign_person_label);
        noteEdit = (EditText) parentView.findViewById(R.id.et_note);
        picRecycler = (RecyclerView) parentView.findViewById(R.id.rv_pic);
        commitView = (TextView) parentView.findViewById(R.id.tv_commit);

        backView.setOnClickListener(this);
        commitView.setOnClickListener(this);

        // Six columns with vertical scrolling turned off, so the grid does not scroll on its own
        // inside the page; nested scrolling is also disabled below.
        picRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter starts with one empty path; uploadImages treats an empty first entry as that
        // placeholder and drops it before uploading.
        List<String> paths = new ArrayList<>();
        paths.add("");
        picAdapter = new ImageGridAdapter(getActivity(), paths, false, REQUEST_CODE_PICK, 10);
        picAdapter.setOnPicItemClickListener(new ImageGridAdapter.OnPicItemClickListener() {
            @Override
            public void onPicItemClick(View view, int position) {
                // The preview receives the full adapter list and the tapped position, so the index
                // it opens on matches the grid cell.
                PhotoPreviewDialog dialog = new PhotoPreviewDialog(getActivity(), picAdapter.getPicList(), position);
                dialog.show();
            }
        });
        picRecycler.setAdapter(picAdapter);
        picRecycler.setHasFixedSize(true);
        picRecycler.setFocusable(false);
        picRecycler.setFocusableInTouchMode(false);
        picRecycler.setNestedScrollingEnabled(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancelled result or missing intent data is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_PICK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra("pic_path_list");
            List<String> oldPaths = picAdapter.getPicList();
            List<String> newPaths = new ArrayList<>();
            // Paths already in the adapter are skipped with one toast each; e.g. with the grid
            // holding a and a pick of a and b, one toast is shown and only b is added.
            if (paths != null && paths.size() > 0) {
                for (String path : paths) {
                    if (oldPaths.contains(path)) {
                        ToastUtils.show("请勿上传重复图片！");
                    } else {
                        newPaths.add(path);
                    }
                }
                picAdapter.addPics(newPaths);
            }
        }
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    protected void onContentClick(View contentView) {
        // Back returns to the main view with the flag false; commit starts the validate, upload,
        // submit chain.
        switch (contentView.getId()) {
            case R.id.iv_back:
                activityHost.showMain(false);
                break;
            case R.id.tv_commit:
                verifyNote();
                break;
        }
    }

    private void verifyNote() {
        // A note is required before any upload starts; an empty note only shows a toast.
        if (StringUtils.isEmpty(noteEdit.getText().toString())) {
            ToastUtils.show("请填写备注！");
            return;
        }
        uploadImages();
    }

    private void uploadImages() {
        List<String> paths = new ArrayList<String>();
        paths.addAll(picAdapter.getPicList());
        // the first entry is the empty placeholder item
        if (paths.size() > 0 && StringUtils.isEmpty(paths.get(0))) {
            paths.remove(0);
        }
        // With no real picture left after removing the placeholder, nothing is uploaded and no
        // loading dialog is shown.
        if (paths.size() == 0) {
            ToastUtils.show("请选择图片！");
            return;
        }
        showDefaultLoadingDialog();
        // On upload failure the dialog is dismissed here; on success it stays open, because
        // submitSign's callbacks dismiss it after the POST.
        uploader.upload(paths, new ImageUploader.UploadCallback() {
            @Override
            public void onFailure(String error) {
                ToastUtils.show(error);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(List<UploadBase64Image.UploadBaseData> urlList) {
                // Takes the element at index 1 of the array returned by toPathsAndIds as the value
                // sent as imgs.
                imgUrls = uploader.toPathsAndIds(urlList)[1];
                submitSign();
            }
        });
    }


    private void submitSign() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("imgs", imgUrls);
        // Doubles become text by concatenation, e.g. 0 becomes "0.0" when no coordinate was
        // passed.
        requestParams.put("lat", lat + "");
        requestParams.put("lng", lng + "");
        requestParams.put("address", address);
        // The describe argument is sent under the key place.
        requestParams.put("place", describe);
        requestParams.put("visited_info", visitedInfo);
        requestParams.put("note", noteEdit.getText().toString());
        requestParams.put("ip", StringUtils.getIpAddress(getActivity()));
        requestParams.put("device", StringUtils.getDeviceInfo(getActivity()));
        HttpClient.request(HttpClient.POST, "/app/attendance/attendance-info-add", requestParams, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int statusCode, String error) {
                dismissLoadingDialog();
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                CommonData data = (CommonData) result;
                // A response that isOK rejects only dismisses the dialog: no toast is shown and
                // the form stays open.
                if (CommonData.isOK(data)) {
                    ToastUtils.show(data.getState().getMsg());
                    activityHost.showMain(true);
                }
            }
        }, CommonData.class);
    }
}
