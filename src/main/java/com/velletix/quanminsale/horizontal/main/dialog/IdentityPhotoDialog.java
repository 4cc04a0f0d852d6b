package com.velletix.quanminsale.horizontal.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.minevia.selector.PictureSelector;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.order.model.StateData;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.Base64Encoder;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.main.activity.CreateIdentityHActivity;
import com.velletix.quanminsale.horizontal.main.activity.MenuHActivity;

/**
 * 新用户完善身份：选一张头像、填姓名，上传头像后保存姓名，进入首页
 */
public class IdentityPhotoDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private ImageView ivPhoto;
    private EditText etName;
    private String photoPath;

    public IdentityPhotoDialog(Activity activity) {
        super(activity, R.style.normal_dialog);
        this.activity = activity;
        setContentView(R.layout.h_dialog_identity_photo);
        setCancelable(false);
        ivPhoto = (ImageView) findViewById(R.id.iv_identity_photo);
        etName = (EditText) findViewById(R.id.et_identity_name);
        ivPhoto.setOnClickListener(this);
        findViewById(R.id.btn_identity_submit).setOnClickListener(this);
    }

    public void setName(String name) {
        etName.setText(name);
    }

    public void setPhoto(String path) {
        photoPath = path;
        ImageLoader.getInstance().displayImage("file://" + path, ivPhoto);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_identity_photo) {
            PictureSelector.create(activity).setCrop(false).setMaxCount(1).open(CreateIdentityHActivity.REQUEST_IMAGE_SELECT);
            return;
        }
        final String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(photoPath)) {
            ToastUtils.show("请选择头像");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show("请填写姓名");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("head_pic", Base64Encoder.encodeFile(photoPath));
        HttpClient.request(activity, HttpClient.POST, "/app/my/update-head-pic", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                saveName(name);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
            }
        }, StateData.class);
    }

    private void saveName(final String name) {
        RequestParams params = new RequestParams();
        params.put("name", name);
        HttpClient.request(activity, HttpClient.POST, "/app/my/update-user", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                BaseApplication.getUserInfo().setName(name);
                BaseApplication.saveUserInfo(BaseApplication.getUserInfo());
                dismiss();
                activity.startActivity(new Intent(activity, MenuHActivity.class));
                activity.finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.show(msg);
            }
        }, StateData.class);
    }
}
