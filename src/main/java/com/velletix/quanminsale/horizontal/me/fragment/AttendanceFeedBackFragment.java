/*
 * Collects a written reason and picked images for an attendance feedback, uploads the images, then
 * posts the note together with the uploaded image references, the device's IP address and device
 * info. A commit click checks the note, uploadImages strips the empty placeholder and uploads, and
 * on upload success submitFeedback sends the form. A successful reply resets the form to a single
 * empty placeholder entry. Picked images arrive through onActivityResult and are appended to the
 * grid adapter after paths already shown are dropped. uploadedPicUrls carries the upload result
 * from the upload step into the submit step.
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
import com.velletix.quanminsale.framework.util.StringUtils;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.order.dailog.PhotoPreviewDialog;

import java.util.ArrayList;
import java.util.List;

public class AttendanceFeedBackFragment extends BaseAttendanceFragment {
    /**
     * The grid adapter is given this code, and onActivityResult only accepts picker results that
     * carry it.
     */
    private static final int REQUEST_PICK_IMAGE = 0x72;
    private ImageView feedbackInfoIcon;
    private EditText noteEdit;
    private RecyclerView picRecyclerView;
    private TextView commitButton;
    private TextView attendanceButton;
    private TextView attendanceHistoryButton;
    private ImageGridAdapter picAdapter;
    private ImageUploader imageUploader;
    /**
     * Holds element 1 of toPathsAndIds for the last successful upload; it is set just before
     * submitFeedback runs and is cleared to "" by resetForm.
     */
    private String uploadedPicUrls;

    /**
     * Works on a copy of the adapter's list, so removing the placeholder here does not change what
     * the grid shows.
     */
    private void uploadImages() {
        List<String> toBeUploadedPaths = new ArrayList<>();
        toBeUploadedPaths.addAll(picAdapter.getPicList());
        // 第一项为空的占位项时去掉
        if (toBeUploadedPaths.size() > 0 && StringUtils.isEmpty(toBeUploadedPaths.get(0))) {
            toBeUploadedPaths.remove(0);
        }
        if (toBeUploadedPaths.size() == 0) {
            ToastUtils.show("请选择图片！");
            return;
        }
        // This dialog stays up across both requests; it is dismissed on upload failure or in
        // either submitFeedback callback.
        showDefaultLoadingDialog();
        imageUploader.upload(toBeUploadedPaths, new ImageUploader.UploadCallback() {
            @Override
            public void onFailure(String result) {
                ToastUtils.show(result);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(List<UploadBase64Image.UploadBaseData> results) {
                // Submission is chained here, so the imgs field is never sent before the upload
                // has finished.
                uploadedPicUrls = imageUploader.toPathsAndIds(results)[1];
                submitFeedback();
            }
        });
    }

    /**
     * Expects the loading dialog to be showing already, and reads the note text at the moment of
     * sending.
     */
    private void submitFeedback() {
        RequestParams params = new RequestParams();
        params.put("imgs", uploadedPicUrls);
        params.put("note", noteEdit.getText().toString());
        params.put("ip", StringUtils.getIpAddress(getActivity()));
        params.put("device", StringUtils.getDeviceInfo(getActivity()));
        HttpClient.request(HttpClient.POST, "/app/attendance-feedback/add", params, new HttpClient.ResponseCallback() {
            @Override
            public void onFailure(int state, String error) {
                dismissLoadingDialog();
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(Object result) {
                dismissLoadingDialog();
                CommonData respData = (CommonData) result;
                // On a reply that is not OK, the dialog closes without a toast and the note and
                // pictures are kept for another try.
                if (CommonData.isOK(respData)) {
                    ToastUtils.show(respData.getState().getMsg());
                    resetForm();
                }
            }
        }, CommonData.class);
    }

    /**
     * The single "" entry is the placeholder that uploadImages strips; runs on initData and after
     * a successful submit.
     */
    private void resetForm() {
        noteEdit.setText("");
        uploadedPicUrls = "";
        List<String> initData = new ArrayList<>();
        initData.add("");
        picAdapter.setPaths(initData);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.h_frag_attendance_feedback;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        resetForm();
    }

    @Override
    protected void initViews(View root) {
        // The host activity has to be a BaseActivity, or this cast fails.
        imageUploader = ImageUploader.create((BaseActivity) getActivity());
        feedbackInfoIcon = (ImageView) root.findViewById(R.id.iv_feedback_info);
        noteEdit = (EditText) root.findViewById(R.id.et_note);
        picRecyclerView = (RecyclerView) root.findViewById(R.id.rv_pic);
        commitButton = (TextView) root.findViewById(R.id.tv_commit);
        attendanceButton = (TextView) root.findViewById(R.id.tv_attendance);
        attendanceHistoryButton = (TextView) root.findViewById(R.id.tv_attendance_history);
        attendanceButton.setOnClickListener(this);
        attendanceHistoryButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        feedbackInfoIcon.setOnClickListener(this);

        // The grid starts with one empty placeholder entry, matching what uploadImages removes.
        List<String> initData = new ArrayList<>();
        initData.add("");
        picAdapter = new ImageGridAdapter(getActivity(), initData, false, REQUEST_PICK_IMAGE, 10);
        picAdapter.setOnPicItemClickListener(new ImageGridAdapter.OnPicItemClickListener() {
            @Override
            public void onPicItemClick(View view, int position) {
                // The preview gets the adapter's full list, placeholder included, together with
                // the clicked position.
                new PhotoPreviewDialog(getActivity(), picAdapter.getPicList(), position).show();
            }
        });
        // Six columns with vertical scrolling and nested scrolling off, so the grid does not
        // scroll on its own inside the page.
        picRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 6) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        picRecyclerView.setAdapter(picAdapter);
        picRecyclerView.setHasFixedSize(true);
        picRecyclerView.setFocusable(false);
        picRecyclerView.setFocusableInTouchMode(false);
        picRecyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onContentClick(View v) {
        switch (v.getId()) {
            case R.id.tv_attendance_history:
                activityHost.showHistory();
                break;
            case R.id.tv_attendance:
                activityHost.showMain(false);
                break;
            case R.id.iv_feedback_info:
                activityHost.showFeedBackInfo();
                break;
            case R.id.tv_commit:
                // The note is checked before any upload starts; the image check follows in
                // uploadImages.
                if (StringUtils.isEmpty(noteEdit.getText().toString())) {
                    ToastUtils.show("请填写反馈原因！");
                    return;
                }
                uploadImages();
                break;
        }
    }

    @Override
    protected String getPageName() {
        return "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_IMAGE && data != null) {
            ArrayList<String> morePics = data.getStringArrayListExtra("pic_path_list");
            List<String> oldList = picAdapter.getPicList();
            List<String> currentList = new ArrayList<>();
            if (morePics != null && morePics.size() > 0) {
                for (String path : morePics) {
                    // Each path already in the grid is skipped with a toast. Example: existing
                    // ["", "a"] and picked ["a", "b"] give one toast and add only ["b"].
                    if (oldList.contains(path)) {
                        ToastUtils.show("请勿上传重复图片！");
                        continue;
                    }
                    currentList.add(path);
                }
                // Runs even when every picked path was a duplicate, passing an empty list.
                picAdapter.addPics(currentList);
            }
        }
    }
}
