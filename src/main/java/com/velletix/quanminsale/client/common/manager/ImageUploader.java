package com.velletix.quanminsale.client.common.manager;

import com.velletix.quanminsale.client.order.model.UploadBase64Image;
import com.velletix.quanminsale.framework.base.BaseActivity;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.Base64Encoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 依次上传图片(/upload-base64-image)，全部成功后按顺序一并返回。
 * 已上传(或本来就在服务器上)的图片按路径记下，再次提交时不重传。
 */
public class ImageUploader {

    public interface UploadCallback {
        void onFailure(String msg);

        void onSuccess(List<UploadBase64Image.UploadBaseData> results);
    }

    private final BaseActivity activity;
    private final Map<String, UploadBase64Image.UploadBaseData> uploaded = new HashMap<>();
    private boolean uploading;

    private ImageUploader(BaseActivity activity) {
        this.activity = activity;
    }

    public static ImageUploader create(BaseActivity activity) {
        return new ImageUploader(activity);
    }

    /** 记下已在服务器上的图片 */
    public void putUploaded(String path, UploadBase64Image.UploadBaseData data) {
        uploaded.put(path, data);
    }

    /** 上传进行中时不能移除，返回 false */
    public boolean remove(String path) {
        if (uploading) {
            return false;
        }
        uploaded.remove(path);
        return true;
    }

    public void upload(List<String> paths, UploadCallback callback) {
        uploading = true;
        uploadNext(new ArrayList<>(paths), new ArrayList<UploadBase64Image.UploadBaseData>(), callback);
    }

    private void uploadNext(final List<String> rest, final List<UploadBase64Image.UploadBaseData> done,
                            final UploadCallback callback) {
        while (!rest.isEmpty() && uploaded.containsKey(rest.get(0))) {
            done.add(uploaded.get(rest.remove(0)));
        }
        if (rest.isEmpty()) {
            uploading = false;
            callback.onSuccess(done);
            return;
        }
        final String path = rest.remove(0);
        RequestParams params = new RequestParams();
        params.put("appid", "4");
        params.put("base64_file", Base64Encoder.encodeFile(path));
        HttpClient.request(activity, HttpClient.POST, "/upload-base64-image", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                UploadBase64Image.UploadBaseData result = ((UploadBase64Image) data).getData();
                uploaded.put(path, result);
                done.add(result);
                uploadNext(rest, done, callback);
            }

            @Override
            public void onFailure(int code, String msg) {
                uploading = false;
                callback.onFailure(msg);
            }
        }, UploadBase64Image.class);
    }

    /** [0] 逗号连接的图片地址，[1] 逗号连接的图片 id */
    public String[] toPathsAndIds(List<UploadBase64Image.UploadBaseData> results) {
        StringBuilder urls = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        for (UploadBase64Image.UploadBaseData item : results) {
            if (urls.length() > 0) {
                urls.append(",");
                ids.append(",");
            }
            urls.append(item.getUrl());
            ids.append(item.getImg_id());
        }
        return new String[]{urls.toString(), ids.toString()};
    }
}
